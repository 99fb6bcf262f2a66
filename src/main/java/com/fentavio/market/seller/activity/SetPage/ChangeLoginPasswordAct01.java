/*
 * Validates a new login password and submits it to the server. On a click, the trimmed input must
 * be non-empty and 8 to 16 characters long, and it must not be all letters or all digits. It must
 * also contain at least one ASCII letter or digit. The three counter fields are reset before each
 * count. A password that passes is sent in an Account16Req built from the merchantId and personId
 * stored in "config". When the reply code is "200", the password is saved under "loginpassword"
 * and ResetPWAct04 opens. Every other outcome shows a toast.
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
import com.fentavio.market.seller.activity.ResetAct.ResetPWAct04;
import com.fentavio.market.seller.activity.net.request.bean.Account16Req;
import com.fentavio.market.seller.activity.net.response.bean.Account16Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * 描述：更改登陆密码界面
 * 
 * 
 */
public class ChangeLoginPasswordAct01 extends RHCActivity  implements View.OnClickListener{
	
	private Button bt_next_changepassword01;
	private EditText et_password_changepassword01;
	/**
	 * The counters are fields rather than locals, so each check resets them first; without that,
	 * repeated clicks would add to the previous totals.
	 */
	private int validCharCount=0;
	private int digitCount=0;
	private int letterCount=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_login_password_act01);
		findVB();
		initView();
	}
	private void findVB() {
		bt_next_changepassword01 = (Button)findViewById(R.id.bt_next_changepassword01);
		et_password_changepassword01 = (EditText)findViewById(R.id.et_password_changepassword01);
	
	}
	private void initView() {
		bt_next_changepassword01.setOnClickListener(this);
		
	}
	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_change_login_password_act01;
	}

	@Override
	public void afterInitContentLayout() {
		
	}
    //下一步
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bt_next_changepassword01://下一步
			// Trimming means leading and trailing spaces count toward neither the length nor the
			// character checks.
			String password = et_password_changepassword01.getText().toString().trim();
			
            //密码格式判断
			if((password != null) && (!"".equals(password) ) ){//输入密码不能为空
				// Both bounds are inclusive: lengths 8 and 16 pass, 7 and 17 get the format toast.
				if((password.length() >= 8) && (password.length() <= 16)){
					validCharCount=0;
					digitCount=0;
					letterCount=0;
					// Counts ASCII letters and digits only; symbols and non-ASCII characters raise
					// no counter, and the three ranges never overlap.
					for(int i = 0; i < password.length(); i++)
					{
						if((password.charAt(i) >= 'a') && (password.charAt(i) <= 'z'))
						{
							validCharCount++;
							letterCount++;
						}
						if((password.charAt(i) >= 'A') && (password.charAt(i) <= 'Z'))
						{
							validCharCount++;
							letterCount++;
						} 
						if((password.charAt(i) >= '0') && (password.charAt(i) <= '9'))
						{
							validCharCount++;
							digitCount++;
						} 
					}
					// Traces: "!!!!!!!!" gives validCharCount 0 and is rejected. "abcdefgh" gives
					// letterCount 8, which equals the length, and "12345678" gives digitCount 8;
					// both are rejected. "abcd1234" and "abcd!@#$" both pass, because neither
					// count reaches the length.
					if(validCharCount==0)
					{
						Log.e("TAG", "a:"+validCharCount);
						Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
					}else if(digitCount==password.length())
					{
						Log.e("TAG", "j:"+digitCount);
						Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
					}else if(letterCount==password.length())
					{
						Log.e("TAG", "k:"+letterCount);
						Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
					}
					else
					{
						validCharCount=0;
						digitCount=0;
						letterCount=0;
						SharedPreferences sp02 = getSharedPreferences("config", Context.MODE_PRIVATE);
						// The editor is final so the response callback can use it after onClick
						// has returned.
						final SharedPreferences.Editor edit = sp02.edit();
						String personId = sp02.getString("personId", "");
		        		String merchantId = sp02.getString("merchantId", "");
		        		String test01 = sp02.getString("test01", "");
		        		String phonenumber = sp02.getString("phonenumber", "");
		        		sp02.getString("loginphonenumber", "");
						Log.e("Tag", "test01:"+test01);
						Log.e("Tag", "personId:"+personId);
						Log.e("Tag", "merchantId:"+merchantId);
						Log.e("Tag", "phonenumber:"+phonenumber);
		        		// Built from authCode, merchantId, the new password, personId and
		        		// terminalId; two further arguments are passed as empty strings.
		        		Account16Req account16Req = new Account16Req(NetURL.authCode, "", merchantId ,password, personId, "", NetURL.terminalId);
		        		
		        		Response.Listener<JSONObject> accountListener = new Response.Listener<JSONObject>() {
		        			@Override
		        			public void onResponse(JSONObject response) {
		        				String resJson = response.toString();
		        				Log.e("TAG", "resJson :" + resJson);
		        				Gson gson = GsonFactory.getGson();
		        				Account16Res account16Res = gson.fromJson(resJson, Account16Res.class);
		        				Log.e("TAG", "account16Res.toString :" + account16Res.toString());
		        				if (account16Res != null && account16Res.respCode.equals("200")) {
		        					Log.e("TAG", "billList06Res.resCode:" + account16Res.respCode);
		        					// commit writes the new password synchronously before
		        					// ResetPWAct04 starts; this screen is not finished and stays
		        					// on the back stack.
		        					edit.putString("loginpassword", password).commit();
		        					Intent resetpwIntent = new Intent(getApplicationContext(), ResetPWAct04.class);
		        					startActivity(resetpwIntent);
		        				} 
		        				else if (account16Res != null) {
		        					Log.e("TAG", "billList06Res.resCode:" + account16Res.respCode);
		        					Toast.makeText(ChangeLoginPasswordAct01.this, account16Res.respMsg, Toast.LENGTH_SHORT).show();
		        				} else {
		        					Toast.makeText(ChangeLoginPasswordAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
		        				}
		        				
		        			}
		        		};
		        		// A transport failure shows the same network-error toast as a reply that
		        		// could not be parsed.
		        		Response.ErrorListener accountErrorListener = new Response.ErrorListener() {

		        			@Override
		        			public void onErrorResponse(VolleyError error) {
		        				Log.e("TAG", error.getMessage(), error);
		        				Toast.makeText(ChangeLoginPasswordAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
		        				
		        			}
		        		};
		        		// Inside onClick, this is the activity itself, so it is passed to NetUtil
		        		// as the request's context.
		        		NetUtil.RequestNetvoid(this, account16Req, NetURL.URL16account, accountListener, accountErrorListener); 
					}
				}else{
					Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
	
	
}
