/*
 * The field named order holds a list of BillSingle entries. toString prints that list through each
 * element's own toString, or null when the list is unset.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import java.util.List;

/**
 * One page of bills.
 */
public class BillList06Res {

    public String respCode;
    public String respMsg;
    public List<BillSingle> order;

    @Override
    public String toString() {
        return "BillList06Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
