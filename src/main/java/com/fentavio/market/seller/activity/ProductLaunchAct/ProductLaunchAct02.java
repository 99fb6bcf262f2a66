/*
 * Holds the product id that arrived under the "pid" extra and, when its one button is tapped,
 * passes that id on to ShopDetailAct01 and closes itself. onCreate must store the extra before any
 * click, because onClick only forwards the stored field.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ShopManageAct.ShopDetailAct01;

public class ProductLaunchAct02 extends RHCActivity implements View.OnClickListener {

	private Button bt_toproductdetail_prolaunch02;
	private String pid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_launch_act02);
		findVB();
		initView();
		Intent proLaunch02Intent = getIntent();
		// getStringExtra yields null when the caller set no "pid", and that null is then forwarded
		// unchanged.
		pid = proLaunch02Intent.getStringExtra("pid");
		Log.e("TAG","pid ProductLaunchAct02:"+pid);
	}

	private void findVB() {
		bt_toproductdetail_prolaunch02 = (Button) findViewById(R.id.bt_toproductdetail_prolaunch02);
	}

	private void initView() {
		bt_toproductdetail_prolaunch02.setOnClickListener(this);

	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_product_launch_act02;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//点击按钮——查看商品对应商品列表详情
		case R.id.bt_toproductdetail_prolaunch02:
			Intent shopdetailIntent2 = new Intent(getApplicationContext(),
					ShopDetailAct01.class);
			Log.e("TAG","pid:"+pid);
			shopdetailIntent2.putExtra("pid",pid);
			startActivity(shopdetailIntent2);
			// Finishing removes this screen from the back stack, so going back from the detail
			// screen skips it.
			finish();
			break;
		default:
			break;
		}

	}

}
