/*
 * The field category wraps a list of GetProductItemListB40Res_single. GetSaleItems19Res reuses
 * that element type, so any change to it affects the parsing and printing of both responses.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.GetProductItemListB40Res_single;

import java.util.List;

/**
 * Product categories, each with id and name.
 */
public class GetProductItemListB40Res {

    public String respCode;
    public String respMsg;
    public List<GetProductItemListB40Res_single> category;

    @Override
    public String toString() {
        return "GetProductItemListB40Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", category=" + category +
                '}';
    }
}
