/*
 * Holds respCode, respMsg and an id, with the same fields and order as Publish05Res. toString
 * prints each value quoted after the class name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class ShopEdit20Res {

    public String respCode;
    public String respMsg;
    public String id;

    @Override
    public String toString() {
        return "ShopEdit20Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
