package com.fentavio.market.seller.activity.net.response.bean.inbean;

/**
 * One step of a repair order's track. No caller reads its fields.
 */
public class RepairTrackSingle {

    @Override
    public String toString() {
        return "RepairTrackSingle{}";
    }
}
