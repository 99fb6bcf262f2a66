package com.fentavio.market.seller.activity.FinancingAct.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 融资卡片的ViewPager适配器,一页一个CardView
 */
public class MyPagerAdapter extends PagerAdapter {

    private List<View> mViews;

    public MyPagerAdapter(List<View> views) {
        this.mViews = views;
    }

    public void setViews(List<View> views) {
        this.mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        //卡片重建后可能还挂在旧的位置上
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //卡片列表整个换掉,所有页都重新创建
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
