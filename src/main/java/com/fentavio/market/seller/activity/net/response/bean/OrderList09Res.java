/*
 * Holds one decoded order-list response: the status code and message, plus the page's
 * OrderList_order entries. toString nests each entry's own toString inside the brackets of the
 * list.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.net.response.bean.inbean.OrderList_order;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderList09Res {

    public String respCode;
    public String respMsg;
    /**
     * Stays null when the response has no order field, and toString then prints "order=null".
     */
    public List<OrderList_order> order;

    @Override
    public String toString() {
        return "OrderList09Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
