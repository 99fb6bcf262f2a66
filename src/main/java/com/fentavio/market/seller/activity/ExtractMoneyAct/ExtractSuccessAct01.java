/*
 * Success screen shown after a withdrawal. It sets its layout, and its single back button finishes
 * the activity, returning to the screen beneath.
 */
package com.fentavio.market.seller.activity.ExtractMoneyAct;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

/**
 * 提现成功界面
 */
public class ExtractSuccessAct01 extends RHCActivity {

	private Button bt_back;//返回按钮

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract_success_act01);
		bt_back = (Button) findViewById(R.id.bt_back);
		//关闭当前界面
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_extract_success_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}
}
