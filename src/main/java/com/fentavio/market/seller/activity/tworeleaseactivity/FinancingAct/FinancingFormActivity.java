/*
 * Collects a financing application (company name, contact name, amount, mobile number and SMS
 * code), requests an SMS verification code and submits the form to the server. onCreate binds the
 * views and then sets their listeners and input limits, and every click goes through onClick.
 * Tapping the SMS text starts a 60-second countdown and posts a code request, while either submit
 * control runs submit. submit checks the fields in a fixed order, shows a progress dialog, reads
 * merchantId and personId from the "config" SharedPreferences and posts the request. Its listeners
 * cancel that dialog, and on respCode "200" they open the financing list and finish; onDestroy
 * cancels any countdown that was started.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct;

import android.content.DialogInterface;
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
import com.fentavio.market.seller.activity.net.response.bean.Validate02Res;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.seller.activity.util.TimeCount02;
import com.fentavio.market.util.ToastUtils;

import org.json.JSONObject;

/**
 * 融资表单页面
 */
public class FinancingFormActivity extends RHCActivity implements View.OnClickListener {

    /**
     * Both header images are wired in initView: the first finishes the screen and the second
     * submits, as the bottom button does.
     */
    private ImageView iv_back_form, iv_submit_form;//返回,提交

    private EditText et_companyName_financing_form;//企业名称
    private EditText et_personName_financing_form;//联系人姓名
    private EditText et_financingMoney_financing_form;//融资金额
    private EditText et_phoneNumber_financing_form;//手机号
    private EditText et_inputSmsCode_financing_form;//短信验证码

    private Button bt_submit_form;
    private TextView tv_getSmsCode_financing_form;//获取短信验证码的文字

    private String form;
    /**
     * Created in submit only after every check passes, then cancelled by the success, failure and
     * network-error paths; it is null until the first valid submission.
     */
    private ProgressHUD mProgressHUD;
    /**
     * Holds the countdown from the most recent valid SMS request and is replaced on each new
     * request; onDestroy cancels it if one exists.
     */
    private TimeCount02 timeCount02;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_form;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the same layout id that getContentLayoutRes returns.
        setContentView(R.layout.activity_form);
        // findVB must run before initView, because initView sets listeners and filters on the
        // fields that findVB fills; in reverse order those fields are still null.
        findVB();
        initView();

    }

    private void findVB() {

        iv_back_form = (ImageView) findViewById(R.id.iv_back_form);//返回
        iv_submit_form = (ImageView) findViewById(R.id.iv_submit_form);//提交
        et_companyName_financing_form = (EditText) findViewById(R.id.et_companyName_financing_form);//企业名称
        et_personName_financing_form = (EditText) findViewById(R.id.et_personName_financing_form);//联系人姓名
        et_financingMoney_financing_form = (EditText) findViewById(R.id.et_financingMoney_financing_form);//融资金额
        et_phoneNumber_financing_form = (EditText) findViewById(R.id.et_phoneNumber_financing_form);//手机号
        et_inputSmsCode_financing_form = (EditText) findViewById(R.id.et_inputSmsCode_financing_form);//短信验证码
        bt_submit_form = (Button) findViewById(R.id.bt_submit_form);//底部提交按钮
        tv_getSmsCode_financing_form = (TextView) findViewById(R.id.tv_getSmsCode_financing_form);//获取验证码

    }

    private void initView() {

        iv_back_form.setOnClickListener(this);
        iv_submit_form.setOnClickListener(this);
        // Clicks on the code field reach onClick but match no case, so they fall through to
        // default.
        et_inputSmsCode_financing_form.setOnClickListener(this);
        bt_submit_form.setOnClickListener(this);
        tv_getSmsCode_financing_form.setOnClickListener(this);

        //纯数字键盘
        et_financingMoney_financing_form.setInputType(InputType.TYPE_CLASS_NUMBER);//融资金额
        et_phoneNumber_financing_form.setInputType(InputType.TYPE_CLASS_NUMBER);//手机号
        et_inputSmsCode_financing_form.setInputType(InputType.TYPE_CLASS_NUMBER);//短信验证码

        //限制文本长度
        et_financingMoney_financing_form.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//融资金额
        et_companyName_financing_form.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//企业名称
        et_personName_financing_form.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});//联系人名称

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_back_form:
                finish();
                break;

            case R.id.iv_submit_form:
                // The header image and the bottom button take the same path; submit does not read
                // the view it is given.
                submit(iv_submit_form);//提交表单
                break;
            case R.id.tv_getSmsCode_financing_form:
                // After trim, a blank or whitespace-only number is treated as empty and hits the
                // else branch, so no countdown starts and no request is sent.
                final String phoneNumber_sms = et_phoneNumber_financing_form.getText().toString().trim();
                if (phoneNumber_sms != null && !"".equals(phoneNumber_sms)) {
                    // The format check runs before the countdown, so a rejected number neither
                    // starts the timer nor sends a request.
                    if (!CheckEmailUtil.isMobileNO(phoneNumber_sms)) {
                        ToastUtils.showShort(this, "请输入正确的手机号码！");
                        return;
                    }
                    //设置倒计时
                    timeCount02 = new TimeCount02(60000, 1000, tv_getSmsCode_financing_form, getResources().getColor(R.color.colorFinancingBlue), this);
                    timeCount02.start();

                    //自动获取验证码
                    GetvalidatorB04 getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phoneNumber_sms, NetURL.terminalId,
                            0);

                    /*json数据(自动获取验证码)*/
                    NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String resJson = response.toString();//自动获取验证码返回json
                            Log.e("TAG", "resJson 自动获取验证码:" + resJson);
                            Gson gson = GsonFactory.getGson();
                            Validate02Res validate02Res = gson.fromJson(resJson, Validate02Res.class);
                            Log.e("TAG", "validate02Res.toString():" + validate02Res.toString());
                            // Only respCode "200" counts as sent; any other code, or a null
                            // result, shows the failure toast.
                            if (validate02Res != null && validate02Res.respCode.equals("200")) {
                                ToastUtils.showShort(FinancingFormActivity.this, "短信发送成功！");
                            } else {
                                ToastUtils.showShort(FinancingFormActivity.this, "短信发送失败！");
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Here a network error is logged and shown; the countdown started above
                            // keeps running.
                            Log.e("TAG 自动获取验证码error ", error.getMessage(), error);
                            ToastUtils.showShort(FinancingFormActivity.this, "短信发送失败！");
                        }
                    });


                } else {
                    ToastUtils.showShort(this, "请输入手机号码！");
                    return;
                }

                break;

            case R.id.bt_submit_form://底部提交按钮

                submit(bt_submit_form);//提交表单

                break;

            default:
                break;

        }
    }

    /**
     * 点击提交表单后触发的事件
     */
    private void submit(View subView) {

        // All five values are trimmed, so input made only of spaces counts as empty in the checks
        // below.
        String companyName = et_companyName_financing_form.getText().toString().trim();//企业名称
        String personName = et_personName_financing_form.getText().toString().trim();//联系人名称
        String financingMoney = et_financingMoney_financing_form.getText().toString().trim();//融资金额
        String phoneNumber = et_phoneNumber_financing_form.getText().toString().trim();//手机号
        String smsCode = et_inputSmsCode_financing_form.getText().toString().trim();//短信验证码

        //控制非法输入
        if (companyName == null || "".equals(companyName)) {
            ToastUtils.showShort(this, "请输入企业名称！");
            return;
        } else {
            // A single character for which CommonUtil.isXmlCharacter returns false rejects the
            // whole company name.
            for (int i = 0; i < companyName.length(); i++) {
                if (!CommonUtil.isXmlCharacter(companyName.charAt(i))) {
                    ToastUtils.showShort(this, "请重新输入企业名称！");
                    return;
                }
            }
        }

        if (personName == null || "".equals(personName)) {
            ToastUtils.showShort(this, "请输入联系人姓名！");
            return;
        } else {
            for (int i = 0; i < personName.length(); i++) {
                if (!CommonUtil.isXmlCharacter(personName.charAt(i))) {
                    ToastUtils.showShort(this, "请重新输入联系人姓名！");
                    return;
                }
            }
        }

        // A bare "0" is reported as a missing amount, while "05" passes here and is caught by the
        // leading-zero check further down.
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
        } else {
            // The phone format is checked only once a code is present, so an empty code is
            // reported first even when the number is malformed.
            if (!CheckEmailUtil.isMobileNO(phoneNumber)) {
                ToastUtils.showShort(this, "请输入正确的手机号码！");
                return;
            }
        }

        // A leading zero is rejected, so "0100" fails here while "1500" passes on to the request.
        if (financingMoney.startsWith("0") || financingMoney.length() > 5) {
            ToastUtils.showShort(this, "请输入正确的融资金额！");
            return;
        }
        // The cancel listener is empty, so cancelling the dialog does not stop the request sent
        // below.
        mProgressHUD = com.fentavio.market.seller.activity.util.ProgressHUD.show(getContext(), "请稍候...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mProgressHUD.show();//传输数据的对话框

        //从缓存中获取personId，merchantId
        SharedPreferences sharedPreferences_bt = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        String personId_bt = sharedPreferences_bt.getString("personId", "");//登录人的personId
        String merchantId_bt = sharedPreferences_bt.getString("merchantId", "");//商家的merchantId
        // The stored test01 value is only logged and is not part of the request.
        String test01_bt = sharedPreferences_bt.getString("test01", "");
        Log.e("TAG", "test01 :" + test01_bt);

        // The checked digit string becomes a double, for example "1500" becomes 1500.0.
        double doubleFinancingMoney_bt = Double.parseDouble(financingMoney);//输入的融资金额

        // The request carries authCode and terminalId from NetURL, the two stored ids and the five
        // form values, with the amount as a double.
        FinancingAdd31Req financingAdd31Req_bt = new FinancingAdd31Req(NetURL.authCode, NetURL.terminalId, merchantId_bt, personId_bt,
                companyName, personName, doubleFinancingMoney_bt, phoneNumber, smsCode);

        // Each of the three outcomes below cancels the progress dialog, so it never stays open
        // once a response arrives.
        Response.Listener<JSONObject> financingAddListener_bt = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();//融资表单提交(financingAdd)返回json
                Log.e("TAG", "resJson financingAdd31Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                FinancingAdd31Res financingAdd31Res = gson.fromJson(resJson, FinancingAdd31Res.class);
                Log.e("TAG", "financingAdd31Res.toString:" + financingAdd31Res.toString());

                // On success the list screen opens and this form finishes, so Back does not return
                // to the submitted form. The dialog is cancelled before finishing on this path.
                if (financingAdd31Res != null && financingAdd31Res.respCode.equals("200")) {
                    Intent inToFinancingList = new Intent(FinancingFormActivity.this, FinancingListActivity.class);
                    startActivity(inToFinancingList);//请求成功跳转到融资列表
                    mProgressHUD.cancel();
                    finish();

                } else if (financingAdd31Res != null) {
                    Log.e("TAG", "financingAdd31Res.resCode:" + financingAdd31Res.respCode);
                    ToastUtils.showShort(getContext(), financingAdd31Res.respMsg);
                    mProgressHUD.cancel();

                } else {
                    ToastUtils.showShort(getContext(), "网络异常！");
                    mProgressHUD.cancel();
                }
            }
        };

        // On a network error the form also stays open with its values, so tapping submit again
        // builds a fresh request and dialog.
        Response.ErrorListener financingAddErrorListener_bt = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showShort(getContext(), "网络异常！");
                mProgressHUD.cancel();
            }
        };

        // Posted through the same NetUtil helper as the SMS request; submit returns at once and
        // the result arrives through the two listeners above.
        NetUtil.RequestNetvoid02(getContext(), financingAdd31Req_bt, NetURL.URL31finanacingAdd, financingAddListener_bt,
                financingAddErrorListener_bt);

    }

    @Override
    protected void onDestroy() {
        // The null check is needed because the countdown exists only after a valid SMS request;
        // cancelling stops it when the screen is destroyed.
        if (timeCount02 != null) {
            timeCount02.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // finish runs before the default back handling, so back closes this form like the header
        // back image.
        finish();
        super.onBackPressed();
    }
}
