/*
 * Builds a page listing a seller's orders, each row labelled as a closed trade, and fills it page
 * by page from a network order-list request. The constructor inflates the layout and list, then
 * asks for the first page, and scrolling to the bottom triggers onLoadMore for the next one. Both
 * requests share pageIndex and dataList: a reply with code "200" adds its orders and refreshes
 * MyAdapter, while any other code or a request error steps pageIndex back. MyAdapter binds each
 * order into a recycled row, and tapping a row opens the order detail screen for that order.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.OrderList09Req;
import com.fentavio.market.seller.activity.net.response.bean.OrderList09Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.OrderList_order;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * 已关闭订单
 */
public class OrderMy_close {
    /**
     * Used to read preferences, inflate views, show toasts and start the detail activity.
     */
    private Context context;
    private View mView;
    public MyAdapter myAdapter;
    private XListView lv_myorder_all;
    /**
     * Next page to request. It starts at 1 and is post-incremented each time a request is built,
     * so the first load asks for page 1 and each load-more asks for the page after. When a
     * request fails it is stepped back, so that page is asked for again.
     */
    private int pageIndex = 1;
    /**
     * Null until a page arrives with code "200". Both response listeners and MyAdapter read and
     * change this one list.
     */
    public List<OrderList_order> dataList;

    public OrderMy_close(Context context) {
        this.context = context;
        // init runs first so that myAdapter and the list view exist before any response callback
        // calls notifyDataSetChanged.
        init();
        initNet();
    }

    /**
     * 获取网络数据
     */
    private void initNet() {
        // personId and merchantId come from the private "config" preferences and are sent as ""
        // when absent; test01 is only logged.
        final SharedPreferences sp = context.getSharedPreferences(
                "config", context.MODE_PRIVATE);
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId","");
        String test01 = sp.getString("test01", "");
        Log.e("TAG", "test01 :" + test01);
        // pageIndex++ sends the current value and then advances it. On the first call page 1 is
        // sent and the log below prints 2.
        OrderList09Req orderList09Req = new OrderList09Req(
                NetURL.authCode, NetURL.terminalId, merchantId, personId, 60, pageIndex++, 10, "", NetURL.ver);
        Log.e("TAG", "pageIndex initNet:" + pageIndex);

        Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson  order :" + resJson);
                Gson gson = GsonFactory.getGson();
                OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                Log.e("TAG", "orderList09Res.toString :" + orderList09Res.toString());

                if (orderList09Res != null) {
                    // Only the exact string "200" counts as success; any other code shows the
                    // server's respMsg.
                    if (orderList09Res.respCode.equals("200")) {
                        // The first page fills the list, or goes in front of any pages that
                        // onLoadMore appended before it arrived.
                        if (dataList == null) {
                            // The list object from the response becomes dataList itself, so later
                            // addAll calls grow that same list.
                            dataList = orderList09Res.order;
                        } else {
                            dataList.addAll(0, orderList09Res.order);
                        }
                        Log.e("TAG", "orderListData.toString :" + dataList.toString());
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // Stepping back lets the next load-more ask for this page again instead of
                        // skipping it.
                        pageIndex--;
                        Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                        Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Reached when parsing gives no object; only a generic network-error toast is
                    // shown.
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The request failed, so the page number taken for it is handed back.
                pageIndex--;
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // 调用网络处理函数NetUtil
        NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);
    }

    /**
     * Public hook that redraws the rows after dataList, which is public, has been changed
     * elsewhere.
     */
    public void myAdapterNotifyDataSetChanged(){
        myAdapter.notifyDataSetChanged();
    }

    private void init() {
        // Inflated with no parent; the host attaches the returned view through getView.
        mView = View.inflate(context, R.layout.page_myorder_all, null);
        lv_myorder_all = (XListView) mView.findViewById(R.id.lv_myorder_all);
        // 适配器
        myAdapter = new MyAdapter();
        lv_myorder_all.setAdapter(myAdapter);
        // Pull-to-refresh stays off, which is why onRefresh is left empty; only loading more at
        // the bottom is enabled.
        lv_myorder_all.setPullRefreshEnable(false);
        lv_myorder_all.setPullLoadEnable(true);
        lv_myorder_all.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Builds a request with the same parameters as initNet; only the page number
                // differs.
                final SharedPreferences sp = context.getSharedPreferences(
                        "config", context.MODE_PRIVATE);
                String personId = sp.getString("personId", "");
                String merchantId = sp.getString("merchantId","");
                String test01 = sp.getString("test01", "");
                Log.e("TAG", "test01 :" + test01);
                // Trace: after the first load pageIndex is 2, so this sends page 2 and leaves 3.
                // If it fails it drops back to 2 and the next scroll retries page 2.
                OrderList09Req orderList09Req = new OrderList09Req(
                        NetURL.authCode, NetURL.terminalId, merchantId, personId, 60, pageIndex++, 10, "", NetURL.ver);
                Log.e("TAG", "pageIndex onLoadMore:" + pageIndex);

                Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        lv_myorder_all.setPullLoadEnable(true);
                        String resJson = response.toString();
                        Log.e("TAG", "resJson  order :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                        Log.e("TAG", "orderList09Res.toString :" + orderList09Res.toString());

                        if (orderList09Res != null) {
                            if (orderList09Res.respCode.equals("200")) {
                                List<OrderList_order> newOrederList;
                                newOrederList = orderList09Res.order;
                                // 首次加载失败时列表尚未创建
                                if (dataList == null) {
                                    dataList = new ArrayList<OrderList_order>();
                                }
                                // Later pages go at the end, after everything already shown.
                                dataList.addAll(newOrederList);
                                Log.e("TAG", "orderListData.toString :" + dataList.toString());
                                myAdapter.notifyDataSetChanged();
                            } else {
                                // A page rejected by the server is given back so it is requested
                                // again on the next scroll.
                                pageIndex--;
                                Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                                Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        lv_myorder_all.setPullLoadEnable(true);
                        pageIndex--;
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                // 调用网络处理函数NetUtil
                NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);
                // Loading more is re-enabled once this request's response or error arrives.
            }
        });
    }

    /**
     * The root of the inflated page, for the hosting screen to place.
     */
    public View getView() {
        return mView;
    }

    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Reports zero rows while no page has loaded, so getView is never asked for a position
            // in a null list.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns no item and id 0; rows look orders up in dataList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and its child views are looked up once and cached in a
            // ViewHolder tag. A recycled row reuses that holder.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myorder, null);
                holder = new ViewHolder();
                holder.tv_item_phonenumber_myorder = (TextView) convertView.findViewById(R.id.tv_item_phonenumber_myorder);//手机号
                holder.tv_item_orderstate_myorder = (TextView) convertView.findViewById(R.id.tv_item_orderstate_myorder);//订单状态
                holder.iv_item_productphoto_myorder = (ImageView) convertView.findViewById(R.id.iv_item_productphoto_myorder);//产品图
                holder.tv_item_shopintro_myorder = (TextView) convertView.findViewById(R.id.tv_item_shopintro_myorder);//产品介绍
                holder.tv_item_productprice_myorder = (TextView) convertView.findViewById(R.id.tv_item_productprice_myorder);//产品价格
                holder.tv_item_shoptotalprice_myorder = (TextView) convertView.findViewById(R.id.tv_item_shoptotalprice_myorder);//合计
                holder.ll_bottom_item_myorder = (LinearLayout) convertView.findViewById(R.id.ll_bottom_item_myorder);//隐藏可点击的部分
                holder.ll_item_tooederdetail_myorder = (LinearLayout) convertView.findViewById(R.id.ll_item_tooederdetail_myorder);//条目
                holder.tv_item_closeorder_myorder = (TextView) convertView.findViewById(R.id.tv_item_closeorder_myorder);//取消
                holder.tv_item_orderQRcode_myorder = (TextView) convertView.findViewById(R.id.tv_item_orderQRcode_myorder);//二维码
                holder.tv_ordertype_item_myorder = (TextView)convertView.findViewById(R.id.tv_ordertype_item_myorder);//订单类型
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The bottom strip is hidden on every row, recycled ones included.
            holder.ll_bottom_item_myorder.setVisibility(View.GONE);

            //订单类型赋值
            if (dataList.get(position).orderType.equals("0")){
                holder.tv_ordertype_item_myorder.setText("扫码订单 ");
            }else if (dataList.get(position).orderType.equals("1")){
                holder.tv_ordertype_item_myorder.setText("活动订单 ");
            }


            // The state text is fixed for every row rather than read from the order.
            holder.tv_item_orderstate_myorder.setText("交易关闭");
            holder.tv_item_shopintro_myorder.setText(dataList.get(position).pName);
            // Appending "" turns each value into text. For a numeric field this keeps setText from
            // reading the number as a string resource id.
            holder.tv_item_productprice_myorder.setText(dataList.get(position).price + "");
            holder.tv_item_shoptotalprice_myorder.setText(dataList.get(position).amount + "");
            holder.tv_item_phonenumber_myorder.setText(dataList.get(position).phone + "");
            // A row with no image URL cancels any load still pending for this recycled ImageView
            // and clears it, so the previous row's picture cannot show here.
            if (null != dataList.get(position).image)
                Picasso.with(context).load(dataList.get(position).image).into(holder.iv_item_productphoto_myorder);
            else {
                Picasso.with(context).cancelRequest(holder.iv_item_productphoto_myorder);
                holder.iv_item_productphoto_myorder.setImageDrawable(null);
            }

            // 条目点击
            holder.ll_item_tooederdetail_myorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets only the order's orderId as the "orderId" extra.
                    Intent orderdetailIntent = new Intent(context, OrderDetailAct01.class);
                    orderdetailIntent.putExtra("orderId", dataList.get(position).orderId);
                    context.startActivity(orderdetailIntent);
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder {
        /**手机号*/
        TextView tv_item_phonenumber_myorder;
        /**订单状态*/
        TextView tv_item_orderstate_myorder;
        /**产品图*/
        ImageView iv_item_productphoto_myorder;
        /**产品介绍*/
        TextView tv_item_shopintro_myorder;
        /**产品价格*/
        TextView tv_item_productprice_myorder;
        /**合计*/
        TextView tv_item_shoptotalprice_myorder;
        /**隐藏可点击的部分*/
        LinearLayout ll_bottom_item_myorder;
        /**条目*/
        LinearLayout ll_item_tooederdetail_myorder;
        /**取消*/
        TextView tv_item_closeorder_myorder;
        /**二维码*/
        TextView tv_item_orderQRcode_myorder;
        /**订单类型*/
        TextView tv_ordertype_item_myorder;
    }
}
