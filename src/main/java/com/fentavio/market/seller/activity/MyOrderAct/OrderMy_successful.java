/*
 * Shows a scrollable, paged list of the current merchant's completed orders and hands its root
 * view to a host through getView. The constructor inflates the layout, attaches MyAdapter and the
 * load-more listener, then requests the first page. Both requests read personId and merchantId
 * from the "config" preferences and send an OrderList09Req through NetUtil. Each "200" reply
 * merges its orders into the shared dataList, from which MyAdapter takes its row count and row
 * contents, and then refreshes the adapter. pageIndex is shared by both requests, so the order in
 * which requests are built decides which page each one asks for.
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

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 * A plain class rather than an Activity or Fragment, so the host must call getView and place the
 * returned view in its own layout.
 */
public class OrderMy_successful {
    private Context context;
    private View mView;
    private XListView lv_myorder_all;
    /**
     * Next page number to request. Each request post-increments it when the request is built, not
     * when a response arrives, and a failed request steps it back. The first call sends 1 and
     * leaves 2, and the first load-more sends 2 and leaves 3.
     */
    private int pageIndex = 1;
    /**
     * Stays null until the first "200" reply; later pages are added to this same list. It is
     * public, so a caller that changes it from outside must then call
     * myAdapterNotifyDataSetChanged.
     */
    public List<OrderList_order> dataList;
    public MyAdapter myAdapter;

    /**
     * init must run before initNet, because the response handler calls
     * myAdapter.notifyDataSetChanged and needs the adapter to exist.
     */
    public OrderMy_successful(Context mcontext) {
        this.context = mcontext;
        init();
        initNet();
    }

    /**
     * Fetches the first page. On a "200" response it sets dataList to the returned orders, or puts
     * them ahead of any later page that already arrived.
     */
    private void initNet() {
        // Credentials are read again for every request, so a changed personId or merchantId takes
        // effect on the next request; a missing key is sent as an empty string.
        SharedPreferences config = context.getSharedPreferences("config", context.MODE_PRIVATE);
        String personId = config.getString("personId", "");
        String merchantId = config.getString("merchantId", "");
        String test01 = config.getString("test01", "");
        Log.e("TAG", "test01 :" + test01);
        // pageIndex++ sends the current value and advances it right away. All other arguments
        // match those in onLoadMore, so the two requests differ only in the page they ask for.
        OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, 10, pageIndex++, 10, "", NetURL.ver);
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
                    if (orderList09Res.respCode.equals("200")) {
                        if (dataList == null) {
                            dataList = orderList09Res.order;
                        } else {
                            dataList.addAll(0, orderList09Res.order);
                        }
                        Log.e("TAG", "orderListData.toString :" + dataList.toString());
                        // The adapter reads dataList directly, so the list view only shows the new
                        // rows after this notification.
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // Undoes the advance made when the request was built. Example: the first
                        // call sends 1 and leaves 2; a non-200 reply brings it back to 1, so the
                        // next load-more asks for page 1 again.
                        pageIndex--;
                        Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                        Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Only reached when parsing yields null. Unlike the non-200 branch, pageIndex
                    // is not stepped back here.
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley reports a transport or server failure here. Stepping back lets a later
                // load-more retry the same page; no message is shown to the user.
                pageIndex--;
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);

    }

    /**
     * For callers that change dataList directly and need the rows redrawn.
     */
    public void myAdapterNotifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Inflates page_myorder_all and configures the XListView so that only bottom load-more
     * triggers requests.
     */
    private void init() {
        mView = View.inflate(context, R.layout.page_myorder_all, null);
        lv_myorder_all = (XListView) mView.findViewById(R.id.lv_myorder_all);
        myAdapter = new MyAdapter();
        lv_myorder_all.setAdapter(myAdapter);
        // onRefresh below is empty, which matches pull-to-refresh being turned off here.
        lv_myorder_all.setPullRefreshEnable(false);
        lv_myorder_all.setPullLoadEnable(true);
        lv_myorder_all.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            //上拉加载下一页
            @Override
            public void onLoadMore() {
                // Builds the same request as initNet, but asks for whatever page pageIndex
                // currently holds. If load-more fires before the first reply arrives, it still
                // sends 2, because the counter moved when the first request was built.
                SharedPreferences config = context.getSharedPreferences("config", context.MODE_PRIVATE);
                String personId = config.getString("personId", "");
                String merchantId = config.getString("merchantId", "");
                String test01 = config.getString("test01", "");
                Log.e("TAG", "test01 :" + test01);
                OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, 10, pageIndex++, 10, "", NetURL.ver);
                Log.e("TAG", "pageIndex onLoadeMore:" + pageIndex);
                Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Load-more is switched back on for every reply, whether or not it carries
                        // orders.
                        lv_myorder_all.setPullLoadEnable(true);
                        String resJson = response.toString();
                        Log.e("TAG", "resJson  order :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                        Log.e("TAG", "orderList09Res.toString :" + orderList09Res.toString());
                        if (orderList09Res != null) {
                            if (orderList09Res.respCode.equals("200")) {
                                List<OrderList_order> newOrederList = orderList09Res.order;
                                if (dataList == null) {
                                    dataList = newOrederList;
                                } else {
                                    // Appends, so pages stay in arrival order. If the first page
                                    // has not arrived yet, dataList starts as this page and
                                    // initNet later puts the first page ahead of it.
                                    dataList.addAll(newOrederList);
                                }
                                Log.e("TAG", "orderListData.toString :" + dataList);
                                myAdapter.notifyDataSetChanged();
                            } else {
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
                        // Re-enables load-more and steps the page back, so the user can pull again
                        // and retry the same page.
                        lv_myorder_all.setPullLoadEnable(true);
                        pageIndex--;
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);
            }
        });
    }

    public View getView() {
        return mView;
    }

    /**
     * Binds dataList rows to item_myorder views, and treats a null dataList as empty. getItem
     * returns null and getItemId returns 0, so code that needs an order must index dataList
     * itself.
     */
    class MyAdapter extends BaseAdapter {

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
            ViewHolder viewHolder = null;
            // A fresh row is inflated only when there is no recycled view. The holder stored as
            // the tag lets recycled rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myorder, null);
                viewHolder = new ViewHolder();
                viewHolder.tv_item_phonenumber_myorder = (TextView) convertView.findViewById(R.id.tv_item_phonenumber_myorder);//电话
                viewHolder.tv_item_orderstate_myorder = (TextView) convertView.findViewById(R.id.tv_item_orderstate_myorder);//何种状态
                viewHolder.iv_item_productphoto_myorder = (ImageView) convertView.findViewById(R.id.iv_item_productphoto_myorder);//图片
                viewHolder.tv_item_shopintro_myorder = (TextView) convertView.findViewById(R.id.tv_item_shopintro_myorder);//商品名称
                viewHolder.tv_item_productprice_myorder = (TextView) convertView.findViewById(R.id.tv_item_productprice_myorder);//商品单价
                viewHolder.tv_item_shoptotalprice_myorder = (TextView) convertView.findViewById(R.id.tv_item_shoptotalprice_myorder);//总价

                viewHolder.ll_bottom_item_myorder = (LinearLayout) convertView.findViewById(R.id.ll_bottom_item_myorder);//底部linerLayout

                viewHolder.ll_item_tooederdetail_myorder = (LinearLayout) convertView.findViewById(R.id.ll_item_tooederdetail_myorder);//此条订单所有的页面linerLayout
                viewHolder.tv_item_closeorder_myorder = (TextView) convertView.findViewById(R.id.tv_item_closeorder_myorder);//关闭订单
                viewHolder.tv_item_orderQRcode_myorder = (TextView) convertView.findViewById(R.id.tv_item_orderQRcode_myorder);//订单二维码

                viewHolder.tv_ordertype_item_myorder = (TextView) convertView.findViewById(R.id.tv_ordertype_item_myorder);//扫码订单和活动订单

                convertView.setTag(viewHolder);
            }
            viewHolder = (ViewHolder) convertView.getTag();

            // Hidden unconditionally for every row in this list.
            viewHolder.ll_bottom_item_myorder.setVisibility(View.GONE);
            // "0" and "1" map to the two order-type labels; any other value leaves the label's
            // text as it was.
            if (dataList.get(position).orderType.equals("0")) {
                viewHolder.tv_ordertype_item_myorder.setText("扫码订单 ");
            } else if (dataList.get(position).orderType.equals("1")) {
                viewHolder.tv_ordertype_item_myorder.setText("活动订单 ");
            }
            // The state label is fixed text and does not depend on the order's data.
            viewHolder.tv_item_orderstate_myorder.setText("完成");
            viewHolder.tv_item_shopintro_myorder.setText(dataList.get(position).pName);//名称
            // Prefixing "" forces the CharSequence overload of setText, so a numeric value is
            // shown as digits rather than being taken as a resource id.
            viewHolder.tv_item_productprice_myorder.setText("" + dataList.get(position).price);//单价
            viewHolder.tv_item_shoptotalprice_myorder.setText("" + dataList.get(position).amount);//总价
            viewHolder.tv_item_phonenumber_myorder.setText("" + dataList.get(position).phone);//电话

            // With no image, any pending Picasso load into this recycled ImageView is cancelled
            // and the drawable is cleared. This stops a previous row's picture from showing or
            // arriving late.
            if (dataList.get(position).image != null) {
                Picasso.with(context).load(dataList.get(position).image).into(viewHolder.iv_item_productphoto_myorder);//图片

            } else {
                Picasso.with(context).cancelRequest(viewHolder.iv_item_productphoto_myorder);
                viewHolder.iv_item_productphoto_myorder.setImageDrawable(null);
            }
            // The listener is set again on every bind so that the captured position matches the
            // row now shown. It opens OrderDetailAct01 with that order's orderId as the "orderId"
            // extra.
            viewHolder.ll_item_tooederdetail_myorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent orderdetailIntent = new Intent(context, OrderDetailAct01.class);
                    orderdetailIntent.putExtra("orderId", dataList.get(position).orderId);
                    context.startActivity(orderdetailIntent);
                }
            });

            return convertView;
        }
    }

    /**
     * Caches one row's child views, so getView can rebind a recycled row without looking them up
     * again.
     */
    class ViewHolder {
        TextView tv_item_phonenumber_myorder;//电话
        TextView tv_item_orderstate_myorder;//何种状态
        ImageView iv_item_productphoto_myorder;//图片
        TextView tv_item_shopintro_myorder;//商品名称
        TextView tv_item_productprice_myorder;//商品单价
        TextView tv_item_shoptotalprice_myorder;//总价
        LinearLayout ll_bottom_item_myorder;//底部linerLayout
        LinearLayout ll_item_tooederdetail_myorder;//此条订单所有的页面linerLayout
        TextView tv_item_closeorder_myorder;//关闭订单
        TextView tv_item_orderQRcode_myorder;//订单二维码
        TextView tv_ordertype_item_myorder;//扫码订单和活动订单
    }
}
