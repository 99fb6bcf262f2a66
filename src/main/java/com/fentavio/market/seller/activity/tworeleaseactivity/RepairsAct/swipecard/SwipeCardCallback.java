package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.swipecard;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.mcxtzhang.layoutmanager.swipecard.CardConfig;

import java.util.List;

/**
 * 层叠卡片的滑动:只有最上面一张能滑走,滑走的卡片放回最下面;
 * 滑动时下面的卡片跟着放大上移
 */
public class SwipeCardCallback extends ItemTouchHelper.SimpleCallback {

    private RecyclerView mRv;
    private RecyclerView.Adapter mAdapter;
    private List<SwipeCardBean> mDatas;

    public SwipeCardCallback(RecyclerView rv, RecyclerView.Adapter adapter, List<SwipeCardBean> datas) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        mRv = rv;
        mAdapter = adapter;
        mDatas = datas;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    //下面的卡片不能滑
    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() != 0) {
            return 0;
        }
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        SwipeCardBean swiped = mDatas.remove(position);
        mDatas.add(swiped);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY,
                            int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        //滑动的比例 0~1
        double swipeValue = Math.sqrt(dX * dX + dY * dY);
        double fraction = Math.min(1, swipeValue / (recyclerView.getWidth() * getSwipeThreshold(viewHolder)));
        int childCount = recyclerView.getChildCount();
        //最后添加的是最上面一张,其余的往上挪一层
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            int level = childCount - 1 - i;
            child.setScaleX((float) (1 - level * CardConfig.SCALE_GAP + fraction * CardConfig.SCALE_GAP));
            child.setScaleY((float) (1 - level * CardConfig.SCALE_GAP + fraction * CardConfig.SCALE_GAP));
            child.setTranslationY((float) ((level - fraction) * CardConfig.TRANS_Y_GAP));
        }
    }
}
