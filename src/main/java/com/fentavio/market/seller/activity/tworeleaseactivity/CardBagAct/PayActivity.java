/*
 * Lets the user top up a card, given by the cardNo Intent extra, with either Alipay or WeChat Pay.
 * The radio group sets paytType, and the submit button checks the typed amount before calling
 * aliPay or weXinPay to match. Both methods send the same Pay55Req to the server and read back a
 * Pay55Res whose content carries the payment order. The Alipay path hands that order to PayTask on
 * a worker thread and gets the outcome back through mHandler. The WeChat path parses it into a
 * PayReq, passes it to the WeChat app and closes this screen.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.Pay55Req;
import com.fentavio.market.seller.activity.net.response.bean.GetWeChat55Res;
import com.fentavio.market.seller.activity.net.response.bean.Pay55Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.AliPay.AuthResult;
import com.fentavio.market.seller.activity.tworeleaseactivity.AliPay.PayResult;
import com.fentavio.market.seller.activity.util.CashierInputFilter;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.widget.ToastWithIcon;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONObject;

public class PayActivity extends RHCActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup rg_select;
    private Button bt_submit;
    private ImageView iv_back;
    private EditText et_pay_amount;
    /**
     * The payment type string sent in Pay55Req, which onClick also uses to choose the flow: "ali"
     * leads to aliPay and "wxapp" to weXinPay. onCheckedChanged overwrites it, and initView's
     * first check sets it to "ali".
     */
    private String paytType = "ali";
    private String cardNo;
    private View ll_wx_pay;
    private View ll_ali_pay;

    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";// 商户私钥


    /**
     * Message codes for mHandler. SDK_PAY_FLAG carries the Map returned by PayTask.payV2, and
     * SDK_AUTH_FLAG is read as an Alipay authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * WeChat API handle, created and registered in onCreate; weXinPay sends the PayReq through it.
     */
    private IWXAPI api;

    /**
     * Built with the activity on the main thread and bound to that thread's looper. Messages
     * posted from the Alipay worker thread are therefore handled on the main thread, where
     * starting activities and showing toasts is allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("tag", "resultInfo:" + resultInfo);
                    Log.e("tag", "resultStatus:" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the success screen opens and this one finishes. Any other
                        // status opens PayFailedActivity and leaves this screen in place
                        // underneath it.
                        startActivity(new Intent(PayActivity.this, PaySuccessActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(PayActivity.this, PayFailedActivity.class));
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Both the success and the failure toast include the auth code taken from
                        // AuthResult.
                        Toast.makeText(PayActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // The API must be created and registered here, before weXinPay calls sendReq on it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        findView();
        initView();
    }

    private void findView() {
        et_pay_amount = (EditText) findViewById(R.id.et_pay_amount);
        rg_select = (RadioGroup) findViewById(R.id.rg_select);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_wx_pay = findViewById(R.id.ll_wx_pay);
        ll_ali_pay = findViewById(R.id.ll_ali_pay);
        // The amount box is filtered by CashierInputFilter. onClick still rejects empty input, a
        // lone "." and zero.
        InputFilter[] filters = {new CashierInputFilter()};
        et_pay_amount.setFilters(filters);
    }

    private void initView() {
        cardNo = getIntent().getStringExtra("cardNo");
        rg_select.setOnCheckedChangeListener(this);
        // This first check fires onCheckedChanged, which sets paytType to "ali".
        rg_select.check(R.id.rb_select_wexinpay);

        bt_submit.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        ll_ali_pay.setOnClickListener(this);
        ll_wx_pay.setOnClickListener(this);
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay;
    }

    @Override
    public void afterInitContentLayout() {

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_select_aliPay yields "wxapp" and rb_select_wexinpay yields "ali". The row handlers in
        // onClick check these ids so that tapping ll_wx_pay selects "wxapp" and tapping ll_ali_pay
        // selects "ali".
        switch (checkedId) {
            case R.id.rb_select_aliPay:
                paytType = "wxapp";
                Log.e("TAG", "paytType:" + paytType);
                break;
            case R.id.rb_select_wexinpay:
                paytType = "ali";
                Log.e("TAG", "paytType:" + paytType);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                Log.e("TAG", "bt_submit paytType:" + paytType);
                // The trimmed text must not be empty or a lone ".", because Double.valueOf throws
                // on both. A value that parses to 0, such as "0.00", is rejected just after.
                String pay_amount = et_pay_amount.getText().toString().trim();
                if (pay_amount == null || pay_amount.equals("") || pay_amount.equals(".")) {
                    ToastWithIcon.init(this)
                            .setContentText("请输入金额")
                            .setIcon(R.drawable.ic_rhc_wrong)
                            .showAtActivity(this);
                    return;
                }
                double amount = Double.valueOf(pay_amount);
                if (amount == 0) {
                    ToastWithIcon.init(this)
                            .setContentText("请输入金额")
                            .setIcon(R.drawable.ic_rhc_wrong)
                            .showAtActivity(this);
                    return;
                }
                // The amount goes on as the typed string and is parsed again inside the chosen
                // payment method.
                if (paytType.equals("ali")) {
                    aliPay(pay_amount);
                } else if (paytType.equals("wxapp")) {
                    weXinPay(pay_amount);
                }
                break;
            case R.id.ll_wx_pay:
                // RadioGroup.check does nothing when the id is already checked. Clearing first
                // makes the check fire onCheckedChanged again, so paytType is reset from the
                // chosen id.
                rg_select.clearCheck();
                rg_select.check(R.id.rb_select_aliPay);
                break;
            case R.id.ll_ali_pay:
                rg_select.clearCheck();
                rg_select.check(R.id.rb_select_wexinpay);
                break;
        }
    }


    private void aliPay(String pay_amount) {
        // personId comes from the config preferences and is empty if unset. The request also
        // carries the amount, the card number and paytType.
        SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");

        Pay55Req pay55Req = new Pay55Req(Double.valueOf(pay_amount), NetURL.authCode, cardNo, paytType, personId, NetURL.terminalId);
        Log.e("TAG", "pay55Req :" + pay55Req.toString());
        Response.Listener<JSONObject> payListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson pay55Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                final Pay55Res pay55Res = gson.fromJson(resJson, Pay55Res.class);

                Log.e("TAG", "pay55Res :" + pay55Res.toString());
                // Payment starts only when respCode is "200" and content is non-null. A null
                // content shows the server's message instead.
                if (pay55Res.respCode != null && pay55Res.respCode.equals("200")) {
                    Log.e("TAG", "resJson pay55Res:" + resJson);
                    Log.e("TAG", "pay55Res.toString() :" + pay55Res.toString());
                    if (pay55Res.content == null) {
                        ToastUtils.showShort(PayActivity.this ,pay55Res.getRespMsg());
                    } else {
                        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. It
                        // hands its result Map to mHandler with SDK_PAY_FLAG, and the outcome is
                        // handled on the main thread.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(PayActivity.this);
                                Map<String, String> result = alipay.payV2(pay55Res.content, true);
                                Log.i("tag", "result:" + result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };

                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                } else if (pay55Res.respMsg != null) {
                    Toast.makeText(PayActivity.this, pay55Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "pay55Res.resCode:" + pay55Res.respCode);
                } else {
                    Toast.makeText(PayActivity.this, "请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener payErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(PayActivity.this, "请检查网络!", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(PayActivity.this, pay55Req, NetURL.URL55pay, payListener, payErrorListener);
    }


    private void weXinPay(String pay_amount) {
        SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");

        // This is the same request as in aliPay; on this path paytType is "wxapp".
        Pay55Req pay55Req = new Pay55Req(Double.valueOf(pay_amount), NetURL.authCode, cardNo, paytType, personId, NetURL.terminalId);
        Log.e("TAG", "pay55Req :" + pay55Req.toString());
        Response.Listener<JSONObject> payListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson pay55Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                final Pay55Res pay55Res = gson.fromJson(resJson, Pay55Res.class);

                Log.e("TAG", "pay55Res :" + pay55Res.toString());
                if (pay55Res.respCode != null && pay55Res.respCode.equals("200")) {
                    Log.e("TAG", "resJson pay55Res:" + resJson);
                    Log.e("TAG", "pay55Res.toString() :" + pay55Res.toString());
                    // Unlike aliPay, a null content here shows a fixed error text, not the
                    // server's message.
                    if (pay55Res.content == null) {
                        ToastUtils.showShort(PayActivity.this,"充值系统错误！");
                    } else {
                        //微信支付
                        GetWeChat55Res getWeChat55Res = gson.fromJson(pay55Res.getContent(), GetWeChat55Res.class);
                        Log.e("TAG", "getWeChat55Res.toString() :" + getWeChat55Res.toString());
                        PayReq payReq = new PayReq();
                        payReq.appId = getWeChat55Res.appid;
                        payReq.partnerId = getWeChat55Res.partnerid;
                        payReq.prepayId = getWeChat55Res.prepayid;
                        payReq.packageValue = "Sign=WXPay";
                        payReq.nonceStr = getWeChat55Res.noncestr;
                        payReq.timeStamp = getWeChat55Res.timestamp;
                        payReq.sign = getWeChat55Res.sign;
                        // sendReq hands the order to the WeChat app and the activity finishes at
                        // once, so this screen does not handle the WeChat result.
                        api.sendReq(payReq);
                        finish();
                    }
                } else if (pay55Res.respMsg != null) {
                    Toast.makeText(PayActivity.this, pay55Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "pay55Res.resCode:" + pay55Res.respCode);
                } else {
                    Toast.makeText(PayActivity.this, "请检查网络!", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener payErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(PayActivity.this, "请检查网络!", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(PayActivity.this, pay55Req, NetURL.URL55pay, payListener, payErrorListener);
    }

}
