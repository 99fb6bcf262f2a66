/*
 * Registers a new account from a phone number, an SMS code and a password. Tapping the code link
 * validates the number, starts a countdown on the link and asks the server for a code. Register
 * validates all three fields, disables the button and posts the request; on respCode "200" it
 * saves the phone and password in the "config" preferences and opens LoginActivity with form
 * "formregister". Back, the back arrow and the login link all open LoginActivity and finish this
 * screen.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.net.request.bean.RegisterB03Req;
import com.fentavio.market.seller.activity.net.response.bean.RegisterB03Res;
import com.fentavio.market.seller.activity.net.response.bean.Validate02Res;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.TimeCount03;
import com.fentavio.market.util.ToastUtils;

import org.json.JSONObject;

/**
 * 注册:手机号+短信验证码+密码,注册成功后回到登录界面自动登录
 */
public class RegisterActivity extends RHCActivity implements View.OnClickListener {

    private ImageView iv_back_form;
    private TextView ver_code_tv;
    private LinearLayout ver_code_ll;
    private EditText et_phonenumber_register;
    private EditText et_verification_code_register;
    private EditText et_password_register;
    private Button bt_register;
    private TextView tv_to_login;
    /**
     * Null until a code is first requested; each valid request replaces it with a new countdown.
     */
    private TimeCount03 timeCount03;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must follow setContentView, because findViewById looks in the layout just set, and must
        // precede initView, which attaches listeners to these views and would otherwise throw on
        // null.
        findVB();
        initView();
    }

    private void findVB() {
        iv_back_form = (ImageView) findViewById(R.id.iv_back_form);
        ver_code_ll = (LinearLayout) findViewById(R.id.ver_code_ll);
        ver_code_tv = (TextView) findViewById(R.id.ver_code_tv);
        et_phonenumber_register = (EditText) findViewById(R.id.et_phonenumber_register);
        et_verification_code_register = (EditText) findViewById(R.id.et_verification_code_register);
        et_password_register = (EditText) findViewById(R.id.et_password_register);
        bt_register = (Button) findViewById(R.id.bt_register);
        tv_to_login = (TextView) findViewById(R.id.tv_to_login);
    }

    private void initView() {
        iv_back_form.setOnClickListener(this);
        ver_code_tv.setOnClickListener(this);
        bt_register.setOnClickListener(this);
        tv_to_login.setOnClickListener(this);
        // Html.fromHtml renders the <u> tag, so the label shows as underlined text rather than
        // showing the tag.
        ver_code_tv.setText(Html.fromHtml("<u>获取验证码</u>"));
    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate sets explicitly.
        return R.layout.activity_register;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both go to login without a form extra, so the login screen gets no sign of a fresh
            // registration.
            case R.id.iv_back_form:
            case R.id.tv_to_login:
                toLogin(null);
                break;
            case R.id.ver_code_tv:
                getValidator();
                break;
            case R.id.bt_register:
                register();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown started by getValidator; the null check covers screens where no
        // code was requested.
        if (timeCount03 != null) {
            timeCount03.cancel();
        }
        super.onDestroy();
    }

    //登录界面打开注册时已关闭,返回时重新打开
    @Override
    public void onBackPressed() {
        toLogin(null);
    }

    /**
     * Opens LoginActivity, adding the "form" extra only when form is non-null, then finishes this
     * activity so it does not stay behind the login screen.
     */
    private void toLogin(String form) {
        Intent intent = new Intent(this, LoginActivity.class);
        if (form != null) {
            intent.putExtra("form", form);
        }
        startActivity(intent);
        finish();
    }

    private void getValidator() {
        // Trimmed, so a number typed with surrounding spaces still passes the format check.
        String phoneNumber_sms = et_phonenumber_register.getText().toString().trim();
        if ("".equals(phoneNumber_sms)) {
            ToastUtils.showShort(getContext(), "请输入手机号码！");
        } else if (!CheckEmailUtil.isMobileNO(phoneNumber_sms)) {
            ToastUtils.showShort(getContext(), "请输入正确的手机号码！");
        } else {
            // Greys the link's background before the countdown starts; TimeCount03 is given the
            // yellow and grey drawables along with the link, the white text color and this
            // activity.
            ver_code_ll.setBackgroundResource(R.drawable.button_shape_corners_no_stroke_gray_no_pressed);
            // 60000 ms in 1000 ms steps gives a 60-second countdown that ticks once per second.
            timeCount03 = new TimeCount03(60000, 1000, ver_code_tv, getResources().getColor(R.color.white), RegisterActivity.this, R.drawable.button_shape_corners_no_stroke_yellow_no_pressed, R.drawable.button_shape_corners_no_stroke_gray_no_pressed);
            // Starts before the request is sent and keeps running whatever the server answers,
            // including on errors.
            timeCount03.start();
            //type 0 注册
            GetvalidatorB04 getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phoneNumber_sms, NetURL.terminalId, 0);
            NetUtil.RequestNetvoid02(getContext(), getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String resJson = response.toString();
                    Log.e("TAG", "resJson 获取验证码:" + resJson);
                    Validate02Res validate02Res = GsonFactory.getGson().fromJson(resJson, Validate02Res.class);
                    // Only respCode "200" counts as sent; any other code, or a failed parse that
                    // gives null, shows the failure toast.
                    if (validate02Res != null && "200".equals(validate02Res.respCode)) {
                        ToastUtils.showShort(RegisterActivity.this, "短信发送成功！");
                    } else {
                        ToastUtils.showShort(RegisterActivity.this, "短信发送失败！");
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or server errors show the same failure toast as a non-200 response.
                    Log.e("TAG 获取验证码error ", error.getMessage(), error);
                    ToastUtils.showShort(RegisterActivity.this, "短信发送失败！");
                }
            });
        }
    }

    private void register() {
        // Declared final so the anonymous success listener can store them in preferences.
        final String phonenumber = et_phonenumber_register.getText().toString().trim();
        String sms_code = et_verification_code_register.getText().toString().trim();
        final String password = et_password_register.getText().toString().trim();
        // Checks run in order: phone format, non-empty code, checkPassWord, then the length and
        // mix rule. The first failure shows its toast and returns, so nothing is sent.
        if (!CheckEmailUtil.isMobileNO(phonenumber)) {
            Toast.makeText(getApplicationContext(), "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("".equals(sms_code)) {
            Toast.makeText(getApplicationContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A rejection here shows the "enter password" toast, before the length and mix rule below
        // is checked.
        if (!CheckUtil.checkPassWord(password)) {
            Toast.makeText(getApplicationContext(), "请输入密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        //与找回密码相同:6~16位,不能全是数字或全是字母
        if (password.length() < 6 || password.length() > 16 || password.matches("[0-9]+") || password.matches("[a-zA-Z]+")
                || !password.matches(".*[0-9a-zA-Z].*")) {
            // Examples: "abc123" and "ab!!!!" pass. "123456" is all digits and "abcdefgh" all
            // letters, so both are rejected. "abc" is too short, and "!!!!!!" is rejected because
            // it has no letter or digit.
            Toast.makeText(getApplicationContext(), "请输入6~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled so repeated taps cannot send duplicate registrations; each failure path below
        // enables it again.
        bt_register.setEnabled(false);
        // The request takes the code, password and phone in that order, which differs from the
        // order the fields are read above.
        RegisterB03Req registerB03Req = new RegisterB03Req(NetURL.authCode, sms_code, password, phonenumber, NetURL.terminalId);
        Response.Listener<JSONObject> registerListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson register:" + resJson);
                Gson gson = GsonFactory.getGson();
                RegisterB03Res registerB03Res = gson.fromJson(resJson, RegisterB03Res.class);
                // Success requires both a parsed response and respCode "200"; anything else goes
                // to the failure branch.
                if (registerB03Res != null && "200".equals(registerB03Res.respCode)) {
                    //保存账号密码,登录界面用它们自动登录
                    SharedPreferences.Editor editor = getSharedPreferences("config", MODE_PRIVATE).edit();
                    editor.putString("loginphonenumber", phonenumber);
                    editor.putString("loginpassword", password);
                    // commit writes synchronously, so the saved phone and password are stored
                    // before the login screen opens and reads them.
                    editor.commit();
                    ToastUtils.showShort(RegisterActivity.this, "注册成功！");
                    // The button stays disabled here because this activity finishes inside
                    // toLogin.
                    toLogin("formregister");
                } else {
                    // Enabled again so the user can correct the input and retry.
                    bt_register.setEnabled(true);
                    // Shows the server's own message when one is present, and otherwise a generic
                    // network error.
                    if (registerB03Res != null && registerB03Res.respMsg != null) {
                        Toast.makeText(RegisterActivity.this, registerB03Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(RegisterActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        Response.ErrorListener registerErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures also enable the button again, so the user can retry.
                bt_register.setEnabled(true);
                Toast.makeText(RegisterActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // Sends the registration with this activity as context; the listeners above handle success
        // and failure.
        NetUtil.RequestNetvoid(this, registerB03Req, NetURL.URLB03register, registerListener, registerErrorListener);
    }
}
