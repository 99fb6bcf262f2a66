/*
 * Runs the seller login screen. It fills the phone and password fields from the private "config"
 * preferences, checks the input, and posts a login request through NetUtil that carries the device
 * terminal ID and the JPush registration ID. On a "200" reply it saves the account, person,
 * merchant and default company IDs. It then sends the user to real-name verification, shop setup
 * or the main page according to two reply flags, and sends a second request that can replace the
 * stored company ID. The static NetURL.authCode and NetURL.terminalId carry state into both
 * requests, and login refuses to start until the phone-state permission callback has filled
 * terminalId.
 */
package com.fentavio.market.seller.activity.LoginAct;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.RealnameAuthenticationAct.RealNameAuthenticationAct01;
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.net.request.bean.Login01Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.net.response.bean.Login01Res;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.JPushUtils;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.DeviceUtils;
import com.fentavio.market.util.PermissionsUtils;
import com.fentavio.market.util.UpdateAPKUtils;
import com.fentavio.market.view.ClearEditText;
import com.fentavio.market.widget.ToastWithIcon;

import org.json.JSONObject;

public class LoginAct04 extends RHCActivity implements View.OnClickListener {
    private JsonObjectRequest request;
    private String jPushRegistrationID;
    /**
     * phonenumber, passeord and jPushRegistrationID are fields, not locals, because the login
     * callback runs after onClick returns and reads them again to save the account and
     * registration ID into preferences.
     */
    private String phonenumber;
    private String passeord;
    private ClearEditText et_phonenumber_log04;
    private ClearEditText et_password_log04;
    private Button bt_submit_log04;
    private TextView tv_forgetPassword_log04;
    private Button bt_goRegister_log04;
    
    /**
     * Layout resource handed to the base activity; every ID that findVB looks up must exist in it,
     * or the cast view fields stay null.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_login_act04;
    }
    
    @Override
    public void afterInitContentLayout() {
        //注册极光推送
        JPushInterface.init(this);
        
        // findVB must run before initView, because initView calls setText and setOnClickListener
        // on the fields it fills; in the reverse order those calls would throw
        // NullPointerException.
        findVB();
        initNet();
        initView();
        //调用init初始化
        JPushUtils.init(this);
        
    }
    /**
     * Only starts the APK update check; no login or company traffic is sent from here.
     */
    private void initNet() {
        UpdateAPKUtils updateAPKUtils = new UpdateAPKUtils(this);
        updateAPKUtils.checkUpdate();
    }
    
    private void findVB() {
        et_phonenumber_log04 = (ClearEditText) findViewById(R.id.et_phonenumber_log04);
        et_password_log04 = (ClearEditText) findViewById(R.id.et_password_log04);
        bt_submit_log04 = (Button) findViewById(R.id.bt_submit_log04);
        tv_forgetPassword_log04 = (TextView) findViewById(R.id.tv_forgetPassword_log04);
        bt_goRegister_log04 = (Button) findViewById(R.id.bt_goRegister_log04);
    }
    
    private void initView() {
        /**
         * 获取唯一的设备ID
         */
        PermissionsUtils.autoRequestPermission(this, new RHCAcceptor.Acceptor() {
            @Override
            public void accept(boolean isRunOnUiThread) {
                NetURL.terminalId = DeviceUtils.getSerialNumber(LoginAct04.this);
            }
        }, Manifest.permission.READ_PHONE_STATE);
        
        
        /**
         * 读取上次登录存进Sharedperferences的账号和密码
         */
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        // Both keys are written only by a successful login, so on first launch they are absent and
        // the "" default leaves the fields blank instead of filling them with an empty value.
        String loginphonenumber = sharedPreferences.getString("loginphonenumber", "");
        String loginpassword = sharedPreferences.getString("loginpassword", "");
        //如果Sharedperferences中有存上次登陆的账号就默认写进去，没有就不写
        if (loginphonenumber != null && !"".equals(loginphonenumber)) {
            et_phonenumber_log04.setText(loginphonenumber);
        }
        if (loginpassword != null && !"".equals(loginpassword)) {
            et_password_log04.setText(loginpassword);
        }
        
        // Listeners are attached after the fields are prefilled. All three views share this
        // activity as listener, and onClick tells them apart by view ID.
        bt_submit_log04.setOnClickListener(this);
        tv_forgetPassword_log04.setOnClickListener(this);
        bt_goRegister_log04.setOnClickListener(this);
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit_log04://登录
                // Trimmed input: a phone typed with trailing spaces is validated and sent without
                // them, and the trimmed value is what is saved on success.
                phonenumber = et_phonenumber_log04.getText().toString().trim();
                passeord = et_password_log04.getText().toString().trim();
                // Gate before any validation. With no terminal ID the user only sees a toast
                // asking for the phone-state permission, and no request is built.
                if (NetURL.terminalId == null || "".equals(NetURL.terminalId)) {
                    Toast.makeText(getApplicationContext(), "请开启读取手机状态权限！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Phone is checked before password. A valid phone with a password that fails
                // checkPassWord shows the password toast and sends nothing; an invalid phone shows
                // the icon toast whatever the password is.
                if (CheckUtil.checkPhoneNumber(phonenumber)) {
                    if (CheckUtil.checkPassWord(passeord)) {
                        Log.e("TAG", "phonenumber:" + phonenumber);
                        
                        // Asks for the permission again and refreshes terminalId. The request
                        // below reads NetURL.terminalId when it is built, so it uses whatever
                        // value the field holds at that moment.
                        PermissionsUtils.autoRequestPermission(LoginAct04.this, new RHCAcceptor.Acceptor() {
                            @Override
                            public void accept(boolean isRunOnUiThread) {
                                NetURL.terminalId = DeviceUtils.getSerialNumber(LoginAct04.this);
                            }
                        }, Manifest.permission.READ_PHONE_STATE);
                        
                        
                        jPushRegistrationID = JPushInterface.getRegistrationID(getApplicationContext());
                        // Argument order matters: authCode (empty or left over from an earlier
                        // login), os, password, phone, registration ID, terminal ID.
                        Login01Req login01Req01 = new Login01Req(NetURL.authCode, NetURL.os, passeord, phonenumber, jPushRegistrationID, NetURL.terminalId);

                //账户登录
                        Response.Listener<JSONObject> ResListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String loginJson01 = response.toString();
                                Gson gson = GsonFactory.getGson();
                                Login01Res login01Res = gson.fromJson(loginJson01, Login01Res.class);
                                // Only the exact string "200" counts as success. Any other
                                // non-null code gives the account-or-password failure toast, and a
                                // null code gives a separate wrong-credentials toast.
                                if (login01Res.respCode != null && login01Res.respCode.equals("200")) {
                                    // The new authCode is stored before the company-ID request is
                                    // built further down, so that request carries the token from
                                    // this login.
                                    NetURL.authCode = login01Res.authCode;
                                    SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
                                    String shopID = sharedPreferences.getString("shopID", "");
                                    SharedPreferences.Editor edit = sharedPreferences.edit();
                                    String test01 = sharedPreferences.getString("test01", "");
                                    Log.e("TAG", "test01:" + test01);
                                    // These keys feed the prefill in initView on the next launch,
                                    // so a successful login is what makes the fields appear filled
                                    // next time.
                                    edit.putString("loginphonenumber", phonenumber);
                                    edit.putString("jPushRegistrationID", jPushRegistrationID);
                                    edit.putString("loginpassword", passeord);
                                    edit.putString("personId", login01Res.personId);
                                    edit.putString("merchantId", login01Res.merchantId);
                
                                    /**
                                     * 锁死公司ID
                                     */
                                    edit.putString("companyId", "9d4b7f8fd9c9423aa46ab20abecee3ff");
                                    // commit writes synchronously, so the account, person,
                                    // merchant and default company IDs are stored before the
                                    // routing below starts another activity.
                                    edit.commit();
                    
                                    String ifSetShop = login01Res.ifSetShop;
                                    String isValidate = login01Res.isValidate;
                                    // Routing: isValidate "0" goes to real-name verification.
                                    // Otherwise ifSetShop "0" goes to shop setup with extra
                                    // "clean", and anything else goes to the main page. For
                                    // example, isValidate "1" with ifSetShop "1" opens MainAct.
                                    if (!isValidate.equals("0")) {
                                        if (ifSetShop.equals("0")) {
                                            Intent shopsetIntent = new Intent(LoginAct04.this, ShopSetAct01.class);//设置店铺
                                            shopsetIntent.putExtra("ifSetShop", "clean");
                                            startActivity(shopsetIntent);
                                            finish();
                                        } else {
                                            // The same editor is reused after the first commit.
                                            // The earlier keys are already stored, so this second
                                            // commit adds only payInformFlag, and only on the
                                            // main-page path.
                                            edit.putString("payInformFlag", "true");
                                            edit.commit();
                            
                                            Intent mainIntent = new Intent(getApplicationContext(), MainAct.class);
                                            startActivity(mainIntent);
                                            finish();
                            
                                        }
                                    } else {
                                        Intent realnameIntent = new Intent(LoginAct04.this, RealNameAuthenticationAct01.class);//实名认证
                                        startActivity(realnameIntent);
                                        finish();
                                    }
                    
                    
                                    //获取子公司id
                    
                                    getCompanyIdB06Req getCompanyID = new getCompanyIdB06Req(NetURL.authCode, "", NetURL.terminalId, NetURL.ver);

                                    Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            String resJson = response.toString();
                                            Log.e("TAG", "resJson getCompanyID:" + resJson);
                                            Gson gson = GsonFactory.getGson();
                                            GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson, GetCompanyIdB06Res.class);
                            
                                            Log.e("TAG", "getCompanyIdB06Res :" + getCompanyIdB06Res.toString());
                                            if (getCompanyIdB06Res.respCode != null && getCompanyIdB06Res.respCode.equals("200")) {
                                                // Walks every returned company. Each match
                                                // overwrites companyId and commits at once, so with
                                                // two matching entries the later one is stored. With
                                                // no match, the fixed default saved at login stays.
                                                for (int i = 0; i < getCompanyIdB06Res.company.size(); i++) {
                                                    String companyName = getCompanyIdB06Res.company.get(i).name;
                                    
                                                    Log.e("TAG", "companyName 获取子公司ID请求 子公司名称:" + companyName);
                                    
                                                    // A company matches when the first two characters of
                                                    // its name equal the fixed two-character prefix.
                                                    if (companyName.substring(0, 2).equals("南京")) {
                                        
                                                        Log.e("TAG", "companyName 获取子公司ID请求 companyName.substring(0,2):" + companyName.substring(0, 2));
                                        
                                                        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
                                                        SharedPreferences.Editor edit = sharedPreferences.edit();
                                        
                                                        edit.putString("companyId", getCompanyIdB06Res.company.get(i).id);
                                        
                                        
                                                        Log.e("TAG", "companyName 获取子公司ID请求 companyID:" + getCompanyIdB06Res.company.get(i).id);
                                        
                                                        edit.commit();
                                                    }
                                    
                                    
                                                }
                                
                                            } else if (getCompanyIdB06Res.respCode != null) {
                                                Toast.makeText(getApplicationContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                                
                                                Log.e("TAG", "getCompanyIdB06Res.resCode:" + getCompanyIdB06Res.respCode);
                                            } else {
                                                Log.e("TAG", "registB03.resCode:验证码错误");
                                
                                                Toast.makeText(getApplicationContext(), "验证码错误!", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                        
                    
                        
                                    };
                   
                                    // On a transport failure the user only gets a network toast,
                                    // and the default companyId saved at login stays in
                                    // preferences.
                                    Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
                                        @Override
                                        public void onErrorResponse(VolleyError error) {
                                            Toast.makeText(LoginAct04.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                            Log.e("TAG", error.getMessage(), error);
                                        }
                                    };
                                    // Queues the company-ID request. The success and error
                                    // listeners above run only when Volley delivers the reply.
                                    NetUtil.RequestNetvoid(LoginAct04.this, getCompanyID, NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
                    
                                } else if (login01Res.respCode != null) {
                                    Log.e("TAG", "login01Res.respCode:" + login01Res.respCode);
                                    Toast.makeText(LoginAct04.this, "登录失败,账号或密码有误！", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(LoginAct04.this, "用户名或密码错误！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
            
                        // Transport failure of the login itself. Nothing is written to preferences
                        // and no navigation happens, so the user stays on this screen and can
                        // submit again.
                        Response.ErrorListener ResErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                //账户登录失败
                                Toast.makeText(LoginAct04.this, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        // Sends the login. Everything after a reply, including saving, routing and
                        // the company-ID request, happens inside ResListener.
                        NetUtil.RequestNetvoid(this, login01Req01, NetURL.URL01longin, ResListener, ResErrorListener);
                
                
                    } else {
                        Toast.makeText(getApplicationContext(), "请输入密码!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An invalid account number uses the icon toast shown over this activity, not
                    // a plain Toast.
                    ToastWithIcon.init(this).setContentText("请输入正确的账号！").setIcon(R.drawable.ic_rhc_wrong).showAtActivity(this);
                }
                
                
                break;
            
            // Opens the password-reset flow and finishes this screen, so it is not left underneath
            // it.
            case R.id.tv_forgetPassword_log04://忘记密码
                Intent resetPWIntent = new Intent(getApplicationContext(), ResetPWAct01.class);
                startActivity(resetPWIntent);
                finish();
                
                break;
            
            // Opens LoginAct01 and finishes this screen, the same pattern as the reset link.
            case R.id.bt_goRegister_log04:
                Intent registerIntent = new Intent(getApplicationContext(), LoginAct01.class);
                startActivity(registerIntent);
                finish();
                
                
                break;
        }
        
        
    }
    
    /**
     * The empty body does not call super, so the back key does nothing on this screen; the user
     * leaves it only through the submit, reset or register paths above.
     */
    @Override
    public void onBackPressed() {
    }
}
