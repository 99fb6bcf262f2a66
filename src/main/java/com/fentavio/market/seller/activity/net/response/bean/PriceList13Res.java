/*
 * Holds a total, a ver number, respCode and respMsg strings and a list of PriceList_product
 * entries as public fields. toString prints all five fields on one line, with product first.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.PriceList_product;

import java.util.List;

public class PriceList13Res {

    public int total;
    public int ver;

    public String respCode;
    public String respMsg;
    /**
     * If this list is never set it stays null, and toString then prints "product=null" instead of
     * failing.
     */
    public List<PriceList_product> product;

    @Override
    public String toString() {
        return "PriceList13Res{" +
                "product=" + product +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", total=" + total +
                ", ver=" + ver +
                '}';
    }
}
