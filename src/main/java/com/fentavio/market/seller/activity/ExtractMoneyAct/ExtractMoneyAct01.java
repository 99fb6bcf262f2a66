/*
 * Withdrawal screen. onCreate binds the views, adds a filter to the amount field and click
 * handlers, then asks the server for seller info to get the bank account number and card number. A
 * successful reply shows bankNo and keeps both values in fields. The record link passes bankNo on
 * to ExtractRecordAct01. Submit parses the amount and opens PayPopupWindow with it, cardNo, the
 * progress view and the submit button. Both numbers stay null until the reply arrives, so a tap
 * before that passes null.
 */
package com.fentavio.market.seller.activity.ExtractMoneyAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.GetSellerInfo03Req_01;
import com.fentavio.market.seller.activity.net.response.bean.GetSellerInfoB41Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.PayPopupWindow;

import org.json.JSONObject;

//提现界面
public class ExtractMoneyAct01 extends RHCActivity implements View.OnClickListener {

    private TextView tv_extractrecord_extractmoneyact01;//提现记录
    private EditText et_moneynumber_extractmoneyact01;//输入提现的金额
    private ImageView iv_back_extractmoneyact01;//返回键
    private TextView tv_cardnumber_extractmoneyact01;//银行账户号
    private Button bt_submit_extractmoneyact01;//提现
    private PayPopupWindow payPopupWindow;//输入密码弹出窗口

    /**
     * Withdrawal amount, parsed from the input field as a float on each submit.
     */
    private float payNum;
    private String payPwd = "123456";
    /**
     * Set only by a seller info reply whose respCode is "200", and handed to the pay popup.
     */
    private String cardNo;
    private String bankNo;//银行账户号
    /**
     * Progress view handed to the pay popup; this screen never shows or hides it itself.
     */
    private View ll_progressbar_pl01;
    private Context mContext;//上下文

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_money_act01);
        findVB();
        initView();
        initNet();
    }

    private void initNet() {
        // 请求参数：personId, merchantId
        SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId", "");
        // 新建GetSellerInfo03Req对象
        GetSellerInfo03Req_01 getSellerInfo03Req_01 = new GetSellerInfo03Req_01(NetURL.authCode, merchantId, personId, NetURL.terminalId);
        Log.e("TAG", "getSellerInfo03Req_01 :" + getSellerInfo03Req_01.toString());
        //SuccessListener
        Response.Listener<JSONObject> getsellerinfoListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                //转化成相应的Bean对象
                Gson gson = GsonFactory.getGson();
                GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
                Log.e("TAG", "getSellerInfoB41Res :" + getSellerInfoB41Res.toString());
                // Only respCode "200" counts as success. Any other code shows the server's
                // respMsg, and a null bean shows a generic network message.
                if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode.equals("200")) {
                    tv_cardnumber_extractmoneyact01.setText(getSellerInfoB41Res.bankNo);

                    // bankNo is what the record screen receives, and cardNo is what the pay popup
                    // receives.
                    bankNo = getSellerInfoB41Res.bankNo;
                    cardNo = getSellerInfoB41Res.cardNo;
                } else if (getSellerInfoB41Res != null) {
                    Log.e("TAG", "getSellerInfoB41Res.resCode:" + getSellerInfoB41Res.respCode);
                    Toast.makeText(ExtractMoneyAct01.this, getSellerInfoB41Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ExtractMoneyAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        //ErrorListener
        Response.ErrorListener getsellerinfoErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(ExtractMoneyAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        //发送请求
        NetUtil.RequestNetvoid(this, getSellerInfo03Req_01, NetURL.URL03getsellerinfo01, getsellerinfoListener, getsellerinfoErrorListener);
    }

    private void initView() {
        // Kept as the context used to build the pay popup.
        mContext = this;
        //限制用户输入
        et_moneynumber_extractmoneyact01.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Digits after the dot are cut to two. For example, "12.345" has its dot at 2, and
                // 6-1-2=3>2, so the text becomes subSequence(0,5)="12.34" with the cursor at the
                // end. setText fires this watcher again with the shorter text, which then passes
                // unchanged.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        et_moneynumber_extractmoneyact01.setText(s);
                        et_moneynumber_extractmoneyact01.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor after the dot at index 2. substring(0)
                // is the whole trimmed string.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_moneynumber_extractmoneyact01.setText(s);
                    et_moneynumber_extractmoneyact01.setSelection(2);
                }

                // A leading zero may only be followed by a dot. For example, "05" is reset to "0"
                // with the cursor at 1, while "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_moneynumber_extractmoneyact01.setText(s.subSequence(0, 1));
                        et_moneynumber_extractmoneyact01.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        iv_back_extractmoneyact01.setOnClickListener(this);
        tv_extractrecord_extractmoneyact01.setOnClickListener(this);
        bt_submit_extractmoneyact01.setOnClickListener(this);

    }

    /**
     * 控件绑定
     */
    private void findVB() {
        iv_back_extractmoneyact01 = (ImageView) findViewById(R.id.iv_back_extractmoneyact01);
        tv_extractrecord_extractmoneyact01 = (TextView) findViewById(R.id.tv_extractrecord_extractmoneyact01);
        et_moneynumber_extractmoneyact01 = (EditText) findViewById(R.id.et_moneynumber_extractmoneyact01);
        tv_cardnumber_extractmoneyact01 = (TextView) findViewById(R.id.tv_cardnumber_extractmoneyact01);
        bt_submit_extractmoneyact01 = (Button) findViewById(R.id.bt_submit_extractmoneyact01);
        ll_progressbar_pl01 = findViewById(R.id.ll_progressbar_pl01);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_extract_money_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //左上角返回键
            case R.id.iv_back_extractmoneyact01:
                finish();
                break;
            //提现记录
            case R.id.tv_extractrecord_extractmoneyact01:
                Intent recordIntent = new Intent(this, ExtractRecordAct01.class);
                // bankNo goes out under the key "cardNo", which is the key ExtractRecordAct01
                // reads.
                recordIntent.putExtra("cardNo", bankNo);
                startActivity(recordIntent);
                break;
            //提现
            case R.id.bt_submit_extractmoneyact01:
                String moneyNum = et_moneynumber_extractmoneyact01.getText().toString().trim();
                // Empty input shows a prompt and opens no popup.
                if (moneyNum != null && !"".equals(moneyNum)) {
                    //隐藏软键盘
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }

                    // The submit button is made unclickable here and handed to the popup as well.
                    bt_submit_extractmoneyact01.setClickable(false);
                    // The text filter turns "." into "0.", so for example "12.3" parses to 12.3f.
                    // The popup gets both the float and the original string.
                    payNum = Float.parseFloat(moneyNum);
                    payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, this, payNum, payPwd, moneyNum, cardNo, ll_progressbar_pl01,bt_submit_extractmoneyact01);
                    // The popup is anchored to the clicked submit button.
                    payPopupWindow.show(v);
                } else {
                    Toast.makeText(this, "请输入提取金额！", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
