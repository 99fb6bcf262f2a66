/*
 * Lets the seller type a shop name and hands it back to the screen that opened this one. onCreate
 * sets the layout, then findVB binds the text field and the button, then initView attaches the
 * click listener; initView has to run after findVB because it uses the bound button. On submit,
 * the text is trimmed. An empty name only shows a toast, while any other name goes back as the
 * "shopname" extra with result code 210, and the screen closes.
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

/**
 * Takes the shop name and returns it as "shopname" with result code 210 to ShopSetAct01.
 */
public class ShopNameChangeAct01 extends RHCActivity implements View.OnClickListener{

	private EditText et_shopname_snc;
	private Button bt_submit_snc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_name_change_act01);
		findVB();
		initView();
	}

	private void initView() {
		bt_submit_snc.setOnClickListener(this);
	}

	private void findVB() {
		et_shopname_snc = (EditText) findViewById(R.id.et_shopname_snc);
		bt_submit_snc = (Button) findViewById(R.id.bt_submit_snc);
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_shop_name_change_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit_snc:
			// Trimming first means input made only of spaces counts as empty and is rejected.
			String shopname = et_shopname_snc.getText().toString().trim();
			if (shopname.equals("")) {
				Toast.makeText(ShopNameChangeAct01.this, "请填写店铺名！", Toast.LENGTH_SHORT).show();
			} else {
				Intent i = new Intent();
				i.setClass(ShopNameChangeAct01.this, ShopSetAct01.class);
				i.putExtra("shopname", shopname);
				// The result is set before finish() so that the caller receives both the code and
				// the intent when this screen closes.
				setResult(210, i);
				finish();
			}
			break;

		default:
			break;
		}
	}
}
