/*
 * Runs the seller login screen, either logging in with the typed phone number and password or,
 * when opened with the extra "form" set to "formregister", logging in at once with credentials
 * read from the "config" preferences. Both paths send the same three-step chain. First the login
 * request; on a 200 response it stores the returned authCode in NetURL and saves the ids and
 * credentials. Then the company-id request and the seller-info request go out together. The
 * seller-info success handler picks the next screen from the "form" extra, which also decides
 * where the back button and system back lead. A non-empty NetURL.terminalId is required before any
 * request is sent.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dd.CircularProgressButton;
import com.google.gson.Gson;
import com.nineoldandroids.animation.ValueAnimator;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.BaseApplication;
import com.fentavio.market.seller.activity.net.request.bean.FinancingList32Req;
import com.fentavio.market.seller.activity.net.request.bean.Login01Req;
import com.fentavio.market.seller.activity.net.request.bean.SellerInfo03Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingList32Res;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.GetSellerInfoB41Res;
import com.fentavio.market.seller.activity.net.response.bean.Login01Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAdvAct;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct.RepairsFormActivity;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.JPushUtils;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.util.DeviceUtils;
import com.fentavio.market.util.PermissionsUtils;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.widget.ToastWithIcon;

import org.json.JSONObject;

/**
 * 商家登陆
 */
public class LoginActivity extends RHCActivity implements View.OnClickListener {
    private EditText et_phonenumber_regist;
    private EditText et_password_regist;
    /**
     * Login button whose progress value is its visual state: 0 is idle, and
     * simulateSuccessProgress drives it from 1 to 100; the failure handlers set it back to 0 so
     * the next tap starts the animation again.
     */
    private CircularProgressButton circularButton03;
    private ImageView backBtnLayout;
    private TextView tv_forgetpassword_regist;
    /**
     * The "form" intent extra, read once in initView; autoStartMain, the success routing, onClick
     * and onBackPressed all compare it against fixed strings, and null falls through to the
     * default branches.
     */
    private String form;  //跳转的标记
    private TextView to_login;//立即注册
    /**
     * Trimmed contents of the two input fields, captured on each login tap so the response handler
     * can save exactly what was sent.
     */
    private String phonenumber;
    private String password;
    /**
     * Push registration id fetched just before each login request; it is sent in the request and
     * saved to preferences on success.
     */
    private String jPushRegistrationID;
    /**
     * Spinner and success icon on the manual login path: a 200 login response hides the spinner
     * and shows the icon, and a seller-info network error hides the icon again.
     */
    private ProgressBar iv_loading;
    private ImageView success_iv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Order matters: findVB must run after setContentView so the lookups find the views, and
        // initView must run before autoStartMain because it fills the form field that
        // autoStartMain checks.
        findVB();
        initView();
        JPushUtils.init(this);
        // Only does work when the screen was opened with form "formregister"; otherwise the user
        // logs in through the button.
        autoStartMain();
    }

    /**
     * Binds the views from activity_login into fields; the later listener setup and response
     * handlers assume none of these are null.
     */
    private void findVB(){
        backBtnLayout = (ImageView) findViewById(R.id.backBtnLayout);
        to_login = (TextView) findViewById(R.id.to_login);
        et_phonenumber_regist = (EditText) findViewById(R.id.et_phonenumber_regist);
        et_password_regist = (EditText) findViewById(R.id.et_password_regist);
        circularButton03 = (CircularProgressButton) findViewById(R.id.circularButton_login);
        tv_forgetpassword_regist = (TextView) findViewById(R.id.tv_forgetpassword_regist);
        iv_loading = (ProgressBar) findViewById(R.id.iv_loading);
        success_iv = (ImageView) findViewById(R.id.success_iv);
    }

    private void initView() {
        // Asks for READ_PHONE_STATE; the accept callback stores the device serial in the shared
        // NetURL.terminalId, which every request in this class sends and which the login paths
        // require to be non-empty.
        PermissionsUtils.autoRequestPermission(this, new RHCAcceptor.Acceptor() {
            @Override
            public void accept(boolean isRunOnUiThread) {
                //获取固定的设备id
                NetURL.terminalId = DeviceUtils.getSerialNumber(LoginActivity.this);
            }
        }, Manifest.permission.READ_PHONE_STATE);
        // A missing extra leaves form null, which every later check treats like an unknown value,
        // leading to the default main-page branches.
        form = getIntent().getStringExtra("form");
        if (form == null) {
            Log.e("tag", "form==null");
        } else {
            Log.e("tag", "form :" + form);
        }
        SharedPreferences sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        String phoneNumberSP = sp.getString("loginphonenumber", "");
        String passwordSP = sp.getString("loginpassword", "");

        // One listener, this activity, handles all four clickable views; onClick tells them apart
        // by view id.
        backBtnLayout.setOnClickListener(this);
        to_login.setOnClickListener(this);
        circularButton03.setOnClickListener(this);
        tv_forgetpassword_regist.setOnClickListener(this);
    }

    /**
     * 自动登陆
     */
    public void autoStartMain() {
        // Auto-login path: reuses the credentials saved under loginphonenumber and loginpassword,
        // with empty strings when absent, and shows a progress HUD instead of animating the login
        // button.
        if (form != null && form.equals("formregister")) {//注册后的登陆
            final ProgressHUD mProgressHUD = ProgressHUD.show(getContext(), "请稍候...", true, false,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
            // The HUD stays up through the chain; the login failure branches, the company-id
            // failure branches and every seller-info outcome cancel it.
            mProgressHUD.show();
            SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE); // 0为私有
            final String phoneNumberSP = sp.getString("loginphonenumber", "");
            final String passwordSP = sp.getString("loginpassword", "");
            // Without a terminal id no request is built; the else branch asks the user to enable
            // the phone-state permission.
            if (NetURL.terminalId != null && !("").equals(NetURL.terminalId)) {
                //获取极光推送id
                jPushRegistrationID = BaseApplication.getJPushRegistrationID(this);
                Log.e("TAG01", "jPushRegistrationID:" + jPushRegistrationID);

                // Repeats the permission request so that NetURL.terminalId is refreshed through
                // the same accept callback as in initView.
                PermissionsUtils.autoRequestPermission(this, new RHCAcceptor.Acceptor() {
                    @Override
                    public void accept(boolean isRunOnUiThread) {
                        //获取固定的设备id
                        NetURL.terminalId = DeviceUtils.getSerialNumber(LoginActivity.this);
                    }
                }, Manifest.permission.READ_PHONE_STATE);

            /*
             *发送登录请求 ---01
             * */
                Login01Req login01Req01 = new Login01Req(NetURL.authCode,
                        NetURL.os, passwordSP, phoneNumberSP, jPushRegistrationID, NetURL.terminalId);
                Log.e("TAG02", "login01Req01.toString:" + login01Req01.toString());

                // Login response handler: parses the JSON with the shared Gson. A respCode of
                // "200" means success, any other non-null code shows the wrong-account message,
                // and a null code shows the username-or-password message.
                Response.Listener<JSONObject> ResListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        final String loginJson01 = response.toString();
                        Log.e("TAG", "loginJson01:" + loginJson01);
                        Gson gson = GsonFactory.getGson();
                        Login01Res login01Res = gson.fromJson(loginJson01, Login01Res.class);
                        Log.e("TAG", "login01Res.toString:" + login01Res.toString());
                        if (login01Res.respCode != null && login01Res.respCode.equals("200")) {
                            // The new authCode must be stored before the two follow-up requests
                            // are built, because both read NetURL.authCode.
                            NetURL.authCode =login01Res.authCode;
                            NetURL.isInLogTwo = 1;
                            Log.e("TAG", "authCode:" + NetURL.authCode);
                            // Saves the credentials, push id, returned personId and merchantId,
                            // and isExit "0". shopIdSP and test01 are read here but only test01 is
                            // logged.
                            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE); // 0为私有
                            String shopIdSP = sp.getString("shopID", "");
                            SharedPreferences.Editor edit = sp.edit();
                            String test01 = sp.getString("test01", "");
                            Log.e("TAG", "test01:" + test01);
                            edit.putString("loginphonenumber", phoneNumberSP);
                            edit.putString("jPushRegistrationID", jPushRegistrationID);
                            edit.putString("loginpassword", passwordSP);
                            edit.putString("isExit","0");
                            edit.putString("personId", login01Res.personId);
                            edit.putString("merchantId", login01Res.merchantId);
                            // Writes a fixed default companyId first; the company-id response
                            // handler below overwrites it only when a company name matches.
                            edit.putString("companyId", "9d4b7f8fd9c9423aa46ab20abecee3ff");
                            // commit writes synchronously, so personId and merchantId are on disk
                            // before getRecordNet reads them back after the seller-info response.
                            edit.commit();
                        /*
                         *获取子公司ID ---B06
                         * */
                            getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(NetURL.authCode, "",
                                    NetURL.terminalId, NetURL.ver);
                            // The company-id request carries the fresh authCode, an empty second
                            // argument, the terminal id and NetURL.ver.
                            Log.e("TAG", "getCompanyID :" + getCompanyID.toString());
                            Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    final String resJson = response.toString();
                                    Log.e("TAG", "resJson getCompanyID:" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson, GetCompanyIdB06Res.class);
                                    Log.e("TAG", "getCompanyIdB06Res :" + getCompanyIdB06Res.toString());
                                    // On 200, walks every returned company, and each one whose
                                    // name starts with "南京" writes its id as companyId. Example:
                                    // companies named A, 南京X and 南京Y in that order leave the id of
                                    // 南京Y saved, because the last match wins. With no match, the
                                    // default from the login handler stays.
                                    if (getCompanyIdB06Res.respCode != null && getCompanyIdB06Res.respCode.equals("200")) {
                                        for (int i = 0; i < getCompanyIdB06Res.company.size(); i++) {
                                            String companyName = getCompanyIdB06Res.company.get(i).name;
                                            String companyId = getCompanyIdB06Res.company.get(i).id;
                                            // The one-character prefix is only logged; the match
                                            // below compares the first two characters.
                                            String substring = companyName.substring(0, 1);
                                            Log.e("TAG", "companyName companyName:" + companyName);
                                            Log.e("TAG", "companyName companyId:" + companyId);
                                            Log.e("TAG", "companyName substring:" + substring);
                                            Log.e("TAG", "companyName 获取子公司ID请求 子公司名称:" + companyName);
                                            if (companyName.substring(0, 2).equals("南京")) {
                                                Log.e("TAG", "companyName 获取子公司ID请求 companyName.substring(0,2):" + companyName.substring(0, 2));
                                                SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sp.edit();
                                                edit.putString("companyId", getCompanyIdB06Res.company.get(i).id);
                                                Log.e("TAG", "companyName 获取子公司ID请求 companyID:" + getCompanyIdB06Res.company.get(i).id);
                                                edit.commit();

                                            }
                                        }

                                    } else if (getCompanyIdB06Res.respCode != null) {
                                        // A non-200 code shows the server's respMsg and cancels
                                        // the HUD, but the seller-info request has already been
                                        // sent and still completes on its own.
                                        mProgressHUD.cancel();
                                        Toast.makeText(getApplicationContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                                        Log.e("TAG", "getCompanyIdB06Res.resCode:" + getCompanyIdB06Res.respCode);
                                    } else {
                                        // A null respCode is reported as a network problem.
                                        mProgressHUD.cancel();
                                        Log.e("TAG", "registB03.resCode:" + "验证码错误");
                                        Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Transport failure of the company-id request: cancels the HUD
                                    // and shows the network toast.
                                    mProgressHUD.cancel();
                                    Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            };
                            // Both follow-up requests are sent one after another without waiting,
                            // so the company-id and seller-info responses may arrive in either
                            // order.
                            NetUtil.RequestNetvoid(LoginActivity.this, getCompanyID, NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
                        /*
                         *商家信息请求 ---B41
                         * */
                            SellerInfo03Req sellerInfo03Req = new SellerInfo03Req(NetURL.authCode, login01Res.merchantId,
                                    login01Res.personId, NetURL.terminalId);
                            Log.e("Tag", "sellerInfo03Req.toString:" + sellerInfo03Req.toString());
                            // Seller-info response handler: only a 200 code moves the user on; any
                            // other code just logs and leaves the user on this screen.
                            Response.Listener<JSONObject> sellerInfoListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    final String resJson = response.toString();
                                    Log.e("TAG", "resJson :" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
                                    Log.e("TAG", "getSellerInfoB41Res.toString :" + getSellerInfoB41Res.toString());
                                    if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode.equals("200")) {
                                        // Cancelling the HUD before the screen switch keeps the
                                        // dialog from outliving the activity when finish is called
                                        // below.
                                        mProgressHUD.cancel();
                                        SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE); // 0为私有
                                        SharedPreferences.Editor edit = sp.edit();
                                        // Stores the seller's image URL for other screens to read
                                        // from "config".
                                        edit.putString("imageUrl", getSellerInfoB41Res.image);
                                        edit.commit();
                                        Log.e("tag","马上finish(");
                                        // Routing by form. "formfinancing" defers to getRecordNet,
                                        // which picks the financing screen. "formrepairs" opens
                                        // the repair form. "formcomment" and "cardBag" just close
                                        // this screen so the caller reappears. Anything else,
                                        // including null, opens MainTwoActivity.
                                        if (form != null && form.equals("formfinancing")) {
                                            getRecordNet();
                                        }else if (form != null && form.equals("formrepairs")) {
                                            // Sets the shared repair flag to 1 before opening
                                            // RepairsFormActivity with form "login", so the repair
                                            // form knows it was reached through a fresh login.
                                            NetURL.isLoginFormRepair = 1;
                                            Log.e("tag", "NetURL.isLoginFormRepair ："+NetURL.isLoginFormRepair);
                                            Intent toRepairsFormIntent = new Intent(LoginActivity.this, RepairsFormActivity.class);
                                            toRepairsFormIntent.putExtra("form", "login");
                                            startActivity(toRepairsFormIntent);
                                            finish();
                                        }  else if (form != null &&form.equals("formcomment")) {//评论页过来直接回退
                                            finish();
                                        }else if (form != null && form.equals("cardBag")) {
                                            finish();
                                        }else {
                                            startActivity(new Intent(LoginActivity.this, MainTwoActivity.class));
                                            finish();
                                        }
                                        Log.e("tag","finish()结束");
                                    } else if (getSellerInfoB41Res != null) {
                                        mProgressHUD.cancel();
                                        Log.e("TAG", "getShopInfo23Res.resCode:" + getSellerInfoB41Res.respCode);
                                    } else {
                                        // Reached only when Gson returns null for the seller-info
                                        // body.
                                        mProgressHUD.cancel();
                                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            Response.ErrorListener sellerInfoErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    mProgressHUD.cancel();
                                    Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            };
                            // Seller-info request, built from the authCode, merchantId and
                            // personId just returned by login, plus the terminal id.
                            NetUtil.RequestNetvoid(getContext(), sellerInfo03Req, NetURL.URL03sellerInfo, sellerInfoListener, sellerInfoErrorListener);

                        } else if (login01Res.respCode != null) {
                            // Non-200 login: the HUD closes and no follow-up request is sent.
                            mProgressHUD.cancel();
                            Log.e("TAG", "login01Res.respCode:" + login01Res.respCode);
                            Toast.makeText(LoginActivity.this, "登录失败,账号或密码有误！", Toast.LENGTH_SHORT).show();
                        } else {
                            mProgressHUD.cancel();
                            Toast.makeText(LoginActivity.this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                Response.ErrorListener ResErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failure of the login request itself.
                        mProgressHUD.cancel();
                        Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                // Sends the auto-login request; everything above runs later, inside its callbacks.
                NetUtil.RequestNetvoid(this, login01Req01, NetURL.URL01longin, ResListener, ResErrorListener);
            } else {
                // Terminal id still empty: no login is attempted.
                Toast.makeText(getApplicationContext(), "请开启读取手机状态权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; unknown ids fall into default and do nothing.
        switch (v.getId()) {
            case R.id.backBtnLayout: //返回按钮
                // Back button routing matches onBackPressed except that it has no "formcomment"
                // case, so form "formcomment" here opens MainTwoActivity while system back only
                // finishes.
                if (form != null && form.equals("formfinancing")) {
                    finish();
                }else if (form != null && form.equals("formrepairs")) {
                    // Coming from repairs, back goes to the main page with form "formRepairsForm"
                    // instead of returning to the repair form.
                    Intent toMainIntent = new Intent(LoginActivity.this, MainTwoActivity.class);
                    toMainIntent.putExtra("form", "formRepairsForm");
                    startActivity(toMainIntent);
                    finish();
                }else if (form != null && form.equals("cardBag")) {
                    finish();
                }else {
                    startActivity(new Intent(this, MainTwoActivity.class));
                    finish();
                }
                break;
            case R.id.to_login://跳转到注册
                // The register screen replaces this one; finish removes login from the back stack.
                startActivity(new Intent(this, RegisterActivity.class));
                finish();
                break;
            case R.id.circularButton_login:
                // Inputs are trimmed before validation, so " 138... " is checked and sent without
                // the spaces.
                phonenumber = et_phonenumber_regist.getText().toString().trim();
                password = et_password_regist.getText().toString().trim();
                // Same terminal-id requirement as the auto path; without it only the permission
                // toast appears.
                if (NetURL.terminalId != null && !("").equals(NetURL.terminalId)) {
                    // The phone check runs before the password check, and each failure returns
                    // before any animation or network work.
                    if (!CheckUtil.checkPhoneNumber(phonenumber)) {
                        ToastWithIcon.init(this).setContentText("请输入正确的账号！").setIcon(R.drawable.ic_rhc_wrong).showAtActivity(this);
                        return;
                    }
                    if (!CheckUtil.checkPassWord(password)) {
                        Toast.makeText(getApplicationContext(), "请输入密码!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Log.e("TAG", "phonenumber:" + phonenumber);

                    // Progress 0 (idle) starts the fake 1-to-100 animation. Any other value, for
                    // example 100 left from an earlier tap, is reset to 0 instead, so that tap
                    // sends the request without animating.
                    if (circularButton03.getProgress() == 0) {
                        simulateSuccessProgress(circularButton03);
                    } else {
                        circularButton03.setProgress(0);
                    }
                    //获取极光推送id
                    jPushRegistrationID = BaseApplication.getJPushRegistrationID(this);
                    Log.e("TAG01", "jPushRegistrationID:" + jPushRegistrationID);
                    PermissionsUtils.autoRequestPermission(this, new RHCAcceptor.Acceptor() {
                        @Override
                        public void accept(boolean isRunOnUiThread) {
                            //获取固定的设备id
                            NetURL.terminalId = DeviceUtils.getSerialNumber(LoginActivity.this);
                        }
                    }, Manifest.permission.READ_PHONE_STATE);
            /*
             *发送登录请求 ---01
             * */
                    Login01Req login01Req01 = new Login01Req(NetURL.authCode,
                            NetURL.os, password, phonenumber, jPushRegistrationID,NetURL.terminalId);
                    Log.e("TAG02", "login01Req01.toString:" + login01Req01.toString());

                    // Manual login response handler: the same success, failure and null-code
                    // branches as the auto path, but feedback comes through the button, spinner
                    // and success icon instead of a HUD.
                    Response.Listener<JSONObject> ResListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            final String loginJson01 = response.toString();
                            Log.e("TAG", "loginJson01:" + loginJson01);
                            Gson gson = GsonFactory.getGson();
                            Login01Res login01Res = gson.fromJson(loginJson01, Login01Res.class);
                            Log.e("TAG", "login01Res.toString:" + login01Res.toString());
                            if (login01Res.respCode != null && login01Res.respCode.equals("200")) {
                                // Swaps the spinner for the success icon as soon as the login
                                // response is 200, before the seller info arrives.
                                iv_loading.setVisibility(View.GONE);
                                success_iv.setVisibility(View.VISIBLE);
                                NetURL.authCode = login01Res.authCode;
                                NetURL.isInLogTwo = 1;
                                Log.e("TAG", "authCode:" + NetURL.authCode);
                                SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE); // 0为私有
                                String shopIdSP = sp.getString("shopID", "");
                                SharedPreferences.Editor edit = sp.edit();
                                String test01 = sp.getString("test01", "");
                                Log.e("TAG", "test01:" + test01);
                                // Saves the typed credentials, which the auto-login path later
                                // reads back under the same keys.
                                edit.putString("loginphonenumber", phonenumber);
                                edit.putString("jPushRegistrationID", jPushRegistrationID);
                                edit.putString("loginpassword", password);
                                edit.putString("isExit","0");
                                edit.putString("personId", login01Res.personId);
                                edit.putString("merchantId", login01Res.merchantId);
                                // Same default companyId as the auto path, possibly replaced by
                                // the company-id response.
                                edit.putString("companyId", "9d4b7f8fd9c9423aa46ab20abecee3ff");
                                edit.commit();
                        /*
                         *获取子公司ID ---B06
                         * */
                                getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(NetURL.authCode, "",
                                        NetURL.terminalId, NetURL.ver);
                                Log.e("TAG", "getCompanyID :" + getCompanyID.toString());
                                Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        final String resJson = response.toString();
                                        Log.e("TAG", "resJson getCompanyID:" + resJson);
                                        Gson gson = GsonFactory.getGson();
                                        GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson, GetCompanyIdB06Res.class);
                                        Log.e("TAG", "getCompanyIdB06Res :" + getCompanyIdB06Res.toString());
                                        // Same "南京" prefix scan as the auto path; the last
                                        // matching company's id wins.
                                        if (getCompanyIdB06Res.respCode != null && getCompanyIdB06Res.respCode.equals("200")) {
                                            for (int i = 0; i < getCompanyIdB06Res.company.size(); i++) {
                                                String companyName = getCompanyIdB06Res.company.get(i).name;
                                                String companyId = getCompanyIdB06Res.company.get(i).id;
                                                String substring = companyName.substring(0, 1);
                                                Log.e("TAG", "companyName companyName:" + companyName);
                                                Log.e("TAG", "companyName companyId:" + companyId);
                                                Log.e("TAG", "companyName substring:" + substring);
                                                Log.e("TAG", "companyName 获取子公司ID请求 子公司名称:" + companyName);
                                                if (companyName.substring(0, 2).equals("南京")) {
                                                    Log.e("TAG", "companyName 获取子公司ID请求 companyName.substring(0,2):" + companyName.substring(0, 2));
                                                    SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
                                                    SharedPreferences.Editor edit = sp.edit();
                                                    edit.putString("companyId", getCompanyIdB06Res.company.get(i).id);
                                                    Log.e("TAG", "companyName 获取子公司ID请求 companyID:" + getCompanyIdB06Res.company.get(i).id);
                                                    edit.commit();

                                                }
                                            }

                                        } else if (getCompanyIdB06Res.respCode != null) {
                                            // On this path a company-id failure shows only a
                                            // toast; the button and icons are left as they are.
                                            Toast.makeText(getApplicationContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                                            Log.e("TAG", "getCompanyIdB06Res.resCode:" + getCompanyIdB06Res.respCode);
                                        } else {
                                            Log.e("TAG", "registB03.resCode:" + "验证码错误");
                                            Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                        Log.e("TAG", error.getMessage(), error);
                                    }
                                };
                                NetUtil.RequestNetvoid(LoginActivity.this, getCompanyID, NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
                        /*
                         *商家信息请求 ---B41
                         * */
                                SellerInfo03Req sellerInfo03Req = new SellerInfo03Req(NetURL.authCode, login01Res.merchantId,
                                        login01Res.personId, NetURL.terminalId);
                                Log.e("Tag", "sellerInfo03Req.toString:" + sellerInfo03Req.toString());
                                // Same routing as the auto path, chosen by form once the seller
                                // info returns 200.
                                Response.Listener<JSONObject> sellerInfoListener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        final String resJson = response.toString();
                                        Log.e("TAG", "resJson :" + resJson);
                                        Gson gson = GsonFactory.getGson();
                                        GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
                                        Log.e("TAG", "getSellerInfoB41Res.toString :" + getSellerInfoB41Res.toString());
                                        if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode.equals("200")) {
                                            SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE); // 0为私有
                                            SharedPreferences.Editor edit = sp.edit();
                                            edit.putString("imageUrl", getSellerInfoB41Res.image);
                                            edit.commit();
                                            Log.e("tag","马上finish(");
                                            if (form != null && form.equals("formfinancing")) {
                                                getRecordNet();
                                            } else if (form != null && form.equals("formrepairs")) {
                                                NetURL.isLoginFormRepair = 1;
                                                Log.e("tag", "NetURL.isLoginFormRepair ："+NetURL.isLoginFormRepair);
                                                Intent toRepairsFormIntent = new Intent(LoginActivity.this, RepairsFormActivity.class);
                                                toRepairsFormIntent.putExtra("form", "login");
                                                startActivity(toRepairsFormIntent);
                                                finish();
                                            }  else if (form != null &&form.equals("formcomment")) {//评论页过来直接回退
                                                finish();
                                            }else if (form != null && form.equals("cardBag")) {
                                                finish();
                                            }else {
                                                startActivity(new Intent(LoginActivity.this, MainTwoActivity.class));
                                                finish();
                                            }
                                            Log.e("tag","finish()结束");
                                        } else if (getSellerInfoB41Res != null) {
                                            // A non-200 seller-info code only logs, leaving the
                                            // button at its current progress and the success icon
                                            // shown.
                                            Log.e("TAG", "getShopInfo23Res.resCode:" + getSellerInfoB41Res.respCode);
                                        } else {
                                            Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                Response.ErrorListener sellerInfoErrorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Seller-info transport error: hides the success icon and
                                        // resets the button to idle so the user can retry.
                                        success_iv.setVisibility(View.GONE);
                                        circularButton03.setProgress(0);
                                        Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                        Log.e("TAG", error.getMessage(), error);
                                    }
                                };
                                NetUtil.RequestNetvoid(getContext(), sellerInfo03Req, NetURL.URL03sellerInfo, sellerInfoListener, sellerInfoErrorListener);

                            } else if (login01Res.respCode != null) {
                                // Login rejected: the button goes back to 0 so the next tap
                                // restarts the animation through the check above.
                                if (circularButton03.getProgress() != 0) {
                                    circularButton03.setProgress(0);
                                }
                                Log.e("TAG", "login01Res.respCode:" + login01Res.respCode);
                                Toast.makeText(LoginActivity.this, "登录失败,账号或密码有误！", Toast.LENGTH_SHORT).show();
                            } else {
                                if (circularButton03.getProgress() != 0) {
                                    circularButton03.setProgress(0);
                                }
                                Toast.makeText(LoginActivity.this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    Response.ErrorListener ResErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Login transport error: resets the button the same way before showing
                            // the network toast.
                            if (circularButton03.getProgress() != 0) {
                                circularButton03.setProgress(0);
                            }
                            Toast.makeText(LoginActivity.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                            Log.e("TAG", error.getMessage(), error);
                        }
                    };
                    // Sends the manual login request; the handlers above run when it completes.
                    NetUtil.RequestNetvoid(this, login01Req01, NetURL.URL01longin, ResListener, ResErrorListener);
                } else {
                    Toast.makeText(getApplicationContext(), "请开启读取手机状态权限！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_forgetpassword_regist:
                // Opens password recovery without finishing, so back returns to this login screen.
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate sets directly.
        return R.layout.activity_login;
    }

    @Override
    public void afterInitContentLayout() {

    }
    /**
     * Simulate success progress
     */
    private void simulateSuccessProgress(final CircularProgressButton button) {
        // Animates the button from 1 to 100 over 1500 ms with an accelerate-then-decelerate curve,
        // setting the progress on each frame. Halfway, at about 750 ms, the value is near 50. The
        // animation runs on its own timer and does not wait for the login response.
        ValueAnimator widthAnimation = ValueAnimator.ofInt(1, 100);
        widthAnimation.setDuration(1500);
        widthAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        widthAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                button.setProgress(value);
                if(value == 100) {
                }

                if (value == 10) {
                }
            }
        });
        widthAnimation.start();
    }
    private void getRecordNet() {
        // Reads personId and merchantId back from "config", where the login success handler
        // committed them, with empty strings when absent.
        SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE); // 0为私有
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId", "");
        String test01 = sp.getString("test01", "");
        Log.e("TAG", "test01 :" + test01);
        // The financing-list request uses the current authCode and terminal id; the last two
        // arguments are fixed at 0.
        FinancingList32Req financingList32Req = new FinancingList32Req(NetURL.authCode, NetURL.terminalId,
                merchantId, personId, 0, 0);
        Log.e("Tag", "financingList32Req:" + financingList32Req.toString());

        Response.Listener<JSONObject> financingListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                final String resJson = response.toString();
                Log.e("TAG", "resJson financingList32Res:" + resJson);
                Gson gson = GsonFactory.getGson();
                FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                Log.e("TAG", "financingList32Res.toString:" + financingList32Res.toString());
                // On 200, a null or empty order list opens FinancingAdvAct and a non-empty list
                // opens FinancingListActivity. Example: zero orders leads to the advert screen.
                // Either way this screen finishes.
                if (financingList32Res != null && financingList32Res.respCode.equals("200")) {
                    if (financingList32Res.order == null || financingList32Res.order.size() == 0) {
                        startActivity(new Intent(getContext(), FinancingAdvAct.class));
                    } else {
                        startActivity(new Intent(getContext(), FinancingListActivity.class));
                    }
                    finish();
                } else if (financingList32Res != null) {
                    // Non-200 code: shows the server message and keeps the login screen open.
                    Log.e("TAG", "financingList32Res.resCode:" + financingList32Res.respCode);
                    ToastUtils.showShort(getContext(), financingList32Res.respMsg);
                } else {
                    // Reached only when Gson returns null for the financing body.
                    ToastUtils.showShort(getContext(), "网络异常！");
                }
            }
        };
        Response.ErrorListener financingListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failure: logs the error and shows a short network toast, leaving the
                // user here.
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showShort(getContext(), "网络异常！");
            }
        };
        NetUtil.RequestNetvoid(getContext(), financingList32Req, NetURL.URL32financingList, financingListListener,
                financingListErrorListener);
    }

    @Override
    public void onBackPressed() {
        // System back routing by form: financing, comment and cardBag sources just close this
        // screen. Repairs opens the main page with form "formRepairsForm". Anything else,
        // including null, opens MainTwoActivity before finishing.
        if (form != null && form.equals("formfinancing")) {
            finish();
        }else if (form != null && form.equals("formrepairs")) {
            Intent toMainIntent = new Intent(LoginActivity.this, MainTwoActivity.class);
            toMainIntent.putExtra("form", "formRepairsForm");
            startActivity(toMainIntent);
            finish();
        } else if (form != null &&form.equals("formcomment")) {//评论页过来直接回退
            finish();
        }else if (form != null && form.equals("cardBag")) {
            finish();
        }else {
            startActivity(new Intent(this, MainTwoActivity.class));
            finish();
        }
    }
}
