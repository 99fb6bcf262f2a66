package com.fentavio.market.seller.activity.ProductLaunchAct;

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
import com.fentavio.market.seller.activity.net.request.bean.SubmitProductAddress20_01Req;
import com.fentavio.market.seller.activity.net.response.bean.SubmitProductAddress20_02Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * 新增商品产地(地址类型2),提交成功后关闭,ProductPlaceAct01在onResume里重新加载列表
 */
public class ProductPlaceAct02 extends RHCActivity implements View.OnClickListener {
	private EditText et_province_productplace02;
	private EditText et_city_productplace02;
	private EditText et_district_productplace02;
	private EditText et_address_productplace02;
	private Button bt_submit_productplace02;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_place_act02);
		findVB();
		initView();
	}

	private void findVB() {
		et_province_productplace02 = (EditText) findViewById(R.id.et_province_productplace02);
		et_city_productplace02 = (EditText) findViewById(R.id.et_city_productplace02);
		et_district_productplace02 = (EditText) findViewById(R.id.et_district_productplace02);
		et_address_productplace02 = (EditText) findViewById(R.id.et_address_productplace02);
		bt_submit_productplace02 = (Button) findViewById(R.id.bt_submit_productplace02);
	}

	private void initView() {
		bt_submit_productplace02.setOnClickListener(this);
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_product_place_act02;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit_productplace02:
			String province = et_province_productplace02.getText().toString().trim();
			String city = et_city_productplace02.getText().toString().trim();
			String district = et_district_productplace02.getText().toString().trim();
			String address = et_address_productplace02.getText().toString().trim();
			if ("".equals(address)) {
				Toast.makeText(this, "请输入详细地址！", Toast.LENGTH_SHORT).show();
				break;
			}
			SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
			String personId = sp.getString("personId", "");
			String merchantId = sp.getString("merchantId", "");
			String companyId = sp.getString("companyId", "");
			/*提交产地*/
			SubmitProductAddress20_01Req submitProductAddress20_01Req =
					new SubmitProductAddress20_01Req(address, NetURL.authCode,
							city, companyId, district,
							"", merchantId, personId, province,
							NetURL.terminalId, 2);

			Response.Listener<JSONObject> addplaceListener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					String resJson = response.toString();
					Log.e("TAG", "resJson:" + resJson);
					Gson gson = GsonFactory.getGson();
					SubmitProductAddress20_02Res submitProductAddress20_02Res = gson.fromJson(resJson, SubmitProductAddress20_02Res.class);
					Log.e("TAG", "submitProductAddress20_02Res.toString :" + submitProductAddress20_02Res.toString());
					if (submitProductAddress20_02Res != null && submitProductAddress20_02Res.respCode.equals("200")) {
						finish();
					} else if (submitProductAddress20_02Res != null) {
						Toast.makeText(ProductPlaceAct02.this, submitProductAddress20_02Res.respMsg, Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(ProductPlaceAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
					}
				}
			};
			Response.ErrorListener addplaceErrorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("TAG", error.getMessage(), error);
					Toast.makeText(ProductPlaceAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
				}
			};
			NetUtil.RequestNetvoid(this, submitProductAddress20_01Req, NetURL.URL20_02submitproductaddress, addplaceListener, addplaceErrorListener);
			break;
		default:
			break;
		}
	}
}
