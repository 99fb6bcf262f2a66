/*
 * Supplies one AllPage view per category id to a ViewPager, with the page count taken from the id
 * list and each tab title read from the title list at the same position.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.EightPage.AllPage;

import java.util.ArrayList;

/**
 * 今日行情:每个分类一页AllPage,标题与分类一一对应
 */
public class MyViewPagerAdapter extends PagerAdapter {
    private ArrayList<String> categoryIdList;
    private ArrayList<String> titleList;
    private Context context;

    public MyViewPagerAdapter(ArrayList<String> categoryIdList, ArrayList<String> titleList, Context context) {
        this.categoryIdList = categoryIdList;
        this.titleList = titleList;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null id list gives zero pages; the title list must be at least as long as the id list.
        return categoryIdList == null ? 0 : categoryIdList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new AllPage is built each time a page is instantiated; the view itself is the key,
        // which isViewFromObject checks by identity.
        View view = new AllPage(context, categoryIdList.get(position)).getView();
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    //TabLayout.setupWithViewPager 用这里的标题建立标签
    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
