/*
 * One entry with a cardNo string and a type string. toString prints both quoted after the class
 * name.
 */
package com.fentavio.market.seller.activity.net.response.bean.inbean;

public class CardList_card {

    public String cardNo;
    public String type;

    @Override
    public String toString() {
        return "CardList_card{" +
                "cardNo='" + cardNo + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
