package com.fentavio.market.seller.activity.LoginAct;

import android.content.Intent;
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
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.net.request.bean.RegisterB03Req;
import com.fentavio.market.seller.activity.net.response.bean.RegisterB03Res;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.TimeCount;
import com.fentavio.market.util.DeviceUtils;

import org.json.JSONObject;

/**
 * 注册第二步 填写手机收到的验证码,注册成功后进入LoginAct03
 */
public class LoginAct02 extends RHCActivity implements View.OnClickListener {

	private EditText et_sms_code;
	private TextView tv_send_sms_code;
	private Button bt_next_login02;
	private TextView tv_show_phonenumber;
	private String phonenumber;
	private String password;
	private String getNumber;
	private TimeCount time;
	private GetvalidatorB04 getvalidatorB04;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_act02);
		findVB();
		initData();
		initNet();
		initView();
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_login_act02;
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

	//上个界面传来的手机号和密码
	private void initData() {
		phonenumber = getIntent().getStringExtra("phonenumber");
		password = getIntent().getStringExtra("password");
	}

	private void initView() {
		getNumber = CommonUtil.getPhonenumber(phonenumber);
		tv_show_phonenumber.setText(getNumber);

		//验证码倒计时
		time = new TimeCount(60000, 1000, tv_send_sms_code, getResources()
				.getColor(R.color.colorblue));
		time.start();

		bt_next_login02.setOnClickListener(this);
		tv_send_sms_code.setOnClickListener(this);
	}

	//自动获取验证码
	private void initNet() {
		NetURL.terminalId = DeviceUtils.getSerialNumber(this);
		getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phonenumber,
				NetURL.terminalId, 0);

		NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson 自动获取验证码:" + resJson);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Toast.makeText(LoginAct02.this, "网络异常！",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_send_sms_code_rpw:
			//手动获取验证码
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
					Toast.makeText(LoginAct02.this, "网络异常！",
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case R.id.bt_next_login02:
			String sms_code = et_sms_code.getText().toString().trim();
			if (!CheckUtil.checkPassWord(sms_code)) {
				Toast.makeText(getApplicationContext(), "请输入验证码!",
						Toast.LENGTH_SHORT).show();
			} else {
				//注册
				RegisterB03Req registerB03Req = new RegisterB03Req(
						NetURL.authCode, sms_code, password, phonenumber,
						NetURL.terminalId);
				Log.e("TAG", "registerB03Req.toString:" + registerB03Req.toString());

				Response.Listener<JSONObject> registerListener = new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String resJson = response.toString();
						Log.e("TAG", "resJson register:" + resJson);
						Gson gson = GsonFactory.getGson();
						RegisterB03Res registerB03Res = gson.fromJson(resJson,
								RegisterB03Res.class);
						Log.e("TAG", "registerB03Res.toString:" + registerB03Res.toString());
						if ((registerB03Res != null)
								&& (registerB03Res.respCode.equals("200"))) {
							//注册成功 进入第三步登录
							Intent mIntent = new Intent(LoginAct02.this,
									LoginAct03.class);
							mIntent.putExtra("getNumber", getNumber);
							startActivity(mIntent);
							finish();
						} else if (registerB03Res != null) {
							Log.e("TAG", "registerB03Res.resCode:" + registerB03Res.respCode);
							Toast.makeText(LoginAct02.this,
									registerB03Res.respMsg, Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(LoginAct02.this, "网络异常！",
									Toast.LENGTH_SHORT).show();
						}
					}
				};

				Response.ErrorListener registerErrorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						Toast.makeText(LoginAct02.this, "网络异常！",
								Toast.LENGTH_SHORT).show();
					}
				};

				NetUtil.RequestNetvoid(this, registerB03Req,
						NetURL.URLB03register, registerListener,
						registerErrorListener);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
}
