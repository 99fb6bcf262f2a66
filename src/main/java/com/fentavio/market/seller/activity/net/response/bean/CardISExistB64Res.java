/*
 * Only a code and a message travel in this type. toString labels them with the class name and
 * quotes both values.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class CardISExistB64Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "CardISExistB64Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
