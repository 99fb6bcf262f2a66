/*
 * The type holds just the code and message as public strings. toString prints both, prefixed by
 * the class name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class FinancingAdd31Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "FinancingAdd31Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
