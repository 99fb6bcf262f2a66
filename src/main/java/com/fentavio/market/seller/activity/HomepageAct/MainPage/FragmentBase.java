package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import android.content.Context;
import android.view.View;

import com.fentavio.market.core.RHCFragment;

/**
 * 主页三个Fragment的基类
 * 加载getContentLayoutRes()的布局,把根布局交给initView(View)
 */
public abstract class FragmentBase extends RHCFragment {
    /**
     * The host this fragment was attached to. Answers arriving after the tab was replaced still
     * reach getContext()/getResources() through it.
     */
    private Context mContext;

    protected abstract int getContentLayoutRes();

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
