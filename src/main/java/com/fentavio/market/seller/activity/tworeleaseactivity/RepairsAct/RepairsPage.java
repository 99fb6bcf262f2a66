/*
 * Builds one tab of repair orders for a single category: a pull-to-refresh list that loads orders
 * page by page from the repair-list service and gives each row a status label and up to two action
 * buttons. Construction inflates the layout and fetches page 1; pulling down restarts from page 1
 * and pulling up asks for the next page, and every load goes through initNet, which replaces or
 * extends dataList and then notifies the adapter. The adapter picks labels and buttons from
 * categoryId and from each order's status, rechargeStatus and score, and sends button presses to
 * myOnClick. myOnClick either opens a review screen or posts a deal request and then reloads from
 * page 1. The page counter, the load generation, dataList and the progress dialog are shared by
 * all of these paths, and the generation counter drops answers to loads sent before the latest
 * reset.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.RepairsAct;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.GetRepairList37Req;
import com.fentavio.market.seller.activity.net.request.bean.RepairDeal44Req;
import com.fentavio.market.seller.activity.net.response.bean.GetRepairList37Res;
import com.fentavio.market.seller.activity.net.response.bean.RepairDeal44Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.RepairListSingle02;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.FragmentRepairs02;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.seller.activity.view.IosDialogAlert;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Creating an instance starts a network load at once, so the caller only needs to construct it and
 * attach the view returned by getView.
 */
public class RepairsPage {
	/**
	 * Root view inflated from page_all; it holds both the list and the empty-state placeholder.
	 */
	private View mView;
	/**
	 * Empty-state placeholder. initNet shows it and hides the list whenever the merged data has no
	 * rows.
	 */
	private View ll_none;
	private Context context;
	

	private PullToRefreshListView lv_productList;
	private MyAdapter myAdapter;
	/**
	 * Next page number to request. Each load calls initNet(page++), so after a request for page n
	 * goes out, page holds n + 1. A failed load can move it back by one, as explained in initNet.
	 */
	private int page = 1;
	// Advanced on every pull-down refresh; responses from requests sent before it are ignored.
	private int loadGeneration=0;
	/**
	 * Numeric string sent to the server as Integer.valueOf(categoryId), so a non-numeric value
	 * throws NumberFormatException in initNet. The adapter also compares it with "0" to "4" to
	 * choose the row layout.
	 */
	private String categoryId;
	/**
	 * Rows shown by the adapter, which reads this field directly. A page-1 response replaces the
	 * reference and later pages are appended to whatever list it then holds.
	 */
	private List<RepairListSingle02> dataList;
	private FragmentRepairs02 mFragmentRepairs02;
	/**
	 * One dialog shared by list loads and by deal requests. Each path shows it before sending and
	 * cancels it on every outcome it handles.
	 */
	private ProgressHUD mProgressHUD;

	/**
	 * The fragment reference is kept as given. The context is later cast to both RHCActivity and
	 * Activity when confirmation dialogs open, so it must be an RHCActivity.
	 */
	public RepairsPage(Context context, String categoryId,FragmentRepairs02 fragmentRepairs02) {
		this.context = context;
		this.categoryId = categoryId;
		this.mFragmentRepairs02 = fragmentRepairs02;
		initView();
	}

	private void initView() {
// The dialog is created already showing, and its cancel listener does nothing. initNet calls
// show() again on the same instance right after.
mProgressHUD = ProgressHUD.show(context, "请稍候...", true, false, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				
			}
		});
		mView = View.inflate(context, R.layout.page_all, null);
		lv_productList = (PullToRefreshListView) mView
				.findViewById(R.id.lv_productList);
		ll_none = mView.findViewById(R.id.ll_none);
		// The list must be set up before the first request, because the response handler writes
		// dataList and notifies myAdapter.
		initListView();
		// Passes 1 and leaves page at 2, so the first pull-up asks for page 2.
		initNet(page++);
	}

	private void initListView() {
		// Starts as an empty list, so getCount returns 0 until the first response arrives.
		dataList=new ArrayList<RepairListSingle02>();
		myAdapter = new MyAdapter();
		lv_productList.setAdapter(myAdapter);
		// BOTH turns on pull-down (start) refresh and pull-up (end) loading, and they map to
		// refreshData and loadData.
		lv_productList.setMode(Mode.BOTH);
		lv_productList
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refreshData(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						loadData(true);

					}
				});
		// The proxy with (true, false) only affects the top, pull-down loading layout.
		ILoadingLayout proxyPullDown = lv_productList.getLoadingLayoutProxy(
				true, false);
		proxyPullDown.setPullLabel("下拉刷新");
		proxyPullDown.setReleaseLabel("放开以刷新");
		proxyPullDown.setRefreshingLabel("正在加载....");
		proxyPullDown.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.ic_rhc_loading_xxx));
		// The proxy with (false, true) only affects the bottom, pull-up loading layout.
		ILoadingLayout proxyPullUp = lv_productList.getLoadingLayoutProxy(
				false, true);
		proxyPullUp.setPullLabel("加载数据");
		proxyPullUp.setReleaseLabel("放开以加载");
		proxyPullUp.setRefreshingLabel("正在加载....");
		proxyPullUp.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.ic_rhc_loading_xxx));
		
	}
	/**
	 * Requests one page of 10 orders for inPage and merges it into dataList. The generation
	 * captured here lets both callbacks ignore the answer if a refresh or a successful deal has
	 * reset the list in the meantime.
	 */
	private void initNet(final int inPage) {
		mProgressHUD.show();
		// Snapshot of the counter at send time. If refreshData or myOnClick increments it before
		// this request answers, both listeners return without touching the list, the page counter
		// or the dialog.
		final int generation=loadGeneration;
		// Merchant and person ids come from the "config" preferences. A missing key is sent as an
		// empty string, not left out.
		SharedPreferences sp = context.getSharedPreferences("config",
				context.MODE_PRIVATE);
		String personalId = sp.getString("personId", "");
		String merchantId = sp.getString("merchantId", "");
		// The fourth argument fixes the page size at 10 rows. The category id is parsed from its
		// string form here.
		final GetRepairList37Req getRepairList37Req = new GetRepairList37Req(
				NetURL.authCode, merchantId, inPage, 10,personalId, Integer.valueOf(categoryId),
				NetURL.terminalId);
		Log.e("TAG", "getRepairList37Req.toString:" + getRepairList37Req.toString());

		Response.Listener<JSONObject> getRepairListListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				if (generation != loadGeneration) {
					return;
				}
				Log.e("TAG", "已获取数据");
				String resJson = response.toString();
				Log.e("TAG", "resJson getRepairListListener:" + resJson);

				Gson gson = GsonFactory.getGson();

				// The JSON object is turned back into text and parsed with the shared Gson
				// instance into the response bean.
				final GetRepairList37Res getRepairList37Res = gson.fromJson(
						resJson, GetRepairList37Res.class);
				Log.e("TAG", "getRepairList37Res :"
						+ getRepairList37Res.toString());
				// Only the string "200" counts as success. A null respCode or any other code takes
				// the failure branch.
				if (getRepairList37Res.respCode != null
						&& getRepairList37Res.respCode.equals("200")) {
					Log.e("TAG", "inPage :" + inPage);
					// the first page replaces the list, later pages are appended
					if (inPage == 1) {
						// dataList now points at the response's own list, so pages loaded later
						// are appended to that object.
						dataList = getRepairList37Res.order;
						Log.e("tag", " inPage ==1  dataList.toString()"
								+ dataList.toString());
					} else {
						dataList.addAll(getRepairList37Res.order);
						Log.e("tag", "  }else {  dataList.toString()"
								+ dataList.toString());
					}
					// The check uses the merged list. A later page that returns no rows does not
					// show the placeholder while earlier rows exist.
					if (dataList.size() == 0) {
						ll_none.setVisibility(View.VISIBLE);
						lv_productList.setVisibility(View.GONE);
					} else {
						ll_none.setVisibility(View.GONE);
						lv_productList.setVisibility(View.VISIBLE);
					}
					

					// The list is notified at once, so rows appear before the timer's second
					// notification.
					myAdapter.notifyDataSetChanged();

					// With a 500 ms total and a 1000 ms interval, onFinish runs about half a
					// second after start(). The progress dialog stays up until then, and the
					// adapter is notified again at that point.
					CountDownTimer cdt=new CountDownTimer(500,1000) {
						
						@Override
						public void onTick(long millisUntilFinished) {
							
						}
						
						@Override
						public void onFinish() {
mProgressHUD.cancel();
							Log.e("tag", "dataList.toString()"+dataList.toString());
							myAdapter.notifyDataSetChanged();
							
						}
					};
					cdt.start();
				} else {
					// On a failure code the dialog is closed right away, because the timer that
					// closes it on success is not started here.
					mProgressHUD.cancel();
					// Moves the counter back only when no other load has moved it since. For
					// example, loading page 3 leaves page at 4; if that fails and page is still 4,
					// it becomes 3 again so the next pull-up asks for page 3 again. A failed page
					// 1 is left alone, because refresh always resets it.
					if (inPage > 1 && page == inPage + 1) {
						page = inPage;
					}
					// The server's message is shown when there is one; otherwise a generic
					// network-error toast appears.
					if (getRepairList37Res != null&& getRepairList37Res.respMsg!=null) {
						Toast.makeText(context, getRepairList37Res.respMsg,
								Toast.LENGTH_SHORT).show();
						Log.e("TAG", "getRepairList37Res.resCode:"
								+ getRepairList37Res.respCode);
					} else {
						Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT)
								.show();
					}
				}

			}
		};

		// A transport error for the current generation closes the dialog and moves back the page
		// counter like a failure code. It only logs the error and shows no toast.
		Response.ErrorListener getRepairListErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (generation != loadGeneration) {
					return;
				}
				mProgressHUD.cancel();
				if (inPage > 1 && page == inPage + 1) {
					page = inPage;
				}
				Log.e("TAG", error.getMessage(), error);
			}
		};
		Log.e("TAG", "开始请求数据");
		// Sent through NetUtil, and the result comes back through exactly one of the two listeners
		// above.
		NetUtil.RequestNetvoid(context, getRepairList37Req, NetURL.URL37repairLisy,
				getRepairListListener, getRepairListErrorListener);
	}
	/**
	 * Called only with true from the pull-down listener. The false branch just closes the refresh
	 * indicator without loading.
	 */
	private void refreshData(boolean isRefresh) {
		if (isRefresh) {
			// Incrementing first makes every answer still pending from older loads stale. Setting
			// page to 1 and then calling initNet(page++) requests page 1 and leaves page at 2.
			loadGeneration++;
			page = 1;
			initNet(page++);
			// The refresh indicator is closed after a fixed 1000 ms, whether or not the request
			// has answered.
			lv_productList.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv_productList.onRefreshComplete();
				}
			}, 1000);
		} else {
			// Closes the indicator after the same fixed 1000 ms delay, with no request made.
			lv_productList.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv_productList.onRefreshComplete();
				}
			}, 1000);
		}
	}

	/**
	 * Called with true from the pull-up listener. Unlike refreshData it leaves the generation
	 * alone, so a pull-up answer is kept unless a reset happens before it arrives.
	 */
	private void loadData(boolean isLoadMore) {
		if (isLoadMore) {
			// Requests the current page and moves the counter forward. A failure moves it back
			// through the check in initNet.
			initNet(page++);
			lv_productList.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv_productList.onRefreshComplete();
				}
			}, 1000);
		} else {
			lv_productList.postDelayed(new Runnable() {
				@Override
				public void run() {
					lv_productList.onRefreshComplete();
				}
			}, 1000);
		}
	}

	/**
	 * Returns the root inflated in initView; the list inside it keeps updating as responses
	 * arrive.
	 */
	public View getView() {

		return mView;
	}
	/**
	 * Caches the row's child views on the row through setTag, so recycled rows skip findViewById.
	 */
	class ViewHolder {
	TextView tv_typeName;
	TextView tv_applyTime;
	TextView tv_content;
	TextView tv_status;
	TextView tv_black;
	TextView tv_blue;
	LinearLayout to_repair_detail;
	ImageView iv_images;
	
	}

	/**
	 * Binds each row straight from dataList by position. Every call sets the label text, button
	 * visibility and click listeners again, so a recycled row takes on the new order's state.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// Guards against a null list reference, which would otherwise throw before any row is
			// drawn.
			return dataList == null ? 0 : dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Neither item lookup nor item ids are used; getView reads dataList.get(position)
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated only when the list has no view to recycle. Its holder is built
			// once and stored as the tag.
			if(convertView==null){
			    convertView = View.inflate(context, R.layout.item_repair_page, null);
			    ViewHolder holder=new ViewHolder();
			    holder.to_repair_detail=(LinearLayout) convertView.findViewById(R.id.to_repair_detail);
			    holder.tv_typeName=(TextView) convertView.findViewById(R.id.tv_typeName);
			    holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
			    holder.tv_applyTime=(TextView) convertView.findViewById(R.id.tv_applyTime);
			    holder.tv_status=(TextView) convertView.findViewById(R.id.tv_status);
			    holder.tv_black=(TextView) convertView.findViewById(R.id.tv_black);
			    holder.tv_blue=(TextView) convertView.findViewById(R.id.tv_blue);
			    holder.iv_images=(ImageView) convertView.findViewById(R.id.iv_images);
			    convertView.setTag(holder);
			    
			    
			}
			ViewHolder holder=(ViewHolder) convertView.getTag();
			    holder.tv_typeName.setText(dataList.get(position).typeName);
			    holder.tv_content.setText(dataList.get(position).content);
			    holder.tv_applyTime.setText(dataList.get(position).applytime);
			    // images holds a comma-separated list of URLs. Only the first is shown; for
			    // example "a.jpg,b.jpg" loads "a.jpg".
			    if(dataList.get(position).images!=null&&!"".equals(dataList.get(position).images)){
			    	Picasso.with(context).load(dataList.get(position).images.split(",")[0]).into(holder.iv_images);
			    } else {
			    	// A null or empty images value shows the bundled placeholder, so a recycled
			    	// row does not keep the previous order's picture.
			    	Picasso.with(context).load(R.drawable.ic_rhc_null_image_02).into(holder.iv_images);
			    }
				// Category "4" is the only one that branches on status: 0 pending, 1 in progress,
				// 2 finished, split by payment state, 3 closed, and 4 cancelled. Each state sets
				// its own label and buttons.
				if (categoryId.equals("4")) {
				// Pending: one blue "cancel repair" button. After the user confirms, it sends deal
				// type "3".
				if (dataList.get(position).status == 0) {
					holder.tv_status.setText( "待处理");
					holder.tv_black.setVisibility(View.GONE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					holder.tv_blue.setText( "取消报修");
					holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
					// Padding is set after the background because setting a background drawable
					// can replace the view's padding with the drawable's own.
					holder.tv_blue.setPadding(36, 8, 36, 8);

					holder.tv_blue.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The context is cast to RHCActivity for the dialog and to Activity
							// for showing it. Any other kind of context throws ClassCastException
							// here.
							IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity) context);
							iosDialogAlert.setTitle("你确定要取消报修吗？");
							// The first listener is the confirm action and the second does
							// nothing, so dismissing the dialog sends no request.
							iosDialogAlert.setOnClickListeners(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// position is captured when the row is bound, so the id is
									// read from dataList when the user confirms, not when the row
									// was drawn.
									myOnClick(dataList.get(position).id,	"3");
								}

							}, new OnClickListener() {
								@Override
								public void onClick(View v) {
								}
							});

							iosDialogAlert.showAtActivity((Activity) context);
						}
					});
				} else if (dataList.get(position).status == 1) {
					// In progress: a grey "close" button sends deal type "2" and a blue "complete"
					// button sends "1", each after confirmation.
					holder.tv_status.setText("处理中");
					holder.tv_black.setVisibility(View.VISIBLE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					holder.tv_black.setText("关闭");
					holder.tv_black.setTextColor(context.getResources().getColor(R.color.rhc_textColorGray));
					holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
					holder.tv_black.setPadding(36, 8, 36, 8);
					holder.tv_blue.setText("完成");
					holder.tv_blue
							.setBackgroundResource(R.drawable.bg_box_blue);
					holder.tv_blue.setPadding(36, 8, 36, 8);
					holder.tv_black.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							IosDialogAlert iosDialogAlert = new IosDialogAlert(
									(RHCActivity) context);
							iosDialogAlert.setTitle("你确定要关闭吗？");
							iosDialogAlert.setOnClickListeners(
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											myOnClick(
													dataList.get(position).id,"2");
										}

									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
										}
									});

							iosDialogAlert.showAtActivity((Activity) context);
						}
					});
					holder.tv_blue.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							IosDialogAlert iosDialogAlert = new IosDialogAlert(
									(RHCActivity) context);
							iosDialogAlert.setTitle("你确定已完成吗？");
							iosDialogAlert.setOnClickListeners(
									new OnClickListener() {

										@Override
										public void onClick(View v) {
											myOnClick(
													dataList.get(position).id,"1");
										}

									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
										}
									});

							iosDialogAlert.showAtActivity((Activity) context);
						}
					});
				} else if (dataList.get(position).status == 2) {
					// Finished orders split on rechargeStatus: 0 shows "awaiting payment" with a
					// single review button, 1 shows "paid", and any other value shows "completed".
					// The last two also get a delete button.
					if (dataList.get(position).rechargeStatus == 0) {
						holder.tv_status.setText( "待缴费");
						holder.tv_black.setVisibility(View.GONE);
						holder.tv_blue.setVisibility(View.VISIBLE);
						// A zero score opens the review form ("评价"); any other score opens the
						// finished review ("查看评价"). Both go through myOnClick without a
						// confirmation dialog.
						if (dataList.get(position).score == 0) {
							holder.tv_blue.setText( "评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(dataList.get(position).id,"评价");
											}
										});
								
						} else {
							holder.tv_blue.setText( "查看评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(dataList.get(position).id,"查看评价");
										}
									});
						}
					} else if (dataList.get(position).rechargeStatus == 1) {
						// Paid: the grey button deletes (deal type "0") after confirmation, and
						// the blue button is the review action chosen by score.
						holder.tv_status.setText( "已缴费");
						holder.tv_black.setVisibility(View.VISIBLE);
						holder.tv_blue.setVisibility(View.VISIBLE);
						if (dataList.get(position).score == 0) {
							holder.tv_black.setText( "删除");
							holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
										IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity)context);
										iosDialogAlert.setTitle("你确定要删除吗？");
										iosDialogAlert.setOnClickListeners(new OnClickListener() {
												@Override
												public void onClick(View v) {
												myOnClick(dataList.get(position).id,"0");
												}
										},new OnClickListener() {
												@Override
												public void onClick(View v) {
												}
												});
												iosDialogAlert.showAtActivity((Activity) context);
											}
									});
							holder.tv_blue.setText( "评价");
							holder.tv_blue
									.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											myOnClick(
													dataList.get(position).id,"评价");
										}
									});
						} else {
							holder.tv_black.setText( "删除");
							holder.tv_black
									.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											IosDialogAlert iosDialogAlert = new IosDialogAlert(
													(RHCActivity) context);
											iosDialogAlert.setTitle("你确定要删除吗？");
											iosDialogAlert.setOnClickListeners(
													new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															myOnClick(
																	dataList.get(position).id,"0");
														}

													},
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
														}
													});

											iosDialogAlert
													.showAtActivity((Activity) context);
										}
									});
							holder.tv_blue.setText( "查看评价");
							holder.tv_blue
									.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											myOnClick(
													dataList.get(position).id,"查看评价");
											}
									});
						}
					} else {
						// Any rechargeStatus other than 0 or 1 lands here with the "completed"
						// label. The buttons match the paid case.
						holder.tv_status.setText( "已完成");
						holder.tv_black.setVisibility(View.VISIBLE);
						holder.tv_blue.setVisibility(View.VISIBLE);
						if (dataList.get(position).score == 0) {
							holder.tv_black.setText( "删除");
							holder.tv_black
									.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											IosDialogAlert iosDialogAlert = new IosDialogAlert(
													(RHCActivity) context);
											iosDialogAlert.setTitle("你确定要删除吗？");
											iosDialogAlert.setOnClickListeners(
													new OnClickListener() {

														@Override
														public void onClick(
																View v) {
															myOnClick(
															dataList.get(position).id,"0");
														}

													},
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
														}
													});

											iosDialogAlert
													.showAtActivity((Activity) context);
										}
									});
							holder.tv_blue.setText( "评价");
							holder.tv_blue
									.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											myOnClick(
											dataList.get(position).id,"评价");
										}
									});
						} else {
							holder.tv_black.setText( "删除");
							holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity) context);
											iosDialogAlert.setTitle("你确定要删除吗？");
											iosDialogAlert.setOnClickListeners(
													new OnClickListener() {
												@Override
												public void onClick(View v) {
													myOnClick(
															dataList.get(position).id,"0");
												}
											},new OnClickListener() {
														@Override
														public void onClick(View v) {
														}
												});
											iosDialogAlert.showAtActivity((Activity) context);
										}
								});
							holder.tv_blue.setText("查看评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(
													dataList.get(position).id,"查看评价");
										}
									});
						}
					}
				} else if (dataList.get(position).status == 3) {
					// Closed: only a blue delete button, which sends deal type "0" after
					// confirmation.
					holder.tv_status.setText("已关闭");
					holder.tv_black.setVisibility(View.GONE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					holder.tv_blue.setText( "删除");
					holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
					holder.tv_blue.setPadding(36, 8, 36, 8);
					holder.tv_blue.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity) context);
							iosDialogAlert.setTitle("你确定要删除吗？");
							iosDialogAlert.setOnClickListeners(new OnClickListener() {
								@Override
								public void onClick(View v) {
									myOnClick(dataList.get(position).id,"0");
								}
							}, new OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
							iosDialogAlert.showAtActivity((Activity) context);
						}
					});
				} else if (dataList.get(position).status == 4) {
					// Cancelled: same delete-only layout as closed, with a different label.
					holder.tv_status.setText( "已取消");
					holder.tv_black.setVisibility(View.GONE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					holder.tv_blue.setText( "删除");
					holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
					holder.tv_blue.setPadding(36, 8, 36, 8);
					holder.tv_blue.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity) context);
							iosDialogAlert.setTitle("你确定要删除吗？");
							iosDialogAlert.setOnClickListeners(new OnClickListener() {
								@Override
								public void onClick(View v) {
									myOnClick(dataList.get(position).id,"0");
								}
							}, new OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});
							iosDialogAlert.showAtActivity((Activity) context);
							}
					});
				}
			} else if (categoryId.equals("0")) {
					// Category "0" hides the status label and always offers cancellation with deal
					// type "3", whatever the order's status.
					holder.tv_status.setVisibility(View.GONE);
					holder.tv_black.setVisibility(View.GONE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					holder.tv_blue.setText("取消报修");
					holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
					holder.tv_blue.setPadding(36, 8, 36, 8);
					holder.tv_blue.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

						IosDialogAlert iosDialogAlert = new IosDialogAlert(	(RHCActivity) context);
						iosDialogAlert.setTitle("你确定要取消吗？");
						iosDialogAlert.setOnClickListeners(new OnClickListener() {
							@Override
							public void onClick(View v) {
								myOnClick(dataList.get(position).id,"3");
							}
						},new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
							iosDialogAlert.showAtActivity((Activity) context);
					}
				});
			} else if (categoryId.equals("1")) {
					// Category "1" hides the status label and always offers close ("2") and
					// complete ("1"), each behind a confirmation dialog.
					holder.tv_status.setVisibility(View.GONE);
					holder.tv_black.setVisibility(View.VISIBLE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					holder.tv_black.setText( "关闭");
					holder.tv_black.setTextColor(context.getResources().getColor(R.color.rhc_textColorGray));
					holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
					holder.tv_black.setPadding(36, 8, 36, 8);
					holder.tv_blue.setText( "完成");
					holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
					holder.tv_blue.setPadding(36, 8, 36, 8);
					holder.tv_black.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IosDialogAlert iosDialogAlert = new IosDialogAlert(	(RHCActivity) context);
							iosDialogAlert.setTitle("你确定要关闭吗？");
							iosDialogAlert.setOnClickListeners(new OnClickListener() {
								@Override
								public void onClick(View v) {
									myOnClick(dataList.get(position).id,"2");
								}
							},new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});
							iosDialogAlert.showAtActivity((Activity) context);
							}});
					holder.tv_blue.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity) context);
							iosDialogAlert.setTitle("你确定已完成吗？");
							iosDialogAlert.setOnClickListeners(new OnClickListener() {
								@Override
								public void onClick(View v) {
									myOnClick(dataList.get(position).id,"1");
								}
								},new OnClickListener() {
									@Override
									public void onClick(View v) {
									}
								});

							iosDialogAlert.showAtActivity((Activity) context);
					}
				});

			} else if (categoryId.equals("2")) {
					// Category "2" repeats the finished-order layout from category "4", chosen by
					// rechargeStatus and score. The difference is that any rechargeStatus other
					// than 0 or 1 gets an empty label.
					if (dataList.get(position).rechargeStatus == 0) {
						holder.tv_status.setText( "待缴费");
						holder.tv_black.setVisibility(View.GONE);
						holder.tv_blue.setVisibility(View.VISIBLE);
						if (dataList.get(position).score == 0) {

							holder.tv_blue.setText( "评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(dataList.get(position).id,"评价");
										}
									});
								
							
						} else {

							holder.tv_blue.setText( "查看评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(dataList.get(position).id,"查看评价");
									}
								});
						}
					} else if (dataList.get(position).rechargeStatus == 1) {
						holder.tv_status.setText( "已缴费");
						holder.tv_black.setVisibility(View.VISIBLE);
						holder.tv_blue.setVisibility(View.VISIBLE);
						if (dataList.get(position).score == 0) {

							holder.tv_black.setText( "删除");
							holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
									
										IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity)context);
										iosDialogAlert.setTitle("你确定要删除吗？");
										iosDialogAlert.setOnClickListeners(new OnClickListener() {
												@Override
												public void onClick(View v) {
													myOnClick(dataList.get(position).id,"0");
												}
												},new OnClickListener() {
														@Override
														public void onClick(View v) {
														}
												});
										iosDialogAlert.showAtActivity((Activity) context);
												
													
										}
								});
							
							holder.tv_blue.setText( "评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(
										dataList.get(position).id,"评价");
										}
									});
						} else {

							holder.tv_black.setText( "删除");
							holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
									
										IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity)context);
										iosDialogAlert.setTitle("你确定要删除吗？");
										iosDialogAlert.setOnClickListeners(new OnClickListener() {
												@Override
												public void onClick(View v) {
													myOnClick(dataList.get(position).id,"0");
												}
												},new OnClickListener() {
														@Override
														public void onClick(View v) {
														}
												});
										iosDialogAlert.showAtActivity((Activity) context);
												
													
									}
								});
							holder.tv_blue.setText( "查看评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(
										dataList.get(position).id,"查看评价");
									}
								});
						}
					} else {
						// An empty label here, where category "4" shows "completed".
						holder.tv_status.setText( "");
						holder.tv_black.setVisibility(View.VISIBLE);
						holder.tv_blue.setVisibility(View.VISIBLE);
						if (dataList.get(position).score == 0) {
							holder.tv_black.setText( "删除");
							holder.tv_black.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
									
										IosDialogAlert iosDialogAlert = new IosDialogAlert((RHCActivity)context);
										iosDialogAlert.setTitle("你确定要删除吗？");
										iosDialogAlert.setOnClickListeners(new OnClickListener() {
												@Override
												public void onClick(View v) {
													myOnClick(dataList.get(position).id,"0");
												}
												},new OnClickListener() {
														@Override
														public void onClick(View v) {
														}
												});
										iosDialogAlert.showAtActivity((Activity) context);
													
													
									}
								});

							holder.tv_blue.setText( "评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(dataList.get(position).id,"评价");
									}
								});
						} else {
							holder.tv_black.setText( "删除");
							holder.tv_black
									.setBackgroundResource(R.drawable.bg_box_dark);
							holder.tv_black.setPadding(36, 8, 36, 8);
							holder.tv_black
									.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View v) {
											IosDialogAlert iosDialogAlert = new IosDialogAlert(
													(RHCActivity) context);
											iosDialogAlert.setTitle("你确定要删除吗？");
											iosDialogAlert.setOnClickListeners(
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															myOnClick(
																	dataList.get(position).id,"0");
															}
														},
													new OnClickListener() {
														@Override
														public void onClick(
																View v) {
															}
														});

											iosDialogAlert
													.showAtActivity((Activity) context);
											}
									});
							holder.tv_blue.setText( "查看评价");
							holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
							holder.tv_blue.setPadding(36, 8, 36, 8);
							holder.tv_blue.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											myOnClick(dataList.get(position).id,"查看评价");
										}
									});
						}
					}
				} else if (categoryId.equals("3")) {
					// The "#.00" pattern drops a zero integer part, so 0.5 formats as ".50" and
					// the next check turns it into "0.50"; 128 formats as "128.00". The label then
					// reads "维修金额：0.50元".
					DecimalFormat df = new DecimalFormat("#.00");
					String priceformat = df.format(dataList.get(position).payMoney);
					if (priceformat.startsWith(".")) {
						priceformat = "0" + priceformat;
					}
					holder.tv_status.setText( "维修金额："
							+ priceformat + "元");
					holder.tv_black.setVisibility(View.GONE);
					holder.tv_blue.setVisibility(View.VISIBLE);
					// Category "3" shows only the review action, chosen by score as in the other
					// categories.
					if (dataList.get(position).score == 0) {
						holder.tv_blue.setText( "评价");
						holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
						holder.tv_blue.setPadding(36, 8, 36, 8);
						holder.tv_blue.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										myOnClick(dataList.get(position).id,"评价");
									}
								});
						
					} else {
						holder.tv_blue.setText( "查看评价");
						holder.tv_blue.setBackgroundResource(R.drawable.bg_box_blue);
						holder.tv_blue.setPadding(36, 8, 36, 8);
						holder.tv_blue.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										myOnClick(dataList.get(position).id,"查看评价");
									}
								});
					}
				}
				Log.e("tag", "dataList.get(position).status  :"+dataList.get(position).status);
				// Tapping the row body opens a detail screen chosen by status: 0 pending, 1
				// accepted, 2 finished, 3 closed, and 4 cancelled. Each gets the order id as the
				// "orderId" extra.
				if(dataList.get(position).status==0){
					holder.to_repair_detail.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

					Intent intent = new Intent(context, RepairPendingActivity.class);
					intent.putExtra("orderId", dataList.get(position).id);
					context.startActivity(intent);
		}
		});
	
	}else if(dataList.get(position).status==1){
	                 holder.to_repair_detail.setOnClickListener(new OnClickListener() {
	   @Override
	   public void onClick(View v) {
	
	    Intent intent = new Intent(context, RepairAcceptActivity.class);
	    intent.putExtra("orderId", dataList.get(position).id);
	    context.startActivity(intent);
			}
      })	;
	
	}else if(dataList.get(position).status==2){
			holder.to_repair_detail.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
					
		Intent intent = new Intent(context, RepairFinishActivity.class);
		intent.putExtra("orderId", dataList.get(position).id);
			context.startActivity(intent);
					}
				  })	;
					
	}else if(dataList.get(position).status==3){
		holder.to_repair_detail.setOnClickListener(new OnClickListener() {
	    @Override
		public void onClick(View v) {

	   Intent intent = new Intent(context, RepairCloseActivity.class);
	    intent.putExtra("orderId", dataList.get(position).id);
		context.startActivity(intent);
			}
			  })	;					
	}else if(dataList.get(position).status==4){
			holder.to_repair_detail.setOnClickListener(new OnClickListener() {
    @Override
	    public void onClick(View v) {
	
		Intent intent = new Intent(context, RepairCancleActivity.class);
		intent.putExtra("orderId", dataList.get(position).id);
	    context.startActivity(intent);
				}
			  })	;
		}
			return convertView;
		}
	}

	/**
	 * Handles every row action. The two review labels open a screen with the order id under the
	 * "id" extra. Any other dealType is sent as a deal code: "0" delete, "1" complete, "2" close
	 * or "3" cancel, taken from the buttons that call it.
	 */
	public void myOnClick(String id, String dealType) {
		Log.e("tag", "dealType :" + dealType);
		Log.e("tag", "id :" + id);
		if (dealType.equals("评价")) {
			Intent intent = new Intent(context, RepairsGradeActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);
		} else if (dealType.equals("查看评价")) {
			Intent intent = new Intent(context,RepairGradeFinishActivity.class);
			intent.putExtra("id", id);
			context.startActivity(intent);

		} else {
			// The dialog is shown before sending. A successful answer leaves it up for the reload
			// in initNet to close.
			mProgressHUD.show();
			// Carries the deal code and order id together with the shared auth code and terminal
			// id.
			final RepairDeal44Req repairDeal44Req = new RepairDeal44Req(	NetURL.authCode,dealType, id,NetURL.terminalId);
			Log.e("TAG","repairDeal44Req.toString:"+ repairDeal44Req.toString());
			Response.Listener<JSONObject> repairDealListListener = new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					Log.e("TAG", "已获取数据");
					String resJson = response.toString();
					Log.e("TAG","resJson repairDealListListener:"+ resJson);
					Gson gson = GsonFactory.getGson();
					RepairDeal44Res repairDeal44Res = gson.fromJson(resJson,RepairDeal44Res.class);
					Log.e("TAG","repairDeal44Res :"+ repairDeal44Res.toString());
					// On success the list is rebuilt from page 1: the generation is incremented so
					// pending page answers are dropped, and appended pages are replaced by the new
					// first page.
					if (repairDeal44Res.respCode != null&& repairDeal44Res.respCode.equals("200")) {
						loadGeneration++;
						page = 1;
						initNet(page++);
					} else {
						// On a failure code the dialog is closed and the list is left as it was;
						// the server message is shown when there is one.
						mProgressHUD.cancel();
						if (repairDeal44Res != null	&& repairDeal44Res.respMsg != null) {
							Toast.makeText(	context, repairDeal44Res.respMsg,Toast.LENGTH_SHORT)	.show();
							Log.e("TAG", "repairDeal44Res.resCode:"+ repairDeal44Res.respCode);
						} else {
							Toast.makeText(	context, "网络异常！",Toast.LENGTH_SHORT).show();
						}
					}
					
				}

			};

			// A transport error leaves the list as it was and shows a network-error toast.
			Response.ErrorListener repairDealListErrorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					mProgressHUD.cancel();
					Log.e("TAG", error.getMessage(), error);
					Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
				}
			};
			Log.e("TAG", "开始请求数据");
			NetUtil
			.RequestNetvoid(context, repairDeal44Req,
					NetURL.URL44repairDeal, repairDealListListener,
					repairDealListErrorListener);
		}
	}

	public class MyOnClickListener implements OnClickListener {
		private String dealType;
		private String id;

		public MyOnClickListener(String id, String dealType) {
			this.id = id;
			this.dealType = dealType;
		}

		@Override
		public void onClick(View v) {

		}
	}
}
