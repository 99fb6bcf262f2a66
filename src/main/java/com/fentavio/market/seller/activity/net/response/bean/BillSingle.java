/*
 * Public fields describe one bill entry. amount is a double that defaults to 0.0, the rest are
 * strings that default to null, and toString shows all six in field order.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * One bill; date is "yyyy-MM-dd HH:mm:ss".
 */
public class BillSingle {

    public String orderId;
    public String status;
    public String date;
    public double amount;
    public String pName;
    public String image;

    @Override
    public String toString() {
        return "BillSingle{" +
                "orderId='" + orderId + '\'' +
                ", status='" + status + '\'' +
                ", date='" + date + '\'' +
                ", amount=" + amount +
                ", pName='" + pName + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
