package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to submitting a repair order; id is the new order's id, used for the photo uploads.
 */
public class RepairAdd35Res {

    public String respCode;
    public String respMsg;
    public String id;

    @Override
    public String toString() {
        return "RepairAdd35Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
