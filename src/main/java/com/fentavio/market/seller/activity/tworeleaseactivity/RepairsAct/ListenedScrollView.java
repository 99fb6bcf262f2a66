/*
 * Extends ScrollView to report raw scroll offsets, a bottom-reached signal and a touch-driven
 * scroll state to a single listener. onScrollChanged forwards positions and checks the bottom,
 * while onTouchEvent moves the state between idle and touch scroll, reporting only real changes.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以监听滚动位置、滚到底部和滚动状态的ScrollView
 */
public class ListenedScrollView extends ScrollView {

    //滚动状态,与AbsListView.OnScrollListener的一致
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_TOUCH_SCROLL = 1;

    private OnScrollListener onScrollListener;
    /**
     * Starts idle; after the finger lifts it returns to idle at once, even if a fling keeps
     * scrolling.
     */
    private int scrollState = SCROLL_STATE_IDLE;

    public ListenedScrollView(Context context) {
        super(context);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener == null) {
            return;
        }
        // The bottom test runs on every offset change: with a height of 800 and a child height of
        // 2000, offsets of 1200 and above each fire onBottomArrived again.
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        //内容底部已到可见区域底部
        if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollListener.onBottomArrived();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                setScrollState(SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setScrollState(SCROLL_STATE_IDLE);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Listeners hear only transitions, so repeated MOVE events report touch scroll once.
     */
    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onBottomArrived();

        void onScrollStateChanged(ListenedScrollView view, int scrollState);
    }
}
