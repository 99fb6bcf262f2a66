package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Carries only respCode and respMsg; "200" means the number may be used.
 */
public class PhoneNumIsExistB06Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "PhoneNumIsExistB06Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
