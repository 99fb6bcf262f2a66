/*
 * Shows the seller's account and security screen: the login phone number read from the "config"
 * preferences, and an email address fetched with a seller-info request. onCreate looks up the
 * views, wires the rows and shows the phone, then sends the request; its success callback fills in
 * the email. Each row opens another settings screen. The email screen is started for a result, and
 * onActivityResult writes the returned email back. onResume reads the stored phone number again,
 * so a change made on another screen shows when the user comes back.
 */
package com.fentavio.market.seller.activity.SetPage;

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
import com.fentavio.market.seller.activity.net.request.bean.GetSellerInfo03Req_01;
import com.fentavio.market.seller.activity.net.response.bean.GetSellerInfoB41Res;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * 描述：账号与安全界面
 *
 */

public class AccountAndSafeAct01 extends RHCActivity implements View.OnClickListener {
	private TextView tv_loginphone_safe;
	private TextView tv_email;
	private View ll_torealname_aas01;
	private View ll_tochangepassword_aas01;
	private View ll_tochangephonenumber_aas01;
	private View ll_tochangeemail_aas01;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_and_safe_act01);
		// findVB must run before initView and initNet, because both write to the views it looks
		// up; in the other order those fields would still be null.
		findVB();
		initView();
		initNet();
	}

	//获取商户信息
	private void initNet() {
		// personId and merchantId fall back to an empty string when they are not stored, and the
		// request is still sent with those values.
		SharedPreferences sp02 = getSharedPreferences("config", Context.MODE_PRIVATE);
		String personId = sp02.getString("personId", "");
		String merchantId = sp02.getString("merchantId", "");

		GetSellerInfo03Req_01 getSellerInfo03Req_01 = new GetSellerInfo03Req_01(NetURL.authCode, merchantId, personId,
				NetURL.terminalId);
		Log.e("TAG", "getSellerInfo03Req_01 :" + getSellerInfo03Req_01.toString());
		// Sets the email only when respCode is "200" and the email is non-null, so a missing email
		// keeps the layout's text; any other code shows the server's respMsg in a toast.
		Response.Listener<JSONObject> getsellerinfoListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
					String resJson = response.toString();
					Log.e("TAG", "resJson :" + resJson);
					Gson gson = GsonFactory.getGson();
					GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
					Log.e("TAG", "getSellerInfoB41Res :" + getSellerInfoB41Res.toString());
					if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode
							.equals("200")) {
						if (getSellerInfoB41Res.email != null){
							tv_email.setText(getSellerInfoB41Res.email);
						}
					} else if (getSellerInfoB41Res != null) {
						Log.e("TAG", "getSellerInfoB41Res.resCode:" + getSellerInfoB41Res.respCode);
						Toast.makeText(AccountAndSafeAct01.this, getSellerInfoB41Res.respMsg,
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(AccountAndSafeAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
					}
				}

		};
		// A transport error is only logged, with no toast, so the email field keeps whatever it
		// already showed.
		Response.ErrorListener getsellerinfoErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);

			}
		};
		// NetUtil.RequestNetvoid receives the request bean, the URL and both callbacks; the email
		// is filled in only when the response arrives later.
		NetUtil.RequestNetvoid(this, getSellerInfo03Req_01, NetURL.URL03getsellerinfo01, getsellerinfoListener,
				getsellerinfoErrorListener);

	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_account_and_safe_act01;
	}

	private void findVB() {
		ll_torealname_aas01 = findViewById(R.id.ll_torealname_aas01);
		ll_tochangepassword_aas01 = findViewById(R.id.ll_tochangepassword_aas01);
		ll_tochangephonenumber_aas01 = findViewById(R.id.ll_tochangephonenumber_aas01);
		ll_tochangeemail_aas01 = findViewById(R.id.ll_tochangeemail_aas01);
		ll_torealname_aas01 = findViewById(R.id.ll_torealname_aas01);
		tv_loginphone_safe = (TextView) findViewById(R.id.tv_loginphone_safe);
		tv_email = (TextView) findViewById(R.id.tv_email);
	}

	/**
	 * Shows the stored "loginphonenumber" after it passes through CommonUtil.getPhonenumber; an
	 * empty string is used when nothing is stored.
	 */
	private void initView() {
		//显示登陆帐号的手机号码
		String loginphonenumber = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE).getString("loginphonenumber", "");
		String phonenumber = CommonUtil.getPhonenumber(loginphonenumber);
		tv_loginphone_safe.setText(phonenumber);

		// All four rows share this activity's onClick, which tells them apart by view id.
		ll_torealname_aas01.setOnClickListener(this);
		ll_tochangepassword_aas01.setOnClickListener(this);
		ll_tochangephonenumber_aas01.setOnClickListener(this);
		ll_tochangeemail_aas01.setOnClickListener(this);
		ll_torealname_aas01.setOnClickListener(this);

	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_torealname_aas01://实名去认证
				Intent realnameIntent = new Intent(getApplicationContext(), RealNameAuthenticationAct04.class);
				startActivity(realnameIntent);
				break;
			case R.id.ll_tochangepassword_aas01://修改密码
				Intent changepasswordIntent = new Intent(getApplicationContext(), ChangeLoginPasswordAct01.class);
				startActivity(changepasswordIntent);
				break;
			case R.id.ll_tochangephonenumber_aas01://修改手机号
				Intent shopphonenumberchangeIntent = new Intent(getApplicationContext(), LoginPhoneChangeAct01.class);
				startActivity(shopphonenumberchangeIntent);
				break;
			case R.id.ll_tochangeemail_aas01://修改收货邮箱
				// Started for a result with request code 103, but onActivityResult decides only by
				// result code.
				Intent shopemailaddressIntent = new Intent(getApplicationContext(), ShopEmailAddressAct01.class);
				startActivityForResult(shopemailaddressIntent, 103);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only result code 250 is handled: the "email" extra from the returned intent replaces the
		// shown email. Any other result leaves the screen unchanged.
		switch (resultCode) {
			case 250://店铺收货邮箱修改返回显示
				Bundle extras = data.getExtras();
				String email = extras.getString("email");
				tv_email.setText(email);
				break;
			default:
				;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Repeats the phone display from initView, so a number saved by the phone-change screens
		// appears after returning here.
		String loginphonenumber = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE).getString("loginphonenumber", "");
		String phonenumber = CommonUtil.getPhonenumber(loginphonenumber);
		tv_loginphone_safe.setText(phonenumber);
	}
}
