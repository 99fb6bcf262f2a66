/*
 * Shows a seller's shop preview: a header filled from a shop-info request, and a product list
 * loaded one page at a time as the user scrolls to the bottom of an XListView. onCreate binds the
 * views, sets up the list and its adapter, then initNet sends the shop-info request and the first
 * product request, using the merchant and company ids stored in the "config" SharedPreferences.
 * Pages pile up in dataList, which the load callbacks write to and MyAdapter reads from. The page
 * counter tracks the next page to ask for, and restorePage hands it back when a load fails.
 * Tapping a row's more icon opens ShopDetailAct01 with that product's id.
 */
package com.fentavio.market.seller.activity.ShopPreviewAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ShopManageAct.ShopDetailAct01;
import com.fentavio.market.seller.activity.net.request.bean.GetAllProductB11Req;
import com.fentavio.market.seller.activity.net.request.bean.GetShopInfo23Req;
import com.fentavio.market.seller.activity.net.response.bean.GetAllProductB11Res;
import com.fentavio.market.seller.activity.net.response.bean.GetShopInfo23Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.GetAllProductB11Res_product;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class ShopPreviewAct01 extends RHCActivity {

	private XListView lv_shoppreview01;
	private TextView tv_shop_address_shoppreview01;
	private TextView tv_shop_name_shoppreview01;
	private ImageView iv_shop_picture_shoppreview01;
	private View head_shoppreview;
	private MyAdapter myAdapter;
	/**
	 * Null until a product page loads successfully; while it is null, the adapter reports zero
	 * rows.
	 */
	private List<GetAllProductB11Res_product> dataList;
	/**
	 * Next product page to request, starting at 1. Each request post-increments it as soon as the
	 * request is built; a failed load hands its page back if no later request was built.
	 * For example, the first load sends 1 and leaves 2, and the next scroll load sends 2 and leaves 3.
	 */
	private int page = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_shop_preview_act01);
		// Views must be bound first, and initView must create myAdapter before initNet, because
		// the product callbacks call notifyDataSetChanged on it.
		this.findVB();
		this.initView();
		this.initNet();	
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_shop_preview_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	/**
	 * 初始化网络
	 */
	private void initNet() {
		SharedPreferences sp = getActivity().getSharedPreferences("config",MODE_PRIVATE);
		sp.getString("personId", "");
		// Missing keys come back as empty strings, and these are sent in the requests unchanged.
		String merchantId = sp.getString("merchantId", "");
		String companyId = sp.getString("companyId", "");
		String test01 = sp.getString("test01", "");
		Log.e("Tag", "test01:"+test01);
		Log.e("Tag", "companyId:"+companyId);
		
		// Post-increment sends the current page and advances the counter; on a fresh screen this
		// sends 1 and leaves 2.
		GetAllProductB11Req getAllProductB11Req = new GetAllProductB11Req( NetURL.authCode, companyId, merchantId,
				page++, 10, 1, NetURL.terminalId);

		Response.Listener<JSONObject> getallproductListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson :" + resJson);
				Gson gson = GsonFactory.getGson();
				GetAllProductB11Res getAllProductB11Res = gson.fromJson(
						resJson, GetAllProductB11Res.class);
				Log.e("TAG", "getAllProductB11Res.toString :"
						+ getAllProductB11Res.toString());

				// Only respCode "200" counts as success; any other code, or a null parse result,
				// falls through to the branches that hand the page back.
				if (getAllProductB11Res != null
						&& getAllProductB11Res.respCode.equals("200")) {

					// The first page becomes the list, or goes in front of any page that arrived
					// earlier. Later loads append into this same list object.
					if (dataList == null) {
						dataList = getAllProductB11Res.product;
					} else {
						// Inserting at index 0 keeps pages in order when a scroll load finishes
						// first: if page 2's rows are already shown, page 1's rows go ahead of
						// them.
						dataList.addAll(0, getAllProductB11Res.product);
					}
					Log.e("TAG", "dataList :"
							+ dataList.toString());

					myAdapter.notifyDataSetChanged();
					
				} else if (getAllProductB11Res != null) {
					// Page 1 is handed back only if page is still 2; if a scroll load has already
					// moved it to 3, it stays at 3.
					restorePage(1);
					Log.e("TAG", "getAllProductB11Res.resCode:"
							+ getAllProductB11Res.respCode);
					Toast.makeText(ShopPreviewAct01.this, getAllProductB11Res.respMsg, Toast.LENGTH_SHORT).show();
				}else {					
					restorePage(1);
					Toast.makeText(ShopPreviewAct01.this, "网络异常！",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		// Product-list transport errors are logged and hand the page back; the list stays as it was.
		Response.ErrorListener getallproductErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				restorePage(1);
			}
		};
		// The product and shop-info requests go out back to back without waiting for each other,
		// so their responses can arrive in either order.
		NetUtil.RequestNetvoid(ShopPreviewAct01.this, getAllProductB11Req,
				NetURL.URLB11getallproduct, getallproductListener,
				getallproductErrorListener);

		// 获取商户信息接口23
		GetShopInfo23Req getShopInfo23Req = new GetShopInfo23Req(
				NetURL.authCode, merchantId, NetURL.terminalId);
		Log.e("Tag", "getShopInfo23Req.toString:"+getShopInfo23Req.toString());
		Response.Listener<JSONObject> shopsetListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson :" + resJson);
				Gson gson = GsonFactory.getGson();
				GetShopInfo23Res getShopInfo23Res = gson.fromJson(resJson,
						GetShopInfo23Res.class);
				Log.e("TAG",
						"getShopInfo23Res.toString :"
								+ getShopInfo23Res.toString());

				// The header changes only on "200". An empty or null image URL leaves the
				// ImageView with whatever the layout gave it.
				if (getShopInfo23Res != null
						&& getShopInfo23Res.respCode.equals("200")) {
					if (getShopInfo23Res.image != null
							&& !"".equals(getShopInfo23Res.image)) {
						Picasso.with(ShopPreviewAct01.this)
								.load(getShopInfo23Res.image)
								.into(iv_shop_picture_shoppreview01);
					}

					tv_shop_name_shoppreview01
							.setText(getShopInfo23Res.shopName);
					tv_shop_address_shoppreview01
							.setText(getShopInfo23Res.shopAddr);
				} else if (getShopInfo23Res != null
						&& getShopInfo23Res.respCode.equals("403")) {
					Log.e("TAG", "respCode :" + getShopInfo23Res.respCode);
				} else if (getShopInfo23Res != null) {
					Log.e("TAG",
							"getShopInfo23Res.resCode:"
									+ getShopInfo23Res.respCode);
				} else {
					Toast.makeText(ShopPreviewAct01.this, "网络异常！",
							Toast.LENGTH_SHORT).show();
				}

			}
		};
		Response.ErrorListener shopsetErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				Toast.makeText(ShopPreviewAct01.this, "网络异常！",
						Toast.LENGTH_SHORT).show();
			}
		};
		NetUtil.RequestNetvoid(this, getShopInfo23Req, NetURL.URL23getshopinfo,
				shopsetListener, shopsetErrorListener);
	}

	private void findVB() {
		lv_shoppreview01 = (XListView) findViewById(R.id.lv_shoppreview01);
		iv_shop_picture_shoppreview01 = (ImageView) findViewById(R.id.iv_shop_picture_shoppreview01);
		tv_shop_address_shoppreview01 = (TextView) findViewById(R.id.tv_shop_address_shoppreview01);
		tv_shop_name_shoppreview01 = (TextView) findViewById(R.id.tv_shop_name_shoppreview01);
	}

	private void initView() {

		// Pull-to-refresh is switched off here, and onRefresh just forwards to onLoadMore, so both
		// gestures run the same paged load.
		lv_shoppreview01.setPullRefreshEnable(false);
		lv_shoppreview01.setPullLoadEnable(true);
		head_shoppreview = View.inflate(ShopPreviewAct01.this, R.layout.head_shoppreview, null);
		myAdapter = new MyAdapter();
		lv_shoppreview01.setAdapter(myAdapter);
		lv_shoppreview01.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onLoadMore();
			}

			@Override
			public void onLoadMore() {
				SharedPreferences sp = getActivity().getSharedPreferences("config",MODE_PRIVATE);
				sp.getString("personId", "");
				String merchantId = sp.getString("merchantId", "");
				String companyId = sp.getString("companyId", "");
				String test01 = sp.getString("test01", "");
				Log.e("Tag", "test01:"+test01);
				Log.e("Tag", "companyId:"+companyId);
				Log.e("Tag", "page 之前:"+page);
				// The page number is captured in a final local so that every callback for this
				// request hands back exactly this page; with page at 2, this sends 2 and leaves 3.
				final int requestedPage = page++;
				GetAllProductB11Req getAllProductB11Req = new GetAllProductB11Req( NetURL.authCode, companyId, merchantId,
						requestedPage, 10, 1, NetURL.terminalId);
				Log.e("Tag", "page之后:"+page);
				Response.Listener<JSONObject> getallproductListener = new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String resJson = response.toString();
						Log.e("TAG", "resJson :" + resJson);
						Gson gson = GsonFactory.getGson();
						GetAllProductB11Res getAllProductB11Res = gson.fromJson(
								resJson, GetAllProductB11Res.class);
						Log.e("TAG", "getAllProductB11Res.toString :"
								+ getAllProductB11Res.toString());

						if (getAllProductB11Res != null
								&& getAllProductB11Res.respCode.equals("200")) {

							List<GetAllProductB11Res_product> productList = getAllProductB11Res.product;
							// 首次加载失败时列表尚未创建
							if (dataList == null) {
								dataList = productList;
							} else {
								// Scroll loads append at the end, so later pages follow earlier
								// ones.
								dataList.addAll(productList);
							}
							Log.e("TAG", "dataList :"
									+ dataList.toString());

							myAdapter.notifyDataSetChanged();
							
						} else if (getAllProductB11Res != null) {
							restorePage(requestedPage);
							Log.e("TAG", "getAllProductB11Res.resCode:"
									+ getAllProductB11Res.respCode);
							Toast.makeText(ShopPreviewAct01.this, getAllProductB11Res.respMsg, Toast.LENGTH_SHORT).show();
						}else {					
							restorePage(requestedPage);
							Toast.makeText(ShopPreviewAct01.this, "网络异常！",
									Toast.LENGTH_SHORT).show();
						}

					}
				};
				Response.ErrorListener getallproductErrorListener = new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						restorePage(requestedPage);
					}
				};
				NetUtil.RequestNetvoid(ShopPreviewAct01.this, getAllProductB11Req,
						NetURL.URLB11getallproduct, getallproductListener,
						getallproductErrorListener);
				// Load-more is turned back on right after the request is queued, without waiting
				// for its response.
				lv_shoppreview01.setPullLoadEnable(true);
			}

		});
	}

	/**
	 * Rolls back only when page is exactly one past requestedPage, meaning no later request has
	 * been built since. For example, requested 3 with page at 4 gives 3, but with page at 5 the
	 * counter is left alone so 4 is not asked for twice.
	 */
	private void restorePage(int requestedPage) {
		if (page == requestedPage + 1) {
			page = requestedPage;
		}
	}

	/**
	 * Rows are read straight from dataList by position; getItem and getItemId return fixed values,
	 * so nothing here should depend on them.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A recycled row already holds its ViewHolder in its tag, so inflating and view
			// lookups happen only when a row is created for the first time.
			if (convertView == null) {
				convertView = View.inflate(ShopPreviewAct01.this,
						R.layout.item_shoppreview_shoppreview01, null);
				ViewHolder holder = new ViewHolder();
				holder.iv_shopimage_shoppreview01 = (ImageView) convertView
						.findViewById(R.id.iv_shopimage_shoppreview01);
				holder.tv_shopName_shoppreview01 = (TextView) convertView
						.findViewById(R.id.tv_shopName_shoppreview01);
				holder.tv_pName_shoppreview01 = (TextView) convertView
						.findViewById(R.id.tv_pName_shoppreview01);
				holder.tv_soldAmount_shoppreview01 = (TextView) convertView
						.findViewById(R.id.tv_soldAmount_shoppreview01);
				holder.tv_shopprice_shoppreview01 = (TextView) convertView
						.findViewById(R.id.tv_shopprice_shoppreview01);
				holder.tv_weight_shoppreview01 = (TextView) convertView
						.findViewById(R.id.tv_weight_shoppreview01);
				holder.tv_wunit_shoppreview01 = (TextView) convertView
						.findViewById(R.id.tv_wunit_shoppreview01);
				holder.iv_more_shoppreview01 = (ImageView) convertView
						.findViewById(R.id.iv_more_shoppreview01);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();

			// An empty image string becomes null, which Picasso takes as no image to load for this
			// row.
			Picasso.with(ShopPreviewAct01.this)
					.load("".equals(dataList.get(position).image) ? null : dataList.get(position).image)
					.into(holder.iv_shopimage_shoppreview01);
			holder.tv_shopName_shoppreview01.setText(dataList.get(position).shopName);
			holder.tv_pName_shoppreview01.setText(dataList.get(position).pName);
			// The number is turned into a String so setText shows it as text and does not read it
			// as a resource id.
			holder.tv_soldAmount_shoppreview01.setText(dataList.get(position).soldAmount+"");
			String price = CommonUtil.CheckPrice(dataList.get(position).price+"");
			holder.tv_shopprice_shoppreview01.setText(price);
			// The listener is attached again on every bind, so on a recycled view the captured
			// position always matches the row being shown.
			holder.iv_more_shoppreview01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent shopdetailIntent = new Intent(ShopPreviewAct01.this,
							ShopDetailAct01.class);
					// The product id goes under the extra key "pid"; ShopDetailAct01 reads it from
					// there.
					shopdetailIntent.putExtra("pid", dataList.get(position).pId);
					startActivity(shopdetailIntent);
				}
			});
		
			return convertView;
		}
	}

	/**
	 * Holds one row's child views so that binding a recycled row can skip findViewById.
	 */
	class ViewHolder {
		ImageView iv_shopimage_shoppreview01;
		TextView tv_shopName_shoppreview01;
		TextView tv_pName_shoppreview01;
		TextView tv_soldAmount_shoppreview01;
		TextView tv_shopprice_shoppreview01;
		TextView tv_weight_shoppreview01;
		TextView tv_wunit_shoppreview01;
		ImageView iv_more_shoppreview01;
	}
}
