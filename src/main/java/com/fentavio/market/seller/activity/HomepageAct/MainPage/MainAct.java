/*
 * Hosts the seller's three bottom tabs, management, messages and settings, in one container and
 * swaps fragments as the RadioGroup selection changes. onCreate binds the group and builds the
 * fragment list, then selects the first tab or the tab named by a launch extra. IDS and the
 * fragment list share one index order, which lets onCheckedChanged map a button id to its
 * fragment. On destroy the activity clears the login state in NetURL, the cached account keys in
 * "config" and the product store.
 */
package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioGroup;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.NetURL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainAct extends RHCActivity implements RadioGroup.OnCheckedChangeListener{

    /**
     * A button's position in this list is the index into mFragments. The list must stay in the
     * order initFragment adds the fragments: manage, info, set.
     */
    private static List<Integer> IDS = Arrays.asList(new Integer[]{
            R.id.radiogroup_manage,
            R.id.radiogroup_info,
            R.id.radiogroup_set
    });

    private FragmentManager mFragmentManager;
    private RadioGroup radiogroup_main;
    /**
     * 底部单选按钮对应的Fragment
     */
    private ArrayList<Fragment> mFragments;
    private FragmentManage fragmentManage;
    private FragmentInfo fragmentInfo;
    private FragmentSet fragmentSet;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_act);
        // initFragment must run before initView, because checking a button there calls
        // onCheckedChanged, which reads mFragments.
        findVB();
        initNet();
        initFragment();
        initView();
    }

    private void initNet() {
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_main_act;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void findVB() {
        radiogroup_main = (RadioGroup) findViewById(R.id.radiogroup_main);
    }


    private void initView() {
        // mFragmentManager is assigned before the listener is set and the first check is made,
        // because that check immediately calls onCheckedChanged, which replaces the container with
        // fragment 0.
        NetURL.isInLogin = 1;
        mFragmentManager = getSupportFragmentManager();
        radiogroup_main.setOnCheckedChangeListener(this);
        radiogroup_main.check(R.id.radiogroup_manage);

        //根据启动参数切换到指定页面
        Intent intent = getIntent();
        // Extra "1" chooses the start tab: "msg" opens messages and "set" opens settings. Any
        // other value, or no value, keeps management.
        String jumpType = intent.getStringExtra("1");
        if (jumpType != null && jumpType.equals("msg")) {
            // clearCheck reports -1, which onCheckedChanged maps to index 0. The direct replace
            // and the following check then put the target tab's fragment in the container and
            // select its button.
            radiogroup_main.clearCheck();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container_main,mFragments.get(1)).commit();

            radiogroup_main.check(R.id.radiogroup_info);
        }
        if (jumpType != null && jumpType.equals("set")) {
            radiogroup_main.clearCheck();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.fl_container_main,mFragments.get(2)).commit();

            radiogroup_main.check(R.id.radiogroup_set);
        }
    }

    private void initFragment() {
        fragmentManage = new FragmentManage();
        fragmentInfo = new FragmentInfo();
        fragmentSet = new FragmentSet();
        mFragments = new ArrayList<>();
        mFragments.add(fragmentManage);
        mFragments.add(fragmentInfo);
        mFragments.add(fragmentSet);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //未匹配到选中项时默认显示管理页面
        int index = IDS.indexOf(checkedId);
        // indexOf returns -1 for any id outside IDS, including the -1 that clearCheck sends. For
        // example, clearCheck() shows mFragments.get(0).
        if (index == -1) index=0;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.replace(R.id.fl_container_main,mFragments.get(index)).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back does nothing here. FragmentSet's logout leaves this screen by finishing the activity
     * instead.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        Log.e("TAG", "MainAct 关闭01");
        // Blanks the same keys as FragmentSet's logout and cleans ProductDAO, so destroying this
        // activity by any route clears the stored session. After a logout this runs a second time
        // over values that are already empty.
        NetURL.isInLogin = 0;
        NetURL.authCode = "";
        NetURL.isInLogin = 0;

        //退出时清除SharedPreference里面的保存的信息
        SharedPreferences sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        final SharedPreferences.Editor edit = sp.edit();

        edit.putString("registPhoneNumber","");
        edit.putString("registpassword","");//新密码
        edit.putString("personId","");
        edit.putString("test01","");
        edit.putString("jPushRegistrationID","");
        edit.putString("personId","");
        edit.putString("merchantId","");
        edit.putString("companyId","");
        edit.putString("shopID","");
        edit.putString("shopname", "");
        edit.putString("shopphone", "");
        edit.putString("saleItems", "");
        edit.putString("shopaddressID","");
        edit.putString("shopsendaddressID","");
        edit.putString("shopaddress", "");
        edit.putString("shopsendaddress", "");

        edit.putString("realname_cardnum","");
        edit.putString("realname_cardpassword","");

        edit.putString("shopimage","");
        edit.putString("realname","");
        edit.putString("realIDcard","");
        edit.putString("totalbalance","");
        edit.putString("cardNo","");
        edit.commit();
        //清除数据库
        ProductDAO productDAO = new ProductDAO(this.getContext());
        productDAO.clean();

        Log.e("TAG", "MainAct 关闭02");
        super.onDestroy();
        Log.e("TAG", "MainAct 关闭03");
    }
}
