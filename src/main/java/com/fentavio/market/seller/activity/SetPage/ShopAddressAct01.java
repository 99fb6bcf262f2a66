/*
 * Shows the merchant's saved shop addresses in a pull-to-refresh list and lets the user pick one
 * or go add a new one. Each load reads the person and merchant IDs from the "config" preferences
 * and posts a place-list request through NetUtil. On a "200" reply it swaps dataList for the
 * returned addresses and tells the adapter to redraw. The adapter reads dataList on every call, so
 * that field is the only state the network callback and the list share. Tapping a row hands its
 * detail address and id back to the caller with result code 240 and closes the screen.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class ShopAddressAct01 extends RHCActivity implements View.OnClickListener{


	private XListView lv_shopaddress_shopaddress01;
	private View ll_toaddaddress_shopaddress01;
	private MyAdapter myAdapter;
	/**
	 * Null until the first successful load, and replaced wholesale on each later one; the adapter
	 * reports zero rows while it is null.
	 */
	private List<PlaceList_Adds> dataList;
	/**
	 * Hidden on every outcome of a load (success, server error, unparsable reply or transport
	 * error).
	 */
	private View rl_progress_shop_address01;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_address_act01);
		findVB();
		initView();
		initNet();
	}

	private void initNet() {
		// Missing keys come back as empty strings, so the request is still sent without an ID.
		SharedPreferences sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE); 
		String personId=sp.getString("personId", "");
		String merchantId=sp.getString("merchantId", "");
		String test01 = sp.getString("test01", "");
		Log.e("Tag", "test01:" + test01);

		PlaceList21Req placeList21Req=new PlaceList21Req(personId, NetURL.authCode, merchantId, NetURL.terminalId, 0);


		Response.Listener<JSONObject> sendAddressListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Runs before parsing so the pull header resets whatever the reply holds.
				lv_shopaddress_shopaddress01.stopRefresh();
				String resJson = response.toString();
				Log.e("TAG","resJson :" + resJson);
				Gson gson=GsonFactory.getGson();
				PlaceList21Res placeList21Res=gson.fromJson(resJson, PlaceList21Res.class);
				Log.e("TAG", "placeList21Res.toString :" + placeList21Res.toString());
				// Only respCode "200" counts as success; the returned addrs list then becomes the
				// adapter's data.
				if (placeList21Res != null && placeList21Res.respCode.equals("200")) {
					dataList = placeList21Res.addrs;
					Log.e("TAG", "dataList.toString :" + dataList.toString());
					myAdapter.notifyDataSetChanged();
					rl_progress_shop_address01.setVisibility(View.GONE);
				} else {
					// A parsed but failed reply shows the server's respMsg, while an unparsed one
					// gets the same generic toast as the error listener.
					if (placeList21Res != null) {
						Log.e("TAG", "placeList21Res.resCode:" + placeList21Res.respCode);
						rl_progress_shop_address01.setVisibility(View.GONE);
						Toast.makeText(ShopAddressAct01.this, placeList21Res.respMsg, Toast.LENGTH_SHORT).show();
					} else {
						rl_progress_shop_address01.setVisibility(View.GONE);
						Toast.makeText(ShopAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
					}
				}

			}
		};

		// A transport error is logged, the progress view is hidden and a toast is shown.
		Response.ErrorListener sendAddressErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				lv_shopaddress_shopaddress01.stopRefresh();
				rl_progress_shop_address01.setVisibility(View.GONE);
				Toast.makeText(ShopAddressAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
			}
		};

		// Both listeners close over this activity's views, so each callback touches the list and
		// progress view of the screen that sent it.
		NetUtil.RequestNetvoid(this, placeList21Req, NetURL.URL21placeLisr, sendAddressListener, sendAddressErrorListener);

	}

	private void findVB() {
		lv_shopaddress_shopaddress01 = (XListView) findViewById(R.id.lv_shopaddress_shopaddress01);

		ll_toaddaddress_shopaddress01 = findViewById(R.id.ll_toaddaddress_shopaddress01);

		rl_progress_shop_address01 = findViewById(R.id.rl_progress_shop_address01);
	}

	private void initView() {
		lv_shopaddress_shopaddress01.setPullRefreshEnable(true);
		// Load-more is switched off, so in practice only pull-to-refresh triggers the listener
		// below.
		lv_shopaddress_shopaddress01.setPullLoadEnable(false);
		myAdapter = new MyAdapter();
		lv_shopaddress_shopaddress01.setAdapter(myAdapter);
		ll_toaddaddress_shopaddress01.setOnClickListener(this);
		// both pull-to-refresh and load-more simply reload the address list
		lv_shopaddress_shopaddress01.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				initNet();

			}

			@Override
			public void onLoadMore() {
				initNet();
			}
		});
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_shop_address_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	/**
	 * The add screen is opened with a plain startActivity; the new address shows up because
	 * onResume reloads the list on return.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_toaddaddress_shopaddress01:
			Intent shopaddshopaddressIntent = new Intent(getApplicationContext(), ShopAddShopAddressAct01.class);
			startActivity(shopaddshopaddressIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * Rows are built straight from dataList, so reassigning that field and calling
	 * notifyDataSetChanged is enough to refresh the list.
	 */
	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList==null?0:dataList.size();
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
			ViewHolder viewHolder;
			// Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				convertView = View.inflate(ShopAddressAct01.this, R.layout.item_shopaddress, null);
				viewHolder = new ViewHolder();
				viewHolder.tv_shopaddresscity_item_shopaddress=(TextView) convertView.findViewById(R.id.tv_shopaddresscity_item_shopaddress);
				viewHolder.tv_shopaddressdetail_item_shopaddress=(TextView) convertView.findViewById(R.id.tv_shopaddressdetail_item_shopaddress);
				viewHolder.ll_shopaddress_shopset=convertView.findViewById(R.id.ll_shopaddress_shopset);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The three parts are joined with no separator, e.g. "A", "B" and "C" give "ABC".
			String adderss =dataList.get(position).province + dataList.get(position).city + dataList.get(position).district;
			final String adderssdetail = dataList.get(position).address;

			viewHolder.tv_shopaddresscity_item_shopaddress.setText(adderss);
			// The region line is hidden, so only the detail address is visible in each row.
			viewHolder.tv_shopaddresscity_item_shopaddress.setVisibility(View.GONE);
			viewHolder.tv_shopaddressdetail_item_shopaddress.setText(adderssdetail);

			// selecting an address returns it to the shop settings screen
			viewHolder.ll_shopaddress_shopset.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String shopaddress = adderssdetail;
					Intent i = new Intent();
					i.setClass(ShopAddressAct01.this, ShopSetAct01.class);
					i.putExtra("shopaddress", shopaddress );
					i.putExtra("shopaddressID", dataList.get(position).id );
					setResult(240, i);					
					finish();
				}
			});
			return convertView;
		}

	}

	class ViewHolder {

		public View ll_shopaddress_shopset;
		public TextView tv_shopaddresscity_item_shopaddress;
		public TextView tv_shopaddressdetail_item_shopaddress;
	}

	/**
	 * Reloads each time the screen becomes visible, which covers coming back from the add-address
	 * screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initNet();

	}
}
