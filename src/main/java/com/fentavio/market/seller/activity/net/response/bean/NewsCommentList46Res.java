package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.ReplyListOneSingle;

import java.util.List;

/**
 * The comments of one article, each with its replies. reply must not be null on 200.
 */
public class NewsCommentList46Res {

    public String respCode;
    public String respMsg;
    public List<ReplyListOneSingle> reply;

    @Override
    public String toString() {
        return "NewsCommentList46Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", reply=" + reply +
                '}';
    }
}
