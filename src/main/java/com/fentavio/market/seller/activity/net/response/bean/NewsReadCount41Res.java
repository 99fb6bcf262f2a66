package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to counting a read: only respCode and respMsg.
 */
public class NewsReadCount41Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "NewsReadCount41Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
