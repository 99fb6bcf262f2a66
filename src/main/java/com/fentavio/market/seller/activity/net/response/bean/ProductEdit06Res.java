/*
 * Holds a product's editable data: names for category, packages, sourceAddr, produceAddr and
 * wunit, each next to a matching Id string, plus pId, personId, merchantId, price, weight, image
 * and ver. toString prints all twenty fields in declaration order and quotes every string.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class ProductEdit06Res {

    /**
     * category : 品类名
     * personId : 用户ID
     * merchantId : 商户ID
     * categoryId : 品类ID
     * pName : 商品名称
     * price : 商品价格
     */

    public String category;
    /**
     * respCode and respMsg sit in the same flat object as the product data, so a single instance
     * carries both the result and the record.
     */
    public String respCode;
    public String respMsg;
    public String pId;
    public String personId;
    public String merchantId;
    public String categoryId;
    public String pName;
    /**
     * price is a double, so it reads 0.0 when unset and toString prints it unquoted, for example
     * price=12.5. weight stays a string, so code that combines the two must parse weight first.
     */
    public double price;
    public String packages;
    public String packagesId;
    public String sourceAddr;
    public String sourceAddrId;
    public String produceAddr;
    public String produceAddrId;
    public String weight;
    public String wunit;
    public String wunitId;
    public String image;
    /**
     * ver is the only int field and reads 0 when never set.
     */
    public int ver;

    @Override
    public String toString() {
        return "ProductEdit06Res{" +
                "category='" + category + '\'' +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", pId='" + pId + '\'' +
                ", personId='" + personId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", pName='" + pName + '\'' +
                ", price=" + price +
                ", packages='" + packages + '\'' +
                ", packagesId='" + packagesId + '\'' +
                ", sourceAddr='" + sourceAddr + '\'' +
                ", sourceAddrId='" + sourceAddrId + '\'' +
                ", produceAddr='" + produceAddr + '\'' +
                ", produceAddrId='" + produceAddrId + '\'' +
                ", weight='" + weight + '\'' +
                ", wunit='" + wunit + '\'' +
                ", wunitId='" + wunitId + '\'' +
                ", image='" + image + '\'' +
                ", ver=" + ver +
                '}';
    }
}
