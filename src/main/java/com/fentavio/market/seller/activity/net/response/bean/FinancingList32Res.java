/*
 * The field order holds FinancingListOrderSingle32Res entries. toString shows that list through
 * the elements' own toString and prints null when no list was set.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.FinancingListOrderSingle32Res;

import java.util.List;

/**
 * The merchant's financing applications.
 */
public class FinancingList32Res {

    public String respCode;
    public String respMsg;
    public List<FinancingListOrderSingle32Res> order;

    @Override
    public String toString() {
        return "FinancingList32Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
