package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.PayListSingle;

import java.util.List;

/**
 * One page of a card's records. list must be [] rather than null, pages are appended to it.
 */
public class PayList56Res {

    public String respCode;
    public String respMsg;
    public List<PayListSingle> list;

    @Override
    public String toString() {
        return "PayList56Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", list=" + list +
                '}';
    }
}
