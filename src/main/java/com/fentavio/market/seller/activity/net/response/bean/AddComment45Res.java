package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.AddCommentSingle;

/**
 * Answer to posting a comment. reply is the stored comment and must be present on 200.
 */
public class AddComment45Res {

    public String respCode;
    public String respMsg;
    public AddCommentSingle reply;

    @Override
    public String toString() {
        return "AddComment45Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", reply=" + reply +
                '}';
    }
}
