/*
 * Hosts the four bottom tabs of the main screen. A RadioGroup picks which of four fragments, built
 * once in initFragment, replaces the content of fl_container_main. IDS gives the button order and
 * mFragments the fragment order, matched by position. onCreate binds the group and builds the
 * fragments before initView wires the listener and checks the first tab, because the listener
 * reads mFragments and mFragmentManager. The lifecycle hooks also run an app update check, pass
 * activity results to the share API and report resume and pause to analytics.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.util.UpdateAPKUtilsCheck;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainTwoActivity extends RHCActivity implements RadioGroup.OnCheckedChangeListener{
    private RadioGroup radiogroup_main ;
    private ArrayList<Fragment> mFragments;
    private FragmentManager mFragmentManager;

    private FragmentNews fragmentNews;
    private FragmentRepairs02 fragmentRepairs;
    private FragmentCardBag fragmentCardBag;
    private FragmentMine fragmentMine;
    /**
     * Order must match mFragments: for example radiogroup_cardbag sits at index 2 and so selects
     * fragmentCardBag.
     */
    private static List<Integer> IDS=Arrays.asList(
        R.id.radiogroup_news,R.id.radiogroup_repairs,R.id.radiogroup_cardbag
            ,R.id.radiogroup_mine

    );
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_two);
        findVB();
        // initFragment must come before initView, since check() in initView fires
        // onCheckedChanged, which indexes mFragments.
        initFragment();
        initView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_main_two;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void findVB() {
        radiogroup_main=(RadioGroup)findViewById(R.id.radiogroup_main);
    }

    private void initFragment() {
        fragmentNews=new FragmentNews();
        fragmentRepairs=new FragmentRepairs02();
        fragmentCardBag=new FragmentCardBag();
        fragmentMine=new FragmentMine();
        mFragments=new ArrayList<>();
        mFragments.add(fragmentNews);
        mFragments.add(fragmentRepairs);
        mFragments.add(fragmentCardBag);
        mFragments.add(fragmentMine);
    }

    private void initView() {
        new UpdateAPKUtilsCheck(getActivity()).checkUpdate();
        mFragmentManager = getSupportFragmentManager();
        radiogroup_main.setOnCheckedChangeListener(this);
        // Checking the news button fires onCheckedChanged, which puts fragment 0 in the container.
        radiogroup_main.check(R.id.radiogroup_news);
        // With the extra "form" equal to "formRepairsForm", the screen opens on the repairs tab
        // instead of news.
        String form = getIntent().getStringExtra("form");
        if (form!=null){
            if ( form.equals("formRepairsForm")){
                // clearCheck reports id -1, which the listener maps to index 0; the explicit
                // replace and check() that follow then leave fragment 1, the repairs fragment,
                // showing.
                radiogroup_main.clearCheck();
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                transaction.replace(R.id.fl_container_main, mFragments.get(1)).commit();
                radiogroup_main.check(R.id.radiogroup_repairs);
            }
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // An id not in IDS, including -1 from clearCheck, falls back to index 0, the news
        // fragment.
        int i =IDS.indexOf(checkedId);
        if(i==-1){
            i=0;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace removes whatever fragment the container held, so each tab switch rebuilds the
        // chosen fragment's view.
        transaction.replace(R.id.fl_container_main,mFragments.get(i)).commit();

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so the share API can finish flows that go through other
        // activities.
        UMShareAPI.get(this ).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Analytics is told the process is ending and the share API is released before the
        // superclass teardown.
        MobclickAgent.onKillProcess(this);
        UMShareAPI.get(this).release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after the check in initView.
        new UpdateAPKUtilsCheck(getActivity()).checkUpdate();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
