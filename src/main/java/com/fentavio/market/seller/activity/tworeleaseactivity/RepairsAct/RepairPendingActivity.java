/*
 * Pending repair order screen: only the progress-row button appears, submitting deal "3" after a
 * cancel confirmation.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

/**
 * 维修单 待处理界面:可以取消报修
 */
public class RepairPendingActivity extends RepairOrderActivity {

    @Override
    protected String getTrackType() {
        return "待处理";
    }

    @Override
    protected void initDeal() {
        setDeal(tv_comment, "取消报修", "你确定要取消报修吗？", "3");
    }
}
