/*
 * The category list uses the same element type as GetProductItemListB40Res, so both responses
 * parse and print categories identically. toString shows null when the list was never set.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.GetProductItemListB40Res_single;

import java.util.List;

/**
 * The seller's chosen sub-categories (only name is read).
 */
public class GetSaleItems19Res {

    public String respCode;
    public String respMsg;
    public List<GetProductItemListB40Res_single> category;

    @Override
    public String toString() {
        return "GetSaleItems19Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", category=" + category +
                '}';
    }
}
