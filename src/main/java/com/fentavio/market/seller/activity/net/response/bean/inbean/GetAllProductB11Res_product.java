/*
 * One product entry that mixes product data with shop fields such as shopName, shopPhone,
 * shopCategory and shopAddr. toString prints all thirteen fields in declaration order.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class GetAllProductB11Res_product {

    public String image;
    public String pId;
    public String merchantId;
    public String pName;
    /**
     * soldAmount and number are ints, and price and weight are doubles, so unset values read 0 or
     * 0.0 rather than null.
     */
    public int soldAmount;
    /**
     * price is a binary double, so a value like 0.1 is not stored exactly. Sums of many prices can
     * drift in their last digits.
     */
    public double price;
    public double weight;
    public String wunit;
    public String shopName;
    public String shopPhone;
    public String shopCategory;
    public String shopAddr;
    public int number;

    @Override
    public String toString() {
        return "GetAllProductB11Res_product{" +
                "image='" + image + '\'' +
                ", pId='" + pId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", pName='" + pName + '\'' +
                ", soldAmount=" + soldAmount +
                ", price=" + price +
                ", weight=" + weight +
                ", wunit='" + wunit + '\'' +
                ", shopName='" + shopName + '\'' +
                ", shopPhone='" + shopPhone + '\'' +
                ", shopCategory='" + shopCategory + '\'' +
                ", shopAddr='" + shopAddr + '\'' +
                ", number=" + number +
                '}';
    }
}
