package com.fentavio.market.seller.activity.net.response.bean;

import java.util.List;

/**
 * The merchant's repair orders; only whether the list is empty is used.
 */
public class RepairList36Res {

    public String respCode;
    public String respMsg;
    public List<Object> order;

    @Override
    public String toString() {
        return "RepairList36Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
