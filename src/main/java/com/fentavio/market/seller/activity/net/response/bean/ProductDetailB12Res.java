/*
 * Holds one product's details as public fields, nearly all of them strings. ver and isHave are
 * ints and read 0 when unset. toString prints all nineteen fields in declaration order and quotes
 * each string field.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class ProductDetailB12Res {

    public String category;
    public String respCode;
    public String respMsg;
    public int ver;
    public String time;
    public String pId;
    public String merchantId;
    public String pName;
    /**
     * soldAmount, price and weight are strings here, unlike the numeric fields with the same names
     * in GetAllProductB11Res_product. Callers must parse them before doing arithmetic.
     */
    public String soldAmount;
    public String price;
    public String weight;
    public String wunit;
    public String shopId;
    public String packages;
    public String sourceAddr;
    public String produceAddr;
    public String image;
    /**
     * isHave is an int rather than a boolean, so it accepts any value. toString prints it
     * unquoted, for example isHave=1.
     */
    public int isHave;
    public String shopName;

    @Override
    public String toString() {
        return "ProductDetailB12Res{" +
                "category='" + category + '\'' +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", ver=" + ver +
                ", time='" + time + '\'' +
                ", pId='" + pId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", pName='" + pName + '\'' +
                ", soldAmount='" + soldAmount + '\'' +
                ", price='" + price + '\'' +
                ", weight='" + weight + '\'' +
                ", wunit='" + wunit + '\'' +
                ", shopId='" + shopId + '\'' +
                ", packages='" + packages + '\'' +
                ", sourceAddr='" + sourceAddr + '\'' +
                ", produceAddr='" + produceAddr + '\'' +
                ", image='" + image + '\'' +
                ", isHave=" + isHave +
                ", shopName='" + shopName + '\'' +
                '}';
    }
}
