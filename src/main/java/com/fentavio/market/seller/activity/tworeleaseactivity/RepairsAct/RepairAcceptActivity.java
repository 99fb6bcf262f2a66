/*
 * Accepted repair order screen: the title-bar button submits deal "2" after a close confirmation,
 * and the progress-row button submits "1" after a completion confirmation.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

/**
 * 维修单 已受理(处理中)界面:可以关闭或确认完成
 */
public class RepairAcceptActivity extends RepairOrderActivity {

    @Override
    protected String getTrackType() {
        return "处理中";
    }

    @Override
    protected void initDeal() {
        setDeal(tv_deleteClose, "关闭", "你确定要关闭吗？", "2");
        setDeal(tv_comment, "完成", "你确定已完成吗？", "1");
    }
}
