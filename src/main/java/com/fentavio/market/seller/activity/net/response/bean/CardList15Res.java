/*
 * The field card carries a list of CardList_card. toString uses each element's own text for the
 * list and prints null when the list was never filled.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.CardList_card;

import java.util.List;

/**
 * The merchant's bound cards.
 */
public class CardList15Res {

    public String respCode;
    public String respMsg;
    public List<CardList_card> card;

    @Override
    public String toString() {
        return "CardList15Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", card=" + card +
                '}';
    }
}
