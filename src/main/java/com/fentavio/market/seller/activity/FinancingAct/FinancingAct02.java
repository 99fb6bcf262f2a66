/*
 * Collects a financing application (company name, contact person, amount, mobile number and SMS
 * code) and posts it to the financing-add endpoint through NetUtil. onCreate binds the views in
 * findVB, then initView reads the intent flag, registers this activity as the click listener and
 * limits the input fields. The top submit icon and the bottom submit button run the same
 * validation and request, each with its own locals, and each disables only itself while a request
 * is in flight. Tapping the SMS text view checks the number, starts a TimeCount02 and asks the
 * server for a validation code. A "200" response opens FinancingAct05 and finishes; the intent
 * flag decides whether back navigation also goes there.
 */
package com.fentavio.market.seller.activity.FinancingAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.FinancingAdd31Req;
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.net.response.bean.FinancingAdd31Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAct05;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.TimeCount02;
import com.fentavio.market.util.ToastUtils;

import org.json.JSONObject;

/**
 * One onClick handles every tappable view by switching on its id, so a new clickable view needs
 * both a setOnClickListener call in initView and a case in onClick.
 */
public class FinancingAct02 extends RHCActivity implements View.OnClickListener {


    private ImageView iv_back_financingAct02;

    private ImageView iv_submit_financingAct02;

    private EditText et_companyName_financingAct02;

    private EditText et_personName_financingAct02;

    private EditText et_financingMoney_financingAct02;

    private EditText et_phoneNumber_financingAct02;

    private EditText et_inputSmsCode_financingAct02;

    private TextView tv_getSmsCode_financingAct02;

    private Button bt_submit_financingAct02;

    /**
     * Taken from the launching intent; any non-null, non-empty value makes both the back icon and
     * the system back key open FinancingAct05 before finishing.
     */
    private String financingAct03ToFinancingAct02_flag;

    /**
     * Progress overlay that is made visible just before a submit request and hidden again on the
     * failure paths; on success the activity finishes instead of hiding it.
     */
    private View rl_progress_financing02;

    /**
     * Null until the first SMS code request; it holds only the most recently created timer, which
     * is the one onDestroy cancels.
     */
    private TimeCount02 timeCount02;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_act02);
        // Must run before initView, because initView calls setOnClickListener and setFilters on
        // these fields and would throw a NullPointerException on unbound views.
        findVB();
        initView();
        initNet();
    }

    private void findVB() {
        iv_back_financingAct02 = (ImageView) findViewById(R.id.iv_back_financingAct02);

        iv_submit_financingAct02 = (ImageView) findViewById(R.id.iv_submit_financingAct02);

        et_companyName_financingAct02 = (EditText) findViewById(R.id.et_companyName_financingAct02);

        et_personName_financingAct02 = (EditText) findViewById(R.id.et_personName_financingAct02);

        et_financingMoney_financingAct02 = (EditText) findViewById(R.id.et_financingMoney_financingAct02);

        et_phoneNumber_financingAct02 = (EditText) findViewById(R.id.et_phoneNumber_financingAct02);

        et_inputSmsCode_financingAct02 = (EditText) findViewById(R.id.et_inputSmsCode_financingAct02);

        tv_getSmsCode_financingAct02 = (TextView) findViewById(R.id.tv_getSmsCode_financingAct02);

        bt_submit_financingAct02 = (Button) findViewById(R.id.bt_submit_financingAct02);

        rl_progress_financing02 = findViewById(R.id.rl_progress_financing02);

    }

    private void initView() {
        // Read once at creation; getStringExtra returns null when the launching intent has no such
        // extra, which the back handlers treat the same as an empty value.
        financingAct03ToFinancingAct02_flag = getIntent().getStringExtra("financingAct03ToFinancingAct02_flag");
        iv_back_financingAct02.setOnClickListener(this);
        iv_submit_financingAct02.setOnClickListener(this);
        tv_getSmsCode_financingAct02.setOnClickListener(this);

        bt_submit_financingAct02.setOnClickListener(this);

        // These phone input types are set first; for the amount field the call below replaces it
        // with the plain number type.
        et_financingMoney_financingAct02.setInputType(InputType.TYPE_CLASS_PHONE);
        et_phoneNumber_financingAct02.setInputType(InputType.TYPE_CLASS_PHONE);
        et_inputSmsCode_financingAct02.setInputType(InputType.TYPE_CLASS_PHONE);

        // The number type limits the amount keyboard to digits, which is what lets
        // Double.parseDouble in the submit paths accept the text.
        et_financingMoney_financingAct02.setInputType(InputType.TYPE_CLASS_NUMBER);
        // A LengthFilter of 4 truncates the amount to four characters, so together with the
        // leading-zero check below a typed amount lands between 1 and 9999.
        et_financingMoney_financingAct02.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // Company and contact names are capped at 20 characters each.
        et_companyName_financingAct02.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        et_personName_financingAct02.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

    }

    private void initNet() {

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_financing_act02;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_financingAct02:
                // Both branches finish this screen; only the flag decides whether FinancingAct05
                // is started first.
                if (financingAct03ToFinancingAct02_flag != null && !"".equals(financingAct03ToFinancingAct02_flag)) {
                    Intent financingAct05Intent = new Intent(this, FinancingAct05.class);//跳到融资05页面
                    startActivity(financingAct05Intent);
                    finish();
                } else {
                    finish();
                }

                break;


            case R.id.iv_submit_financingAct02://现在NET发送
                // Trimming makes a field holding only spaces count as empty in the checks below.
                String companyName = et_companyName_financingAct02.getText().toString().trim();

                String personName = et_personName_financingAct02.getText().toString().trim();

                String financingMoney = et_financingMoney_financingAct02.getText().toString().trim();

                String phoneNumber = et_phoneNumber_financingAct02.getText().toString().trim();

                String smsCode = et_inputSmsCode_financingAct02.getText().toString().trim();


                // Checks run in a fixed order (company, contact, amount, phone, code, phone
                // format, amount format) and the first failure shows its toast and returns, so the
                // user sees one message per tap and nothing is sent.
                if (companyName == null || "".equals(companyName)) {
                    ToastUtils.showShort(this, "请输入企业名称！");
                    return;
                }
                if (personName == null || "".equals(personName)) {
                    ToastUtils.showShort(this, "请输入联系人姓名！");
                    return;
                }

                // A bare "0" is reported as a missing amount here; values such as "05" pass this
                // check and are caught by the leading-zero check further down.
                if (financingMoney == null || "".equals(financingMoney) || "0".equals(financingMoney)) {
                    ToastUtils.showShort(this, "请输入融资金额！");
                    return;
                }
                if (phoneNumber == null || "".equals(phoneNumber)) {
                    ToastUtils.showShort(this, "请输入手机号码！");
                    return;
                }
                if (smsCode == null || "".equals(smsCode)) {
                    ToastUtils.showShort(this, "请输入验证码！");
                    return;
                }

                if (!CheckEmailUtil.isMobileNO(phoneNumber)) {
                    ToastUtils.showShort(this, "请输入正确的手机号码！");
                    return;
                }


                // Rejects any amount starting with 0, for example "007", so the parsed value is
                // never zero and never carries leading zeros.
                if (financingMoney.startsWith("0") || financingMoney.length() > 5) {
                    ToastUtils.showShort(this, "请输入正确的融资金额！");
                    return;
                }


                // personId and merchantId come from the private "config" preferences and default
                // to an empty string when they were never stored; they are put into the request
                // without further checks.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId = sharedPreferences.getString("personId", "");
                String merchantId = sharedPreferences.getString("merchantId", "");
                // test01 is read only so that it can be logged; nothing else uses it.
                String test01 = sharedPreferences.getString("test01", "");
                Log.e("TAG", "test01 :" + test01);

                double doubleFinancingMoney = Double.parseDouble(financingMoney);
                // The request combines the fixed NetURL authCode and terminalId with the form
                // values, the amount converted to a double, for example "1500" becomes 1500.0.
                FinancingAdd31Req financingAdd31Req = new FinancingAdd31Req(NetURL.authCode,
                        NetURL.terminalId, merchantId, personId, companyName, personName, doubleFinancingMoney, phoneNumber, smsCode);
                Log.e("Tag", "financingAdd31Req:" + financingAdd31Req.toString());

                Response.Listener<JSONObject> financingAddListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson financingAdd31Req:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        // The JSON body is turned back into a string and mapped with the shared
                        // Gson instance from GsonFactory into FinancingAdd31Res.
                        FinancingAdd31Res financingAdd31Res = gson.fromJson(resJson, FinancingAdd31Res.class);
                        Log.e("TAG", "financingAdd31Res.toString:" + financingAdd31Res.toString());

                        // The icon is re-enabled before the result is examined, so the user can
                        // submit again after any server reply.
                        iv_submit_financingAct02.setClickable(true);

                        // Success is decided only by respCode being the string "200"; every other
                        // code falls through to the server's message.
                        if (financingAdd31Res != null && financingAdd31Res.respCode.equals("200")) {

                            Intent financingAct05Intent = new Intent(FinancingAct02.this, FinancingAct05.class);//跳到融资05页面
                            startActivity(financingAct05Intent);
                            finish();
                        } else {
                            if (financingAdd31Res != null) {
                                Log.e("TAG", "financingAdd31Res.resCode:" + financingAdd31Res.respCode);
                                // respMsg from the server is shown as-is, and the overlay is
                                // hidden so the form can be used again.
                                ToastUtils.showShort(FinancingAct02.this, financingAdd31Res.respMsg);
                                rl_progress_financing02.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showShort(FinancingAct02.this, "网络异常！");
                                rl_progress_financing02.setVisibility(View.GONE);
                            }
                        }

                    }
                };
                // A transport or HTTP failure restores the same state as a failed reply: a network
                // error toast, a clickable icon and a hidden overlay.
                Response.ErrorListener financingAddErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        ToastUtils.showShort(FinancingAct02.this, "网络异常！");
                        iv_submit_financingAct02.setClickable(true);
                        rl_progress_financing02.setVisibility(View.GONE);
                    }
                };

                // The overlay is shown and the icon disabled before the request goes out, so extra
                // taps on the icon cannot send the same application twice; both listeners undo
                // this.
                rl_progress_financing02.setVisibility(View.VISIBLE);
                iv_submit_financingAct02.setClickable(false);
                NetUtil.RequestNetvoid02(FinancingAct02.this, financingAdd31Req, NetURL.URL31finanacingAdd, financingAddListener, financingAddErrorListener);


                break;


            // Only the phone field is checked here; the other fields may still be empty when a
            // code is requested.
            case R.id.tv_getSmsCode_financingAct02:
                String phoneNumber_sms = et_phoneNumber_financingAct02.getText().toString().trim();

                if (phoneNumber_sms == null || "".equals(phoneNumber_sms)) {
                    ToastUtils.showShort(this, "请输入手机号码！");
                    return;
                }

                if (!CheckEmailUtil.isMobileNO(phoneNumber_sms)) {
                    ToastUtils.showShort(this, "请输入正确的手机号码！");
                    return;
                }

                // The timer is built with a 60,000 ms duration, a 1,000 ms step, the tapped text
                // view, a colour and this activity, and it is started before the request, so it
                // runs whether or not the request succeeds.
                timeCount02 = new TimeCount02(1000 * 60, 1000, tv_getSmsCode_financingAct02,
                        getResources().getColor(R.color.colorTextOrangeRed02), this);
                timeCount02.start();


                // The request carries the fixed authCode and terminalId, the checked phone number
                // and the constant 1.
                GetvalidatorB04 getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phoneNumber_sms, NetURL.terminalId, 1);
                // Both callbacks only log; the user sees no message about whether the code request
                // worked.
                NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson 自动获取验证码:" + resJson);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG 自动获取验证码error ", error.getMessage(), error);
                    }
                });

                break;


            // Same flow as the submit icon, with its own _bt locals and this button's clickability
            // toggled instead of the icon's.
            case R.id.bt_submit_financingAct02:


                String companyName_bt = et_companyName_financingAct02.getText().toString().trim();

                String personName_bt = et_personName_financingAct02.getText().toString().trim();

                String financingMoney_bt = et_financingMoney_financingAct02.getText().toString().trim();

                String phoneNumber_bt = et_phoneNumber_financingAct02.getText().toString().trim();

                String smsCode_bt = et_inputSmsCode_financingAct02.getText().toString().trim();


                if (companyName_bt == null || "".equals(companyName_bt)) {
                    ToastUtils.showShort(this, "请输入企业名称！");
                    return;
                }
                if (personName_bt == null || "".equals(personName_bt)) {
                    ToastUtils.showShort(this, "请输入联系人姓名！");
                    return;
                }

                // Unlike the icon path, "0" passes this emptiness check and is then rejected by
                // the leading-zero check with the wrong-amount message instead.
                if (financingMoney_bt == null || "".equals(financingMoney_bt)) {
                    ToastUtils.showShort(this, "请输入融资金额！");
                    return;
                }
                if (phoneNumber_bt == null || "".equals(phoneNumber_bt)) {
                    ToastUtils.showShort(this, "请输入手机号码！");
                    return;
                }
                if (smsCode_bt == null || "".equals(smsCode_bt)) {
                    ToastUtils.showShort(this, "请输入验证码！");
                    return;
                }

                if (!CheckEmailUtil.isMobileNO(phoneNumber_bt)) {
                    ToastUtils.showShort(this, "请输入正确的手机号码！");
                    return;
                }

                if (!CheckEmailUtil.isMobileNO(phoneNumber_bt)) {
                    ToastUtils.showShort(this, "请输入正确的手机号码！");
                    return;
                }


                if (financingMoney_bt.startsWith("0") || financingMoney_bt.length() > 5) {
                    ToastUtils.showShort(this, "请输入正确的融资金额！");
                    return;
                }


                // Same "config" keys and empty-string defaults as the icon path.
                SharedPreferences sharedPreferences_bt = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId_bt = sharedPreferences_bt.getString("personId", "");
                String merchantId_bt = sharedPreferences_bt.getString("merchantId", "");
                String test01_bt = sharedPreferences_bt.getString("test01", "");
                Log.e("TAG", "test01 :" + test01_bt);

                double doubleFinancingMoney_bt = Double.parseDouble(financingMoney_bt);
                FinancingAdd31Req financingAdd31Req_bt = new FinancingAdd31Req(NetURL.authCode,
                        NetURL.terminalId, merchantId_bt, personId_bt, companyName_bt,
                        personName_bt, doubleFinancingMoney_bt, phoneNumber_bt, smsCode_bt);
                Log.e("Tag", "financingAdd31Req:" + financingAdd31Req_bt.toString());

                Response.Listener<JSONObject> financingAddListener_bt = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson financingAdd31Req:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        FinancingAdd31Res financingAdd31Res = gson.fromJson(resJson, FinancingAdd31Res.class);
                        Log.e("TAG", "financingAdd31Res.toString:" + financingAdd31Res.toString());

                        // Re-enables the bottom button before the branch, so it can be tapped
                        // again after any server reply.
                        bt_submit_financingAct02.setClickable(true);

                        // Success again means respCode equal to "200", followed by FinancingAct05
                        // and finish.
                        if (financingAdd31Res != null && financingAdd31Res.respCode.equals("200")) {
                            Intent financingAct05Intent = new Intent(FinancingAct02.this, FinancingAct05.class);//跳到融资05页面
                            startActivity(financingAct05Intent);
                            finish();
                        } else {
                            if (financingAdd31Res != null) {
                                Log.e("TAG", "financingAdd31Res.resCode:" + financingAdd31Res.respCode);
                                ToastUtils.showShort(FinancingAct02.this, financingAdd31Res.respMsg);
                                rl_progress_financing02.setVisibility(View.GONE);
                            } else {
                                ToastUtils.showShort(FinancingAct02.this, "网络异常！");
                                rl_progress_financing02.setVisibility(View.GONE);
                            }
                        }

                    }
                };
                // The failure handler restores the overlay and the button in the same way as a
                // failed server reply.
                Response.ErrorListener financingAddErrorListener_bt = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        ToastUtils.showShort(FinancingAct02.this, "网络异常！");
                        rl_progress_financing02.setVisibility(View.GONE);
                        bt_submit_financingAct02.setClickable(true);
                    }
                };

                // The overlay is shown and the button disabled before sending; the listeners above
                // are the only places that re-enable it.
                rl_progress_financing02.setVisibility(View.VISIBLE);
                bt_submit_financingAct02.setClickable(false);

                NetUtil.RequestNetvoid02(FinancingAct02.this, financingAdd31Req_bt, NetURL.URL31finanacingAdd, financingAddListener_bt, financingAddErrorListener_bt);


                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer started by the last SMS code request, if there was one, before the
        // activity is torn down.
        if (timeCount02 != null) {
            timeCount02.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rule as the back icon and closes the screen through
        // finish() rather than the default back handling.
        if (financingAct03ToFinancingAct02_flag != null && !"".equals(financingAct03ToFinancingAct02_flag)) {
            Intent financingAct05Intent = new Intent(this, FinancingAct05.class);//跳到融资05页面
            startActivity(financingAct05Intent);
            finish();
        } else {
            finish();
        }
    }
}
