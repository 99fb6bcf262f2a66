/*
 * Shows the details of one bill. The order id arrives as the "orderId" intent extra, and initNet
 * reads the merchant and person ids from the "config" preferences and sends a bill detail request
 * through NetUtil. The response listener then fills the text views and the shop image that findVB
 * looked up. The orderId field is set in initNet and read later by onClick, which opens
 * OrderDetailAct01 for the same order when the "to order" text is tapped.
 */
package com.fentavio.market.seller.activity.MyBillAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.MyOrderAct.OrderDetailAct01;
import com.fentavio.market.seller.activity.net.request.bean.BillDetail08Req;
import com.fentavio.market.seller.activity.net.response.bean.BillDetail08Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class BillDetailAct01 extends RHCActivity implements View.OnClickListener {

    private TextView tv_toorder_billdetail;
    private TextView tv_payType_billdetail01;
    private TextView tv_pName_billdetail01;
    private TextView tv_time_billdetail01;
    private TextView tv_ordered_billdetail01;
    private TextView tv_payNo_billdetail01;
    private TextView tv_amount_billdetail01;
    private TextView tv_shopName_billdetail01;
    private CircleImageView iv_shopimage_billdetail01;
    /**
     * Set in initNet from the "orderId" extra and passed unchanged to OrderDetailAct01 by onClick;
     * it is null if the launching intent carries no such extra.
     */
    private String orderId;
    private TextView tv_sellerphone_billdetail01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail_act01);
        // findVB must run first, because initView attaches a listener to a view it looked up and
        // the response listener writes to the other views.
        findVB();
        initView();
        initNet();
    }

    private void initNet() {
        // A missing key yields an empty string, which is placed in the request as is.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        // test01 is only read and logged; nothing else here uses it.
        String test01 = sharedPreferences.getString("test01", "");
        Log.e("Tag","test01:" + test01);
        orderId = getIntent().getStringExtra("orderId");
                // The request combines the shared NetURL values with the stored merchant and
                // person ids and the order id from the intent.
                BillDetail08Req billDetail08Req = new BillDetail08Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, orderId, NetURL.ver);
                Response.Listener<JSONObject> billdetailListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The JSON object is turned back into a string so that the shared Gson
                        // instance can map it onto BillDetail08Res.
                        String resJson = jsonObject.toString();
                        Log.e("TAG", "resJson billdetailListener:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        BillDetail08Res billDetail08Res = gson.fromJson(resJson, BillDetail08Res.class);
                        // Only respCode "200" fills the views. Any other code shows the server's
                        // respMsg as a toast, and a null parse result shows the generic
                        // network-error toast.
                        if (billDetail08Res != null && billDetail08Res.respCode.equals("200")) {
                            Log.e("TAG", "billDetail08Res.toString :" + billDetail08Res.toString());
                            //商品图片
                            if(billDetail08Res.image == null){}
                            else {
                                // The image is loaded only when the response has one; otherwise
                                // the circle view keeps whatever the layout gives it.
                                Picasso.with(BillDetailAct01.this).load(billDetail08Res.image).into(iv_shopimage_billdetail01);
                            }
                            //支付方式
                            if(billDetail08Res.payType != null){
                                // payType is the only text field with a null guard; the fields
                                // after it are set directly from the response.
                                tv_payType_billdetail01.setText(billDetail08Res.payType);
                            }
                            //商品、服务名称
                            tv_pName_billdetail01.setText(billDetail08Res.pName);
                            //创建时间
                            tv_time_billdetail01.setText(billDetail08Res.time);
                            //订单编号
                            tv_ordered_billdetail01.setText(billDetail08Res.orderId);
                            //支付流水号
                            tv_payNo_billdetail01.setText(billDetail08Res.payNo);
                            //买家手机号
                            tv_sellerphone_billdetail01.setText(billDetail08Res.buyerPhone);
                            //支付金额
                            String amount = new DecimalFormat("#.00").format(billDetail08Res.amount);
                            if(amount.startsWith(".")){
                                tv_amount_billdetail01.setText("0" +amount );
                            }else {
                                tv_amount_billdetail01.setText(amount);
                            }
                            //卖家昵称
                            tv_shopName_billdetail01.setText(sharedPreferences.getString("shopname", ""));

                        } else if(billDetail08Res != null) {
                            Log.e("TAG", "billDetail08Res.resCode:" + billDetail08Res.respCode);
                            Toast.makeText(BillDetailAct01.this, billDetail08Res.respMsg,Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(BillDetailAct01.this, "网络异常！",Toast.LENGTH_SHORT).show();
                        }
                    }

                };
                Response.ErrorListener billdetailErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Transport errors are only logged: no toast is shown and the views keep
                        // their layout content.
                        Log.e("TAG", volleyError.getMessage(), volleyError);
                    }
                };
                NetUtil.RequestNetvoid(this, billDetail08Req, NetURL.URL08billDetail, billdetailListener, billdetailErrorListener);

            }

    private void findVB() {
        tv_toorder_billdetail = (TextView) findViewById(R.id.tv_toorder_billdetail);
        tv_payType_billdetail01 = (TextView) findViewById(R.id.tv_payType_billdetail01);
        tv_pName_billdetail01 = (TextView) findViewById(R.id.tv_pName_billdetail01);
        tv_time_billdetail01 = (TextView) findViewById(R.id.tv_time_billdetail01);
        tv_ordered_billdetail01 = (TextView) findViewById(R.id.tv_ordered_billdetail01);
        tv_payNo_billdetail01 = (TextView) findViewById(R.id.tv_payNo_billdetail01);
        tv_amount_billdetail01 = (TextView) findViewById(R.id.tv_amount_billdetail01);
        tv_shopName_billdetail01 = (TextView) findViewById(R.id.tv_shopName_billdetail01);
        iv_shopimage_billdetail01 = (CircleImageView) findViewById(R.id.iv_shopimage_billdetail01);
        tv_sellerphone_billdetail01 = (TextView) findViewById(R.id.tv_sellerphone_billdetail01);
    }

    private void initView() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String shopImage = sharedPreferences.getString("shopimage", "");//店铺Logo
        tv_toorder_billdetail.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout id that onCreate passes to setContentView.
        return R.layout.activity_bill_detail_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {
        // Only the "to order" text has this activity as its listener, so this single case covers
        // every click routed here.
        switch (view.getId()){
            case R.id.tv_toorder_billdetail:
                Intent orderdetailIntent = new Intent(this, OrderDetailAct01.class);
                orderdetailIntent.putExtra("orderId", orderId);
                startActivity(orderdetailIntent);
                break;
        }
    }


}
