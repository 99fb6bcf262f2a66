/*
 * Shows the seller's real-name verification details. On creation it reads personId and merchantId
 * from the "config" preferences, sends them with the static NetURL authCode and terminalId to the
 * seller info endpoint, and fills three labels from the reply. The card name is shown as sent,
 * while the ID number and card number are masked. A server rejection shows respMsg in a toast,
 * while a transport failure is only logged.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONObject;

/**
 * 
 * 卖家实名认证信息类
 *
 */
public class RealNameAuthenticationAct04 extends RHCActivity {

	private TextView tv_cardname_real04;
	private TextView tv_idNo_real04;
	private TextView tv_cardNo_real04;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication_act04);
		findVB();
		initView();
		// initNet runs after findVB because the response listener writes into the labels found
		// there.
		initNet();
	}

	private void initNet() {
		SharedPreferences mySharedPreferences = getSharedPreferences("config",
				Activity.MODE_PRIVATE);
		// Missing keys become empty strings, which are sent as they are.
		String personId = mySharedPreferences.getString("personId", "");
		String merchantId = mySharedPreferences.getString("merchantId", "");
		GetSellerInfo03Req_01 getSellerInfo03Req_01 = new GetSellerInfo03Req_01(
				NetURL.authCode, merchantId, personId, NetURL.terminalId);
		Log.e("TAG", "getSellerInfo03Req_01 :"
				+ getSellerInfo03Req_01.toString());

		Response.Listener<JSONObject> getsellerinfoListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson :" + resJson);
				Gson gson = GsonFactory.getGson();
				GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(
						resJson, GetSellerInfoB41Res.class);
				Log.e("TAG", "getSellerInfoB41Res :"
						+ getSellerInfoB41Res.toString());

				// Success means respCode "200". Any field that is null in the reply leaves its
				// label unchanged.
				if ((getSellerInfoB41Res != null)
						&& (getSellerInfoB41Res.respCode.equals("200"))) {

					if (getSellerInfoB41Res.cardName != null) {
						tv_cardname_real04.setText(getSellerInfoB41Res.cardName);
					}
					if (getSellerInfoB41Res.idNo != null) {
						// Keeps the first four and last three characters and puts "****" between
						// them, e.g. "1234567890" becomes "1234****890".
						String idNo = getSellerInfoB41Res.idNo.substring(0, 4)
								+ "****"
								+ getSellerInfoB41Res.idNo
										.substring(
												getSellerInfoB41Res.idNo
														.length() - 3,
												getSellerInfoB41Res.idNo
														.length());
						tv_idNo_real04.setText(idNo);//身份证
					}
					if (getSellerInfoB41Res.cardNo != null) {
						// Uses the same mask as the ID number: "6222000011112222" gives
						// "6222****222".
						String cardNo = getSellerInfoB41Res.cardNo.substring(0,
								4)
								+ "****"
								+ getSellerInfoB41Res.cardNo
										.substring(
												getSellerInfoB41Res.cardNo
														.length() - 3,
												getSellerInfoB41Res.cardNo
														.length());
						tv_cardNo_real04.setText(cardNo);
					}

				} else if (getSellerInfoB41Res != null) {
					Log.e("TAG",
							"getSellerInfoB41Res.resCode:"
									+ getSellerInfoB41Res.respCode);
					Toast.makeText(RealNameAuthenticationAct04.this,
							getSellerInfoB41Res.respMsg, Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(RealNameAuthenticationAct04.this, "网络异常！",
							Toast.LENGTH_SHORT).show();
				}
			}
		};

		// Unlike a rejected reply, a transport failure shows nothing to the user.
		Response.ErrorListener getsellerinfoErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
			}
		};

		NetUtil.RequestNetvoid(this, getSellerInfo03Req_01,
				NetURL.URL03getsellerinfo01, getsellerinfoListener,
				getsellerinfoErrorListener);
	}

	private void findVB() {
		tv_cardname_real04 = (TextView) findViewById(R.id.tv_cardname_real04);
		tv_idNo_real04 = (TextView) findViewById(R.id.tv_idNo_real04);
		tv_cardNo_real04 = (TextView) findViewById(R.id.tv_cardNo_real04);
	}

	private void initView() {

	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_real_name_authentication_act04;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
