/*
 * Checks an entered e-mail address and saves it through the account update request before
 * returning it. The submit handler first rejects empty or malformed input with a toast, then reads
 * the person and merchant IDs from the "config" preferences and posts the request through NetUtil.
 * Only a reply with respCode "200" sends the address back to the caller under "email" with result
 * code 250 and closes the screen. Every other outcome leaves the screen open with a toast.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.Account16_02Req;
import com.fentavio.market.seller.activity.net.response.bean.Account16Res;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

public class ShopEmailAddressAct01 extends RHCActivity implements
		View.OnClickListener {

	private EditText et_shopemail;
	private Button bt_submit_shopemail;
	private int j = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_email_address_act01);
		findVB();
		initView();
	}

	private void initView() {
		bt_submit_shopemail.setOnClickListener(this);
	}

	private void findVB() {
		et_shopemail = (EditText) findViewById(R.id.et_shopemail);
		bt_submit_shopemail = (Button) findViewById(R.id.bt_submit_shopemail);
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_shop_email_address_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit_shopemail:
			// Final because the response listener below captures it to return the same address
			// that was sent.
			final String mEmail = et_shopemail.getText().toString().trim();
			if (mEmail == null || "".equals(mEmail)) {
				Toast.makeText(ShopEmailAddressAct01.this, "请填写正确的邮箱！", Toast.LENGTH_SHORT).show();
			} else {
				if(CheckEmailUtil.isEmail(mEmail)){
					// Missing IDs come back as empty strings and are sent as they are.
					SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE); 
					String personid=sp.getString("personId", "");
					String merchantid=sp.getString("merchantId", "");
					
					// only the e-mail field is updated; the other account fields are sent empty
					Account16_02Req account16_02Req = new Account16_02Req(NetURL.authCode,"",mEmail,merchantid,
							"",personid,"",NetURL.terminalId);
					Log.e("TAG", "account16_02Req.toString:"+account16_02Req.toString());
					Response.Listener<JSONObject> emailListener = new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String resJson = response.toString();
							Log.e("TAG", "resJson account02:" +resJson);

							Gson gson = GsonFactory.getGson();
							Account16Res account16Res  = gson.fromJson(resJson,Account16Res.class);
							Log.e("TAG","account16Res.toString:"+account16Res.toString());
							// Success needs both a parsed reply and respCode "200"; only then is
							// the result set and the screen finished.
							if (account16Res != null && account16Res.respCode.equals("200")) {

								Intent i = new Intent();
								i.setClass(ShopEmailAddressAct01.this, AccountAndSafeAct01.class);
								i.putExtra("email", mEmail );
								setResult(250, i);					
								finish();
							} else {
								// A parsed failure shows the server's respMsg, while an unparsed
								// reply falls back to the generic toast.
								if (account16Res != null) {
									Log.e("TAG", "account16Res.resCode:" + account16Res.respCode);
									Toast.makeText(ShopEmailAddressAct01.this, account16Res.respMsg, Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(ShopEmailAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
								}
							}

						}
					};
					
					// Transport errors are logged and shown as a toast. The screen stays open so the
					// user can resubmit.
					Response.ErrorListener emailErrorListener = new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
							Toast.makeText(ShopEmailAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
						}
					};
					
					// Here this is the activity, because onClick is a method of the activity and
					// not of an anonymous class.
					NetUtil.RequestNetvoid(this, account16_02Req, NetURL.URL16account,
							emailListener, emailErrorListener);
				}else{
					// Non-empty input that CheckEmailUtil.isEmail rejects gets the same toast as
					// empty input, and no request is sent.
					Toast.makeText(ShopEmailAddressAct01.this, "请填写正确的邮箱！", Toast.LENGTH_SHORT).show();
				}
				
			}
			break;

		default:
			break;
		}
	}
}
