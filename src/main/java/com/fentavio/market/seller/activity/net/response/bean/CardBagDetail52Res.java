package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Balances of one card. Both are floats, as the screen formats them with getFormatFloat.
 */
public class CardBagDetail52Res {

    public String respCode;
    public String respMsg;
    //余额
    public float balance;
    //补贴余额
    public float subsidyBalance;

    @Override
    public String toString() {
        return "CardBagDetail52Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", balance=" + balance +
                ", subsidyBalance=" + subsidyBalance +
                '}';
    }
}
