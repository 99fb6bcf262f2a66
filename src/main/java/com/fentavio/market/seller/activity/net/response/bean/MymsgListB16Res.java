/*
 * The shape is the same as MarketMsgListB15Res: a notice list of MarketMsgList_single. The two
 * differ only in the class name that toString prints first.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.MarketMsgList_single;

import java.util.List;

/**
 * One page of messages.
 */
public class MymsgListB16Res {

    public String respCode;
    public String respMsg;
    public List<MarketMsgList_single> notice;

    @Override
    public String toString() {
        return "MymsgListB16Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", notice=" + notice +
                '}';
    }
}
