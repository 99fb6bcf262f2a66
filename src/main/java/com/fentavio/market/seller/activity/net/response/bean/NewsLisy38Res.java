/*
 * Besides the public list field, getList exposes the same list object. A change made through
 * either one is visible through the other.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.NewsLisySingle;

import java.util.List;

/**
 * One page of news. list must not be null on 200.
 */
public class NewsLisy38Res {

    public String respCode;
    public String respMsg;
    public List<NewsLisySingle> list;

    /**
     * Returns the field itself rather than a copy, and returns null when list was never assigned.
     */
    public List<NewsLisySingle> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "NewsLisy38Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", list=" + list +
                '}';
    }
}
