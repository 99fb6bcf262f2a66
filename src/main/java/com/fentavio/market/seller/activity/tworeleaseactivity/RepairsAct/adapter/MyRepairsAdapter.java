/*
 * Feeds a ViewPager with one RepairsPage for each entry of categoryIdList. Each page is titled by
 * the titleList entry at the same index and is handed the FragmentRepairs02 passed in.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentRepairs02;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsPage;

import java.util.ArrayList;

/**
 * 我的报修:每个状态一页RepairsPage,标题与状态一一对应
 */
public class MyRepairsAdapter extends PagerAdapter {
    private ArrayList<String> categoryIdList;
    /**
     * Must be at least as long as categoryIdList, since getCount uses only that list and
     * getPageTitle reads this one at the same position.
     */
    private ArrayList<String> titleList;
    private Context context;
    private FragmentRepairs02 mFragmentRepairs02;

    public MyRepairsAdapter(ArrayList<String> categoryIdList, ArrayList<String> titleList, Context context, FragmentRepairs02 fragmentRepairs02) {
        this.categoryIdList = categoryIdList;
        this.titleList = titleList;
        this.context = context;
        this.mFragmentRepairs02 = fragmentRepairs02;
    }

    @Override
    public int getCount() {
        return categoryIdList == null ? 0 : categoryIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Builds a new RepairsPage every time the pager asks for this position, so a page that was
        // destroyed and is shown again starts fresh. The returned view is itself the key that
        // isViewFromObject compares and destroyItem removes.
        View view = new RepairsPage(context, categoryIdList.get(position), mFragmentRepairs02).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
