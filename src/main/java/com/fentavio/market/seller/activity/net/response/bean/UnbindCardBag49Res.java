package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to unbinding a card: only respCode and respMsg.
 */
public class UnbindCardBag49Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "UnbindCardBag49Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
