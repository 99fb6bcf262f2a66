package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentTwoBase;

/**
 * 主页三个Fragment的基类
 * 加载getContentLayoutRes()的布局,把根布局交给initView(View)
 */
public abstract class FragmentBase extends FragmentTwoBase {
}
