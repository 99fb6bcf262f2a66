/*
 * The type has no fields beyond the code and message strings. toString prints both after the class
 * name, showing 'null' for any that are unset.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class ExtractMoney25Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "ExtractMoney25Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
