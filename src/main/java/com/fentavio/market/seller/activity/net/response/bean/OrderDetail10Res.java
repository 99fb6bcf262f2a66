/*
 * One order's data is held in public fields. The money and weight values are doubles, orderStatus
 * is an int and quantity is a string, and toString prints all twenty-one fields in declaration
 * order.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Order detail; orderStatus 10..60, orderType "0"/"1", quantity an integer string.
 */
public class OrderDetail10Res {

    public String respCode;
    public String respMsg;
    public String orderId;
    /**
     * As a primitive int, a status that was never filled reads as 0. That lies outside the 10 to
     * 60 range named above, so it can be told apart from a real status.
     */
    public int orderStatus;
    public String orderType;
    public String buyerName;
    public String buyerPhone;
    public String merchantName;
    public String pName;
    public double price;
    public double amount;
    public double weight;
    public String wunit;
    /**
     * Unlike weight, quantity is text. Arithmetic needs a parse first, turning "3" into 3, and a
     * null or non-numeric value will make Integer.parseInt throw.
     */
    public String quantity;
    public double subPay;
    public double realPay;
    public double realPrice;
    public String time;
    public String finishTime;
    public String payNo;
    public String image;

    @Override
    public String toString() {
        return "OrderDetail10Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStatus=" + orderStatus +
                ", orderType='" + orderType + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", pName='" + pName + '\'' +
                ", price=" + price +
                ", amount=" + amount +
                ", weight=" + weight +
                ", wunit='" + wunit + '\'' +
                ", quantity='" + quantity + '\'' +
                ", subPay=" + subPay +
                ", realPay=" + realPay +
                ", realPrice=" + realPrice +
                ", time='" + time + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", payNo='" + payNo + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
