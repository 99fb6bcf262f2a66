/*
 * Holds a response whose only content is its status code and message, and prints both.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class PayMoney27Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "PayMoney27Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
