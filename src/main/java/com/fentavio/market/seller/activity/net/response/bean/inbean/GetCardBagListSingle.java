package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One bound card. cardType "6001" is the main card, "6002" the secondary card, others subsidy
 * cards.
 */
public class GetCardBagListSingle {

    //卡号
    public String cardNo;
    //卡类型
    public String cardType;

    @Override
    public String toString() {
        return "GetCardBagListSingle{" +
                "cardNo='" + cardNo + '\'' +
                ", cardType='" + cardType + '\'' +
                '}';
    }
}
