package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mcxtzhang.layoutmanager.swipecard.CardConfig;

/**
 * 层叠卡片布局:第0张在最上面,下面最多再叠CardConfig.MAX_SHOW_COUNT-1张,
 * 每往下一层缩小SCALE_GAP并下移TRANS_Y_GAP
 */
public class OverLayCardLayoutManager_02 extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount < 1) {
            return;
        }
        int showCount = Math.min(itemCount, CardConfig.MAX_SHOW_COUNT);
        //从最下面一层开始添加,第0张最后添加,显示在最上面
        for (int position = showCount - 1; position >= 0; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            view.setScaleX(1 - position * CardConfig.SCALE_GAP);
            view.setScaleY(1 - position * CardConfig.SCALE_GAP);
            view.setTranslationY(position * CardConfig.TRANS_Y_GAP);
        }
    }
}
