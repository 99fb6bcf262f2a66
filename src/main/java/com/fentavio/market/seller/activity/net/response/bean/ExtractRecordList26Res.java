/*
 * The code, the message and a list named order of ExtractRecordListSinger entries are held here.
 * toString embeds the list's own text, so the output depends on that element type's toString.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.ExtractRecordListSinger;

import java.util.List;

/**
 * One page of withdrawal records.
 */
public class ExtractRecordList26Res {

    public String respCode;
    public String respMsg;
    public List<ExtractRecordListSinger> order;

    @Override
    public String toString() {
        return "ExtractRecordList26Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
