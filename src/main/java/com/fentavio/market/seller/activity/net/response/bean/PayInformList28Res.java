/*
 * Holds one decoded page of fee notices: status code, message and the page's PayImformOrder28Res
 * entries.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.PayImformOrder28Res;

import java.util.List;

/**
 * One page of fee notices.
 */
public class PayInformList28Res {

    public String respCode;
    public String respMsg;
    /**
     * Null when the field is missing; toString then prints "order=null" rather than "[]".
     */
    public List<PayImformOrder28Res> order;

    @Override
    public String toString() {
        return "PayInformList28Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
