/*
 * Shows the payment details of one order. onCreate sets the layout, looks up the views, wires the
 * back icon, and then sends a PayInformDetail29Req built from the "orderId" intent extra and the
 * personId and merchantId saved in "config" preferences. On a "200" reply the handler fills the
 * text views, padding both amounts to two decimals. Other response codes and Volley errors show a
 * toast, and the back icon finishes the activity.
 */
package com.fentavio.market.seller.activity.PayInformationAct;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

import org.json.JSONObject;

public class IsPayDetailAct01 extends RHCActivity implements View.OnClickListener {

    private ImageView iv_back_isPayDetailAct01;
    private TextView tv_orderTypecn_isPayDetailAct01;
    private TextView tv_companyName_isPayDetailAct01;
    private TextView tv_merchantName_isPayDetailAct01;
    private TextView tv_address_isPayDetailAct01;
    private TextView tv_amount_isPayDetailAct01;
    private TextView tv_payAmount_isPayDetailAct01;


    /**
     * findVB must run before initView and before initNet, because the click wiring and the
     * response handler both use the fields it fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_is_pay_detail_act01);
        findVB();
        initView();
        initNet();

    }

    private void findVB() {
        iv_back_isPayDetailAct01 = (ImageView) findViewById(R.id.iv_back_isPayDetailAct01);
        tv_orderTypecn_isPayDetailAct01 = (TextView) findViewById(R.id.tv_orderTypecn_isPayDetailAct01);
        tv_companyName_isPayDetailAct01 = (TextView) findViewById(R.id.tv_companyName_isPayDetailAct01);
        tv_merchantName_isPayDetailAct01 = (TextView) findViewById(R.id.tv_merchantName_isPayDetailAct01);
        tv_address_isPayDetailAct01 = (TextView) findViewById(R.id.tv_address_isPayDetailAct01);
        tv_amount_isPayDetailAct01 = (TextView) findViewById(R.id.tv_amount_isPayDetailAct01);
        tv_payAmount_isPayDetailAct01 = (TextView) findViewById(R.id.tv_payAmount_isPayDetailAct01);
    }

    private void initView() {
        iv_back_isPayDetailAct01.setOnClickListener(this);
    }

    private void initNet() {
        // getStringExtra returns null when the starting intent lacks "orderId"; that value goes
        // into the request as it is.
        String orderId = getIntent().getStringExtra("orderId");
        SharedPreferences config = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        String personId = config.getString("personId", "");
        String merchantId = config.getString("merchantId", "");
        // Besides the order id, the request carries the same fixed NetURL values and stored ids
        // used elsewhere to identify the terminal and merchant.
        PayInformDetail29Req payInformDetail29Req = new PayInformDetail29Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, orderId, NetURL.ver);
        Log.e("Tag", "payInformDetail29Req:" + payInformDetail29Req.toString());
        Response.Listener<JSONObject> payInformDetailListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("Tag", "resJson:" + resJson);
                Gson gson = GsonFactory.getGson();
                PayInformDetail29Res payInformDetail29Res = gson.fromJson(resJson, PayInformDetail29Res.class);
                Log.e("Tag", "payInformDetail29Res:" + payInformDetail29Res.toString());
                if (payInformDetail29Res != null) {
                    // Only "200" fills the views; any other code shows the server's respMsg and
                    // leaves the views as the layout defines them.
                    if (payInformDetail29Res.respCode.equals("200")) {
                        tv_orderTypecn_isPayDetailAct01.setText(payInformDetail29Res.orderTypecn);
                        tv_merchantName_isPayDetailAct01.setText(payInformDetail29Res.merchantName);
                        tv_address_isPayDetailAct01.setText(payInformDetail29Res.address);
                        // 金额补足两位小数
                        String price = String.valueOf(payInformDetail29Res.amount);
                        // Adds one trailing zero when the dot is not third from the end. Example:
                        // "12.5" has its dot at index 2 and length 4, 2 != 1, so it becomes
                        // "12.50"; "12.34" has its dot at index 2 and length 5, 2 == 2, so it
                        // stays the same.
                        int i = price.indexOf(".");
                        int length = price.length();
                        if (i != length - 3) {
                            price = price + "0";
                        }
                        tv_amount_isPayDetailAct01.setText("" + price);
                        // The same one-zero padding as the amount above, applied to payAmount.
                        String payprice = String.valueOf(payInformDetail29Res.payAmount);
                        int payi = payprice.indexOf(".");
                        int paylength = payprice.length();
                        if (payi != paylength - 3) {
                            payprice = payprice + "0";
                        }
                        tv_payAmount_isPayDetailAct01.setText("" + payprice);
                        tv_companyName_isPayDetailAct01.setText("" + payInformDetail29Res.companyName);
                    } else {
                        Log.e("TAG", "payInformDetail29Res.resCode:" + payInformDetail29Res.respCode);
                        Toast.makeText(IsPayDetailAct01.this, payInformDetail29Res.respMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(IsPayDetailAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // A request failure only logs and shows a toast; the views keep their layout defaults and
        // no retry is made.
        Response.ErrorListener payInformDetailErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(IsPayDetailAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(IsPayDetailAct01.this, payInformDetail29Req, NetURL.URL29payInformDetail, payInformDetailListener, payInformDetailErrorListener);

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_is_pay_detail_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_isPayDetailAct01:
                finish();
                break;
        }
    }
}
