/*
 * Verifies a main card number, card password and bank card number against the server in two
 * chained requests, then opens RealNameAuthenticationAct03. onClick checks field lengths, reads
 * the name and ID saved by RealNameAuthenticationAct01 plus any stored personId and merchantId
 * from "config", and sends a card-existence request. Only a "200" reply to that request builds and
 * sends the validation request. A "200" reply to the validation request stores the returned ids
 * and moves on. Every path that ends with an error reply hides the progress view and re-enables
 * the button, which was disabled just before the first request.
 */
package com.fentavio.market.seller.activity.RealnameAuthenticationAct;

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
import com.fentavio.market.seller.activity.net.request.bean.CardISExistB64Req;
import com.fentavio.market.seller.activity.net.request.bean.Validate02Req;
import com.fentavio.market.seller.activity.net.response.bean.CardISExistB64Res;
import com.fentavio.market.seller.activity.net.response.bean.Validate02Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.widget.ToastWithIcon;

import org.json.JSONObject;

public class RealNameAuthenticationAct02 extends RHCActivity implements View.OnClickListener{
	private Button bt_next_rna02;
	/**
	 * Holds the main card, card password and bank card inputs, read only when the button is
	 * tapped.
	 */
	private EditText et_maincard_rna02,et_cardpassword_rna02,et_bankcard_rna02;
	//进度弹框
	private View ll_progressbar_pl01;
	//Gson
	private Gson gson;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication_act02);
		findVB();
		initView();

	}
	private void initView() {

		bt_next_rna02.setOnClickListener(this);
	}
	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_real_name_authentication_act02;
	}

	@Override
	public void afterInitContentLayout() {

	}


	private void findVB() {
		et_maincard_rna02 = (EditText) findViewById(R.id.et_maincard_rna02);
		et_cardpassword_rna02 = (EditText) findViewById(R.id.et_cardpassword_rna02);
		// The views must be bound here before initView registers the click listener and before
		// onClick reads them.
		bt_next_rna02 = (Button) findViewById(R.id.bt_next_rna02);
		et_bankcard_rna02 = (EditText) findViewById(R.id.et_bankcard_rna02);
		//进度弹框
		ll_progressbar_pl01 = findViewById(R.id.ll_progressbar_pl01);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next_rna02:
			//主卡号
			String maincard = et_maincard_rna02.getText().toString().trim();
			String cardpassword = et_cardpassword_rna02.getText().toString().trim();
			String bankcard = et_bankcard_rna02.getText().toString().trim();
			
			// The main card must be exactly 10 characters after trimming; its characters are not
			// checked.
			if (!"".equals(maincard)&&maincard.length()==10) {
				// The password is only checked for being non-empty, with no length rule.
				if ("".equals(cardpassword)) {
					ToastWithIcon.init(RealNameAuthenticationAct02.this).
					setContentText("请填写卡密码！").
					setIcon(R.drawable.ic_rhc_wrong).
					showAtActivity(RealNameAuthenticationAct02.this);
					
				} else {
					// The bank card must be exactly 19 characters, so a 16-character number is
					// rejected by the toast in the else branch; digits are not checked.
					if (!"".equals(bankcard)&&bankcard.length()==19) {
						
					    SharedPreferences sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
					    
					    // personId and merchantId fall back to an empty string when not yet
					    // stored, and are passed to Validate02Req as they are.
					    String personId = sharedPreferences.getString("personId", ""); 
					    
					    String merchantId = sharedPreferences.getString("merchantId", ""); 
					    
					    String test01 = sharedPreferences.getString("test01", ""); 
							          Log.e("TAG", "sharedPreferences  personId："+personId );
							          Log.e("TAG", "test01： "+test01 );
					    
					    
					    
					    // realname and realIDcard were written by RealNameAuthenticationAct01 and
					    // are empty strings if that step never saved them.
					    String realname = sharedPreferences.getString("realname", ""); 
					    
					    String realIDcard = sharedPreferences.getString("realIDcard", ""); 
					
//					    将卡号、密码本地保存
					    SharedPreferences.Editor edit = sharedPreferences.edit(); 
					    // The card number and password are saved before any request, so they stay
					    // stored even if verification then fails.
					    edit.putString("realname_cardnum", bankcard);
					    edit.putString("realname_cardpassword", cardpassword);
					    edit.commit();
					    
					    // This is the first of the two chained requests; the second is built only
					    // inside this request's success listener.
					    CardISExistB64Req cardISExistB64Req = new CardISExistB64Req(NetURL.authCode, NetURL.terminalId, bankcard, cardpassword, "1");
					    
						//发送请求、接收请求
							Response.Listener<JSONObject> cardISExistListener = new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									 String resJson = response.toString();
									 Log.e("TAG", "resJson :" + resJson);
									 Gson gson = GsonFactory.getGson();
									 CardISExistB64Res cardISExistB64Res = gson.fromJson(resJson, CardISExistB64Res.class);

									Log.e("TAG", "cardISExistB64Res.toString:" + cardISExistB64Res.toString()); 
									// respCode is compared as the string "200"; a null respCode
									// falls to the last branch and shows the generic network-error
									// toast.
									if(cardISExistB64Res.respCode != null && cardISExistB64Res.respCode.equals("200")){
										Log.e("TAG", "cardISExistB64Res.resCode:" + cardISExistB64Res.respCode);
										
										
										
										// The validation request reuses the locals read in
										// onClick, including both card numbers, the password, the
										// saved name and ID, and the stored ids.
										Validate02Req validate02Req = new Validate02Req(NetURL.authCode, bankcard, maincard, cardpassword, realIDcard, merchantId, realname, personId, NetURL.terminalId);
										
										Response.Listener<JSONObject> realnameListener = new Response.Listener<JSONObject>() {

											@Override
											public void onResponse(JSONObject response) {
												 String resJson = response.toString();
												 Log.e("TAG", "resJson :" + resJson);
												 Gson gson = GsonFactory.getGson();
												Validate02Res validate02Res = gson.fromJson(resJson, Validate02Res.class);

												Log.e("TAG", "validate02Res.toString:" + validate02Res.toString());  
												
												// The same three-way split as the first reply
												// applies: "200" succeeds, another code shows the
												// server's respMsg, and a null code shows the
												// network-error toast.
												if(validate02Res.respCode != null && validate02Res.respCode.equals("200")){
													Log.e("TAG", "validate02Res.resCode:" + validate02Res.respCode);
	    
													
//							                                    商户号存储
													if(validate02Res.merchantId!=null){
														SharedPreferences sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
				                                     	SharedPreferences.Editor edit = sharedPreferences.edit(); 
				                                     	edit.putString("merchantId", validate02Res.merchantId);
						                                edit.commit();
					                                 }
													if(validate02Res.personId!=null){
														SharedPreferences sharedPreferences = getSharedPreferences("config",MODE_PRIVATE);
				                                     	SharedPreferences.Editor edit = sharedPreferences.edit(); 
				                                     	edit.putString("personId", validate02Res.personId);
						                                edit.commit();
					                                 }
													  // On success the button stays disabled, and this
													  // activity finishes so Back from the result screen
													  // does not return to the card form.
													  Intent rna03Intent = new Intent(getApplicationContext(), RealNameAuthenticationAct03.class);
											          startActivity(rna03Intent); 
											          RealNameAuthenticationAct02.this.finish();
												}else if(validate02Res.respCode != null) {
													bt_next_rna02.setClickable(true);
													ll_progressbar_pl01.setVisibility(View.GONE);
													
				                    				Toast.makeText(RealNameAuthenticationAct02.this, validate02Res.respMsg, Toast.LENGTH_SHORT).show();
				                    				bt_next_rna02.setClickable(true);
												}else {
													bt_next_rna02.setClickable(true);
													ll_progressbar_pl01.setVisibility(View.GONE);
													
				                    				Toast.makeText(RealNameAuthenticationAct02.this, "网络错误！", Toast.LENGTH_SHORT).show();
				                    				bt_next_rna02.setClickable(true);
												}
										}};
										// A transport error on the second request re-enables the
										// button and hides the progress view, then only logs the
										// error.
										Response.ErrorListener realnameErrorListener = new Response.ErrorListener() {

				                            @Override
				                            public void onErrorResponse(VolleyError error) {
				                            	bt_next_rna02.setClickable(true);
				                            	ll_progressbar_pl01.setVisibility(View.GONE);
				                                Log.e("TAG", error.getMessage(), error);
				                            }
				                        };
										// The second request goes through RequestNetvoid02 to
										// URL02validate, while the first uses RequestNetvoid.
										NetUtil.RequestNetvoid02(RealNameAuthenticationAct02.this, validate02Req, NetURL.URL02validate, realnameListener, realnameErrorListener);
				                
							}else if(cardISExistB64Res.respCode != null) {
								bt_next_rna02.setClickable(true);
								ll_progressbar_pl01.setVisibility(View.GONE);
								
			    				Toast.makeText(RealNameAuthenticationAct02.this,cardISExistB64Res.respMsg, Toast.LENGTH_SHORT).show();
			    				bt_next_rna02.setClickable(true);
							}else {
								bt_next_rna02.setClickable(true);
								ll_progressbar_pl01.setVisibility(View.GONE);
								
			    				Toast.makeText(RealNameAuthenticationAct02.this, "网络错误！", Toast.LENGTH_SHORT).show();
			    				bt_next_rna02.setClickable(true);
							}
							
							
					}};
					Response.ErrorListener cardISExistErrorListener = new Response.ErrorListener() {

                            @Override
                            public void onErrorResponse(VolleyError error) {
                            	bt_next_rna02.setClickable(true);
                            	ll_progressbar_pl01.setVisibility(View.GONE);
                            	
	 	        				Toast.makeText(RealNameAuthenticationAct02.this, "网络错误！", Toast.LENGTH_SHORT).show();
	 	        				
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
						// The button is disabled before sending so repeated taps cannot start a
						// second chain while one is in flight.
						bt_next_rna02.setClickable(false);
						
						NetUtil.RequestNetvoid(RealNameAuthenticationAct02.this, cardISExistB64Req, NetURL.URLB64cardISexist, cardISExistListener, cardISExistErrorListener);
		                // The progress view stays visible until a failure path hides it or the
		                // activity finishes on success.
		                ll_progressbar_pl01.setVisibility(View.VISIBLE);
					   
					    break;		
					}else {
						ToastWithIcon.init(RealNameAuthenticationAct02.this)
						.setContentText("请填写正确的银行卡号！")
						.setIcon(R.drawable.ic_rhc_wrong)
						.showAtActivity(RealNameAuthenticationAct02.this);
						// break leaves the switch after the bank card toast, so no request is
						// made.
						break;
					}
				}								
			}else {
				ToastWithIcon.init(RealNameAuthenticationAct02.this)
				.setContentText("请填写正确的主卡号！")
				.setIcon(R.drawable.ic_rhc_wrong)
				.showAtActivity(RealNameAuthenticationAct02.this);
				// A wrong main card length is reported before the password or bank card is looked
				// at.
				break;
			}
		
		default:
			break;
		}
		
	}
	
}
