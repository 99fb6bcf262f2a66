/*
 * One order entry with fourteen public fields. toString prints them in declaration order and
 * quotes only the strings.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class OrderList_order {

    /**
     * amount and price are separate doubles. Nothing here derives either one from the other or
     * from quantity.
     */
    public double amount;
    public String merchantId;
    public String orderId;
    /**
     * orderStatus is an int while orderType is a string, so the two are compared in different
     * ways.
     */
    public int orderStatus;
    public String orderType;
    public String pId;
    public String pName;
    public double price;
    public int quantity;
    public String time;
    /**
     * weight is an int here, unlike the double weight in PriceList_product and
     * GetAllProductB11Res_product, so it cannot hold fractional values.
     */
    public int weight;
    public String wunit;
    public String image;
    public String phone;

    @Override
    public String toString() {
        return "OrderList_order{" +
                "amount=" + amount +
                ", merchantId='" + merchantId + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderStatus=" + orderStatus +
                ", orderType='" + orderType + '\'' +
                ", pId='" + pId + '\'' +
                ", pName='" + pName + '\'' +
                ", price=" + price +
                ", quantity=" + quantity +
                ", time='" + time + '\'' +
                ", weight=" + weight +
                ", wunit='" + wunit + '\'' +
                ", image='" + image + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
