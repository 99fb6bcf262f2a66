/*
 * The field notice wraps a list of MarketMsgList_single. MymsgListB16Res uses the same field name
 * and element type, so both parse and print notices in the same way.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.MarketMsgList_single;

import java.util.List;

/**
 * One page of notices.
 */
public class MarketMsgListB15Res {

    public String respCode;
    public String respMsg;
    public List<MarketMsgList_single> notice;

    @Override
    public String toString() {
        return "MarketMsgListB15Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", notice=" + notice +
                '}';
    }
}
