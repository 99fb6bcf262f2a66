/*
 * Renders the seller's home management panel: it inflates fragment_manage, binds its views, fills
 * them first from values cached in the "config" SharedPreferences, then sends three requests (shop
 * info, account balances, seller info) whose callbacks refresh both the views and the cache.
 * initNet runs from initView and again from every onResume, so the panel reloads whenever the
 * fragment returns to the foreground. Every clickable view is routed through the single onClick
 * switch. Most cases just open another activity. The withdrawal case checks state left by the
 * network callbacks, and the financing and repair cases first send a request and pick their
 * destination from the reply. onResume registers a MessageReceiver01 listener that reveals the
 * financing notice, and onDestroy clears it.
 */
package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.CardBound.CardBoundAct01;
import com.fentavio.market.seller.activity.DynamicPriceAct.DynamicPriceAct01;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractMoneyAct01;
import com.fentavio.market.seller.activity.FinancingAct.FinancingAct01;
import com.fentavio.market.seller.activity.MessageReceiver01;
import com.fentavio.market.seller.activity.MyBillAct.BillMyAct01;
import com.fentavio.market.seller.activity.MyOrderAct.OrderMyAct02;
import com.fentavio.market.seller.activity.PayInformationAct.PayInformListAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductLaunchAct01;
import com.fentavio.market.seller.activity.RepairsAct.RepairsWebAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.ShopManageAct.ShopManageAct01;
import com.fentavio.market.seller.activity.ShopPreviewAct.ShopPreviewAct01;
import com.fentavio.market.seller.activity.net.request.bean.Balance03Req;
import com.fentavio.market.seller.activity.net.request.bean.FinancingExist34Req;
import com.fentavio.market.seller.activity.net.request.bean.GetSellerInfo03Req_01;
import com.fentavio.market.seller.activity.net.request.bean.GetShopInfo23Req;
import com.fentavio.market.seller.activity.net.request.bean.RepairList36Req;
import com.fentavio.market.seller.activity.net.response.bean.Balance03Res;
import com.fentavio.market.seller.activity.net.response.bean.FinancingExist34Res;
import com.fentavio.market.seller.activity.net.response.bean.GetSellerInfoB41Res;
import com.fentavio.market.seller.activity.net.response.bean.GetShopInfo23Res;
import com.fentavio.market.seller.activity.net.response.bean.RepairList36Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAct05;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.util.UpdateAPKUtils;
import com.fentavio.market.view.CircleImageView;
import com.fentavio.market.view.PassWordVisibilityButton;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * Acts as its own click listener, so each view wired in init must have a matching case in onClick
 * or its click does nothing.
 */
public class FragmentManage extends FragmentBase implements View.OnClickListener {
    private View tv_toshoppreview_fragmentmanage;
    private View ll_extract_fragment;
    private EditText et_rhcard;
    private EditText et_lmcard;
    private PassWordVisibilityButton pwvb_lmcard;
    private PassWordVisibilityButton pwvb_rhcard;
    private TextView tv_linshi01;
    private TextView tv_total_balance_framange;
    private EditText et_password_rpw03;
    private TextView tv_shopname_fragmentmanage;
    private TextView tv_shopphone_fragmentmanage;
    /**
     * Read from the "config" preferences in initNet and reused by the financing and repair
     * requests in onClick; an empty string is used if the key was never stored.
     */
    private String personId;
    private String merchantId;
    private CircleImageView iv_logo_mf01;
    private View ll_productlaunch_fm;
    private View ll_cardbound_manafra;
    private View ll_changeprice_manafra;
    private View ll_mybill_manafra;
    private View ll_myorder_manafra;
    private View ll_productmanage_manafra;
    /**
     * Holds the remaining withdrawal count as text; onClick parses it back to an int before
     * allowing a withdrawal.
     */
    private TextView tv_extractlimit_fragment;
    private View ll_financing_fragmentmanage;
    private View ll_payInfo_fragmentmanage;
    /**
     * Fee notice and fee count badge; their visibility and colours depend on the payInformFlag
     * preference and the feeCount returned by the seller-info request.
     */
    private TextView tv_payInform_fragmentmanage;
    private TextView tv_feeCount_fragmentmanage;
    private TextView tv_NEW_fragmentmanage;
    private View tv_financingInform_fragmentmanage;
    private View ll_repairs_manafra;
    /**
     * Starts at 0.01, so the withdrawal check in onClick passes until the balance callback
     * replaces it with the real sum of the two accounts.
     */
    private Double totalbalance = 0.01;

    @Override
    protected int getContentLayoutRes() {
        // Layout resource handed to FragmentBase, which inflates it and passes the result to
        // initView.
        return R.layout.fragment_manage;
    }

    @Override
    protected void initView(View mChildContentView) {
        // Order matters: findVB fills the view fields that init and the network callbacks write
        // to, init shows cached values and wires listeners, and initNet then starts the refresh
        // requests.
        findVB(mChildContentView);
        init();
        initNet();
    }

    private void initNet() {
        // 检查更新
        UpdateAPKUtils utils=new UpdateAPKUtils(getActivity());
        // A new update checker is built on each call, and onResume calls initNet again.
        utils.checkUpdate();

        // Same "config" preferences file that init reads and onClick writes; the ids read here
        // must already have been stored there, or the requests go out with empty strings.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        personId = sharedPreferences.getString("personId", "");
        merchantId = sharedPreferences.getString("merchantId", "");
        String test01 = sharedPreferences.getString("test01", "");
        String shopID = sharedPreferences.getString("shopID", "");
        Log.e("TAG", "personId:" + personId);
        Log.e("TAG", "merchantId:" + merchantId);
        Log.e("TAG", "test01:" + test01);
        Log.e("Tag", "test01:" + test01);
        Log.e("Tag", "personId:" + personId);
        Log.e("Tag", "merchantId:" + merchantId);
        Log.e("Tag", "shopID:" + shopID);
        // The three requests below are sent one after another without waiting on each other, so
        // their callbacks may arrive in any order; each one writes to its own views and preference
        // keys.
        GetShopInfo23Req getShopInfo23Req = new GetShopInfo23Req(NetURL.authCode, merchantId, NetURL.terminalId);
        Log.e("Tag", "getShopInfo23Req.toString:" + getShopInfo23Req.toString());
        Response.Listener<JSONObject> shopsetListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                GetShopInfo23Res getShopInfo23Res = gson.fromJson(resJson, GetShopInfo23Res.class);
                Log.e("TAG", "getShopInfo23Res.toString :" + getShopInfo23Res.toString());
                // A respCode of "200" is treated as success; any other code is only logged, and a
                // null parse result produces a network-error toast.
                if (getShopInfo23Res != null && getShopInfo23Res.respCode.equals("200")) {
                    //进行本地保存
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString("shopID", getShopInfo23Res.shopId);
                    edit.putString("shopname",getShopInfo23Res.shopName);
                    edit.putString("shopphone",getShopInfo23Res.phone);
                    edit.putString("shopimage",getShopInfo23Res.image);
                    Log.e("TAG", "shopID :" + getShopInfo23Res.shopId);
                    Log.e("TAG", "shopname :" + getShopInfo23Res.shopName);
                    Log.e("TAG", "shopphone :" + getShopInfo23Res.phone);
                    Log.e("TAG", "shopimage :" + getShopInfo23Res.image);
                    edit.commit();
                    //显示
                    if (getShopInfo23Res.image!=null&&!"".equals(getShopInfo23Res.image)) {
                        Picasso.with(getContext())
                                .load(getShopInfo23Res.image)
                                .into(iv_logo_mf01);
                    }
                    String shopname=getShopInfo23Res.shopName;
                    String shopphone=getShopInfo23Res.phone;
                    String phonenumber = CommonUtil.getPhonenumber(shopphone);
                    // Only the shop name is refreshed here; the phone view keeps the value init
                    // derived from loginphonenumber.
                    tv_shopname_fragmentmanage.setText(shopname);
                } else if (getShopInfo23Res != null) {
                    Log.e("TAG", "getShopInfo23Res.resCode:" + getShopInfo23Res.respCode);
                } else {
                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();

                }
            }
        };
        Response.ErrorListener shopsetErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);

            }
        };
        NetUtil.RequestNetvoid(getContext(), getShopInfo23Req, NetURL.URL23getshopinfo, shopsetListener, shopsetErrorListener);

        Log.e("TAG", "initNet,开始执行网络请求");

        // Argument order differs from the other requests (terminalId before personId and
        // merchantId), matching this request's constructor.
        Balance03Req balance03Req = new Balance03Req(NetURL.authCode, NetURL.terminalId, personId, merchantId);
        Log.e("TAG02", "balance03Req：" + balance03Req.toString());
        Response.Listener<JSONObject> balanceListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG02", "获取余额数据 resJson：" + resJson);
                Gson gson = GsonFactory.getGson();
                Balance03Res balance03Res = gson.fromJson(resJson, Balance03Res.class);
                if (balance03Res != null && balance03Res.respCode.equals("200")) {
                    // Writes both account amounts into the EditTexts that init bound to the
                    // visibility buttons, so the buttons control how these amounts are shown.
                    et_lmcard.setText(balance03Res.unionAccount);
                    et_rhcard.setText(balance03Res.rhcAccount);
                    // Both strings must parse as numbers; for example unionAccount "12.50" and
                    // rhcAccount "3.25" give totalbalance 15.75, which becomes "15.75" in the
                    // total field and lets the withdrawal check pass.
                    Double unionAccount = Double.parseDouble(balance03Res.unionAccount);
                    Double rhcAccount = Double.parseDouble(balance03Res.rhcAccount);
                    totalbalance = unionAccount + rhcAccount;

                    et_password_rpw03.setText("" + String.valueOf(totalbalance));

                } else if (balance03Res != null) {
                    Log.e("TAG", "balance03Res.resCode:" + balance03Res.respCode);
                    Log.e("TAG", "balance03Res.toString：" + balance03Res.toString());
                    // On a non-200 reply the amounts are written onto the visibility buttons
                    // themselves rather than into the EditTexts.
                    pwvb_lmcard.setText(balance03Res.unionAccount);
                    pwvb_rhcard.setText(balance03Res.rhcAccount);
                } else {
                    Toast.makeText(getContext(), "请连接网络", Toast.LENGTH_SHORT).show();

                }
            }
        };
        Response.ErrorListener balanceErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);

            }
        };
        NetUtil.RequestNetvoid(getContext(), balance03Req, NetURL.URL03balance, balanceListener, balanceErrorListener);
        //获取提现额度
        GetSellerInfo03Req_01 getSellerInfo03Req_01 = new GetSellerInfo03Req_01(NetURL.authCode, merchantId, personId, NetURL.terminalId);
        Log.e("TAG", "getSellerInfo03Req_01 :" + getSellerInfo03Req_01.toString());
        Response.Listener<JSONObject> getsellerinfoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG01", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
                Log.e("TAG", "getSellerInfoB41Res :" + getSellerInfoB41Res.toString());
                if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode.equals("200")) {
                    // A null or empty remainder is shown as "0", so the withdrawal click reads
                    // zero and shows the no-withdrawals-left toast instead of opening the
                    // withdrawal screen.
                    if(getSellerInfoB41Res.remainder!=null&&!"".equals(getSellerInfoB41Res.remainder)){
                        tv_extractlimit_fragment.setText(getSellerInfoB41Res.remainder);
                    }else{
                        tv_extractlimit_fragment.setText("0");
                    }

                    //更新本地卡号
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    // Stores the card number returned by the server under "cardNo" in the shared
                    // config preferences.
                    edit.putString("cardNo", getSellerInfoB41Res.cardNo);
                    edit.commit();
                    //将缴费信息提示显示出来
                    String payInformFlag = sharedPreferences.getString("payInformFlag", "");
                    // feeCount must be numeric text. For example, feeCount "3" with payInformFlag
                    // "true" shows the badge with 3 and makes the fee notice visible, while flag
                    // "false" hides the notice and greys the count on white.
                    int feeCount = Integer.valueOf(getSellerInfoB41Res.feeCount);
                    if (payInformFlag != null && payInformFlag.equals("true") && feeCount >0) {
                        tv_feeCount_fragmentmanage.setText(getSellerInfoB41Res.feeCount);
                        tv_payInform_fragmentmanage.setVisibility(View.VISIBLE);
                    } else {
                        // This branch matches the styling the payInfo click applies, so after that
                        // click a later refresh keeps the badge in its read state.
                        tv_payInform_fragmentmanage.setVisibility(View.GONE);
                        tv_feeCount_fragmentmanage.setText(getSellerInfoB41Res.feeCount);
                        tv_feeCount_fragmentmanage.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                        tv_feeCount_fragmentmanage.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                } else if (getSellerInfoB41Res != null) {
                    Log.e("TAG", "getSellerInfoB41Res.resCode:" + getSellerInfoB41Res.respCode);
                    // Non-200 replies show the server's respMsg to the user rather than a generic
                    // message.
                    ToastUtils.showShort(getContext(), getSellerInfoB41Res.respMsg);
                } else {
                    Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();

                }
            }
        };
        Response.ErrorListener getsellerinfoErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);

            }
        };
        NetUtil.RequestNetvoid(getContext(), getSellerInfo03Req_01, NetURL.URL03getsellerinfo01, getsellerinfoListener, getsellerinfoErrorListener);

    }

    /**
     * Looks up every view this fragment touches; must run before init and before any network
     * callback, since those dereference these fields.
     */
    private void findVB(View mChildContentView) {
        ll_productlaunch_fm = mChildContentView.findViewById(R.id.ll_productlaunch_fm);
        ll_cardbound_manafra = mChildContentView.findViewById(R.id.ll_cardbound_manafra);
        ll_changeprice_manafra = mChildContentView.findViewById(R.id.ll_changeprice_manafra);
        ll_mybill_manafra = mChildContentView.findViewById(R.id.ll_mybill_manafra);
        ll_myorder_manafra = mChildContentView.findViewById(R.id.ll_myorder_manafra);
        ll_productmanage_manafra = mChildContentView.findViewById(R.id.ll_productmanage_manafra);
        ll_extract_fragment = mChildContentView.findViewById(R.id.ll_extract_fragment);
        tv_toshoppreview_fragmentmanage = mChildContentView.findViewById(R.id.tv_toshoppreview_fragmentmanage);
        et_rhcard = (EditText) mChildContentView.findViewById(R.id.et_rhcard);
        et_lmcard = (EditText) mChildContentView.findViewById(R.id.et_lmcard);
        pwvb_lmcard = (PassWordVisibilityButton) mChildContentView.findViewById(R.id.pwvb_lmcard);
        pwvb_rhcard = (PassWordVisibilityButton) mChildContentView.findViewById(R.id.pwvb_rhcard);
        tv_linshi01 = (TextView) mChildContentView.findViewById(R.id.tv_linshi01);
        tv_total_balance_framange = (TextView) mChildContentView.findViewById(R.id.tv_total_balance_framange);
        et_password_rpw03 = (EditText) mChildContentView.findViewById(R.id.et_password_rpw03);
        tv_shopname_fragmentmanage = (TextView) mChildContentView.findViewById(R.id.tv_shopname_fragmentmanage);
        tv_shopphone_fragmentmanage = (TextView) mChildContentView.findViewById(R.id.tv_shopphone_fragmentmanage);
        iv_logo_mf01 = (CircleImageView) mChildContentView.findViewById(R.id.iv_logo_mf01);
        tv_extractlimit_fragment = (TextView) mChildContentView.findViewById(R.id.tv_extractlimit_fragment);
        ll_payInfo_fragmentmanage = mChildContentView.findViewById(R.id.ll_payInfo_fragmentmanage);
        tv_payInform_fragmentmanage = (TextView) mChildContentView.findViewById(R.id.tv_payInform_fragmentmanage);
        tv_feeCount_fragmentmanage = (TextView) mChildContentView.findViewById(R.id.tv_feeCount_fragmentmanage);
        tv_NEW_fragmentmanage = (TextView) mChildContentView.findViewById(R.id.tv_NEW_fragmentmanage);
        ll_financing_fragmentmanage = mChildContentView.findViewById(R.id.ll_financing_fragmentmanage);
        tv_financingInform_fragmentmanage = mChildContentView.findViewById(R.id.tv_financingInform_fragmentmanage);
        ll_repairs_manafra = mChildContentView.findViewById(R.id.ll_repairs_manafra);
    }

    /**
     * Shows cached data and wires listeners; runs before the network refresh, so the screen is
     * filled even if the requests fail.
     */
    private void init() {
        //接收intent的flag值然后进行展示
        String financinInfoFlag = getActivity().getIntent().getStringExtra("financinInfoFlag");
        if(financinInfoFlag!=null&&!"".equals(financinInfoFlag)){
            tv_financingInform_fragmentmanage.setVisibility(View.VISIBLE);
        }else{
            tv_financingInform_fragmentmanage.setVisibility(View.GONE);
        }
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String  shopname= sharedPreferences.getString("shopname", ""); // 店铺名称
        String  shopimage= sharedPreferences.getString("shopimage", ""); // 店铺图片
        String loginphonenumber=sharedPreferences.getString("loginphonenumber", ""); // 获取过来的电话号码
        String shopphone = sharedPreferences.getString("shopphone", ""); // 店铺的电话号码
        // Local variable that shadows the totalbalance field; it only restores the cached
        // "totalbalance" preference text into the total field and does not affect the withdrawal
        // check.
        String totalbalance = sharedPreferences.getString("totalbalance", "");
        String financing_flag = sharedPreferences.getString("financing_flag", "");
        // On the first creation the key is empty, so "1" is stored and the NEW badge keeps its
        // layout visibility; on every later creation the stored "1" hides the badge.
        if(financing_flag!=null&&!"".equals(financing_flag)){
            tv_NEW_fragmentmanage.setVisibility(View.GONE);
        }else{
            //保存flag到本地
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putString("financing_flag","1");
            edit.commit();
        }
        if (totalbalance != null && !"".equals(totalbalance)) {
            et_password_rpw03.setText(totalbalance);
        }
        if (shopimage != null && !"".equals(shopimage)) {
            Picasso.with(getContext())
                    .load(shopimage)
                    .into(iv_logo_mf01);

        }

        // The phone line shows the login phone number as formatted by CommonUtil, not the shop
        // phone cached by the shop-info callback.
        String phonenumber = CommonUtil.getPhonenumber(loginphonenumber);
        tv_shopname_fragmentmanage.setText(shopname);
        tv_shopphone_fragmentmanage.setText(phonenumber);

        // Links each visibility button to its EditText so the account amounts written by the
        // balance callback can be toggled.
        pwvb_rhcard.bindEditText(et_rhcard);
        pwvb_lmcard.bindEditText(et_lmcard);
        //设置点击监听器
        ll_productlaunch_fm.setOnClickListener(this);
        ll_cardbound_manafra.setOnClickListener(this);
        ll_changeprice_manafra.setOnClickListener(this);
        ll_mybill_manafra.setOnClickListener(this);
        ll_myorder_manafra.setOnClickListener(this);
        ll_productmanage_manafra.setOnClickListener(this);
        ll_financing_fragmentmanage.setOnClickListener(this);
        tv_toshoppreview_fragmentmanage.setOnClickListener(this);
        tv_linshi01.setOnClickListener(this);
        ll_extract_fragment.setOnClickListener(this);
        iv_logo_mf01.setOnClickListener(this);
        ll_payInfo_fragmentmanage.setOnClickListener(this);
        ll_repairs_manafra.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids without a case fall through and do nothing.
        switch (v.getId()) {
            case R.id.iv_logo_mf01:
                // 跳转店铺设置页面
                Intent ShopSetIntent = new Intent(getContext(), ShopSetAct01.class);
                startActivity(ShopSetIntent);
                break;
            case R.id.tv_toshoppreview_fragmentmanage:
                // 跳转店铺预览页面
                Intent shoppreviewIntent = new Intent(getContext(), ShopPreviewAct01.class);
                startActivity(shoppreviewIntent);
                break;
            case R.id.ll_extract_fragment:
                // 提现操作
                int extractcount = Integer.valueOf(tv_extractlimit_fragment.getText().toString().trim());
                // Example: a limit of "0" shows the no-withdrawals-left toast; "2" with
                // totalbalance 15.75 opens ExtractMoneyAct01, and "2" with totalbalance 0.0 shows
                // the zero-balance toast.
                if (extractcount <= 0) {
                    Toast.makeText(getContext(), "今日剩余提现次数为零!", Toast.LENGTH_SHORT).show();
                } else {
                    if(totalbalance>0){ // 余额不为0
                        Intent ExtractMoneyIntent = new Intent(getContext(), ExtractMoneyAct01.class);
                        startActivity(ExtractMoneyIntent);
                    }else{
                        Toast.makeText(getContext(), "余额为0，无法提现!", Toast.LENGTH_SHORT).show();

                    }
                    Log.e("TAG","totalbalance :"+totalbalance);

                }
                break;
            case R.id.ll_myorder_manafra:
                // 跳转商家订单页面
                Intent myorderIntent = new Intent(getContext(), OrderMyAct02.class);
                startActivity(myorderIntent);
                break;
            case R.id.ll_mybill_manafra:
                //跳转我的账单页面
                Intent billmy01Intent = new Intent(getContext(), BillMyAct01.class);
                startActivity(billmy01Intent);

                break;
            case R.id.ll_changeprice_manafra:
                //跳转动态定价页面
                Intent dynamicpriceIntent = new Intent(getContext(), DynamicPriceAct01.class);
                startActivity(dynamicpriceIntent);

                break;
            case R.id.ll_productlaunch_fm:
                //跳转上线页面
                Intent productLaunchIntent = new Intent(getContext(), ProductLaunchAct01.class);
                startActivity(productLaunchIntent);
                break;
            case R.id.ll_productmanage_manafra:
                //跳转商品管理页面
                Intent shopmanageIntent = new Intent(getContext(), ShopManageAct01.class);
                startActivity(shopmanageIntent);
                break;
            case R.id.ll_cardbound_manafra:
                // 跳转绑卡主界面
                Intent cardboundIntent = new Intent(getContext(), CardBoundAct01.class);
                startActivity(cardboundIntent);
                break;
            case R.id.ll_payInfo_fragmentmanage:
                //跳转到缴费信息界面
                //将按钮状态改为不可见
                SharedPreferences sharedPreferences1 = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                // Storing "false" makes later seller-info callbacks take the else branch, so the
                // fee notice stays hidden after the user has opened the fee list once.
                SharedPreferences.Editor edit = sharedPreferences1.edit();
                edit.putString("payInformFlag","false");
                edit.commit();
                // Applies the read styling right away instead of waiting for the next refresh in
                // onResume.
                tv_feeCount_fragmentmanage.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                tv_feeCount_fragmentmanage.setBackgroundColor(getResources().getColor(R.color.white));
                tv_payInform_fragmentmanage.setVisibility(View.GONE);
                Intent payInfoIntent = new Intent(getContext(), PayInformListAct01.class);
                startActivity(payInfoIntent);
                break;
            case R.id.ll_financing_fragmentmanage:
                //跳转融金
                //判断是否跳转过1次，是，就直接跳转到融金账单界面；否则就跳转到首页
                FinancingExist34Req financingExist34Req = new FinancingExist34Req(NetURL.authCode, NetURL.terminalId, merchantId, personId);
                Log.e("Tag", "financingExist34Req:" + financingExist34Req.toString());
                Response.Listener<JSONObject> financingExistListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        FinancingExist34Res financingExist34Res = gson.fromJson(resJson, FinancingExist34Res.class);
                        Log.e("TAG", "financingExist34Res.toString:" + financingExist34Res.toString());
                        // On success both the NEW badge and the financing notice are hidden before
                        // navigating, so they are already gone when the user comes back.
                        if (financingExist34Res != null && financingExist34Res.respCode.equals("200")) {
                            //消失
                            tv_NEW_fragmentmanage.setVisibility(View.GONE);
                            tv_financingInform_fragmentmanage.setVisibility(View.GONE);
                            //respMsg为1，跳转到账单界面；否则跳转到首页
                                if (financingExist34Res.respMsg.equals("1")){
                                    Intent financingAct05Intent = new Intent(getContext(), FinancingAct05.class);
                                    startActivity(financingAct05Intent);
                                }else{
                                    Intent financingAct01Intent = new Intent(getContext(), FinancingAct01.class);
                                    startActivity(financingAct01Intent);
                                }
                        } else if (financingExist34Res != null) {
                            Log.e("TAG", "financingExist34Res.resCode:" + financingExist34Res.respCode);
                            ToastUtils.showShort(getActivity(), financingExist34Res.respMsg);
                        } else {
                            ToastUtils.showShort(getActivity(), "网络异常！");

                        }
                    }
                };
                Response.ErrorListener financingExistErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        ToastUtils.showShort(getActivity(), "网络异常！");
                    }
                };
                // Uses the RequestNetvoid02 helper with the activity as context, unlike the
                // RequestNetvoid calls in initNet.
                NetUtil.RequestNetvoid02(getActivity(), financingExist34Req, NetURL.URL34financingExist, financingExistListener, financingExistErrorListener);

                break;
            case R.id.ll_repairs_manafra:
                //跳转维修界面
                //首先发送请求
                RepairList36Req repairList36Req = new RepairList36Req(NetURL.authCode, merchantId, personId, NetURL.terminalId);
                Log.e("Tag", "repairList36Req:" + repairList36Req.toString());
                Response.Listener<JSONObject> repairListListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Re-enables the repair entry that was disabled before sending; the error
                        // listener does the same, so the view is restored whichever way the
                        // request ends.
                        ll_repairs_manafra.setClickable(true);
                        String resJson = response.toString();
                        Log.e("TAG", "resJson :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        RepairList36Res repairList36Res = gson.fromJson(resJson, RepairList36Res.class);
                        Log.e("TAG", "repairList36Res.toString:" + repairList36Res.toString());
                        if (repairList36Res != null && repairList36Res.respCode.equals("200")) {
                            Intent RepairsWebIntent = new Intent(getActivity(), RepairsWebAct01.class);
                            // A null or empty order list adds the extra isList "1" for
                            // RepairsWebAct01; otherwise the intent carries no extra.
                            if(repairList36Res.order==null|| repairList36Res.order.size()==0){
                                RepairsWebIntent.putExtra("isList","1");
                            }
                            startActivity(RepairsWebIntent);

                        } else if (repairList36Res != null) {
                            Log.e("TAG", "repairList36Res.resCode:" + repairList36Res.respCode);
                            ToastUtils.showShort(getActivity(), repairList36Res.respMsg);
                        } else {
                            ToastUtils.showShort(getActivity(), "网络异常！");

                        }
                    }
                };
                Response.ErrorListener repairListErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ll_repairs_manafra.setClickable(true);
                        Log.e("TAG", error.getMessage(), error);
                        ToastUtils.showShort(getActivity(), "网络异常！");
                    }
                };
                // Disabling the view before sending stops repeated taps from sending a second
                // request until a response or error re-enables it.
                ll_repairs_manafra.setClickable(false);
                NetUtil.RequestNetvoid02(getActivity(), repairList36Req, NetURL.URL36repairList, repairListListener, repairListErrorListener);
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs each time the fragment becomes visible again, reloading shop, balance and seller
        // info so changes made in the opened activities show up.
        Log.e("TAG", "onResume 1");
        super.onResume();
        Log.e("TAG", "onResume 2");
        initNet();
        Log.e("TAG", "onResume 3");
        // The listener is set through a static setter on MessageReceiver01 and replaced on each
        // resume; when called it reveals the financing notice on this fragment's view.
        MessageReceiver01.setInfoListener(new MessageReceiver01.InfoListener() {
            @Override
            public void listen() {
                tv_financingInform_fragmentmanage.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the static listener before destruction keeps MessageReceiver01 from holding
        // this fragment and writing to its views after they are gone.
        MessageReceiver01.setInfoListener(null);
        super.onDestroy();
    }


}
