/*
 * Two public string fields are filled from outside. toString prints them after the class name, and
 * an unset field shows as 'null'.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class Account16Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "Account16Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
