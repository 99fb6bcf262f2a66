/*
 * The field product wraps a list of GetAllProductB11Res_product. toString prints the code, the
 * message and the list, and each element renders through its own toString.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.GetAllProductB11Res_product;

import java.util.List;

/**
 * One page of products.
 */
public class GetAllProductB11Res {

    public String respCode;
    public String respMsg;
    public List<GetAllProductB11Res_product> product;

    @Override
    public String toString() {
        return "GetAllProductB11Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", product=" + product +
                '}';
    }
}
