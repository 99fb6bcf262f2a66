/*
 * Final step of the phone number change. It shows the new number passed in the Intent, and when
 * the button is tapped it clears the session so the user must log in again. It empties the static
 * NetURL authCode and terminalId and overwrites the stored account, shop and identity keys in the
 * "config" preferences with empty strings. It then calls ProductDAO.clean, finishes, and opens
 * LoginAct04.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.NetURL;

/**
 * 
 * 更换手机号码第三张页面，验证已改变手机号，所有信息清零，请重新登录。
 *
 */
public class LoginPhoneChangeAct03 extends RHCActivity implements View.OnClickListener{

	private TextView tv_phonenumber_login03;
	private Button bt_next_login03;
	private String getNumber;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_phone_change_act03);
		findVB();
		initView();
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_login_phone_change_act03;
	}

	@Override
	public void afterInitContentLayout() {

	}

	private void findVB() {
		tv_phonenumber_login03 = (TextView) findViewById(R.id.tv_phonenumber_login03);
		bt_next_login03 = (Button) findViewById(R.id.bt_next_login03);
	}

	private void initView() {
		getNumber = getIntent().getStringExtra("phonenumber");
		tv_phonenumber_login03.setText(getNumber);
		bt_next_login03.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_next_login03:
			
			// These statics are read directly by request screens such as LoginPhoneChangeAct02 and
			// RealNameAuthenticationAct04, so emptying them ends the session for those screens.
			NetURL.authCode = "";
			NetURL.terminalId = "";
			SharedPreferences mySharedPreferences= getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = mySharedPreferences.edit(); 
			// Keys are set to empty strings rather than removed, so later getString calls get ""
			// whatever default they pass. This includes the "loginphonenumber" just saved by
			// LoginPhoneChangeAct02 and the personId and merchantId that request screens read.
			editor.putString("registPhoneNumber", "");
            editor.putString("registpassword", "");
            editor.putString("personId", "");
            editor.putString("test01", "");
			editor.putString("loginphonenumber", "");
			editor.putString("jPushRegistrationID", "");
			editor.putString("loginpassword", "");
			editor.putString("personId", "");
			editor.putString("merchantId", "");
			editor.putString("companyId", "");
			editor.putString("shopID", "");
			editor.putString("shopname", "");
			editor.putString("shopphone", "");
			editor.putString("saleItems", "");
			editor.putString("shopaddressID", "");
			editor.putString("shopsendaddressID", "");
			editor.putString("shopaddress", "");
			editor.putString("shopsendaddress", "");
			editor.putString("realname_cardnum", "");
			editor.putString("realname_cardpassword", "");
			editor.putString("shopimage", "");
			editor.putString("realname", "");
			editor.putString("realIDcard", "");
			// commit writes synchronously, so the cleared values are stored before the login
			// screen starts.
			editor.commit();

			ProductDAO pd = new ProductDAO(getContext());
			pd.clean();
			
			// This screen is finished before LoginAct04 is started, so Back from login does not
			// come back here.
			getActivity().finish();
			Intent login04Intent = new Intent(getContext(),
					LoginAct04.class);
			getActivity().startActivity(login04Intent);
			break;
		default:
			break;
		}
		
	}
}
