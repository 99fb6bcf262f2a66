/*
 * Holds one decoded address list: status code, message and the PlaceList_Adds entries that were
 * returned.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.PlaceList_Adds;

import java.util.List;

/**
 * The seller's addresses of one type.
 */
public class PlaceList21Res {

    public String respCode;
    public String respMsg;
    /**
     * Null when the field is absent; toString then prints "addrs=null".
     */
    public List<PlaceList_Adds> addrs;

    @Override
    public String toString() {
        return "PlaceList21Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", addrs=" + addrs +
                '}';
    }
}
