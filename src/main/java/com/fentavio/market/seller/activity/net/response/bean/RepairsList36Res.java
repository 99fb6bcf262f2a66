/*
 * Holds a decoded list of repair orders. Each entry is decoded straight into SwipeCardBean, the
 * card model from the repair screens, so no separate conversion step is needed.
 */
package com.fentavio.market.seller.activity.net.response.bean;

import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard.SwipeCardBean;

import java.util.List;

/**
 * A merchant's repair orders, one SwipeCardBean per order.
 */
public class RepairsList36Res {

    public String respCode;
    public String respMsg;
    /**
     * The element type lives in the UI package, so changing SwipeCardBean changes how this
     * response is decoded.
     */
    public List<SwipeCardBean> order;

    @Override
    public String toString() {
        return "RepairsList36Res{" +
                "respCode='" + respCode + '\'' +
                ", respMsg='" + respMsg + '\'' +
                ", order=" + order +
                '}';
    }
}
