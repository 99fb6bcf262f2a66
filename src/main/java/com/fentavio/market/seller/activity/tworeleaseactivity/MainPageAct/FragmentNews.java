/*
 * Hosts two list pages, news and today's market, inside a NoScrollViewPager that is switched by a
 * RadioGroup. It may also log in again silently using credentials saved in the "config" shared
 * preferences. initView runs findVB, then autoLogin, then init. A successful login replaces the
 * static NetURL.authCode, saves the person and merchant ids, and then fires two independent Volley
 * requests: one resolves the company id, the other fetches the seller image URL, and both write
 * back into "config". init installs the adapter and checks the news button, which moves the pager
 * to page 0 through onCheckedChanged.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.Login01Req;
import com.fentavio.market.seller.activity.net.request.bean.SellerInfo03Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.GetSellerInfoB41Res;
import com.fentavio.market.seller.activity.net.response.bean.Login01Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.NewsListPage;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.NoScrollViewPager;
import com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.TodayMarketListPage;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FragmentNews  extends FragmentTwoBase implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * The length of this array is the adapter's page count, so its order must match IDS and the
     * positions handled in instantiateItem.
     */
    private static String[] pageNames = {"资讯","今日行情"};
    private RadioGroup radiogroup_main;
    private NoScrollViewPager viewpage_fragemtnNews;
    /**
     * Maps each radio button id to a pager position by list index: the news button is 0 and the
     * today's market button is 1. An id missing from this list makes indexOf return -1.
     */
    private static List<Integer> IDS = Arrays.asList(R.id.radiogroup_news,R.id.radiogroup_todaymarket);
    private ProgressHUD mProgressHUD = null;//菊花


    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initView(View mChildContentView) {
        // findVB must run before init, because init dereferences both views. autoLogin only queues
        // requests, so its callbacks arrive later, after the pages are already set up.
        findVB(mChildContentView);
        autoLogin();
        init();
    }

    /**
     * Sends the login request only when the saved state allows it. Everything after the login
     * happens inside the nested Volley callbacks, not in this method body.
     */
    private void autoLogin() {
        SharedPreferences sharedPref = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        String loginphonenumber = sharedPref.getString("loginphonenumber", "");
        String loginpassword = sharedPref.getString("loginpassword", "");
        String jPushRegistrationID = sharedPref.getString("jPushRegistrationID", "");
        String isExit = sharedPref.getString("isExit", "");
        String firstStart = sharedPref.getString("firstStart", "");
        //isLoginFormRepair = 1 时跳过自动登录并重置为0
        if (NetURL.isLoginFormRepair != 1 && isExit != null && !isExit.equals("1") && loginphonenumber != null && !loginphonenumber.equals("") && loginpassword != null && !loginpassword.equals("") && jPushRegistrationID != null) {
            Log.e("tag", "NetURL.isLoginFormRepair ：" + NetURL.isLoginFormRepair);
            // The request is built with whatever authCode is current before this login, together
            // with the saved phone number, password and registration id.
            final Login01Req login01Req01 = new Login01Req(NetURL.authCode, NetURL.os, loginpassword, loginphonenumber, jPushRegistrationID, NetURL.terminalId);
            Response.Listener<JSONObject> ResListener = new Response.Listener<JSONObject>() {//成功
                @Override
                public void onResponse(JSONObject response) {
                    String loginJson01 = response.toString();
                    Log.e("TAG", "loginJson01:" + loginJson01);
                    Gson gson = GsonFactory.getGson();
                    Login01Res login01Res = gson.fromJson(loginJson01, Login01Res.class);
                    Log.e("TAG", "login01Res.toString:" + login01Res.toString());
                    if (login01Res.respCode != null && login01Res.respCode.equals("200")) {//登录成功200
                        // NetURL.authCode is replaced before the company and seller requests below
                        // are built, so both requests read the new code. Moving those requests
                        // above this assignment would send the old one.
                        NetURL.authCode = login01Res.authCode;
                        NetURL.isInLogTwo = 1;
                        Log.e("TAG", "authCode received");
                        //将用户的账号等信息保存
                        SharedPreferences sharedPref = getContext().getSharedPreferences("config", getContext().MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        String test01 = sharedPref.getString("test01", "");
                        Log.e("TAG", "test01:" + test01);
                        editor.putString("personId", login01Res.personId);
                        editor.putString("merchantId", login01Res.merchantId);
                        // Writes a fixed companyId as the default. The company lookup below
                        // overwrites it only when a matching company is found.
                        editor.putString("companyId","9d4b7f8fd9c9423aa46ab20abecee3ff");
                        editor.commit();
                        //获取公司ID
                        getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(NetURL.authCode, "", NetURL.terminalId, NetURL.ver);
                        Log.e("TAG", "getCompanyID :" + getCompanyID.toString());
                        Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson getCompanyID:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson, GetCompanyIdB06Res.class);
                                Log.e("TAG", "getCompanyIdB06Res :" + getCompanyIdB06Res.toString());
                                if (getCompanyIdB06Res.respCode != null && getCompanyIdB06Res.respCode.equals("200")) {
                                    // Every company whose name starts with the two characters
                                    // compared below overwrites "companyId", so the last match in
                                    // the list wins. With no match, the default written during
                                    // login remains.
                                    for (int i = 0; i < getCompanyIdB06Res.company.size(); i++) {
                                        String companyName = getCompanyIdB06Res.company.get(i).name;
                                        String companyId = getCompanyIdB06Res.company.get(i).id;
                                        String substring = companyName.substring(0,1);
                                        Log.e("TAG", "companyName companyName:" + companyName);
                                        Log.e("TAG", "companyName companyId:" + companyId);
                                        Log.e("TAG", "companyName substring:" + substring);
                                        Log.e("TAG", "companyName 获取子公司ID请求 子公司名称:" + companyName);
                                        // The check uses a two-character prefix, while the
                                        // substring logged above holds only the first character.
                                        if (companyName.substring(0,2).equals("南京")) {
                                            Log.e("TAG", "companyName 获取子公司ID请求 companyName.substring(0,2):" + companyName.substring(0,2));
                                            //保存匹配到的子公司companyId
                                            SharedPreferences sharedPref = getContext().getSharedPreferences("config", getContext().MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPref.edit();
                                            editor.putString("companyId", getCompanyIdB06Res.company.get(i).id);
                                            Log.e("TAG", "companyName 获取子公司ID请求 companyID:" + getCompanyIdB06Res.company.get(i).id);
                                            editor.commit();
                                        }

                                    }

                                } else if (getCompanyIdB06Res.respCode != null) {
                                    // A non-200 code shows the server's own respMsg. A null code
                                    // falls through to the generic network toast.
                                    Toast.makeText(getContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                                    Log.e("TAG", "getCompanyIdB06Res.resCode:" + getCompanyIdB06Res.respCode);
                                } else {
                                    Log.e("TAG", "registB03.resCode:验证码错误");
                                    Toast.makeText(getContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();

                                }
                            }
                        };
                        Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                Toast.makeText(getContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", volleyError.getMessage(), volleyError);
                            }
                        };
                        // This call only queues the company lookup. The seller info request is
                        // sent without waiting for it, so the two callbacks may finish in either
                        // order; they write different preference keys.
                        NetUtil.RequestNetvoid(getContext(), getCompanyID, NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);//获取商户所属公司ID
                        //获取商户基本信息
                        SellerInfo03Req sellerInfo03Req = new SellerInfo03Req(NetURL.authCode, login01Res.merchantId, login01Res.personId, NetURL.terminalId);
                        Log.e("Tag", "sellerInfo03Req.toString:" + sellerInfo03Req.toString());
                        Response.Listener<JSONObject> sellerInfoListener = new Response.Listener<JSONObject>() {//成功200
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson :" + resJson);
                                Gson gson = GsonFactory.getGson();
                                GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
                                Log.e("TAG", "getSellerInfoB41Res.toString :" + getSellerInfoB41Res.toString());
                                // On code "200", the seller's image URL is stored under
                                // "imageUrl". Any other code is only logged.
                                if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode.equals("200")) {
                                    SharedPreferences sharedPref = getContext().getSharedPreferences("config", getContext().MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    editor.putString("imageUrl", getSellerInfoB41Res.image);
                                    editor.commit();
                                } else if (getSellerInfoB41Res != null) {
                                    Log.e("TAG", "getShopInfo23Res.resCode:" + getSellerInfoB41Res.respCode);
                                } else {
                                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        Response.ErrorListener sellerInfoErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // A failed seller info request is only logged, unlike the company
                                // lookup, which also shows a toast.
                                Log.e("TAG", volleyError.getMessage(), volleyError);
                            }
                        };
                        NetUtil.RequestNetvoid(getContext(), sellerInfo03Req, NetURL.URL03sellerInfo, sellerInfoListener, sellerInfoErrorListener);

                    } else {
                        // Both branches show the same failure toast; only a non-null code is
                        // logged as well.
                        if (login01Res.respCode != null) {
                            Log.e("TAG", "login01Res.respCode:" + login01Res.respCode);
                            Toast.makeText(getContext(), "登录失败！", Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getContext(), "登录失败！", Toast.LENGTH_SHORT).show();
                        }


                    }

                }

            };

            Response.ErrorListener ResErrorListener = new Response.ErrorListener() {//失败
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Toast.makeText(getContext(), "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            };
            // The login request is queued here. Every callback defined above runs only after a
            // response or an error arrives.
            NetUtil.RequestNetvoid(getContext(), login01Req01, NetURL.URL01longin, ResListener, ResErrorListener);


        } else {
            // When the login is skipped, the flag is reset to 0, so a skip caused by
            // isLoginFormRepair happens only once.
            NetURL.isLoginFormRepair = 0;
        }

    }

    private void findVB(View view) {
        radiogroup_main = (RadioGroup) view.findViewById(R.id.radiogroup_main);
        viewpage_fragemtnNews = (NoScrollViewPager) view.findViewById(R.id.viewpage_fragemtnNews);
    }

    private void init() {//两个页面：资讯页面和今日行情页面
        // The adapter is set before the radio button is checked, so the setCurrentItem call
        // triggered by check already has pages to move to.
        viewpage_fragemtnNews.setAdapter(pageAdapter);
        viewpage_fragemtnNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {//页面选中事件
                // Reads getCurrentItem instead of the position argument, and only logs which page
                // is showing.
                if (viewpage_fragemtnNews.getCurrentItem() == 0){
                    Log.e("tag","viewpage_fragemtnNews.getCurrentItem()==0");
                }else if (viewpage_fragemtnNews.getCurrentItem() == 1){
                    Log.e("tag","viewpage_fragemtnNews.getCurrentItem()==1");
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        radiogroup_main.setOnCheckedChangeListener(this);
        // Checking the news button calls onCheckedChanged, which resolves index 0 and shows the
        // news page first.
        radiogroup_main.check(R.id.radiogroup_news);
    }

    @Override
    public void onClick(View view) {
        // Every view id falls through to the default case, so a click does nothing.
        switch (view.getId()) {
            default:
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Example: checking R.id.radiogroup_todaymarket gives index 1, so the pager shows the
        // today's market page.
        int index = IDS.indexOf(checkedId);//选中的RadioButton在IDS中的索引即页面位置
        viewpage_fragemtnNews.setCurrentItem(index);//跳转滑动界面至相应的标签页
    }

    private PagerAdapter pageAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // The null check guards the count; with the two labels in pageNames, this returns 2.
            return pageNames == null ? 0 : pageNames.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A position other than 0 or 1 adds nothing and returns null; with a count of 2 the
            // pager never asks for one.
            View view = null;//实例化对应标签页的内容
            if (position == 0){
                Log.e("tag", "instantiateItem position  = 0");
                // A new page object is created each time the pager instantiates this position, so
                // a page that is destroyed and recreated starts fresh.
                final NewsListPage newsListPage = new NewsListPage(getContext(),getActivity());
                view = newsListPage.getView();
                container.addView(view);
            }else if (position == 1){
                Log.e("tag", "instantiateItem position  = 1");
                final TodayMarketListPage todayMarketListPage = new TodayMarketListPage(getContext());
                view = todayMarketListPage.getView();
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so the cast holds for both
            // pages.
            container.removeView((View) object);
        }
    };

}
