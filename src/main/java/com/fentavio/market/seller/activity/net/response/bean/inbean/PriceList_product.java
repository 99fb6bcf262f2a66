/*
 * One priced product entry. It holds its own pId, merchantId, pName, soldAmount, price, weight,
 * wunit and image, plus a second set of fields that start with min. toString prints all fifteen.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class PriceList_product {

    public String pId;
    public String merchantId;
    public String pName;
    public int soldAmount;
    public double price;
    public double weight;
    public String wunit;
    public String image;
    public String minId;
    /**
     * All the min fields are strings, while their counterparts soldAmount, price and weight are
     * numeric. Comparing price with minPrice needs minPrice parsed first, for example
     * Double.parseDouble("3.5"). A null minPrice throws NullPointerException, and a non-numeric
     * one throws NumberFormatException.
     */
    public String minPrice;
    public String minName;
    public String minSoldAmount;
    public String minWeight;
    public String minWunit;
    public String minShopName;

    @Override
    public String toString() {
        return "PriceList_product{" +
                "pId='" + pId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", pName='" + pName + '\'' +
                ", soldAmount=" + soldAmount +
                ", price=" + price +
                ", weight=" + weight +
                ", wunit='" + wunit + '\'' +
                ", image='" + image + '\'' +
                ", minId='" + minId + '\'' +
                ", minPrice='" + minPrice + '\'' +
                ", minName='" + minName + '\'' +
                ", minSoldAmount='" + minSoldAmount + '\'' +
                ", minWeight='" + minWeight + '\'' +
                ", minWunit='" + minWunit + '\'' +
                ", minShopName='" + minShopName + '\'' +
                '}';
    }
}
