package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to rating a repair order: only respCode and respMsg.
 */
public class RepairReply51Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "RepairReply51Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
