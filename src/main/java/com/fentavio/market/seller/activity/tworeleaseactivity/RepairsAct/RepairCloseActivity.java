/*
 * Closed repair order screen: only the title-bar button appears, submitting deal "0" after a
 * delete confirmation.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

/**
 * 维修单 已关闭界面:可以删除
 */
public class RepairCloseActivity extends RepairOrderActivity {

    @Override
    protected String getTrackType() {
        return "已关闭";
    }

    @Override
    protected void initDeal() {
        setDeal(tv_deleteClose, "删除", "你确定删除吗？", "0");
    }
}
