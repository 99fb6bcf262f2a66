/*
 * Cancelled repair order screen: only the title-bar button appears, submitting deal "0" after a
 * delete confirmation.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

/**
 * 维修单 已取消界面:可以删除
 */
public class RepairCancleActivity extends RepairOrderActivity {

    @Override
    protected String getTrackType() {
        return "已取消";
    }

    @Override
    protected void initDeal() {
        setDeal(tv_deleteClose, "删除", "你确定删除吗？", "0");
    }
}
