/*
 * Public string fields carry the shop data. Each address appears twice, as an id (shopAddrId,
 * sendAddrId) and as text (shopAddr, sendAddr), and toString prints all eleven fields.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Shop info: id, name, phone, categories, address ids and texts, image URL.
 */
public class GetShopInfo23Res {

    public String respCode;
    public String respMsg;
    public String shopId;
    public String shopName;
    public String phone;
    public String category;
    /**
     * These ids are separate fields from the shopAddr and sendAddr texts. Setting one field of a
     * pair leaves the other unchanged.
     */
    public String shopAddrId;
    public String sendAddrId;
    public String shopAddr;
    public String sendAddr;
    public String image;

    @Override
    public String toString() {
        return "GetShopInfo23Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", phone='" + phone + '\'' +
                ", category='" + category + '\'' +
                ", shopAddrId='" + shopAddrId + '\'' +
                ", sendAddrId='" + sendAddrId + '\'' +
                ", shopAddr='" + shopAddr + '\'' +
                ", sendAddr='" + sendAddr + '\'' +
                ", image='" + image + '\'' +
                '}';
    }
}
