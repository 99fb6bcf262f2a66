package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to acting on a repair order: only respCode and respMsg.
 */
public class RepairDeal44Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "RepairDeal44Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
