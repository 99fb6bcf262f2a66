/*
 * A password-reset screen where the user enters a phone number, requests an SMS code, then submits
 * that code with a new password. Tapping the code link checks the number, starts a 60-second
 * TimeCount03 countdown on the link and sends the code request. Tapping reset checks in turn that
 * the code is present, that CheckUtil accepts the password, its length and its mix of characters,
 * and only then sends the reset request with a stored personId. Both requests go through NetUtil
 * with Volley listeners that parse the JSON reply with Gson and treat respCode "200" as success.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.fentavio.market.seller.activity.net.request.bean.FindPassWordB03Req;
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.net.response.bean.FindPassWordB03Res;
import com.fentavio.market.seller.activity.net.response.bean.Validate02Res;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.TimeCount03;
import com.fentavio.market.util.DeviceUtils;
import com.fentavio.market.util.ToastUtils;

import org.json.JSONObject;

public class ForgetPasswordActivity extends RHCActivity implements View.OnClickListener {

    private ImageView iv_back_form;
    private TextView ver_code_tv;
    private LinearLayout ver_code_ll;
    private EditText et_phonenumber_forget;
    private EditText et_verification_code_forget;
    private EditText et_password_forget;
    private Button bt_reset;
    /**
     * Stays null until a code is requested, which is why onDestroy checks it before cancelling.
     */
    private TimeCount03 timeCount03;


    /**
     * These counters live across clicks, so the reset branch zeroes them before each count.
     */
    private int digitCount = 0;
    private int letterCount = 0;
    private int letterOrDigitCount = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // findVB must run before initView, which attaches listeners to the views it looks up.
        findVB();
        initView();
    }

    private void findVB() {
        ver_code_ll = (LinearLayout) findViewById(R.id.ver_code_ll);
        ver_code_tv = (TextView) findViewById(R.id.ver_code_tv);
        iv_back_form = (ImageView) findViewById(R.id.iv_back_form);
        et_phonenumber_forget = (EditText) findViewById(R.id.et_phonenumber_forget);
        et_verification_code_forget = (EditText) findViewById(R.id.et_verification_code_forget);
        et_password_forget = (EditText) findViewById(R.id.et_password_forget);
        bt_reset = (Button) findViewById(R.id.bt_reset);
    }

    private void initView() {
        iv_back_form.setOnClickListener(this);
        ver_code_tv .setOnClickListener(this);
        bt_reset.setOnClickListener(this);
        // Html.fromHtml turns the <u> tag into underlined text on the code link.
        ver_code_tv.setText(Html.fromHtml("<u>获取验证码</u>"));
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against the views of a destroyed screen.
        if (timeCount03 != null) {
            timeCount03.cancel();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // One listener serves all three clickable views, and each case is chosen by view id.
        switch (v.getId()){
            case R.id.iv_back_form:
                finish();
                break;
            case R.id.ver_code_tv:
                String phoneNumber_sms = et_phonenumber_forget.getText().toString().trim();
                // trim() never returns null, so the empty check does the work, and an entry of
                // only spaces gets the enter-phone prompt.
                if (phoneNumber_sms != null && !"".equals(phoneNumber_sms)) {
                    if (!CheckEmailUtil.isMobileNO(phoneNumber_sms)) {
                        ToastUtils.showShort(getContext(), "请输入正确的手机号码！");
                    }else{
                        // The countdown starts before the request is sent, so it runs even when
                        // the SMS request later fails.
                        ver_code_ll.setBackgroundResource(R.drawable.button_shape_corners_no_stroke_gray_no_pressed);
                        // The countdown lasts 60000 ms with 1000 ms ticks, which gives 60 ticks,
                        // and it receives the link view, the white text colour and two background
                        // drawables.
                        timeCount03=new TimeCount03(60000,1000,ver_code_tv, getResources().getColor(R.color.white),ForgetPasswordActivity.this,R.drawable.button_shape_corners_no_stroke_yellow_no_pressed,R.drawable.button_shape_corners_no_stroke_gray_no_pressed);
                        timeCount03.start();
                        // Built from the shared NetURL auth code and terminal id plus the trimmed
                        // number.
                        GetvalidatorB04 getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phoneNumber_sms, NetURL.terminalId, 1);
                        NetUtil.RequestNetvoid02(getContext(), getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson 自动获取验证码:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                Validate02Res validate02Res = gson.fromJson(resJson, Validate02Res.class);
                                Log.e("TAG", "validate02Res.toString():" + validate02Res.toString());
                                // Only respCode "200" counts as sent, and any other code shows the
                                // failure toast.
                                if (validate02Res != null && validate02Res.respCode.equals("200")) {
                                    ToastUtils.showShort(ForgetPasswordActivity.this, "短信发送成功！");
                                }else{
                                    ToastUtils.showShort(ForgetPasswordActivity.this, "短信发送失败！");
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A network or server error also ends in the failure toast, and
                                // the countdown keeps running.
                                Log.e("TAG 自动获取验证码error ", error.getMessage(), error);
                                ToastUtils.showShort(ForgetPasswordActivity.this, "短信发送失败！");
                            }
                        });
                    }
                }else{
                    ToastUtils.showShort(getContext(), "请输入手机号码！");
                }
                break;
            case R.id.bt_reset:
                String phonenumber = et_phonenumber_forget.getText().toString().trim();
                String sms_code = et_verification_code_forget.getText().toString().trim();
                String password = et_password_forget.getText().toString().trim();
                // Each check that fails shows its own toast and stops there, so later checks and
                // the request never run.
                if (sms_code != null && !sms_code.equals("")) {
                    // A false result from CheckUtil shows the enter-new-password prompt, and what
                    // it tests is decided inside CheckUtil.
                    if(!CheckUtil.checkPassWord(password)){
                        Toast.makeText(getApplicationContext(), "请输入新密码!", Toast.LENGTH_SHORT).show();
                    }else{
                        // Length is measured after trim, with inclusive bounds: 6 and 16
                        // characters pass, while 5 and 17 fail.
                        if (password.length() < 6 || password.length() > 16) {
                            Toast.makeText(getApplicationContext(), "请输入6~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                        }else{
                            // Zeroed before counting so totals from an earlier tap do not carry
                            // over.
                            letterOrDigitCount=0;
                            digitCount=0;
                            letterCount=0;
                            // Only ASCII letters and digits are counted; symbols and other
                            // characters add nothing. For "abc123" the counts are letterOrDigitCount
                            // 6, digitCount 3, letterCount 3.
                            for ( int i = 0; i < password.length(); i++){

                                if ( password.charAt(i) >= 'a' && password.charAt(i) <= 'z' ){
                                    letterOrDigitCount++ ;//小写字母
                                    letterCount++;
                                }
                                if ( password.charAt(i) >= 'A' && password.charAt(i) <= 'Z' ){
                                    letterOrDigitCount++ ;//大写字母
                                    letterCount++;
                                }
                                if ( password.charAt(i) >= '0' && password.charAt(i) <= '9' ){
                                    letterOrDigitCount++ ;//数字
                                    digitCount++;
                                }
                            }

                            Log.e("TAG","a:"+letterOrDigitCount);
                            Log.e("TAG","j:"+digitCount);
                            Log.e("TAG","k:"+letterCount);
                            // letterOrDigitCount is letters plus digits, not the number of
                            // distinct types. The rejected cases are no letter or digit at all
                            // ("!!!!!!"), all digits ("123456"), and all letters ("abcdef").
                            // Letters mixed with symbols ("abc!!!") pass.
                            if(letterOrDigitCount==0){
                                Log.e("TAG","a:"+letterOrDigitCount);
                                Toast.makeText(getApplicationContext(), "请输入6~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                            }else{
                                // Because the count is compared with the full length, one letter
                                // or symbol among digits is enough to pass.
                                if(digitCount==password.length()){
                                    Log.e("TAG","j:"+digitCount);
                                    Toast.makeText(getApplicationContext(), "请输入6~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                                }else{
                                    // As with digits, a single other character passes: "abcde1"
                                    // has letterCount 5 out of 6.
                                    if(letterCount==password.length()){
                                        Log.e("TAG","k:"+letterCount);
                                        Toast.makeText(getApplicationContext(), "请输入6~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                                    }else{
                                        // Cleared again before sending, even though each count
                                        // also clears them first.
                                        letterOrDigitCount=0;
                                        digitCount=0;
                                        letterCount=0;
                                        // Overwrites the shared NetURL.terminalId with the device
                                        // serial, so the code request, which reads the same field,
                                        // uses this value from then on.
                                        NetURL.terminalId=DeviceUtils.getSerialNumber(this);
                                        SharedPreferences preferences =getActivity().getSharedPreferences("config",MODE_PRIVATE);
                                        // personId is read from the "config" preferences and falls
                                        // back to the default given here when the key is missing.
                                        String personId = preferences.getString("personId","");
                                        FindPassWordB03Req findPassWordB03Req = new FindPassWordB03Req(NetURL.authCode, sms_code, password, personId, phonenumber, NetURL.terminalId);
                                        Response.Listener<JSONObject> onResetPwListener = new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                String resJson = response.toString();
                                                Log.e("TAG", "resJson  :" + resJson);
                                                Gson gson = GsonFactory.getGson();
                                                FindPassWordB03Res findPassWordB03Res = gson.fromJson(resJson, FindPassWordB03Res.class);
                                                if (findPassWordB03Res != null) {
                                                    // On success a toast is shown, and the screen closes
                                                    // only after the CountDownTimer below finishes, so
                                                    // the message is visible before finish().
                                                    if (findPassWordB03Res.respCode.equals("200")) {
                                                        Log.e("TAG", "resJson  :" + findPassWordB03Res.respCode);
                                                        ToastUtils.showShort(ForgetPasswordActivity.this, "密码修改成功！");
                                                        // The total and the interval are both 1000 ms, so
                                                        // onFinish calls finish() about one second after the
                                                        // reply.
                                                        CountDownTimer cdt = new CountDownTimer(1000, 1000) {
                                                            @Override
                                                            public void onTick(long millisUntilFinished) {
                                                                ToastUtils.showShort(ForgetPasswordActivity.this, "密码修改成功！");
                                                            }
                                                            @Override
                                                            public void onFinish() {
                                                                finish();
                                                            }
                                                        };
                                                        cdt.start();
                                                    } else {
                                                        Log.e("TAG", "findPassWordB03Res.resCode:" + findPassWordB03Res.respCode);
                                                        // Any respCode other than "200" shows the server's
                                                        // respMsg as it is.
                                                        Toast.makeText(ForgetPasswordActivity.this, findPassWordB03Res.respMsg, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    // A null parse result is reported to the user as a
                                                    // network problem.
                                                    Toast.makeText(ForgetPasswordActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                                }

                                            }
                                        };
                                        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // A failed reset request is only logged here and
                                                // shows no toast.
                                                Log.e("TAG", error.getMessage(), error);
                                            }
                                        };
                                        // Sent with RequestNetvoid and this activity as the
                                        // context, while the code request uses RequestNetvoid02.
                                        NetUtil.RequestNetvoid(this, findPassWordB03Req, NetURL.URLB03findpwd, onResetPwListener, onErrorListener);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Without a code, none of the password checks run and no request is sent.
                    Toast.makeText(getApplicationContext(), "请输入验证码!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
