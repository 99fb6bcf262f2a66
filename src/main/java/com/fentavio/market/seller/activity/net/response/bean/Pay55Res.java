package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to a recharge. content is a String: the Alipay order string, or for WeChat a JSON text
 * read again as GetWeChat55Res.
 */
public class Pay55Res {

    public String respCode;
    public String respMsg;
    public String content;

    public String getRespMsg() {
        return respMsg;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "Pay55Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
