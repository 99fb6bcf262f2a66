/*
 * Lets a seller pick the shop's main sale categories in a two-pane picker and submit them.
 * onCreate calls findVB, initData, initView and initNet in that order, and initNet's callbacks use
 * the adapters, selectedItems and memory sets that initView creates. initNet loads the left
 * categories, fetches the already chosen names for each one, and fills the right grid from the
 * first left entry. Tapping a left row reloads the grid, tapping a grid cell toggles it in
 * memoryList and memoryIDList, and the toolbar button sends the ids and returns the names with
 * result code 230.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.CategoryEdit18Req;
import com.fentavio.market.seller.activity.net.request.bean.GetProductItemListB40Req;
import com.fentavio.market.seller.activity.net.request.bean.GetSaleItems19Req;
import com.fentavio.market.seller.activity.net.response.bean.CategoryEdit18Res;
import com.fentavio.market.seller.activity.net.response.bean.GetProductItemListB40Res;
import com.fentavio.market.seller.activity.net.response.bean.GetSaleItems19Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.GetProductItemListB40Res_single;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.Toolbar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

public class ShopMainSaleItemAct01 extends RHCActivity {
	private RecyclerView rv_left_mai01;
	private RecyclerView rv_right_mai01;
	private Toolbar toolbar;
	private String merchantId;
	private String personId;
	private String companyId;
	/**
	 * Left row names in server order; index i matches leftitem.get(i), and the left click handler
	 * relies on that to find the id of a tapped row.
	 */
	private List<String> leftlist;
	private List <GetProductItemListB40Res_single> leftitem;
	private LeftAdapter leftAdapter;
	private List<List<String>> rightlist;
	private RightAdapter rightAdapter;
	private String[] items;// 本地保存的主营类目
	/**
	 * Ids of checked grid cells, kept in step with memoryList by the bind and click code; on
	 * submit its contents become the comma-separated category string.
	 */
	private HashSet<String> memoryIDList;
	private HashSet<String> memoryList; // 记忆用户选择的条目
	/**
	 * Entries are consumed: when a bound grid cell with the same name claims one, it is removed,
	 * so each returned name is moved into the memory sets at most once.
	 */
	private List<String> selectedItems;// 服务器返回的已选类目名称
	private String category; //类别ID
	/**
	 * Counter shared by every right-grid load. Each request takes the next value, and its reply is
	 * dropped unless the counter still holds that value. Example: the initial load takes 1 and a
	 * quick left tap takes 2; if reply 1 arrives last, it is ignored.
	 */
	private int rightRequestSeq;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentLayoutRes());
		// Order matters: initView builds the adapters and selection collections that initNet's
		// callbacks write to, so initNet has to run after it.
		findVB();
		initData();
		initView();
		initNet();
	}
	
	/**
	 * Reads the stored ids, then requests the left category list with companyId, an empty id and
	 * "1"; all later loading starts from that reply.
	 */
	private void initNet() {
      SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
      personId = sp.getString("personId", "");
      merchantId = sp.getString("merchantId", "");
      companyId = sp.getString("companyId", "");
      // test01 is only logged.
      String test01 = sp.getString("test01", "");
      
      Log.e("Tag", "merchantId:"+merchantId);
      Log.e("Tag", "personId:"+personId);
      Log.e("Tag", "companyId:"+companyId);
      Log.e("Tag", "test01:"+test01);
    		  GetProductItemListB40Req getProductItemListB40Req = new GetProductItemListB40Req(
      			NetURL.authCode , companyId,"" , "1", NetURL.terminalId , NetURL.ver);
		
		Response.Listener<JSONObject> productItemListener = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				String resJson = response.toString();
				Log.e("TAG", "resJson productitem:" + resJson);
				Gson gson = GsonFactory.getGson();
				GetProductItemListB40Res getProductItemListB40Res = gson.fromJson(resJson,
						GetProductItemListB40Res.class);
				Log.e("TAG", "getProductItemListB40Res:" + getProductItemListB40Res.toString());

				// On code 200, leftitem takes the returned categories and one request is fired per
				// entry. The loop does not wait for replies, so they can arrive in any order,
				// including after the right grid has loaded.
				if ((getProductItemListB40Res != null) && (getProductItemListB40Res.respCode.equals("200"))) {
					leftitem = getProductItemListB40Res.category;
					Log.e("TAG", "leftitem :" + leftitem.toString());
					for(int i = 0; i < leftitem.size(); i++) 
					{
						leftlist.add(leftitem.get(i).name);
						
						 // Fetches, for this left id and merchantId, the names that are appended
						 // to selectedItems; these are later matched to grid cells by name, not by
						 // id.
						 GetSaleItems19Req  getSaleItems19Req = new GetSaleItems19Req( NetURL.authCode,
							       	NetURL.terminalId, merchantId, NetURL.ver,leftitem.get(i).id);		
						 
						 Log.e("TAG", "getSaleItems19Req:" + getSaleItems19Req.toString());
							Response.Listener<JSONObject> getSaleItemsListener = new Response.Listener<JSONObject>() {
								@Override
								public void onResponse(JSONObject response) {
									String resJson = response.toString();
									Log.e("TAG01", "resJson getSaleItems:" + resJson);
									Gson gson = GsonFactory.getGson();
									GetSaleItems19Res getSaleItems19Res = gson.fromJson(resJson,
											GetSaleItems19Res.class);
									Log.e("TAG01", "getSaleItems19Res:" + getSaleItems19Res.toString());

									if ((getSaleItems19Res != null) && (getSaleItems19Res.respCode.equals("200"))) {
										
										//将name存到selectedItems
										if(getSaleItems19Res.category != null){
											for(  int i = 0; i<getSaleItems19Res.category.size(); i++ ){
												selectedItems.add( getSaleItems19Res.category.get(i).name );
											}			
										} 										
										Log.e("TAG01", "selectedItems:" + selectedItems.toString());
										// Matching happens only in onBindViewHolder, so the grid
										// is rebound to let rows already shown match the names
										// just added.
										rightAdapter.notifyDataSetChanged();
									} 
									else if(getSaleItems19Res != null){
										Log.e("TAG", "getSaleItems19Res.resCode:" + getSaleItems19Res.respCode);
										Log.e("TAG", "getSaleItems19Res.resCode:" + getSaleItems19Res.respMsg);

									}									
									else {
										Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
									}
								}
							};

							Response.ErrorListener getSaleItemsErrorListener = new Response.ErrorListener() {
								@Override
								public void onErrorResponse(VolleyError error) {
									Log.e("TAG", error.getMessage(), error);
								}
							};
							NetUtil.RequestNetvoid(ShopMainSaleItemAct01.this, getSaleItems19Req, NetURL.URL19getSaleItems, getSaleItemsListener,
									getSaleItemsErrorListener);	
						
					}
					
					
					// Preloads the grid with the entry list for the first left category, requested
					// with its id and "2", so the grid is filled on entry; with no left
					// categories, no grid request is made.
					if (!leftitem.isEmpty()) {
					 String id = leftitem.get(0).id;
					 final int seq = ++rightRequestSeq;
					 
					 
					 GetProductItemListB40Req getProductItemListB40ReqR01 = new GetProductItemListB40Req(
				      			NetURL.authCode , companyId, id , "2", NetURL.terminalId , NetURL.ver);
						
					 Response.Listener<JSONObject> productleftItemListener = new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// A later request, such as one from a left-row tap, has raised the
								// counter, so this reply is stale and is dropped.
								if (seq != rightRequestSeq) return;
								String resJson = response.toString();
								Log.e("TAG", "resJson productitem:" + resJson);
								Gson gson = GsonFactory.getGson();
								GetProductItemListB40Res getProductItemListB40Res01 = gson.fromJson(resJson,
										GetProductItemListB40Res.class);
								Log.e("TAG", "getProductItemListB40Res01:" + getProductItemListB40Res01.toString());

								if ((getProductItemListB40Res01 != null) && (getProductItemListB40Res01.respCode.equals("200"))) {
									
									List <GetProductItemListB40Res_single> rightitem = getProductItemListB40Res01.category;
									// The adapter keeps this list reference; a null category list
									// gives zero cells through getItemCount.
									rightAdapter.setmDataList(rightitem);
										rightAdapter.notifyDataSetChanged();								
								}									
								else if(getProductItemListB40Res01 != null){
									Log.e("TAG", "getProductItemListB40Res01.resCode:" + getProductItemListB40Res01.respCode);
									Toast.makeText(ShopMainSaleItemAct01.this, getProductItemListB40Res01.respMsg, Toast.LENGTH_SHORT).show();
								}
								else {
									Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
								}
							}
						};
						Response.ErrorListener productleftItemErrorListener = new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						};
						NetUtil.RequestNetvoid(ShopMainSaleItemAct01.this, getProductItemListB40ReqR01, NetURL.URLB40getproductitemList, productleftItemListener,
								productleftItemErrorListener);
					}
						
						Log.e("TAG", "leftlist :" + leftlist.toString());						
						// leftlist is handed over only after the loop has filled it, so every left
						// name appears in one refresh.
						leftAdapter.setmDataList(leftlist);
						leftAdapter.notifyDataSetChanged();					
					
				} 

				else if(getProductItemListB40Res != null) {
					Log.e("TAG", "getProductItemListB40Res.resCode:" + getProductItemListB40Res.respCode);
					Toast.makeText(ShopMainSaleItemAct01.this, getProductItemListB40Res.respMsg, Toast.LENGTH_SHORT).show();					
				}
				else {
					Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
				}
			}
		};

		Response.ErrorListener productitemErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Log.e("TAG", error.getMessage(), error);
				// Unlike the per-category and grid requests, a failure of the main list request is
				// shown to the user.
				Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
			}
		};
		NetUtil.RequestNetvoid(this, getProductItemListB40Req, NetURL.URLB40getproductitemList, productItemListener,
				productitemErrorListener);   //显示左边
		 
		 
	}	



	/**
	 * Binds the two lists and the toolbar; must run before initView, which configures them.
	 */
	private void findVB() {
		rv_left_mai01 = (RecyclerView) findViewById(R.id.rv_left_mai01);
		rv_right_mai01 = (RecyclerView) findViewById(R.id.rv_right_mai01);
		toolbar = (Toolbar) findViewById(R.id.shop_saleitem);
	}

	/**
	 * Splits the stored saleItems on ", ", so "A, B" gives {"A","B"}. An empty string still gives
	 * a one-element array, so items is never null after this and the grid's name matching always
	 * runs.
	 */
	private void initView() {
		// 读取本地保存的主营类目
		SharedPreferences sp = getSharedPreferences("config", MODE_PRIVATE);
		String saleItems = sp.getString("saleItems","");

		Log.e("TAG","saleItems :"+saleItems);
		
		items = saleItems.split(", ");

		
		for(int i=0;i<items.length;i++){
			Log.e("TAG","Items  :"+items[i]);
		}
	     
		// These collections must exist before initNet runs, because its callbacks add to
		// selectedItems and its rebinds fill the memory sets.
		selectedItems  = new ArrayList<>();
		
		memoryList = new HashSet<>(); // 记忆用户选择的条目
		memoryIDList = new HashSet<>(); // 记忆用户选择的条目ID

		
		toolbar.setTitle("店铺主营类目");
		// Submit button: turns the checked ids into one string, sends it, and on success returns
		// to the caller.
		toolbar.setSubBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String personId;
			    String merchantId;
			    SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
			    personId = sp.getString("personId", "");
			    merchantId = sp.getString("merchantId", "");
			    
			    String test01 = sp.getString("test01", "");
				Log.e("Tag", "test01:"+test01);
				
				// HashSet.toString gives something like "[12, 7]"; cutting the brackets and
				// removing spaces gives "12,7". The order follows the set's iteration order, not
				// tap order, and an empty set gives an empty category.
				String memory= memoryIDList.toString().trim();    //获取hashset的字符串
	    		 category = memory.substring(1, memory.length() - 1);
	    		 category = category.replaceAll(" ", "");
	    		    
	    		 Log.e("Tag", "category :"+category);
	    		 
	    		 // Sent with the action "add"; the local merchantId and personId are read again
	    		 // from preferences and hide the fields of the same names.
	    		 CategoryEdit18Req categoryEdit18Req = new CategoryEdit18Req ( NetURL.authCode,
					       	NetURL.terminalId, merchantId, personId, category, "add");
	    		 
	    		 Log.e("Tag", "categoryEdit18Req :"+ categoryEdit18Req.toString());
					Response.Listener<JSONObject> mainitemListener = new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String resJson = response.toString();
							Log.e("TAG", "resJson :" + resJson);
							Gson gson = GsonFactory.getGson();
							CategoryEdit18Res categoryEdit18Res = gson.fromJson(resJson,
									CategoryEdit18Res.class);
							Log.e("TAG", "categoryEdit18Res.toString :" + categoryEdit18Res.toString());

							// On success the names go back as memoryList.toString(), e.g. "[A, B]"
							// with brackets, together with the id string. category is read when
							// the reply arrives, so it holds the value from the most recent tap.
							if ((categoryEdit18Res != null) && (categoryEdit18Res.respCode.equals("200"))) {
								Log.e("TAG", "categoryEdit18Res.resCode:" + categoryEdit18Res.respCode);
								String saleItems = memoryList.toString();
							      Intent intent = new Intent();
			                          intent.setClass(ShopMainSaleItemAct01.this, ShopSetAct01.class);
			                        
			                           intent.putExtra("saleItems", saleItems);//放置需要传递的数据
			                           intent.putExtra("saleItemsID", category);//放置需要传递的数据
			                           // The caller receives result code 230 before the activity
			                           // closes.
			                           setResult(230, intent);
			                           finish();
							} 

							else if(categoryEdit18Res != null) {
								Log.e("TAG", "categoryEdit18Res.resCode:" + categoryEdit18Res.respCode);
								Toast.makeText(ShopMainSaleItemAct01.this, categoryEdit18Res.respMsg, Toast.LENGTH_SHORT).show();					
							}
							else {
								Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
							}
						}
					};

					Response.ErrorListener mainitemErrorListener = new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("TAG", error.getMessage(), error);
							Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
						}
					};
					NetUtil.RequestNetvoid(ShopMainSaleItemAct01.this, categoryEdit18Req, NetURL.URL18categoryEdit, mainitemListener,
							mainitemErrorListener);	    		 
			}
		});

		// Both adapters start with no data; initNet and left taps fill them later.
		leftAdapter = new LeftAdapter();
		rightAdapter = new RightAdapter();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);	
			
		rv_left_mai01.setLayoutManager(linearLayoutManager);
		rv_left_mai01.setAdapter(leftAdapter);
		
		rv_right_mai01.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));//瀑布流
		rv_right_mai01.setAdapter(rightAdapter);
	
	}

	/**
	 * leftlist must exist before initNet's callback appends names to it.
	 */
	private void initData() {
		leftlist = new ArrayList<>();
		rightlist = new ArrayList<List<String>>();
	}

	@Override
	protected int getContentLayoutRes() {
		return R.layout.activity_shop_main_sale_item_act01;
	}

	@Override
	public void afterInitContentLayout() {
	}

	/**
	 * Left column with a single highlighted row. lastTextView and lastView hold the highlighted
	 * row's views so a tap can clear them directly, and selectedPosition lets rebinds redraw the
	 * highlight.
	 */
	private class LeftAdapter extends RecyclerView.Adapter {
		private List<String> mDataList;
		private LayoutInflater mInflate = LayoutInflater.from(ShopMainSaleItemAct01.this);
		private TextView lastTextView;
		private View lastView;
		/**
		 * -1 means no row is highlighted, which is the case on entry even though the grid already
		 * shows the first category.
		 */
		private int selectedPosition = -1;
		public void setmDataList(List<String> mDataList) {
			this.mDataList = mDataList;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rootView = mInflate.inflate(R.layout.item_left_pi_02, parent, false);
			LeftViewHolder viewHolder = new LeftViewHolder(rootView);
			return viewHolder;
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			final TextView textView = ((LeftViewHolder) holder).tv;
			// Reads the outer leftlist rather than mDataList; they are the same list because
			// initNet passes leftlist to setmDataList.
			textView.setText(leftlist.get(position));

			final View view = ((LeftViewHolder) holder).ll_left_line;
			// Colours every bound row from selectedPosition, so a recycled view does not carry
			// another row's highlight.
			textView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#ffffff") : getResources().getColor(R.color.rhc_colorBackground));
			view.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
		    textView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					
					// position also indexes leftitem, since leftlist was built from leftitem in
					// the same order.
					GetProductItemListB40Res_single leftsingle = leftitem.get(position);
					// Taking a new sequence number here causes any grid reply still in flight,
					// including the initial preload, to be discarded.
					final int seq = ++rightRequestSeq;
					GetProductItemListB40Req getProductItemListB40Req = new GetProductItemListB40Req(
			      			NetURL.authCode , companyId, leftsingle.id , "2", NetURL.terminalId , NetURL.ver);
						
					 Response.Listener<JSONObject> productleftItemListener = new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								if (seq != rightRequestSeq) return;
								String resJson = response.toString();
								Log.e("TAG", "resJson productitem:" + resJson);
								Gson gson = GsonFactory.getGson();
								GetProductItemListB40Res getProductItemListB40Res01 = gson.fromJson(resJson,
										GetProductItemListB40Res.class);
								Log.e("TAG", "getProductItemListB40Res01:" + getProductItemListB40Res01.toString());

								if ((getProductItemListB40Res01 != null) && (getProductItemListB40Res01.respCode.equals("200"))) {
									
									List <GetProductItemListB40Res_single> rightitem = getProductItemListB40Res01.category;
									rightAdapter.setmDataList(rightitem);
										rightAdapter.notifyDataSetChanged();								
								}									
								else if(getProductItemListB40Res01 != null){
									Log.e("TAG", "getProductItemListB40Res01.resCode:" + getProductItemListB40Res01.respCode);
									Toast.makeText(ShopMainSaleItemAct01.this, getProductItemListB40Res01.respMsg, Toast.LENGTH_SHORT).show();
								}
								else {
									Toast.makeText(ShopMainSaleItemAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
								}
							}
						};
						Response.ErrorListener productleftItemErrorListener = new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								Log.e("TAG", error.getMessage(), error);
							}
						};
						NetUtil.RequestNetvoid(ShopMainSaleItemAct01.this, getProductItemListB40Req, NetURL.URLB40getproductitemList, productleftItemListener,
								productleftItemErrorListener);
					
					// Clears the previous row through the views remembered from the last tap, then
					// highlights this row and records it for the next tap and for later rebinds.
					if (lastTextView !=null) {
						lastTextView.setBackgroundColor(getResources().getColor(R.color.rhc_colorBackground));
					}		
					if (lastView != null) {
						lastView.setVisibility(View.INVISIBLE);
					}	
					textView.setBackgroundColor(Color.parseColor("#ffffff"));
					view.setVisibility(View.VISIBLE);
					lastTextView = textView;
					lastView = view;
					selectedPosition = position;
				}
			});
		}

		@Override
		public int getItemCount() {
			return mDataList == null ? 0 : mDataList.size();
		}
	}
	
	/**
	 * Holds the name text and the marker view that is visible only on the highlighted row.
	 */
	static class LeftViewHolder extends RecyclerView.ViewHolder {
		View ll_left_line;
		TextView tv;

		public LeftViewHolder(View itemView) {
			super(itemView);

			tv = (TextView) itemView.findViewById(R.id.tv_left_item);
			ll_left_line = itemView.findViewById(R.id.ll_left_line);
		}

	}
	
	/**
	 * Grid of entries for the chosen left category. The checkmark's visibility doubles as the
	 * cell's selection state, which the click handler reads back.
	 */
	private class RightAdapter extends RecyclerView.Adapter {
		private List<GetProductItemListB40Res_single> mDataList;
		private LayoutInflater mInflate = LayoutInflater.from(ShopMainSaleItemAct01.this);
		public void setmDataList(List<GetProductItemListB40Res_single> mDataList) {
			this.mDataList = mDataList;
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View rootView = mInflate.inflate(R.layout.item_right_mainsale_mai, parent, false);
			RightViewHolder viewHolder = new RightViewHolder(rootView);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			((RightViewHolder) holder).tv_right_mainsale_mai.setText(mDataList.get(position).name);//全部显示
			
			((RightViewHolder) holder).iv_selected_mai.setImageResource(R.drawable.ic_rhc_rightgreen_x);
			((RightViewHolder) holder).iv_selected_mai.setVisibility(View.INVISIBLE);	
			
			
		    // Every selectedItems entry is compared. A matching name is moved into the memory
		    // sets once and removed from selectedItems; the checkmark then follows the memory sets.
		    if(items != null){
		    	// This runs only for rows that actually get bound, so a returned name whose cell
		    	// is never shown stays in selectedItems and its id never reaches memoryIDList.
		    	// Example: with selectedItems ["A","B"], binding cell "B" checks it, adds B and
		    	// its id, and leaves ["A"].
		    	for(  int i = 0;i<selectedItems.size();i ++ ){
		    		
		    		Log.e("TAG","for selectedItems  :"+selectedItems.get(i));
		    		Log.e("TAG","for mDataList.get(position).name  :"+mDataList.get(position).name);
		    		
		    		if(mDataList.get(position).name.equals(selectedItems.get(i))){
		    			((RightViewHolder) holder).iv_selected_mai.setVisibility(View.VISIBLE);
		    			memoryList.add(mDataList.get(position).name); //显示
		    			
		    			Log.e("TAG","mDataList.get(position).id  :"+mDataList.get(position).id);
		    			memoryIDList.add(mDataList.get(position).id);   //ID
		    			// Breaking right after the removal keeps the loop index valid; each bind
		    			// consumes at most one matching entry.
		    			selectedItems.remove(i);
		    			break;
		    			
		    		}		    		
		    	}
		    }			
			
			// Restores the checkmark by name for cells chosen earlier, when they are rebound or
			// reappear after switching left rows; this is how selections survive category
			// switches.
			if (memoryList.contains(mDataList.get(position).name)) {
				((RightViewHolder) holder).iv_selected_mai.setVisibility(View.VISIBLE);
			}
			((RightViewHolder) holder).ll_item_mai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checkmark's current visibility is the toggle: invisible means add the
					// name and id to the memory sets, visible means remove them.
					int state = ((RightViewHolder) holder).iv_selected_mai.getVisibility();
					if (state == View.INVISIBLE) {

						((RightViewHolder) holder).iv_selected_mai.setVisibility(View.VISIBLE);
						memoryList.add(mDataList.get(position).name);
						memoryIDList.add(mDataList.get(position).id);
					} else if (state == View.VISIBLE) {
						((RightViewHolder) holder).iv_selected_mai.setVisibility(View.INVISIBLE);
						memoryList.remove(mDataList.get(position).name);
						memoryIDList.remove(mDataList.get(position).id);
					}
				}

			});

		}

		@Override
		public int getItemCount() {
			// Zero cells until a grid request succeeds, or when it returned no category list.
			return mDataList == null ? 0 : mDataList.size();
		}
	}

}
