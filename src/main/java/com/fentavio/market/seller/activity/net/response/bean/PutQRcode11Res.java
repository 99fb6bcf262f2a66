/*
 * Has the same three string fields as Publish05Res, but declares and prints id first. toString
 * quotes each value.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class PutQRcode11Res {

    public String id;
    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "PutQRcode11Res{" +
                "id='" + id + '\'' +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
