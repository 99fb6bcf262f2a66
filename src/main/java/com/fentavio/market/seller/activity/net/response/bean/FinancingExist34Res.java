package com.fentavio.market.seller.activity.net.response.bean;

/**
 * respMsg "1" means the merchant already has a financing application.
 */
public class FinancingExist34Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "FinancingExist34Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
