/*
 * Hosts four order pages in a ViewPager, with a row of tab views above it and one tab per page.
 * Tapping a tab updates the tab states and moves the pager. Swiping fires onPageSelected, which
 * colours the chosen tab's text, shows its tag view and calls reset on the other three tabs. A tab
 * tap also reaches onPageSelected through setCurrentItem whenever the page actually changes. The
 * adapter builds each page object on demand and takes the page count from pageNames.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.response.bean.inbean.OrderList_order;
import com.fentavio.market.seller.activity.view.IndicatorSimpleTab;

import java.util.ArrayList;
import java.util.List;

public class OrderMyAct02 extends RHCActivity implements View.OnClickListener {
    private ViewPager vp_page_ordermyact02;
    private IndicatorSimpleTab ist_all_ordermyact02;
    private IndicatorSimpleTab ist_obligation_ordermyact02;
    private IndicatorSimpleTab ist_successful_ordermyact02;
    private IndicatorSimpleTab ist_close_ordermyact02;
    private TextView allTextView;
    private TextView obligationTextView;
    private TextView successfulTextView;
    private TextView closeTextView;
    private View allTagView;
    private View obligationTagView;
    private View successfulTagView;
    private View closeTagView;
    /**
     * Reassigned each time the adapter instantiates a page, so each field holds the most recently
     * created page object for its position.
     */
    private OrderMy_all orderMy_all;
    private OrderMy_obligation orderMy_obligation;
    private OrderMy_successful orderMy_successful;
    private OrderMy_close orderMy_close;
    /**
     * Its length of four sets the pager's page count, and positions 0 to 3 match the four tabs in
     * this order.
     */
    private static String[] pageNames = new String[]{"全部", "待付款", "交易成功", "交易关闭"};
    private List<OrderList_order> dataList_all ;
    private List<OrderList_order> dataList_obligation ;
    private List<OrderList_order> dataList_successful ;
    private List<OrderList_order> dataList_close ;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_my_act02);
        findVB();
        // findVB must run before initView, which uses the tab text and tag views it fetched.
        initView();
        initNet();
    }

    private void initNet() {

    }

    private void initView() {
        dataList_all = new ArrayList<>();
        dataList_obligation = new ArrayList<>();
        dataList_successful = new ArrayList<>();
        dataList_close = new ArrayList<>();
        // The pager starts on page 0 without an onPageSelected call, so the first tab is
        // highlighted here by hand.
        allTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
        allTagView.setVisibility(View.VISIBLE);
        ist_all_ordermyact02.setOnClickListener(this);
        ist_obligation_ordermyact02.setOnClickListener(this);
        ist_successful_ordermyact02.setOnClickListener(this);
        ist_close_ordermyact02.setOnClickListener(this);
        // pageAdapter is set by a field initializer, so it already exists when onCreate reaches
        // this line.
        vp_page_ordermyact02.setAdapter(pageAdapter);
        vp_page_ordermyact02.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Branches on getCurrentItem, which already equals the selected position when this
                // callback runs. Each branch highlights one tab's text and tag view and calls
                // reset on the other three tabs.
                if (vp_page_ordermyact02.getCurrentItem() == 0) {
                    allTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                    allTagView.setVisibility(View.VISIBLE);
                    // The selected tab gets setMessageCount("0"), the same call the click handler
                    // makes for the tapped tab.
                    ist_all_ordermyact02.setMessageCount("0");
                    ist_obligation_ordermyact02.reset();
                    ist_successful_ordermyact02.reset();
                    ist_close_ordermyact02.reset();

                } else if (vp_page_ordermyact02.getCurrentItem() == 1) {
                    obligationTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                    obligationTagView.setVisibility(View.VISIBLE);
                    ist_obligation_ordermyact02.setMessageCount("0");
                    ist_successful_ordermyact02.reset();
                    ist_close_ordermyact02.reset();
                    ist_all_ordermyact02.reset();
                } else if (vp_page_ordermyact02.getCurrentItem() == 2) {
                    successfulTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                    successfulTagView.setVisibility(View.VISIBLE);
                    ist_successful_ordermyact02.setMessageCount("0");
                    ist_obligation_ordermyact02.reset();
                    ist_close_ordermyact02.reset();
                    ist_all_ordermyact02.reset();
                } else if (vp_page_ordermyact02.getCurrentItem() == 3) {
                    closeTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.rhc_colorPrimary));
                    closeTagView.setVisibility(View.VISIBLE);
                    ist_close_ordermyact02.setMessageCount("0");
                    ist_successful_ordermyact02.reset();
                    ist_obligation_ordermyact02.reset();
                    ist_all_ordermyact02.reset();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findVB() {
        vp_page_ordermyact02 = (ViewPager) findViewById(R.id.vp_page_ordermyact02);
        ist_all_ordermyact02 = (IndicatorSimpleTab) findViewById(R.id.ist_all_ordermyact02);
        ist_obligation_ordermyact02 = (IndicatorSimpleTab) findViewById(R.id.ist_obligation_ordermyact02);
        ist_successful_ordermyact02 = (IndicatorSimpleTab) findViewById(R.id.ist_successful_ordermyact02);
        ist_close_ordermyact02 = (IndicatorSimpleTab) findViewById(R.id.ist_close_ordermyact02);
        // The text and tag views are taken from the tabs themselves, so these lookups must follow
        // the findViewById calls above.
        allTextView = ist_all_ordermyact02.getTextView();
        obligationTextView = ist_obligation_ordermyact02.getTextView();
        successfulTextView = ist_successful_ordermyact02.getTextView();
        closeTextView = ist_close_ordermyact02.getTextView();
        allTagView = ist_all_ordermyact02.getTagView();
        obligationTagView = ist_obligation_ordermyact02.getTagView();
        successfulTagView = ist_successful_ordermyact02.getTagView();
        closeTagView = ist_close_ordermyact02.getTagView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_my_act02;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // The cases match the four tab ids. Each case updates the tab states first and then
        // switches the pager, which triggers onPageSelected when the page changes.
        switch (v.getId()) {
            case R.id.ist_all_ordermyact02:
                ist_all_ordermyact02.setMessageCount("0");
                ist_obligation_ordermyact02.reset();
                ist_successful_ordermyact02.reset();
                ist_close_ordermyact02.reset();
                vp_page_ordermyact02.setCurrentItem(0);
                break;
            case R.id.ist_obligation_ordermyact02:
                ist_obligation_ordermyact02.setMessageCount("0");
                ist_successful_ordermyact02.reset();
                ist_close_ordermyact02.reset();
                ist_all_ordermyact02.reset();
                vp_page_ordermyact02.setCurrentItem(1);
                break;
            case R.id.ist_successful_ordermyact02:
                ist_successful_ordermyact02.setMessageCount("0");
                ist_obligation_ordermyact02.reset();
                ist_close_ordermyact02.reset();
                ist_all_ordermyact02.reset();
                vp_page_ordermyact02.setCurrentItem(2);
                break;
            case R.id.ist_close_ordermyact02:
                ist_close_ordermyact02.setMessageCount("0");
                ist_successful_ordermyact02.reset();
                ist_obligation_ordermyact02.reset();
                ist_all_ordermyact02.reset();
                vp_page_ordermyact02.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    private PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // With the array as declared, this returns 4.
            return pageNames == null ? 0 : pageNames.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough to match a view to its page.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                orderMy_all = new OrderMy_all(OrderMyAct02.this);
                view = orderMy_all.getView();
                container.addView(view);
            } else if (position == 1) {
                orderMy_obligation = new OrderMy_obligation(OrderMyAct02.this);
                view = orderMy_obligation.getView();
                container.addView(view);
            } else if (position == 2) {
                orderMy_successful = new OrderMy_successful(OrderMyAct02.this);
                view = orderMy_successful.getView();
                container.addView(view);
            } else if (position == 3) {
                orderMy_close = new OrderMy_close(OrderMyAct02.this);
                view = orderMy_close.getView();
                container.addView(view);
            }
            return view;
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is removed. The page field for that position still refers to the old
            // object until the next instantiateItem call replaces it.
            container.removeView((View) object);
        }

    };
}
