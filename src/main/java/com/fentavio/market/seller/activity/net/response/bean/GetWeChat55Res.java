/*
 * Six WeChat payment strings are held here, with no response code or message of their own.
 * timestamp is kept as text, so its digits stay exactly as they were parsed.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * WeChat prepay fields, parsed from the JSON text in Pay55Res.content.
 */
public class GetWeChat55Res {

    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;

    @Override
    public String toString() {
        return "GetWeChat55Res{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
