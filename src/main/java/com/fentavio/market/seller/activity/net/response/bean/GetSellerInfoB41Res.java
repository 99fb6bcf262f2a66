/*
 * All ten fields are public Strings that stay null until filled. toString prints them in
 * declaration order, starting with respCode and respMsg.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Seller info: email, card holder name, id card, card numbers, image, remainder and fee count.
 */
public class GetSellerInfoB41Res {

    public String respCode;
    public String respMsg;
    public String email;
    public String cardName;
    public String idNo;
    public String cardNo;
    public String bankNo;
    public String image;
    /**
     * remainder and feeCount are kept as text. A value such as "3" must be checked for null and
     * parsed before it is compared or added.
     */
    public String remainder;
    public String feeCount;

    @Override
    public String toString() {
        return "GetSellerInfoB41Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", email='" + email + '\'' +
                ", cardName='" + cardName + '\'' +
                ", idNo='" + idNo + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", bankNo='" + bankNo + '\'' +
                ", image='" + image + '\'' +
                ", remainder='" + remainder + '\'' +
                ", feeCount='" + feeCount + '\'' +
                '}';
    }
}
