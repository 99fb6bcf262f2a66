/*
 * Activity that both sets activity_base_list as its content view in onCreate and returns that same
 * layout from getContentLayoutRes, and does nothing after the content layout is initialized.
 */
package com.fentavio.market.seller.activity.core;

import android.os.Bundle;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class BaseListActivity extends RHCActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_list);
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_base_list;
	}

	@Override
	public void afterInitContentLayout() {
	}


}
