/*
 * A parser fills these public fields. The two flags are strings, so a check such as
 * "0".equals(isValidate) returns false on null, where calling isValidate.equals would throw.
 */
package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Login answer: the auth code and ids, and "0" flags for real-name verification and shop setup.
 */
public class Login01Res {

    public String respCode;
    public String respMsg;
    /**
     * authCode, personId and merchantId match the values that request beans such as
     * RepairList36Req and ShopEdit20Req take in their constructors.
     */
    public String authCode;
    public String personId;
    public String merchantId;
    public String isValidate;
    public String ifSetShop;

    @Override
    public String toString() {
        return "Login01Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", authCode='" + authCode + '\'' +
                ", personId='" + personId + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", isValidate='" + isValidate + '\'' +
                ", ifSetShop='" + ifSetShop + '\'' +
                '}';
    }
}
