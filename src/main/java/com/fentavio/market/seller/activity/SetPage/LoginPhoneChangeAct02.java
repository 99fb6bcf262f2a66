/*
 * Second step of changing the login phone number. It takes the new number from the launching
 * Intent, shows it, and asks the server to send a verification code to it as soon as the screen
 * opens; the user can tap to request another code. When the entered code passes
 * CheckUtil.checkPassWord, it is sent with the stored personId and merchantId. A respCode of "200"
 * saves the number under "loginphonenumber" and moves on to LoginPhoneChangeAct03. The static
 * NetURL.terminalId is set here before any request, and the TimeCount started in initView is
 * cancelled in onDestroy.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.Account16_02Req;
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.net.response.bean.Account16Res;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.TimeCount;
import com.fentavio.market.util.DeviceUtils;

import org.json.JSONObject;

/**
 * 更换手机号码第二张页面，填入新的手机所收到的验证码，以验证成功收到验证码，可以更换新的手机号码。
 * 
 *
 */
public class LoginPhoneChangeAct02 extends RHCActivity implements View.OnClickListener {

	private EditText et_sms_code;
	private TextView tv_send_sms_code;
	private Button bt_next_login02;
	private TextView tv_show_phonenumber;
	private String phonenumber;
	private String getNumber;
	/**
	 * Created in initView and restarted on every resend tap; onDestroy cancels it only if it was
	 * created.
	 */
	private TimeCount time;
	/**
	 * Built once in initNet and reused unchanged for every resend, so each resend asks for a code
	 * for the same number with the same fields.
	 */
	private GetvalidatorB04 getvalidatorB04;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phone_change_act02);
		// findVB must run before initView, which writes into the views, and initData must run
		// before initNet so the code request carries the phone number from the Intent.
		findVB();
		initData();
		initNet();
		initView();
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_login_phone_change_act02;
	}

	@Override
	public void afterInitContentLayout() {
	}

	private void findVB() {
		tv_show_phonenumber = (TextView) findViewById(R.id.tv_show_phonenumber);
		et_sms_code = (EditText) findViewById(R.id.et_sms_code);
		tv_send_sms_code = (TextView) findViewById(R.id.tv_send_sms_code_rpw);
		bt_next_login02 = (Button) findViewById(R.id.bt_next_login02);
	}

	private void initData() {
		phonenumber = getIntent().getStringExtra("phonenumber");
	}

	private void initView() {
		// The label shows whatever CommonUtil.getPhonenumber returns, while every request keeps
		// using the raw phonenumber.
		getNumber = CommonUtil.getPhonenumber(phonenumber);
		tv_show_phonenumber.setText(getNumber);

		time = new TimeCount(60000, 1000, tv_send_sms_code, getResources()
				.getColor(R.color.colorblue));
		// Started at once because initNet has already sent the first code request.
		time.start();
		
		bt_next_login02.setOnClickListener(this);
		tv_send_sms_code.setOnClickListener(this);
	}

	private void initNet() {
		// terminalId is static shared state: every request on this screen reads it, and
		// LoginPhoneChangeAct03 resets it to an empty string.
		NetURL.terminalId = DeviceUtils.getSerialNumber(this);
		getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phonenumber,
				NetURL.terminalId, 0);

		// The reply is only logged and its body is not checked; a failure shows a network toast.
		NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson 自动获取验证码:" + resJson);
			}
		}, new Response.ErrorListener() {
			@Override
            public void onErrorResponse(VolleyError error) {
				Log.e("TAG", "获取验证码失败", error);
				Toast.makeText(LoginPhoneChangeAct02.this, "网络异常！",
						Toast.LENGTH_SHORT).show();
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_sms_code_rpw:
			// Restarts the countdown, then sends the same getvalidatorB04 request again.
			time.start();
			NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					String resJson = response.toString();
					Log.e("TAG", "resJson 手动获取验证码:" + resJson);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Toast.makeText(LoginPhoneChangeAct02.this, "网络异常！",
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case R.id.bt_next_login02:
			String sms_code = et_sms_code.getText().toString().trim();
			// Input rejected by CheckUtil.checkPassWord stops here with a prompt, and no request
			// is sent.
			if (!CheckUtil.checkPassWord(sms_code)) {
				Toast.makeText(getApplicationContext(), "请输入验证码!",
						Toast.LENGTH_SHORT).show();
			} else {

				SharedPreferences mySharedPreferences = getActivity()
						.getSharedPreferences("config", Activity.MODE_PRIVATE);
				// Missing keys read as empty strings, so the request is still built and sent when
				// no person or merchant is stored.
				String personId = mySharedPreferences.getString("personId", "");
				String merchantId = mySharedPreferences.getString("merchantId",
						"");
				Account16_02Req account16_02Req = new Account16_02Req(
						NetURL.authCode, sms_code, "", merchantId, "", personId,
						phonenumber, NetURL.terminalId);
				Log.e("TAG", "account16_02Req.toString:"
						+ account16_02Req.toString());

				Response.Listener<JSONObject> loginphonechangeListener = new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String resJson = response.toString();
						Log.e("TAG", "resJson account02:" + resJson);
						Gson gson = GsonFactory.getGson();
						Account16Res account16Res = gson.fromJson(resJson,
								Account16Res.class);
						Log.e("TAG",
								"account16Res.toString:"
										+ account16Res.toString());
						// Only respCode "200" counts as success. Any other code shows the server's
						// respMsg, and a null parse result shows the network toast.
						if ((account16Res != null)
								&& (account16Res.respCode.equals("200"))) {
							
							SharedPreferences mySharedPreferences = getSharedPreferences(
									"config", Activity.MODE_PRIVATE);
							SharedPreferences.Editor editor = mySharedPreferences
									.edit();
							// commit writes synchronously, so the new number is stored before the
							// next screen starts.
							editor.putString("loginphonenumber", phonenumber);
							editor.commit();
							Intent mIntent = new Intent(
									LoginPhoneChangeAct02.this,
									LoginPhoneChangeAct03.class);
							mIntent.putExtra("phonenumber", phonenumber);
							startActivity(mIntent);
							// finish removes this screen, so Back from the next step does not
							// return to code entry.
							finish();

						} else if (account16Res != null) {
							Log.e("TAG",
									"account16Res.resCode:"
											+ account16Res.respCode);
							Toast.makeText(LoginPhoneChangeAct02.this,
									account16Res.respMsg, Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(LoginPhoneChangeAct02.this, "网络异常！",
									Toast.LENGTH_SHORT).show();
						}
					}
				};

				// Failures are logged and shown as a network error.
				Response.ErrorListener loginphonechangeErrorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						Toast.makeText(LoginPhoneChangeAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
					}
				};

				// The confirm request goes through RequestNetvoid, while both code requests use
				// RequestNetvoid02.
				NetUtil.RequestNetvoid(this, account16_02Req,
						NetURL.URL16account, loginphonechangeListener,
						loginphonechangeErrorListener);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// time is null if initView never ran. Cancelling it stops the countdown from running on
		// after the screen is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
