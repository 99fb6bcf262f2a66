package com.fentavio.market.seller.activity.net.response.bean;

/**
 * Answer to deleting a repair order: only respCode and respMsg.
 */
public class RepairDelete43Res {

    public String respCode;
    public String respMsg;

    @Override
    public String toString() {
        return "RepairDelete43Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                '}';
    }
}
