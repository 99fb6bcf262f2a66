package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairListSingle02;

import java.util.List;

/**
 * One page of a merchant's repair orders. order must not be null on 200.
 */
public class GetRepairList37Res {

    public String respCode;
    public String respMsg;
    public List<RepairListSingle02> order;

    @Override
    public String toString() {
        return "GetRepairList37Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
