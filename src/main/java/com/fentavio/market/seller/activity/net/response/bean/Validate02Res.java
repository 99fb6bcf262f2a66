/*
 * Holds merchantId and personId along with respCode and respMsg, all public strings. toString
 * lists them in declaration order, quotes each one and prints 'null' for unset fields.
 */
package com.fentavio.market.seller.activity.net.response.bean;

public class Validate02Res {

    public String merchantId;
    public String respCode;
    public String respMsg;
    public String personId;

    @Override
    public String toString() {
        return "Validate02Res{" +
                "merchantId='" + merchantId + '\'' +
                ", respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", personId='" + personId + '\'' +
                '}';
    }
}
