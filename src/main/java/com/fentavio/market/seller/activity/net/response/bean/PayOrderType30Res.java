/*
 * Holds the decoded list of fee notice types: status code, message and the PayOrderType_single
 * entries.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.PayOrderType_single;

import java.util.List;

/**
 * The fee notice types.
 */
public class PayOrderType30Res {

    public String respCode;
    public String respMsg;
    /**
     * Each entry pairs an id with a display name; the list is null if the response omits it.
     */
    public List<PayOrderType_single> types;

    @Override
    public String toString() {
        return "PayOrderType30Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", types=" + types +
                '}';
    }
}
