/*
 * Public fields let a parser fill the bill detail directly. amount is the only numeric field: a
 * double that reads 0.0 if never assigned, while every other field stays null.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Bill detail.
 */
public class BillDetail08Res {

    public String respCode;
    public String respMsg;
    public String orderId;
    public String image;
    public String payType;
    public String pName;
    public String time;
    public String payNo;
    public String buyerPhone;
    /**
     * As a double, a whole value prints with a decimal in toString, so 12 shows as amount=12.0.
     */
    public double amount;

    @Override
    public String toString() {
        return "BillDetail08Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", orderId='" + orderId + '\'' +
                ", image='" + image + '\'' +
                ", payType='" + payType + '\'' +
                ", pName='" + pName + '\'' +
                ", time='" + time + '\'' +
                ", payNo='" + payNo + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", amount=" + amount +
                '}';
    }
}
