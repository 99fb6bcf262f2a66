/*
 * Holds one fee notice row of a list: id, integer status, date string, amount and order type text.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One fee notice; status 0 unpaid, 1 paid; date is "yyyy-MM-dd HH:mm:ss".
 */
public class PayImformOrder28Res {

    public String id;
    public int status;
    public String date;
    /**
     * A double, so an absent amount reads as 0.0.
     */
    public double amount;
    public String orderTypecn;

    @Override
    public String toString() {
        return "PayImformOrder28Res{" +
                "id='" + id + '\'' +
                ", status=" + status +
                ", date='" + date + '\'' +
                ", amount=" + amount +
                ", orderTypecn='" + orderTypecn + '\'' +
                '}';
    }
}
