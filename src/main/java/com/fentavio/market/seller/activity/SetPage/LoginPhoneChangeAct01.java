/*
 * Collects a new login phone number, checks its format and asks the server about it with
 * PhoneNumIsExistB06Req. Only a reply code of "200" opens a confirmation dialog that shows the
 * number. Confirming starts LoginPhoneChangeAct02 with the number in the "phonenumber" extra and
 * closes this screen. A failed local check, another server code or a transport error each show a
 * toast instead.
 */
package com.fentavio.market.seller.activity.SetPage;

import Dialog.RealNameDialog;

import android.content.DialogInterface;
import android.content.Intent;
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
import com.fentavio.market.seller.activity.net.request.bean.PhoneNumIsExistB06Req;
import com.fentavio.market.seller.activity.net.response.bean.PhoneNumIsExistB06Res;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * 描述：手机号码更改界面
 * 
 * 
 */
public class LoginPhoneChangeAct01 extends RHCActivity implements View.OnClickListener{
	private EditText et_shopphone_scp;
	private Button bt_submit_scp;
	/**
	 * Holds the last submitted number; the dialog message and its confirm callback read this
	 * field, and each click overwrites it.
	 */
	private String phonenumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity__change_login_phone_act01);
		findVB();
		initView();
	}
	private void initView() {
		bt_submit_scp.setOnClickListener(this);
	}
	private void findVB() {
		et_shopphone_scp = (EditText)findViewById(R.id.et_shopphone_scp);
		bt_submit_scp = (Button)findViewById(R.id.bt_submit_scp);
	}
	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity__change_login_phone_act01;
	}
	@Override
	public void afterInitContentLayout() {
		
	}

	//下一步
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.bt_submit_scp://下一步
			phonenumber = et_shopphone_scp.getText().toString().trim();
			
			//非空及长度判断
			if(phonenumber != null && !phonenumber.equals("")&&(phonenumber.length()==11)){
				
				if(CheckEmailUtil.isMobileNO(phonenumber)){

					PhoneNumIsExistB06Req phoneNumIsExistB06Req = new PhoneNumIsExistB06Req(NetURL.authCode, phonenumber, NetURL.terminalId);
					Log.e("Tag", "phoneNumIsExistB06Req.toString :" + phoneNumIsExistB06Req.toString());
					Response.Listener<JSONObject> login01Listener = new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String resJson = response.toString();
							Log.e("TAG", "resJson :" + resJson);
							Gson gson = GsonFactory.getGson();
							PhoneNumIsExistB06Res phoneNumIsExistB06Res = gson.fromJson(resJson, PhoneNumIsExistB06Res.class);
							Log.e("Tag", "phoneNumIsExistB06Res.toString :" + phoneNumIsExistB06Res.toString());
							// respCode "200" is the only reply that shows the dialog; for any
							// other code, the server's respMsg appears in a toast.
							if (phoneNumIsExistB06Res != null && phoneNumIsExistB06Res.respCode.equals("200")) {
								//弹出手机号码确认对话框
								RealNameDialog.Builder builder01 = new RealNameDialog.Builder(LoginPhoneChangeAct01.this);
								builder01.setTitle("手机号确认").setMessage("我们将对您的手机号出校验码"+phonenumber);						
								// The positive button, labelled cancel, only dismisses the dialog;
								// proceeding is wired to the negative button.
								builder01.setPositiveButton("取消", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								});
								builder01.setNegativeButton("确定", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										// finish() removes this screen, so Back from the next step
										// does not return to the number entry.
										Intent mIntent = new Intent(LoginPhoneChangeAct01.this,LoginPhoneChangeAct02.class);
										mIntent.putExtra("phonenumber",phonenumber);
										startActivity(mIntent);
										finish();
										dialog.dismiss();
									}
								});
								builder01.create().show();
							}else if (phoneNumIsExistB06Res != null) {
								Log.e("TAG", "phoneNumIsExistB06Res.resCode:" + phoneNumIsExistB06Res.respCode);
								Toast.makeText(LoginPhoneChangeAct01.this, phoneNumIsExistB06Res.respMsg, Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(LoginPhoneChangeAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
							}
						}
					};
					// A transport error is logged and shown with the same network-error toast used
					// for an unparsed reply.
					Response.ErrorListener login01ErrorListener = new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
							Toast.makeText(LoginPhoneChangeAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
						}
					};
					NetUtil.RequestNetvoid(this, phoneNumIsExistB06Req, NetURL.URLB06phonenumIsExist, login01Listener, login01ErrorListener);
				
					
				}else{
					Toast.makeText(getApplicationContext(), "请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
				}
				
			}else{
				Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
			}
			break;
		
		default:
			break;
		}
	}
	
	
}
