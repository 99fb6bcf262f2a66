/*
 * Holds the decoded packaging-unit list: status code, message and PrdunitList04Res_unit entries,
 * each pairing a number with a name.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.PrdunitList04Res_unit;

import java.util.List;

/**
 * Packaging units.
 */
public class PrdunitList04Res {

    public String respCode;
    public String respMsg;
    /**
     * Null if the response has no list field.
     */
    public List<PrdunitList04Res_unit> list;

    @Override
    public String toString() {
        return "PrdunitList04Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", list=" + list +
                '}';
    }
}
