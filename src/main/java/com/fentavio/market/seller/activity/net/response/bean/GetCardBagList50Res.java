package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.GetCardBagListSingle;

import java.util.List;

/**
 * The cards bound to the person. card is null or empty when none is bound.
 */
public class GetCardBagList50Res {

    public String respCode;
    public String respMsg;
    public List<GetCardBagListSingle> card;

    @Override
    public String toString() {
        return "GetCardBagList50Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", card=" + card +
                '}';
    }
}
