/*
 * Builds a tabbed page in which each of five market categories has a tab backed by a ViewPager
 * page from MyViewPagerAdapter. init inflates the layout and finds the tab bar and pager. initPage
 * then fills parallel title and category-code lists, links the tabs to the pager and passes both
 * lists to the adapter. The host shows the result through getView.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.adapter.MyViewPagerAdapter;

import java.util.ArrayList;

public class TodayMarketListPage implements View.OnClickListener {
    private Context context;
    private MyViewPagerAdapter mAdapter;
    private ArrayList<String> titleList;
    private ArrayList<String> categoryIdList;
    private TabLayout mTab;
    private ViewPager mViewPager;
    private View mView;



    public TodayMarketListPage(Context context) {
        this.context = context;


        init();
    }


    private void init() {


        mView = View.inflate(context, R.layout.page_todaymarketlist, null);

        mViewPager = (ViewPager) mView.findViewById(R.id.main_viewpager);
        mTab = (TabLayout) mView.findViewById(R.id.main_tab);

        initPage();
    }

    private void initPage() {
        titleList = new ArrayList<>();
        titleList.add("全部");
        titleList.add("水果蔬菜");
        titleList.add("畜牧水产");
        titleList.add("粮油米面");
        titleList.add("农副加工");
        // Adding or removing a category means editing both lists at the same index, because the
        // adapter pairs them by position.
        categoryIdList = new ArrayList<>();
        // 分类代码，与上面的标题一一对应，空串表示全部
        categoryIdList.add("");
        categoryIdList.add("000001");
        categoryIdList.add("000002");
        categoryIdList.add("000003");
        categoryIdList.add("000004");
        for (int i = 0; i < titleList.size(); i++) {
            mTab.addTab(mTab.newTab().setText(titleList.get(i)));
        }
        mTab.setupWithViewPager(mViewPager);                //将TabLayout和ViewPager关联起来

        // The adapter receives the codes, the titles and the context together, so each page can
        // match its title to its category code.
        mAdapter = new MyViewPagerAdapter(categoryIdList, titleList, context);

        mViewPager.setAdapter(mAdapter);

    }


    @Override
    public void onClick(View v) {


    }
    /**
     * Returns the root view inflated in init. The caller attaches it to the screen.
     */
    public View getView() {
        return mView;
    }
}
