/*
 * Makes a ViewPager ignore swipes, so pages change only through setCurrentItem, while touches
 * still reach the views inside each page.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的ViewPager,只通过上面的RadioGroup切换页面,
 * 页面里的列表和标签页自己接收滑动
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    //切换时不要滑动动画
    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument overload skips the animation; the two-argument overload is not
        // overridden.
        super.setCurrentItem(item, false);
    }
}
