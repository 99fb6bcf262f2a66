/*
 * Lets the seller pick a packaging unit from a grid loaded from the server and returns the choice
 * to the calling screen. onCreate sets up the views and the adapter before initNet starts the
 * request, because the response listener calls notifyDataSetChanged on that adapter. The unit list
 * is shared by the network callback, the adapter, the add dialog and the delete button: the server
 * fills it, while the dialog appends to it and delete removes from it only locally. Tapping a unit
 * sets result code 230 with its name and number and finishes.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import Dialog.ProductPackDialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.PrdunitList04Req;
import com.fentavio.market.seller.activity.net.response.bean.PrdunitList04Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PrdunitList04Res_unit;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.Toolbar;
import com.fentavio.market.widget.ToastWithIcon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductPackAct01 extends RHCActivity implements View.OnClickListener {

	private TextView tv_delete_propack01;//删除

	private TextView tv_add_propack01;//新增


	private Toolbar toolbar_productpack01;//标题栏

	private RecyclerView rv_productpack;//产品包装

	private List<String> packData;//假数据

	/**
	 * Null until a successful response arrives or the first unit is added; the adapter reports 0
	 * items while it is null.
	 */
	private List<PrdunitList04Res_unit> unit;

	private MyAdapter myAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_pack_act01);
		findVB();
		initData();
		initView();
		initNet();
	}

	private void initData() {
		packData = new ArrayList<>();
		packData.add("包");
		packData.add("袋");
		packData.add("箱");
		packData.add("件");
		packData.add("盒");
		packData.add("个");

	}

	private void initNet() {

		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		String personId = sp.getString("personId", "");
		String merchantId = sp.getString("merchantId", "");
		String test01 = sp.getString("test01", "");
		Log.e("TAG", "test01:" + test01);
		// Built from the shared auth code, terminal id and version in NetURL plus the merchant id
		// saved in the "config" preferences, which falls back to an empty string when none was
		// saved.
		PrdunitList04Req unitReq = new PrdunitList04Req(NetURL.authCode,NetURL.terminalId,merchantId,merchantId,NetURL.ver);
		// 响应的监听者
		Response.Listener<JSONObject> unitListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson:" + resJson);
				Gson gson =GsonFactory.getGson();
				PrdunitList04Res prdunitList04Res = gson.fromJson(resJson,PrdunitList04Res.class);
				Log.e("TAG","prdunitList04Res.toString:"+prdunitList04Res.toString());
				// Only a response code of "200" replaces the list; any other code leaves the grid
				// as it was and shows nothing to the user.
				if(prdunitList04Res != null && prdunitList04Res.respCode.equals("200")){
					unit = prdunitList04Res.list;
					Log.e("TAG","unit.toString:"+unit);
					myAdapter.notifyDataSetChanged();
                }
			}
		};
		// 错误时的监听器
		Response.ErrorListener unitErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
			}
		};
		NetUtil.RequestNetvoid(this,unitReq, NetURL.URL04prdunitList, unitListener, unitErrorListener);

	}

	private void findVB() {
		tv_delete_propack01 = (TextView) findViewById(R.id.tv_delete_propack01);
		tv_add_propack01 = (TextView) findViewById(R.id.tv_add_propack01);
		toolbar_productpack01 = (Toolbar) findViewById(R.id.toolbar_productpack01);
		rv_productpack = (RecyclerView) findViewById(R.id.rv_productpack);
	}

	private void initView() {
		// 初始化控件监听器
		tv_delete_propack01.setOnClickListener(this);
		tv_add_propack01.setOnClickListener(this);

		toolbar_productpack01.setTitle("商品包装");
		// 把LayoutManager设置给RecyclerView
		rv_productpack.setLayoutManager(new GridLayoutManager(this, 4, 1, false));
		// 适配器 设置的是RecyclerView 的适配器
		myAdapter = new MyAdapter();
		rv_productpack.setAdapter(myAdapter);
	}

	/**
	 * Reads the activity's unit list directly, so every change to that list has to be followed by
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

		/**
		 * The most recently tapped cell and its index; the delete button acts on lastPosition, and
		 * both delete and add clear it so that an old index is not removed after the list has
		 * changed.
		 */
		public TextView lastTextView;
		public Integer lastPosition;

		// 数量
		@Override
		public int getItemCount() {
			return unit == null ? 0 : unit.size();
		}

		// View ViewHolder Data
		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			MyViewHolder holder = new MyViewHolder(View.inflate(ProductPackAct01.this, R.layout.item_product_pack, null));
			return holder;
		}

		// 绑定View
		@Override
		public void onBindViewHolder(final MyViewHolder holder, final int position) {

			holder.tv.setText(unit.get(position).name);
			holder.tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Restores the grey normal look on the previously tapped cell before
					// highlighting this one, so the earlier cell loses its highlight.
					if (null != lastTextView) {

						lastTextView.setTextColor(getResources().getColor(R.color.rhc_textColor));
						lastTextView.setBackground(getResources().getDrawable(R.drawable.abc_rhc_button_normal_gray_bg));
					}

					holder.tv.setTextColor(Color.parseColor("#ffffff"));
					holder.tv.setBackground(getResources().getDrawable(R.drawable.abc_rhc_button_normal));
					lastTextView = holder.tv;//将当前选中的 TextView 赋值给 lastTextView
					lastPosition = new Integer(position);//记录位置

//将数据传到下个页面
					Intent intent = new Intent();
					intent.setClass(ProductPackAct01.this, ProductLaunchAct01.class);
					intent.putExtra("pack", unit.get(position).name);
					intent.putExtra("packID", unit.get(position).no);
					// The caller receives the unit's name under "pack" and its number under
					// "packID" with result code 230, and finishing right afterwards hands control
					// back to it.
					ProductPackAct01.this.setResult(230, intent);
					finish();

				}


			});
		}
	}


	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv = (TextView) itemView.findViewById(R.id.item_tv_productpack);
			//关联ViewHolder  认准对象
			tv.setTag(MyViewHolder.this);
		}
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_product_pack_act01;
	}

	@Override
	public void afterInitContentLayout() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_delete_propack01://删除数据
			// Delete acts only when a cell index has been recorded; it changes only the local
			// list, and no request is sent here.
			if (null != myAdapter.lastPosition) {
				unit.remove(myAdapter.lastPosition.intValue());
				myAdapter.notifyDataSetChanged();
				myAdapter.lastPosition = null;
				ToastWithIcon.init(ProductPackAct01.this).setContentText("已删除成功").setIcon(R.drawable.ic_rhc_right).showAtActivity(ProductPackAct01.this);
			}
			break;
		case R.id.tv_add_propack01://点击增加

			final ProductPackDialog.Builder builder = new ProductPackDialog.Builder(ProductPackAct01.this);
			// 设置标题
			builder.setTitle("新增包装单位");
			// 设置按钮
			builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

				}
			});
			// This listener, on the button labelled 确定, is the one that adds a unit; the listener
			// set through setPositiveButton only dismisses the dialog.
			builder.setNegativeButton("确定", new DialogInterface.OnClickListener()  {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String messageText = builder.messageEditText.getText().toString().trim();
					// Because the text is trimmed first, blank or whitespace-only input just
					// closes the dialog.
					if(!"".equals(messageText)&&!messageText.isEmpty()){
						if (unit == null || unit.isEmpty()) {
							if (unit == null) {
								unit = new ArrayList<>();
							}
							// An empty list starts numbering at "100001".
							PrdunitList04Res_unit newUnit = new PrdunitList04Res_unit("100001",messageText);
							unit.add(newUnit);
							myAdapter.notifyDataSetChanged();
							dialog.dismiss();
						}else {
						PrdunitList04Res_unit lastUnit = unit.get(unit.size()-1);
						// The new number is one more than the last entry's, e.g. a last number of
						// "100004" gives "100005"; a number that is not a plain integer makes
						// parseInt throw NumberFormatException.
						int addNo = Integer.parseInt(lastUnit.no)+1;
						Log.e("TAG","addNo:"+addNo);
						Log.e("TAG","lastUnit.no:"+lastUnit.no);
						PrdunitList04Res_unit newUnit = new PrdunitList04Res_unit(addNo+"",messageText);
						unit.add(newUnit);
						// Clearing the recorded index keeps delete from acting on a position
						// chosen before the list grew.
						myAdapter.lastPosition= null;
						myAdapter.notifyDataSetChanged();
							dialog.dismiss();
						}

					}else {
						dialog.dismiss();
					}
				}
			});

			builder.create().show();

			break;
		default:
			break;
		}
	}

}
