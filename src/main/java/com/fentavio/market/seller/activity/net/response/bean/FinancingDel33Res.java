/*
 * Two public strings are filled from outside. toString prints them after the class name and quotes
 * each, including a null.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class FinancingDel33Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "FinancingDel33Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
