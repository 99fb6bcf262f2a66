package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to binding a card: only respCode and respMsg.
 */
public class AddCardBag48Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "AddCardBag48Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
