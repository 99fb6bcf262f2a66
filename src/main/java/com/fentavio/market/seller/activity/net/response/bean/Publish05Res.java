/*
 * Holds respCode, respMsg and an id string. toString quotes all three after the class name and
 * prints 'null' for any unset field.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class Publish05Res {

    public String respCode;
    public String respMsg;
    public String id;

    @Override
    public String toString() {
        return "Publish05Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
