/*
 * Shows the repair tab in one of two modes, picked by the shared flag NetURL.isInLogTwo. When the
 * flag is 0, only the ll_repir_adv panel is visible and both add buttons open the login screen.
 * Otherwise a tabbed pager of repair records is shown and the buttons open the repair form.
 * initView binds the views and sets visibility once, then initPage sets the title and, in the
 * non-zero case, builds the tab titles, their category ids and the pager adapter. onResume runs
 * initPage again, so the title and tabs follow the flag when the user returns from another screen.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsFormActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.adapter.MyRepairsAdapter;
import com.fentavio.market.seller.activity.util.NetURL;

import java.util.ArrayList;

public class FragmentRepairs02 extends FragmentTwoBase implements View.OnClickListener{
    private ViewPager mViewPager;
    private LinearLayout ll_repair_list,ll_repir_adv;
    /**
     * Tab titles, kept parallel to categoryIdList so that position i in one list matches position
     * i in the other.
     */
    private ArrayList<String> titleList;
    private ArrayList<String> categoryIdList;
    private TabLayout mTab;
    private MyRepairsAdapter mAdapter;
    private ImageView iv_add_repair;
    private TextView tv_title;
    private Button bt_to_repairform;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_repairs02;
    }

    @Override
    protected void initView(View mChildContentView) {
        // findVB must run before initPage, because initPage writes to tv_title, mTab and
        // mViewPager, which stay null until findVB binds them.
        findVB(mChildContentView);
        initPage();
    }

    public void findVB(View mChildContentView) {
        mViewPager = (ViewPager)mChildContentView.findViewById(R.id.main_viewpager);
        mTab=(TabLayout)mChildContentView.findViewById(R.id.main_tab);
        ll_repair_list=(LinearLayout)mChildContentView.findViewById(R.id.ll_repair_list);
        ll_repir_adv=(LinearLayout)mChildContentView.findViewById(R.id.ll_repir_adv);
        iv_add_repair=(ImageView)mChildContentView.findViewById(R.id.iv_add_repair);
        bt_to_repairform=(Button)mChildContentView.findViewById(R.id.bt_to_repairform);
        tv_title=(TextView)mChildContentView.findViewById(R.id.tv_title);
        iv_add_repair.setOnClickListener(this);
        bt_to_repairform.setOnClickListener(this);
        // Panel visibility is decided only here, when the view is created; onResume reruns
        // initPage but not this check.
        if (NetURL.isInLogTwo==0){
            ll_repir_adv.setVisibility(View.VISIBLE);
            ll_repair_list.setVisibility( View.GONE);
        }else {
            ll_repir_adv.setVisibility(View.GONE);
            ll_repair_list.setVisibility( View.VISIBLE);
        }
    }

    private void initPage() {
        if (NetURL.isInLogTwo==0){
            tv_title.setText("报修");
        }else {
            tv_title.setText("我的报修");
            // The two lists are paired by index and handed together to the adapter: tab 0 uses
            // category id "4", tab 1 uses "0", tab 2 "1", tab 3 "2" and tab 4 "3".
            titleList = new ArrayList<>();
            titleList.add("全部");
            titleList.add("待处理");
            titleList.add("已受理");
            titleList.add("已完成");
            titleList.add("待缴费");
            categoryIdList = new ArrayList<>();
            categoryIdList.add("4");
            categoryIdList.add("0");
            categoryIdList.add("1");
            categoryIdList.add("2");
            categoryIdList.add("3");
            for (int i = 0; i < titleList.size(); i++) {
                mTab.addTab(mTab.newTab().setText(titleList.get(i)));
            }
            mTab.setupWithViewPager(mViewPager);
            // The adapter receives the parallel lists, the context and this fragment as its host.
            mAdapter = new MyRepairsAdapter(categoryIdList, titleList, getContext(), this);
            mViewPager.setAdapter(mAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons behave the same way and differ only in their view id.
        switch (v.getId()){
            case R.id.iv_add_repair:
                if (NetURL.isInLogTwo==0){
                    Intent toLoginIntent=new Intent(getContext(), LoginActivity.class);
                    // The "form" extra tags the login request with "formrepairs" so the login
                    // screen can see where it was opened from.
                    toLoginIntent.putExtra("form","formrepairs");
                    startActivity(toLoginIntent);
                    // Finishing the host activity removes the main screen from the back stack, so
                    // the login screen does not return to it on back.
                    getActivity().finish();
                }else {
                    startActivity(new Intent(getContext(), RepairsFormActivity.class));
                }

                break;
            case R.id.bt_to_repairform:
                if (NetURL.isInLogTwo==0){
                    Intent toLoginIntent=new Intent(getContext(), LoginActivity.class);
                    toLoginIntent.putExtra("form","formrepairs");
                    startActivity(toLoginIntent);
                    getActivity().finish();
                }else {
                    startActivity(new Intent(getContext(), RepairsFormActivity.class));
                }
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("tag", "onResume()被调用");
        // Rerunning initPage here lets the title and tabs reflect a flag that changed while
        // another screen was in front.
        initPage();
    }
}
