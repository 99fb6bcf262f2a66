package com.fentavio.market.seller.activity.FinancingAct.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 两边露出相邻页面的ViewPager(布局里关掉clipChildren,外层容器把触摸转给它)
 */
public class ClipViewPager extends ViewPager {

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
