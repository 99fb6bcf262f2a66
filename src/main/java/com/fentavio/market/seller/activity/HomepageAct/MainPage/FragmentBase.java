package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import android.content.Context;

import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentTwoBase;

/**
 * 主页三个Fragment的基类
 * 加载getContentLayoutRes()的布局,把根布局交给initView(View)
 */
public abstract class FragmentBase extends FragmentTwoBase {
    /**
     * The host this fragment was attached to. Answers arriving after the tab was replaced still
     * reach getContext()/getResources() through it.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
