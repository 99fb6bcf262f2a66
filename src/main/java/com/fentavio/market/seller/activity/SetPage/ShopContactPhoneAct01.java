/*
 * Takes a shop contact phone number, checks that it is exactly 11 characters after trimming and
 * passes CheckEmailUtil.isMobileNO, then returns it to the caller under "shopphone" with result
 * code 220 and closes; any failed check only shows a toast.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;

public class ShopContactPhoneAct01 extends RHCActivity implements View.OnClickListener{


	private EditText et_shopphone_scp;
	private Button bt_submit_scp;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_contact_phone_act01);
		findVB();
		initView();
	}

	private void initView() {
		bt_submit_scp.setOnClickListener(this);
	}

	private void findVB() {
		et_shopphone_scp = (EditText) findViewById(R.id.et_shopphone_scp);
		bt_submit_scp = (Button) findViewById(R.id.bt_submit_scp);
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_shop_contact_phone_act01;
	}

	@Override
	public void afterInitContentLayout() {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit_scp:
			String shopphone = et_shopphone_scp.getText().toString().trim();
			// The length test runs first, so a 10- or 12-character entry is rejected without
			// reaching the pattern check.
			if (shopphone == null || shopphone.equals("") || shopphone.length() != 11 ) {
				Toast.makeText(ShopContactPhoneAct01.this, "请输入正确的店铺联系电话！", Toast.LENGTH_SHORT).show();
			} else {
				if(!(CheckEmailUtil.isMobileNO(shopphone))){
					Toast.makeText(ShopContactPhoneAct01.this, "请输入正确的店铺联系电话！", Toast.LENGTH_SHORT).show();
				}else{
					Intent i = new Intent();
					i.setClass(ShopContactPhoneAct01.this, ShopSetAct01.class);
					i.putExtra("shopphone", shopphone );
					// Nothing is sent to the server here; the number goes back only in the result
					// intent.
					setResult(220, i);					
					finish();
				}
			}	
			break;

		default:
			break;
		}
	}
}
