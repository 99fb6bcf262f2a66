/*
 * Shows a three-page swipeable intro: a ViewPager backed by an inline PagerAdapter builds one
 * LaucherSingleView per page, each with its own background image. The view's button is shown only
 * on the last page. Pages are built on demand, added to the container and removed again in
 * destroyItem.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.view.LaucherSingleView;

public class FristLaucherAct02 extends RHCActivity{

    private ViewPager viewpager;


    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // A fixed count of three, with one branch below for each of positions 0 to 2, so
            // adding a page also needs a new branch.
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LaucherSingleView laucherSingleView = new LaucherSingleView(FristLaucherAct02.this,FristLaucherAct02.this);
            if(position == 0){
                laucherSingleView.setButtonVisibility(false);

                laucherSingleView.setBackGround(R.drawable.ic_rhc_seller_laucher_01);
            }else if (position == 1){
                laucherSingleView.setButtonVisibility(false);

                laucherSingleView.setBackGround(R.drawable.ic_rhc_seller_laucher_02);
            }else if (position == 2){
                // Only the third page shows the button, so it is reachable only after swiping to
                // the end.
                laucherSingleView.setButtonVisibility(true);

                laucherSingleView.setBackGround(R.drawable.ic_rhc_seller_laucher_03);

            }
            View pageView = laucherSingleView.getView();
            container.addView(pageView);
            // The page view itself is returned as the key object, which is why isViewFromObject
            // can compare by identity and destroyItem can cast it back to View.
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frist_laucher_act02);
        findVB();
        initView();
    }


    private void findVB() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached as soon as the pager is found, so pages are built from the first
        // layout pass.
        viewpager.setAdapter(pageAdapter);

    }

    private void initView() {



    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_frist_laucher_act02;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
