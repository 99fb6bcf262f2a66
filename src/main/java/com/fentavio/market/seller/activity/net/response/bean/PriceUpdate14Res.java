/*
 * Carries only respCode and respMsg. toString quotes both, so an unset field prints as 'null'
 * inside the quotes.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class PriceUpdate14Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "PriceUpdate14Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
