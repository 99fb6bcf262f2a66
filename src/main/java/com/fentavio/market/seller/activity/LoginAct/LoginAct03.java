/*
 * Finishes login after sign-up. On the button click it reads the number and password that
 * LoginAct01 saved under "config", adds the JPush registration ID and the device serial, and sends
 * a Login01Req. A respCode of "200" puts the returned authCode into NetURL, saves the login
 * details and a default companyId, opens the real-name, shop-setup or main screen and finishes
 * this one. It then sends a getCompanyIdB06Req with the new token, whose reply may replace the
 * stored companyId. Any other reply or a failed request ends in a toast, and the back button is
 * disabled.
 */
package com.fentavio.market.seller.activity.LoginAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.BaseApplication;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.net.request.bean.Login01Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.Login01Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.DeviceUtils;

import org.json.JSONObject;

/**
 * Only the next button is registered with this listener, so that is the single click case handled.
 */
public class LoginAct03 extends RHCActivity implements View.OnClickListener {

    // 登陆注册的第三个界面 LoginAct03
    private TextView tv_phonenumber_login03;
    /**
     * Number passed in the "getNumber" extra. It is only displayed; the login uses the stored
     * number instead.
     */
    private String getNumber;
    private Button bt_next_login03;
    private String phonenumber;
    /**
     * Password read back from preferences at click time and sent with the login request.
     */
    private String passeord;
    /**
     * Registration ID fetched on each click, sent to the server and saved after a successful
     * login.
     */
    private String jPushRegistrationID;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_act03);
        // findVB runs first so that initView can fill in, and attach a listener to, views that
        // already exist.
        findVB();
        initView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_login_act03;
    }

    @Override
    public void afterInitContentLayout() {
    }

    private void findVB() {
        // 显示 手机号码的 文本编辑框
        tv_phonenumber_login03 = (TextView) this
                .findViewById(R.id.tv_phonenumber_login03);
        bt_next_login03 = (Button) this.findViewById(R.id.bt_next_login03);
    }

    private void initView() {

        // 获取上个界面传过来的数据（手机号码）
        getNumber = getIntent().getStringExtra("getNumber");
        // 动态的 显示 用户输入的手机号码在
        tv_phonenumber_login03.setText(getNumber);
        // 接收 按钮的 点击事件
        bt_next_login03.setOnClickListener(this);
    }

    // 按钮的 点击事件：
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_next_login03:

                // 读取注册时保存的信息
                SharedPreferences sharedPreferences = getSharedPreferences(
                        "config", Context.MODE_PRIVATE);

                // 获得xml文件中phonenumber 字段的值
                phonenumber = sharedPreferences
                        .getString("registPhoneNumber", "");
                // Both reads fall back to an empty string. If sign-up never saved them, the
                // request goes out with empty credentials and the server reply decides.
                passeord = sharedPreferences.getString("registpassword", "");
                //jpush 注册后返回的 registrationID 值
                jPushRegistrationID = BaseApplication.getJPushRegistrationID02(LoginAct03.this);
                Log.e("TAG", "jPushRegistrationID:" + jPushRegistrationID);
                // Overwrites the shared NetURL.terminalId with the device serial; the login
                // request and the later company request both send this value.
                NetURL.terminalId = DeviceUtils.getSerialNumber(this);
                // Arguments go in the order authCode, os, password, phone number, registration ID,
                // terminal id. The compiler would not catch two of these strings being swapped.
                Login01Req login01Req01 = new Login01Req(
                        NetURL.authCode,
                        NetURL.os,
                        passeord,
                        phonenumber,
                        jPushRegistrationID,
                        NetURL.terminalId
                );
                Log.e("TAG", "login01Req01 phonenumber:" + phonenumber);
                // Runs on the server reply; the reply is parsed with the shared Gson from
                // GsonFactory into a Login01Res.
                Response.Listener<JSONObject> ResListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The JSONObject is turned back into text so Gson can map it; only its
                        // length is logged.
                        String loginJson01 = response.toString();
                        Log.e("TAG", "loginJson01 length:" + loginJson01.length());
                        Gson gson = GsonFactory.getGson();
                        Login01Res login01Res = gson.fromJson(loginJson01, Login01Res.class);
                        Log.e("TAG","login01Res.respCode:" + login01Res.respCode);
                        // Three outcomes: respCode "200" logs in, another code shows the
                        // failed-login toast, and a missing code shows the wrong-name-or-password
                        // toast.
                        if (login01Res.respCode != null
                                && login01Res.respCode
                                        .equals("200")) {
                            // Replaces the shared token, so the company request below and later
                            // requests use the one this login returned.
                            NetURL.authCode = login01Res.authCode;
                            Log.e("TAG","authCode received");
                            //登陆正确以后保存的信息
                            SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);

                            sharedPreferences.getString("shopID","");
                            SharedPreferences.Editor edit = sharedPreferences.edit();
                            String test01 = sharedPreferences.getString("test01","");
                            Log.e("TAG","test01:"+test01);
                            //登陆者的账号
                            edit.putString("loginphonenumber", phonenumber);
                            edit.putString("jPushRegistrationID", jPushRegistrationID);
                            //登陆者的密码
                            edit.putString("loginpassword", passeord);
                            //登陆者ID
                            edit.putString("personId", login01Res.personId);
                            //商户ID
                            edit.putString("merchantId", login01Res.merchantId);
                            // 默认值的 公司ID
                            edit.putString("companyId", "9d4b7f8fd9c9423aa46ab20abecee3ff");
                            // commit writes synchronously, so the stored values are in place
                            // before any of the next screens starts.
                            edit.commit();

                            String ifSetShop = login01Res.ifSetShop;
                            // 是否完成实名验证
                            String isValidate = login01Res.isValidate;

                            // Real-name checking comes first. isValidate "0" goes to
                            // RealNameAuthenticationAct01 whatever ifSetShop says; isValidate "1"
                            // with ifSetShop "0" goes to ShopSetAct01; any other pair, such as
                            // both "1", goes to MainAct. Only the exact string "0" counts as
                            // unfinished.
                            if (isValidate.equals("0")) {//未完成实名验证
                                Intent realnameIntent
                                        = new Intent(LoginAct03.this,
                                        RealNameAuthenticationAct01.class);
                                startActivity(realnameIntent);
                                LoginAct03.this.finish();
                            } else if (ifSetShop.equals("0")) {//未完成店铺设置
                                Intent shopsetIntent = new Intent(LoginAct03.this, ShopSetAct01.class);
                                startActivity(shopsetIntent);
                                LoginAct03.this.finish();
                            } else {//都完成跳主页
                                Intent mainIntent = new Intent(getApplicationContext(), MainAct.class);
                                startActivity(mainIntent);
                                LoginAct03.this.finish();
                            }

                            // Sent after the next screen has been started, with the new authCode,
                            // an empty second argument, the terminal id and NetURL.ver.
                            getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(
                                    NetURL.authCode,
                                    "",
                                    NetURL.terminalId,
                                    NetURL.ver
                            );
                            Log.e("TAG","getCompanyID :" + getCompanyID.toString());
                            Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson getCompanyID:" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson,
                                            GetCompanyIdB06Res.class);
                                    Log.e("TAG","getCompanyIdB06Res :" + getCompanyIdB06Res.toString());
                                    // respCode is checked for null first, so a reply without a
                                    // code falls to the last branch instead of throwing here.
                                    if (getCompanyIdB06Res.respCode != null
                                            && getCompanyIdB06Res.respCode.equals("200")) {
                                        // Every company whose name starts with 南京 writes its id to
                                        // companyId. With two such entries the later one wins;
                                        // with none, the default saved above stays.
                                        for (int i = 0; i < getCompanyIdB06Res.company.size(); i++) {
                                            String companyName = getCompanyIdB06Res.company.get(i).name;
                                            Log.e("TAG", "companyName 获取子公司ID请求 子公司名称:" + companyName);
                                            if (companyName.substring(0, 2).equals("南京")) {
                                                //获取的南京 子公司的ID,用到 多站点 上面
                                                Log.e("TAG", "companyName 获取子公司ID请求 companyName.substring(0,2):" + companyName.substring(0, 2));

                                                // This local shadows the outer sharedPreferences but
                                                // opens the same "config" file.
                                                SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
                                                SharedPreferences.Editor edit = sharedPreferences.edit();

                                                // Same companyId key that was given the default
                                                // during login, so this replaces it.
                                                edit.putString("companyId", getCompanyIdB06Res.company.get(i).id);

                                                Log.e("TAG", "companyName 获取子公司ID请求 companyID:" + getCompanyIdB06Res.company.get(i).id);
                                                edit.commit();
                                            }
                                        }
                                    } else if (getCompanyIdB06Res.respCode != null) {
                                        // A non-200 code shows the server's respMsg; a missing
                                        // code shows a fixed toast instead.
                                        Toast.makeText(LoginAct03.this.getApplicationContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                                        Log.e("TAG", "getCompanyIdB06Res.resCode:" + getCompanyIdB06Res.respCode);
                                    } else {
                                        Log.e("TAG", "registB03.resCode:验证码错误");
                                        Toast.makeText(LoginAct03.this.getApplicationContext(), "验证码错误!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                            // A failed company request is only logged, leaving the default
                            // companyId in place.
                            Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            };
                            // 调用request
                            NetUtil.RequestNetvoid(
                                    LoginAct03.this,
                                    getCompanyID,
                                    NetURL.URLB06getcompanyid,
                                    getCompanyidListener,
                                    getCompanyidErrorListener);

                        }else if(login01Res.respCode != null){
                            Log.e("TAG", "login01Res.respCode:" + login01Res.respCode);
                            Toast.makeText(LoginAct03.this, "登录失败,账号或密码有误！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoginAct03.this,
                                    "用户名或密码错误！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                // A failed login request leaves the stored values untouched and asks the user to
                // check the network.
                Response.ErrorListener ResErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        Toast.makeText(LoginAct03.this, "登录失败,请检查网络后重试！", Toast.LENGTH_SHORT).show();
                    }
                };
                // 调用request
                NetUtil.RequestNetvoid(
                        this,
                        login01Req01,
                        NetURL.URL01longin,
                        ResListener,
                        ResErrorListener);

                break;

            default:
                break;
        }
    }

    /**
     * Left empty so that pressing back does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
