/*
 * Only respCode and respMsg are stored here, as public strings. toString quotes both and puts the
 * class name first.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg.
 */
public class FindPassWordB03Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "FindPassWordB03Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
