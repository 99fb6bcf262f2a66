package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.content.Context;
import android.view.View;

import com.fentavio.market.core.RHCFragment;

/**
 * 二期主页四个标签页的基类:加载getContentLayoutRes()的布局,再把根布局交给initView(View)
 */
public abstract class FragmentTwoBase extends RHCFragment {
    /**
     * The host this fragment was attached to. Answers arriving after the tab was replaced still
     * reach getContext()/getResources() through it.
     */
    private Context mContext;

    /**
     * 子返回当前的布局文件
     */
    protected abstract int getContentLayoutRes();

    /**
     * 子类初始化有参view的操作
     */
    protected abstract void initView(View mChildContentView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    protected int loadLayout() {
        return getContentLayoutRes();
    }

    @Override
    protected void afterLoadLayout(View viewRoot) {
        initView(viewRoot);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
