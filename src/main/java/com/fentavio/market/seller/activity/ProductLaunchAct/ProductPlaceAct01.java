/*
 * Shows the merchant's address list from the server and returns the address the seller taps as the
 * product's place of origin. initNet builds the request from stored ids, and its listener swaps in
 * the returned addresses and refreshes the ListView adapter, which reads the shared dataList field
 * by position. onResume calls initNet again, so the list is fetched on start and again each time
 * the screen returns to the front, for example after the add-address screen opened from the
 * toolbar closes. A tapped row sets result code 250 with the joined address text and its id, then
 * finishes.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.PlaceList21Req;
import com.fentavio.market.seller.activity.net.response.bean.PlaceList21Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PlaceList_Adds;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.Toolbar;

import java.util.List;

import org.json.JSONObject;

public class ProductPlaceAct01 extends RHCActivity implements  View.OnClickListener{
	private View tv_linshi;//临时编写按钮下个页面使用
	private Toolbar toolbar_productplace01;//标题
	private ListView lv_productaddress;//显示地址列表

	//适配器
	private MyAdapter myAdapter;

	/**
	 * Null until the first successful response; meanwhile getCount reports 0, so getView is not
	 * asked for any rows.
	 */
	private List<PlaceList_Adds> dataList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_place_act01);
		findVB();
		initView();
		initNet();
	}
	private void initNet(){
		SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
		final String personId = sp.getString("personId", "");
		String merchantId = sp.getString("merchantId", "");
		String test01 = sp.getString("test01", "");
		Log.e("Tag","test01:"+test01);
		//地址列表查询
		PlaceList21Req placelist21Req = new PlaceList21Req(personId, NetURL.authCode,merchantId,NetURL.terminalId,2);
		Response.Listener<JSONObject> sendAddressListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson :" + resJson);
				Gson gson = GsonFactory.getGson();
				PlaceList21Res placeList21Res = gson.fromJson(resJson, PlaceList21Res.class);
				Log.e("TAG", "placeList21Res.toString :" + placeList21Res.toString());

				// There are three outcomes: a "200" code replaces the list and redraws it; any
				// other code shows the server's respMsg as a toast; a null parse result shows the
				// generic network error toast.
				if(placeList21Res!=null && placeList21Res.respCode.equals("200")){
					dataList=placeList21Res.addrs;
					Log.e("TAG", "dataList.toString :" + dataList);
					myAdapter.notifyDataSetChanged();}
				else if(placeList21Res!=null){
					Log.e("TAG", "placeList21Res.resCode:"+placeList21Res.respCode);
					Toast.makeText(ProductPlaceAct01.this,placeList21Res.respMsg,Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(ProductPlaceAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
				}
			}
		};
		// 错误时的监听器
		Response.ErrorListener sendAddressErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				Toast.makeText(ProductPlaceAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
			}
		};
		// Each call sends a fresh request; since onCreate and onResume both call this, the first
		// start sends two requests, and the response handled last sets the list.
		NetUtil.RequestNetvoid(this,placelist21Req, NetURL.URL21placeLisr, sendAddressListener, sendAddressErrorListener);
	}

	private void findVB(){
		tv_linshi = findViewById(R.id.tv_linshi);
		toolbar_productplace01 = (Toolbar) findViewById(R.id.toolbar_productplace01);
		lv_productaddress = (ListView) findViewById(R.id.lv_productaddress);
	}

	private void initView() {
		tv_linshi.setOnClickListener(this);
		//顶部标题
		toolbar_productplace01.setTitle("商品产地");
		//增加地址按钮
		toolbar_productplace01.setSubBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent productplaceIntent = new Intent(getApplicationContext(), ProductPlaceAct02.class);
				startActivity(productplaceIntent);
			}
		});

		myAdapter = new MyAdapter();
		lv_productaddress.setAdapter(myAdapter);

	}
	/**
	 * getItem and getItemId return fixed values, so rows read dataList by position instead.
	 */
	private class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return dataList == null ? 0 : dataList.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Inflates a row only when no recycled view is offered, and stores its holder in the
			// view's tag so that recycled rows skip the findViewById lookups.
			if(convertView==null) {
				convertView = View.inflate(ProductPlaceAct01.this,R.layout.item_sendaddress_psa01,null);
				ViewHolder holder = new ViewHolder();
				holder.tv_province_item_psa01 = (TextView) convertView.findViewById(R.id.tv_province_item_psa01);
				holder.tv_City_item_psa01 = (TextView) convertView.findViewById(R.id.tv_City_item_psa01);
				holder.tv_district_item_psa01 = (TextView) convertView.findViewById(R.id.tv_district_item_psa01);
				holder.tv_address_item_psa01 = (TextView) convertView.findViewById(R.id.tv_address_item_psa01);
				holder.ll_select = convertView.findViewById(R.id.ll_select);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			holder.tv_province_item_psa01.setText(dataList.get(position).province);
			holder.tv_City_item_psa01.setText(dataList.get(position).city);
			holder.tv_district_item_psa01.setText(dataList.get(position).district);
			holder.tv_address_item_psa01.setText(dataList.get(position).address);


			// The four parts are joined without separators, e.g. province "P", city "C", district
			// "D" and address "A" give "PCDA". The final copies let the click listener below use
			// these values.
			final String  productAddress = dataList.get(position).province+dataList.get(position).city+
					dataList.get(position).district+dataList.get(position).address;
			final String productAddressID = dataList.get(position).id;

			// The listener is set again on every bind, so a recycled row always returns the
			// address it currently shows.
			holder.ll_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(ProductPlaceAct01.this, ProductLaunchAct01.class);
					intent.putExtra("productAddress",productAddress);
					intent.putExtra("productAddressID",productAddressID);
					// The caller receives "productAddress" and "productAddressID" with result code
					// 250.
					ProductPlaceAct01.this.setResult(250,intent);
					finish();
				}
			});
			return convertView;
		}
	}
	class ViewHolder {
		TextView tv_province_item_psa01;
		TextView tv_City_item_psa01;
		TextView tv_district_item_psa01;
		TextView tv_address_item_psa01;
		View ll_select;
	}
	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_product_place_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_linshi://临时编写
				break;
			default:
				break;
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		initNet();
	}
}
