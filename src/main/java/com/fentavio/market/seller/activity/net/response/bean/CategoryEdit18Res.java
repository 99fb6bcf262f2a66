/*
 * Two public strings make up the whole type. toString names the class first, then prints respCode
 * and respMsg in single quotes.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class CategoryEdit18Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "CategoryEdit18Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
