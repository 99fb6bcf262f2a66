/*
 * The field company lists GetCompanyIdB06Res_singer entries. That element type lives in this same
 * package, so no import is needed, and toString prints null when the list is absent.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import java.util.List;

/**
 * The markets (companies), each with id and name.
 */
public class GetCompanyIdB06Res {

    public String respCode;
    public String respMsg;
    public List<GetCompanyIdB06Res_singer> company;

    @Override
    public String toString() {
        return "GetCompanyIdB06Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", company=" + company +
                '}';
    }
}
