/*
 * Fetches one order from the server and fills an order detail screen with it, and opens
 * OrderContactInformationAct01 when the contact row is tapped. onCreate runs findVB, initView and
 * initNet in that order. initNet takes the orderId from the intent and personId from the "config"
 * preferences, then sends an OrderDetail10Req through NetUtil. Its success listener parses the
 * reply with Gson into OrderDetail10Res and fills the views only when respCode is "200". It also
 * stores buyerName and buyerPhone, which onClick later forwards as extras.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import android.content.Intent;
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
import com.fentavio.market.seller.activity.net.request.bean.OrderDetail10Req;
import com.fentavio.market.seller.activity.net.response.bean.OrderDetail10Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

//订单详情页面

public class OrderDetailAct01 extends RHCActivity implements View.OnClickListener{

	/**
	 * The clickable row that opens the contact screen.
	 */
	private View ll_contactinformation_oci01;
	/**
	 * Set only by a successful detail response; buyerName and buyerPhone stay null until it
	 * arrives, and onClick then sends no extras.
	 */
	private String buyerName;
	private String buyerPhone;
	private TextView tv_buyerPhone_orderdetail;
	private TextView tv_orderStatus_orderdetail;
	private ImageView iv_shopimage_orderdetail;
	private TextView tv_merchantName_orderdetail;
	private TextView tv_pName_orderdetail;
	private TextView tv_price_orderdetail;
	private TextView tv_orderType_orderdetail;
	private TextView tv_amount_orderdetail;
	private TextView tv_quantity_orderdetail;
	private TextView tv_amount02_orderdetail;
	private TextView tv_subPay_orderdetail;
	private TextView tv_realPay_orderdetail;
	private TextView tv_orderId_orderdetail;
	private TextView tv_orderId02_orderdetail;
	private TextView tv_time_orderdetail;
	private TextView tv_finishTime_orderdetail;
	private TextView tv_weight_orderdetail;
	private TextView tv_wunit_orderdetail;
	/**
	 * The container row for the finish time, hidden when the response has no finishTime.
	 */
	private View ll_finishTime_orderdetail;
	private TextView tv_payNo_orderdetail;


	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_detail_order_act01;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_order_act01);
		findVB();
		initView(); 
        // Runs after findVB because the response listener writes into the bound views.
        initNet();
	}

	private void initNet() {
		Intent intent = getIntent();
		String orderId = intent.getStringExtra("orderId");

		Log.e("TAG", "orderId :"+ orderId);
		// personId comes from the private "config" preferences; test01 is read there only to be
		// logged.
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
		String personId = sharedPreferences.getString("personId","");
		String test01 = sharedPreferences.getString("test01", "");
		
		Log.e("TAG", "test01 :"+test01);

		// The request carries the authCode and terminalId constants from NetURL, plus the seller's
		// personId and the orderId of the order to show.
		OrderDetail10Req orderDetail10Req = new OrderDetail10Req(NetURL.authCode, NetURL.terminalId, personId, orderId);
		Response.Listener<JSONObject> orderdetailListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The JSONObject is turned back into a string so that the Gson instance from
				// GsonFactory can map it onto OrderDetail10Res fields.
				String resJson = response.toString();
				Log.e("TAG", "resJson detail:" + resJson);
				Gson gson = GsonFactory.getGson();
				OrderDetail10Res orderDetail10Res = gson.fromJson(resJson, OrderDetail10Res.class);
				Log.e("TAG", "orderDetail10Res.toString:" + orderDetail10Res.toString());

				// Only respCode "200" fills the screen. Any other code toasts the server's
				// respMsg, and a null parse result toasts a network error message.
				if (orderDetail10Res != null && orderDetail10Res.respCode.equals("200")) {
					tv_buyerPhone_orderdetail.setText(orderDetail10Res.buyerPhone);
					// Status codes 10, 20, 30, 40, 50 and 60 each map to a fixed label; any other
					// code leaves the status view with its layout text.
					if(orderDetail10Res.orderStatus==10){
						tv_orderStatus_orderdetail.setText("完成");
					}else if(orderDetail10Res.orderStatus==20){
						tv_orderStatus_orderdetail.setText("退货");
					}else if(orderDetail10Res.orderStatus==30){
						tv_orderStatus_orderdetail.setText("挂起");
					}else if(orderDetail10Res.orderStatus==40){
						tv_orderStatus_orderdetail.setText("待付款");
					}else if(orderDetail10Res.orderStatus==50){
						tv_orderStatus_orderdetail.setText("付款中");
					}else if(orderDetail10Res.orderStatus==60){
						tv_orderStatus_orderdetail.setText("交易取消");
					}
					// The product image is loaded asynchronously by Picasso only when a URL is
					// present; otherwise the ImageView keeps its layout image.
					if(orderDetail10Res.image!=null){
						Picasso.with(OrderDetailAct01.this).load(orderDetail10Res.image).into(iv_shopimage_orderdetail);
					}
					tv_merchantName_orderdetail.setText(orderDetail10Res.merchantName);
					tv_pName_orderdetail.setText(orderDetail10Res.pName);
					// Appending "" turns the value into a String before it is passed to setText,
					// so it is shown as text.
					tv_price_orderdetail.setText(orderDetail10Res.price+"");
					// orderType "0" and "1" select one of two fixed order-type labels; any other
					// value leaves the view unchanged.
					if(orderDetail10Res.orderType.equals("0")){
						tv_orderType_orderdetail.setText("扫码订单");
					}else if(orderDetail10Res.orderType.equals("1")){
						tv_orderType_orderdetail.setText("活动订单");
					}
					if(orderDetail10Res.finishTime!=null){
						tv_finishTime_orderdetail.setText(orderDetail10Res.finishTime);
					}
					if(orderDetail10Res.payNo!=null){
						tv_payNo_orderdetail.setText(orderDetail10Res.payNo+"");
					}
					tv_amount_orderdetail.setText(orderDetail10Res.amount+"");
					tv_quantity_orderdetail.setText(orderDetail10Res.quantity);
					tv_amount02_orderdetail.setText(orderDetail10Res.amount+"");
					tv_subPay_orderdetail.setText(orderDetail10Res.subPay+"");
					tv_realPay_orderdetail.setText(orderDetail10Res.realPay+"");
					tv_orderId_orderdetail.setText(orderDetail10Res.orderId);
					tv_orderId02_orderdetail.setText(orderDetail10Res.orderId);
					tv_time_orderdetail.setText(orderDetail10Res.time);
					// Either shows the finish time or hides its whole row, so an order without a
					// finish time shows no empty row.
					if(orderDetail10Res.finishTime!=null){
						tv_finishTime_orderdetail.setText(orderDetail10Res.finishTime);
					}else{
						ll_finishTime_orderdetail.setVisibility(View.GONE);
					}
					tv_weight_orderdetail.setText(orderDetail10Res.weight+"");
					tv_wunit_orderdetail.setText(orderDetail10Res.wunit);
					// Kept for onClick, so the contact screen gets the same buyer the detail
					// screen shows.
					buyerName = orderDetail10Res.buyerName;
					buyerPhone = orderDetail10Res.buyerPhone;
					
				} else if ( orderDetail10Res != null ){
					Log.e("TAG", "billList06Res.resCode:" + orderDetail10Res.respCode);
					Toast.makeText(OrderDetailAct01.this, orderDetail10Res.respMsg, Toast.LENGTH_SHORT).show();
					return;
				}else{
					Toast.makeText(OrderDetailAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
				}

			}
		};
		Response.ErrorListener orderdetailErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport errors are only logged; the screen keeps its layout defaults and shows
				// no message.
				Log.e("TAG", error.getMessage(), error);
			}
		};
		// Sends the request to URL10orderDetail; the listeners above run later, when the reply or
		// error arrives.
		NetUtil.RequestNetvoid( this, orderDetail10Req, NetURL.URL10orderDetail, orderdetailListener, orderdetailErrorListener);
	}

	private void findVB() {
		ll_contactinformation_oci01 = findViewById(R.id.ll_contactinformation_oci01);
		tv_buyerPhone_orderdetail = (TextView)findViewById(R.id.tv_buyerPhone_orderdetail);
		tv_orderStatus_orderdetail = (TextView)findViewById(R.id.tv_orderStatus_orderdetail);
		iv_shopimage_orderdetail = (ImageView)findViewById(R.id.iv_shopimage_orderdetail);
		tv_merchantName_orderdetail = (TextView)findViewById(R.id.tv_merchantName_orderdetail);
		tv_pName_orderdetail = (TextView)findViewById(R.id.tv_pName_orderdetail);
		tv_price_orderdetail = (TextView)findViewById(R.id.tv_price_orderdetail);
		tv_orderType_orderdetail = (TextView)findViewById(R.id.tv_orderType_orderdetail);
		tv_amount_orderdetail = (TextView)findViewById(R.id.tv_amount_orderdetail);
		tv_quantity_orderdetail = (TextView)findViewById(R.id.tv_quantity_orderdetail);
		tv_amount02_orderdetail = (TextView)findViewById(R.id.tv_amount02_orderdetail);
		tv_subPay_orderdetail = (TextView)findViewById(R.id.tv_subPay_orderdetail);
		tv_realPay_orderdetail = (TextView)findViewById(R.id.tv_realPay_orderdetail);
		tv_orderId_orderdetail = (TextView)findViewById(R.id.tv_orderId_orderdetail);
		tv_orderId02_orderdetail = (TextView)findViewById(R.id.tv_orderId02_orderdetail);
		tv_time_orderdetail = (TextView)findViewById(R.id.tv_time_orderdetail);
		tv_finishTime_orderdetail = (TextView)findViewById(R.id.tv_finishTime_orderdetail);
		tv_weight_orderdetail = (TextView)findViewById(R.id.tv_weight_orderdetail);
		tv_wunit_orderdetail = (TextView)findViewById(R.id.tv_wunit_orderdetail);
		ll_finishTime_orderdetail = findViewById(R.id.ll_finishTime_orderdetail);
		tv_payNo_orderdetail = (TextView)findViewById(R.id.tv_payNo_orderdetail);
		
		
		
		
	}

	/**
	 * The contact row is the only view this activity listens to.
	 */
	private void initView() {
		ll_contactinformation_oci01.setOnClickListener(this);
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_contactinformation_oci01:
			Intent ordercontactinformationIntent = new Intent(getApplicationContext(),OrderContactInformationAct01.class);
			// Extras are added only when both values came from a successful response; before that,
			// the contact screen opens without them and shows its own layout text.
			if(buyerName!=null&&buyerPhone!=null){
				ordercontactinformationIntent.putExtra("buyerName",buyerName);
				ordercontactinformationIntent.putExtra("buyerPhone",buyerPhone);
			}
			startActivity(ordercontactinformationIntent);
			break;
		default:
			break;
		}

	}
}
