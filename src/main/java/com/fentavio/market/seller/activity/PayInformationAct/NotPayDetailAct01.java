/*
 * Shows the details of one order and starts its payment. onCreate binds the views and sets the
 * back and pay click handlers. It then sends a detail request built from the order id in the
 * launching intent and the merchant, person and card data in the "config" preferences. A reply
 * with respCode "200" fills the text views and stores the amount, order type and loaded flag that
 * onClick reads later; any other reply or a failure only shows a toast. The pay button opens
 * PayInformPopupWindow only after that flag has been set.
 */
package com.fentavio.market.seller.activity.PayInformationAct;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.PayInformDetail29Req;
import com.fentavio.market.seller.activity.net.response.bean.PayInformDetail29Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.PayInformPopupWindow;

import org.json.JSONObject;

/**
 * 支付订单明细
 */

public class NotPayDetailAct01 extends RHCActivity implements View.OnClickListener{

    private ImageView iv_back_notPayDetailAct01;
    private Button bt_nowPay_notPayDetailAct01;
    private Context mContext;
    private PayInformPopupWindow payPopupWindow;
    /**
     * Progress view passed unchanged to the pay window together with the pay button; this class
     * never shows or hides it itself.
     */
    private View ll_progressbar_notPayDetailAct01;
    /**
     * Card number read from the "config" preferences in initNet; it is an empty string when
     * nothing is stored.
     */
    private String cardNo;
    /**
     * Float copy of payAmount, handed to the pay window next to the string form of the double.
     */
    private float payNum;
    private String payPwd = "123456";
    private TextView tv_orderTypecn_notPayDetailAct01,tv_merchantName_notPayDetailAct01,tv_address_notPayDetailAct01,tv_amount_notPayDetailAct01,tv_payAmount_notPayDetailAct01,tv_companyName_notPayDetailAct01;
    private double payAmount;
    private String orderId,orderType;
    /**
     * Set to true only by a detail reply with respCode "200" and never reset; onClick checks it
     * before opening the pay window.
     */
    private boolean detailLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_pay_detail_act01);
        // findVB must run first, because initView and the response callback in initNet both use
        // the view fields it fills, and those fields are null before it runs.
        findVB();
        initView();
        initNet();

    }

    private void initNet() {
        // This is the "orderId" extra that the list screen puts when a row is tapped; it is also
        // passed on to the pay window.
        orderId = getIntent().getStringExtra("orderId");
        // Missing keys fall back to empty strings, so the request is still sent without a stored
        // merchant or person id.
        SharedPreferences preferences = getActivity().getSharedPreferences("config", MODE_PRIVATE);
        final String personId = preferences.getString("personId", "");
        final String merchantId = preferences.getString("merchantId", "");
        cardNo = preferences.getString("cardNo", "");
        Log.e("TAG","cardNo :"+cardNo);
        PayInformDetail29Req payInformDetail29Req  = new PayInformDetail29Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, orderId, NetURL.ver);
        Log.e("Tag","payInformDetail29Req:"+payInformDetail29Req.toString());
        Response.Listener<JSONObject> payInformDetailListener = new  Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("Tag","resJson:"+resJson);
                Gson gson = GsonFactory.getGson();
                // The JSONObject is turned back into text so that the shared Gson instance from
                // GsonFactory can map it onto the response bean.
                PayInformDetail29Res payInformDetail29Res = gson.fromJson(resJson,PayInformDetail29Res.class);
                Log.e("Tag","payInformDetail29Res:"+payInformDetail29Res.toString());
                if (payInformDetail29Res!=null && payInformDetail29Res.respCode.equals("200")) {
                    tv_orderTypecn_notPayDetailAct01.setText(payInformDetail29Res.orderTypecn);
                    tv_merchantName_notPayDetailAct01.setText(payInformDetail29Res.merchantName);
                    tv_address_notPayDetailAct01.setText(payInformDetail29Res.address);
                    // Example: a value printed as 12.5 has its dot at index 2 and length 4, so 2
                    // != 1 and it becomes 12.50; 12.0 becomes 12.00, while 12.25 already has two
                    // decimals and is left as is.
                    String price01 = String.valueOf(payInformDetail29Res.amount);
                    int index = price01.indexOf(".");
                    int length = price01.length();
                    // pad to two decimal places
                    if (index != length - 3){
                        price01 = price01 + "0";
                    }
                    // The pay-amount view shows the response's payAmount field, padded the same
                    // way, which is also the figure later handed to the pay window.
                    tv_amount_notPayDetailAct01.setText(price01+"");
                    String price02 = String.valueOf(payInformDetail29Res.payAmount);
                    if (price02.indexOf(".") != price02.length() - 3){
                        price02 = price02 + "0";
                    }
                    tv_payAmount_notPayDetailAct01.setText(price02+"");
                    tv_companyName_notPayDetailAct01.setText(payInformDetail29Res.companyName+"");
                    // payAmount and orderType are set only on success. Until then they stay 0.0
                    // and null, and the pay button does not open the pay window.
                    payAmount = payInformDetail29Res.payAmount;
                    payNum = (float) payAmount;
                    orderType = payInformDetail29Res.orderType;
                    detailLoaded = true;
                }else  if (payInformDetail29Res != null){
                    Log.e("TAG","payInformDetail29Res.resCode:"+payInformDetail29Res.respCode);
                    Toast.makeText(NotPayDetailAct01.this,payInformDetail29Res.respMsg,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(NotPayDetailAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Failures are logged and shown in a toast; the screen keeps its empty layout texts.
        Response.ErrorListener payInformDetailErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(NotPayDetailAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
            }
        };
        // The request goes to NetUtil.RequestNetvoid with the detail URL; the two listeners above
        // are the only way its result reaches this screen.
        NetUtil.RequestNetvoid(NotPayDetailAct01.this,payInformDetail29Req,NetURL.URL29payInformDetail,payInformDetailListener,payInformDetailErrorListener);
    }

    private void initView() {
        iv_back_notPayDetailAct01.setOnClickListener(this);
        bt_nowPay_notPayDetailAct01.setOnClickListener(this);
    }

    private void findVB() {
        iv_back_notPayDetailAct01 = (ImageView) findViewById(R.id.iv_back_notPayDetailAct01);
        ll_progressbar_notPayDetailAct01 = findViewById(R.id.ll_progressbar_notPayDetailAct01);
        bt_nowPay_notPayDetailAct01 = (Button) findViewById(R.id.bt_nowPay_notPayDetailAct01);
        tv_orderTypecn_notPayDetailAct01 = (TextView) findViewById(R.id.tv_orderTypecn_notPayDetailAct01);
        tv_merchantName_notPayDetailAct01 = (TextView) findViewById(R.id.tv_merchantName_notPayDetailAct01);
        tv_address_notPayDetailAct01 = (TextView) findViewById(R.id.tv_address_notPayDetailAct01);
        tv_amount_notPayDetailAct01 = (TextView) findViewById(R.id.tv_amount_notPayDetailAct01);
        tv_payAmount_notPayDetailAct01 = (TextView) findViewById(R.id.tv_payAmount_notPayDetailAct01);
        tv_companyName_notPayDetailAct01 = (TextView) findViewById(R.id.tv_companyName_notPayDetailAct01);
    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate already sets with setContentView.
        return R.layout.activity_not_pay_detail_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_notPayDetailAct01:
                finish();
                break;
            case R.id.bt_nowPay_notPayDetailAct01:
                // A tap before a successful reply, or after a failed one, ends here with the
                // network-error toast and leaves the button clickable.
                if (!detailLoaded){
                    Toast.makeText(NotPayDetailAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                    break;
                }
                // Clickability is turned off before the window opens; the button itself is passed
                // to the window, and nothing in this class makes it clickable again.
                bt_nowPay_notPayDetailAct01.setClickable(false);
                // payAmount+"" passes the double's own string, for example 12.5, not the padded
                // text shown on screen.
                payPopupWindow = PayInformPopupWindow.initPayPopopWindow(NotPayDetailAct01.this,NotPayDetailAct01.this, payNum, payPwd, payAmount+"", cardNo,ll_progressbar_notPayDetailAct01,bt_nowPay_notPayDetailAct01,orderId,orderType);
                payPopupWindow.show(v);
                break;
        }
    }

}
