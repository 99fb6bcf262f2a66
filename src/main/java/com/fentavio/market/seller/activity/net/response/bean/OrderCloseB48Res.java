/*
 * Just a code and a message, both public strings. toString prefixes them with the class name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class OrderCloseB48Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "OrderCloseB48Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
