/*
 * Shows the registration phone number from the private "config" preferences and offers a button
 * that opens ShopSetAct01. initView reads "registPhoneNumber", which is an empty string if never
 * stored, passes it through CommonUtil.getPhonenumber and displays the result. onClick starts the
 * shop setup screen without finishing this one, so Back returns here.
 */
package com.fentavio.market.seller.activity.RealnameAuthenticationAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.util.CommonUtil;

public class RealNameAuthenticationAct03 extends RHCActivity implements View.OnClickListener{
	private Button bt_intoshopset_rna03;
	private TextView tv_registPhoneNumber_realname03;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_real_name_authentication_act03);
		findVB();
		initView();

	}


	private void findVB() {
		bt_intoshopset_rna03 = (Button) findViewById(R.id.bt_intoshopset_rna03);
		tv_registPhoneNumber_realname03 = (TextView) findViewById(R.id.tv_registPhoneNumber_realname03);

		
	}
	private void initView() {
		
	    // This read happens once in onCreate, so a number stored later is not shown until the
	    // activity is created again.
	    String registPhoneNumber = getActivity().getSharedPreferences("config",MODE_PRIVATE).getString("registPhoneNumber", "");
	    String phonenumber = CommonUtil.getPhonenumber(registPhoneNumber);
	    tv_registPhoneNumber_realname03.setText(phonenumber);
		bt_intoshopset_rna03.setOnClickListener(this);
		
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_real_name_authentication_act03;
	}

	@Override
	public void afterInitContentLayout() {

	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_intoshopset_rna03:
			
			 Intent shopsetIntent = new Intent(getApplicationContext(),ShopSetAct01.class);
			 // The activity is not finished, so it stays on the back stack under the shop setup
			 // screen.
			 startActivity(shopsetIntent); 
			break;
			
		default:
			break;
		}
		
	}
	
}
