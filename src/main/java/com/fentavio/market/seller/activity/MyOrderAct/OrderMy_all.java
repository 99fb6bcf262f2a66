/*
 * Shows a seller's full order list as a paged XListView and lets the seller act on unpaid orders.
 * The constructor first inflates the page and wires the list to the inner adapter, then asks for
 * page one. Each reply is parsed with Gson and merged into the shared dataList, which the adapter
 * reads on every bind; pageIndex is the page counter that the first request and load-more share.
 * Rows with status 40 get a close action, which drops the order from dataList once the server
 * accepts, and a QR action, which fetches the order detail, uploads QR data and opens the QR
 * screen with the returned id. Tapping a row's detail area opens the order detail screen for that
 * order.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import Dialog.CloseOrderDialog;

import android.content.Context;
import android.content.DialogInterface;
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
import com.fentavio.market.seller.activity.ShopManageAct.OrderQRCodeAct01;
import com.fentavio.market.seller.activity.net.request.bean.OrderCloseB48Req;
import com.fentavio.market.seller.activity.net.request.bean.OrderDetail10Req;
import com.fentavio.market.seller.activity.net.request.bean.OrderList09Req;
import com.fentavio.market.seller.activity.net.request.bean.PutQRcode11_02Req;
import com.fentavio.market.seller.activity.net.response.bean.OrderCloseB48Res;
import com.fentavio.market.seller.activity.net.response.bean.OrderDetail10Res;
import com.fentavio.market.seller.activity.net.response.bean.OrderList09Res;
import com.fentavio.market.seller.activity.net.response.bean.PutQRcode11Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.OrderList_order;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class  OrderMy_all {
    /**
     * Used for preferences, inflating views, toasts and starting the QR and detail screens.
     */
    private Context context;
    private View mView;
    private XListView lv_myorder_all;
    /**
     * Public so outside code can refresh the list through it or through
     * myAdapterNotifyDataSetChanged.
     */
    public MyAdapter myAdapter;
    /**
     * Next page number to send; it starts at 1 and is moved up when a request is built and back
     * down when that request fails.
     */
    private int pageIndex = 1;
    private HashMap<Integer, String> map;
    private int pagetotal;
    /**
     * Stays null until the first successful page arrives; the adapter counts null as zero rows.
     * Every response handler and every row binding reads this one list, and it is public, so
     * outside code can see or change it.
     */
    public List<OrderList_order> dataList;

    /**
     * init must run before initNet: the reply handler calls myAdapter.notifyDataSetChanged, so the
     * adapter has to exist before any reply can arrive.
     */
    public OrderMy_all(Context mContext) {
        this.context = mContext;
        init();
        initNet();
    }

    private void initNet() {
        // The ids come from the "config" preferences. A missing key gives an empty string, and
        // that empty string is sent as it is.
        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = config.getString("personId", "");
        String merchantId = config.getString("merchantId", "");
        String test01 = config.getString("test01", "");
        Log.e("TAG", "test01 :"+ test01);

        // pageIndex is post-incremented, so this request carries 1 and the field becomes 2.
        // onLoadMore then asks for 2, 3, and so on. The counter moves when a request is built,
        // and a failed request steps it back so that page is asked for again.
        OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode, NetURL.terminalId,merchantId, personId, 0, pageIndex++, 10, "", NetURL.ver);
        Log.e("TAG","pageIndex initNet:" +pageIndex);
        // The reply is turned back into a JSON string and parsed by the shared Gson into
        // OrderList09Res; respCode is then compared as the string "200".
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
                        // The first page fills the list, or goes in front of any pages that
                        // onLoadMore appended before it arrived.
                        if (dataList == null) {
                            dataList = orderList09Res.order;
                        } else {
                            dataList.addAll(0, orderList09Res.order);
                        }

                        Log.e("TAG", "orderListData.toString :" + dataList.toString());
                        // Notifying makes the adapter read dataList's size again and rebind the
                        // visible rows.
                        myAdapter.notifyDataSetChanged();
                    } else {
                        // Example: after the request is built pageIndex is 2. A non-200 reply sets
                        // it back to 1, so the next load-more sends page 1 again, and those rows
                        // are appended rather than put in front.
                        pageIndex--;
                        Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                        Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On this path pageIndex stays moved up, so the page number just used is not
                    // asked for again.
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                }

            }
        };
        Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error steps the counter back the same way a non-200 reply does.
                pageIndex--;
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // The request is sent asynchronously. initNet returns right away and the listeners run
        // later, when the reply arrives.
        NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);

    }

    /**
     * Lets outside callers rebind the rows after changing dataList themselves.
     */
    public void myAdapterNotifyDataSetChanged() {
            myAdapter.notifyDataSetChanged();
    }

    private void init() {
        // The page is inflated with no parent; whoever calls getView attaches it.
        mView = View.inflate(context, R.layout.page_myorder_all, null);
        lv_myorder_all = (XListView) mView.findViewById(R.id.lv_myorder_all);
        myAdapter = new MyAdapter();
        lv_myorder_all.setAdapter(myAdapter);
        // Pull-to-refresh is off, so onRefresh is not reached by pulling. Only load-more at the
        // bottom fetches further pages.
        lv_myorder_all.setPullRefreshEnable(false);
        lv_myorder_all.setPullLoadEnable(true);
        lv_myorder_all.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {//下拉刷新的方法

            }

            @Override
            public void onLoadMore() {
                SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId = config.getString("personId", "");
                String merchantId = config.getString("merchantId", "");
                String test01 = config.getString("test01", "");
                Log.e("TAG", "test01 :"+ test01);

                OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode, NetURL.terminalId,merchantId, personId, 0, pageIndex++, 10, "", NetURL.ver);
                Log.e("TAG","pageIndex  onLoadMore:" +pageIndex);
                Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Load-more is switched back on before parsing, whether the reply is good
                        // or not, so the user can try again.
                        lv_myorder_all.setPullLoadEnable(true);
                        String resJson = response.toString();
                        Log.e("TAG", "resJson  order :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                        Log.e("TAG", "orderList09Res.toString :" + orderList09Res.toString());

                        if (orderList09Res != null) {
                            if (orderList09Res.respCode.equals("200")) {
                                // The rows of this page are added after those already held, so
                                // later pages show lower in the list.
                                List<OrderList_order> newOrederList = orderList09Res.order;
                                // Appends to the list set by the first page, or starts the list
                                // when none is set yet.
                                if (dataList == null) {
                                    dataList = newOrederList;
                                } else {
                                    dataList.addAll(newOrederList);
                                }
                                Log.e("TAG", "orderListData.toString :" + dataList.toString());
                                myAdapter.notifyDataSetChanged();
                            } else {
                                // A non-200 reply steps the counter back, so the next load-more
                                // asks for this same page again.
                                pageIndex--;
                                Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                                Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A reply that parses to null does not step the counter back, so this
                            // page number is skipped from then on.
                            Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                        }

                    }
                };
                Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Load-more is switched on again and the counter stepped back, so the
                        // failed page is asked for on the next load-more.
                        lv_myorder_all.setPullLoadEnable(true);
                        pageIndex--;
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);
            }
        });
    }

    /**
     * Returns the root view that init built once in the constructor; each call gives the same
     * instance.
     */
    public View getView() {
        return mView;
    }

    /**
     * Binds one order row per entry of dataList, by position. getItem and getItemId return null
     * and 0, so callers cannot get orders through the adapter and must read dataList directly.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList  == null ? 0:dataList.size();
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

            // Child views are looked up only when a row is first inflated. A recycled view brings
            // its ViewHolder back through the tag.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_myorder, null);
                ViewHolder holder = new ViewHolder();
                holder.tv_item_phonenumber_myorder = (TextView) convertView.findViewById(R.id.tv_item_phonenumber_myorder);
                holder.tv_item_orderstate_myorder = (TextView) convertView.findViewById(R.id.tv_item_orderstate_myorder);
                holder.iv_item_productphoto_myorder = (ImageView) convertView.findViewById(R.id.iv_item_productphoto_myorder);
                holder.tv_item_shopintro_myorder = (TextView) convertView.findViewById(R.id.tv_item_shopintro_myorder);
                holder.tv_item_productprice_myorder = (TextView) convertView.findViewById(R.id.tv_item_productprice_myorder);
                holder.tv_item_shoptotalprice_myorder = (TextView) convertView.findViewById(R.id.tv_item_shoptotalprice_myorder);
                holder.ll_bottom_item_myorder = (LinearLayout) convertView.findViewById(R.id.ll_bottom_item_myorder);
                holder.ll_item_tooederdetail_myorder = (LinearLayout) convertView.findViewById(R.id.ll_item_tooederdetail_myorder);
                holder.tv_item_closeorder_myorder = (TextView) convertView.findViewById(R.id.tv_item_closeorder_myorder);
                holder.tv_item_orderQRcode_myorder = (TextView) convertView.findViewById(R.id.tv_item_orderQRcode_myorder);
                holder.tv_ordertype_item_myorder = (TextView) convertView.findViewById(R.id.tv_ordertype_item_myorder);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // The action bar is hidden on every bind because rows are recycled. Only status 40
            // shows it again; without this a reused row could keep the bar of an earlier unpaid
            // order.
            holder.ll_bottom_item_myorder.setVisibility(View.GONE);
            // Each status code gets its own label. A code outside 10 to 60 sets no text, so the
            // row keeps the label of whatever order this view showed before.
            if (dataList.get(position).orderStatus == 10) {
                holder.tv_item_orderstate_myorder.setText("完成");
            } else if (dataList.get(position).orderStatus == 20) {
                holder.tv_item_orderstate_myorder.setText("退货");
            } else if (dataList.get(position).orderStatus == 30) {
                holder.tv_item_orderstate_myorder.setText("挂起");
            } else if (dataList.get(position).orderStatus == 40) {
                holder.tv_item_orderstate_myorder.setText("待付款");
                holder.ll_bottom_item_myorder.setVisibility(View.VISIBLE);
                // The click listeners are set again on every bind, so each one replaces the
                // listener left by the position this view held before.
                holder.tv_item_closeorder_myorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloseOrderDialog.Builder builder01 = new CloseOrderDialog.Builder(context);
                        builder01.setTitle("关闭提示");

                        // The button set as positive only closes the dialog. The button set as
                        // negative is the one that sends the close request.
                        builder01.setPositiveButton("取消",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        builder01.setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The ids are read again from preferences at confirm time,
                                        // not when the row was bound.
                                        SharedPreferences config01 = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                                        String personId = config01.getString("personId", "");
                                        String merchantId = config01.getString("merchantId", "");

                                        // position is captured when the row is bound. The order at
                                        // that index is taken on confirm, and the request and the
                                        // later removal both use that order.
                                        final OrderList_order closingOrder = dataList.get(position);
                                        OrderCloseB48Req orderCloseB48Req = new OrderCloseB48Req(NetURL.authCode, closingOrder.orderId,
                                                personId, NetURL.terminalId);
                                        Log.e("TAG", "orderCloseB48Req:" + orderCloseB48Req.toString());
                                        Response.Listener<JSONObject> orderallListener = new Response.Listener<JSONObject>() {

                                            @Override
                                            public void onResponse(JSONObject response) {
                                                String resJson = response.toString();
                                                Log.e("TAG", "resJson:" + resJson);
                                                Gson gson = GsonFactory.getGson();
                                                OrderCloseB48Res orderCloseB48Res = gson.fromJson(resJson, OrderCloseB48Res.class);
                                                Log.e("TAG", "orderCloseB48Res:" + orderCloseB48Res.toString());
                                                // A null parse result gets the generic network-error
                                                // toast, and the list stays as it was.
                                                if (orderCloseB48Res != null) {
                                                    if (orderCloseB48Res.respCode.equals("200")) {
                                                        // On success the closed order is
                                                        // dropped locally; the list is not re-fetched.
                                                        dataList.remove(closingOrder);

                                                        myAdapter.notifyDataSetChanged();
                                                    } else {
                                                        Log.e("TAG", "billList06Res.resCode:" + orderCloseB48Res.respCode);
                                                        // On a non-200 reply the server's message is shown
                                                        // and the order stays in the list.
                                                        Toast.makeText(context, orderCloseB48Res.respMsg, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        };
                                        Response.ErrorListener orderallErrorListener = new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                Log.e("TAG", error.getMessage(), error);
                                            }
                                        };
                                        NetUtil.RequestNetvoid(context, orderCloseB48Req, NetURL.URLB48orderclose, orderallListener, orderallErrorListener);
                                        // The dialog closes as soon as the request is sent, before
                                        // any reply. A failure only reaches the log or a toast.
                                        dialog.dismiss();
                                    }
                                });
                        builder01.create().show();
                    }
                });
                // The QR flow makes two chained requests: order detail first, and only after a 200
                // reply the QR upload, whose returned id opens the QR screen.
                holder.tv_item_orderQRcode_myorder.setOnClickListener(new View.OnClickListener() {
                    // These are fields of the listener so that the nested reply handlers can still
                    // read the ids after onClick has returned.
                    private String personId;
                    private String merchantId;

                    @Override
                    public void onClick(View v) {
                        SharedPreferences config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
                        personId = config.getString("personId", "");
                        merchantId = config.getString("merchantId", "");
                        String test01 = config.getString("test01", "");
                        String shopname = config.getString("shopname", "");
                        //1.先获得确认订单页面的数据
                        OrderDetail10Req orderDetail10Req = new OrderDetail10Req(NetURL.authCode, NetURL.terminalId,
                                personId, dataList.get(position).orderId);
                        // Only this reply starts the second request, so a failed detail call never
                        // uploads anything.
                        Response.Listener<JSONObject> orderdetailListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson detail:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                OrderDetail10Res orderDetail10Res = gson.fromJson(resJson, OrderDetail10Res.class);
                                Log.e("TAG", "orderDetail10Res.toString:" + orderDetail10Res.toString());

                                if (orderDetail10Res != null) {
                                    if (orderDetail10Res.respCode.equals("200")) {
                                        //2.请求上传二维码数据接口
                                        PutQRcode11_02Req putQRcode11_02Req = new PutQRcode11_02Req(dataList.get(position).amount, NetURL.authCode,
                                                1,
                                                merchantId, "",
                                                30, dataList.get(position).pId, dataList.get(position).price, orderDetail10Res.realPay, personId,
                                                orderDetail10Res.subPay, NetURL.terminalId, Integer.valueOf(orderDetail10Res.quantity), orderDetail10Res.wunit,
                                                orderDetail10Res.realPrice);

                                        Log.e("TAG", "putQRcode11_02Req.toString :" + putQRcode11_02Req.toString());
                                        Response.Listener<JSONObject> orderCreateListener = new Response.Listener<JSONObject>() {
                                            @Override
                                            public void onResponse(JSONObject response) {
                                                String resJson = response.toString();
                                                Log.e("TAG", "resJson QR:" + resJson);
                                                Gson gson = GsonFactory.getGson();
                                                PutQRcode11Res putQRcode11Res = gson.fromJson(resJson,PutQRcode11Res.class);
                                                if (putQRcode11Res != null) {
                                                    // Only a 200 reply opens the QR screen. Any other
                                                    // code shows the server's message and stays on this
                                                    // page.
                                                    if (putQRcode11Res.respCode.equals("200")) {
                                                        Log.e("TAG","putQRcode11Res.id:" + putQRcode11Res.id);
                                                        Intent orderqrcodeIntent = new Intent(context,OrderQRCodeAct01.class);
                                                        // The QR screen gets the new record's id under the
                                                        // extra key "id".
                                                        orderqrcodeIntent.putExtra("id",putQRcode11Res.id);
                                                        context.startActivity(orderqrcodeIntent);
                                                    } else {
                                                        Log.e("TAG", "putQRcode11Res.resCode:" + putQRcode11Res.respCode);
                                                        Toast.makeText(context, putQRcode11Res.respMsg, Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        };
                                        Response.ErrorListener orderCreateErrorListener = new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                // A failed upload is only logged; the user gets no
                                                // toast on this path.
                                                Log.e("TAG", error.getMessage(), error);
                                            }
                                        };
                                        NetUtil.RequestNetvoid(context, putQRcode11_02Req, NetURL.URL11_02upQRcode, orderCreateListener, orderCreateErrorListener);
                                    } else {
                                        Log.e("TAG", "billList06Res.resCode:" + orderDetail10Res.respCode);
                                        Toast.makeText(context, orderDetail10Res.respMsg, Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        Response.ErrorListener orderdetailErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // A failed detail request is only logged, and the upload is never
                                // sent.
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        NetUtil.RequestNetvoid(context, orderDetail10Req, NetURL.URL10orderDetail, orderdetailListener, orderdetailErrorListener);
                    }
                });
            } else if (dataList.get(position).orderStatus == 50) {
                // Statuses 50 and 60 only set a label; their rows keep the action bar hidden.
                holder.tv_item_orderstate_myorder.setText("付款中");
            } else if (dataList.get(position).orderStatus == 60) {
                holder.tv_item_orderstate_myorder.setText("交易关闭");
            }

            // orderType is compared as a string. Type "1" hides the action bar again, so an unpaid
            // order of that type shows no close or QR buttons. Any other value leaves the type
            // label of the order this view showed before.
            if (dataList.get(position).orderType.equals("0")) {
                holder.tv_ordertype_item_myorder.setText("扫码订单 ");

            } else if (dataList.get(position).orderType.equals("1")) {
                holder.tv_ordertype_item_myorder.setText("活动订单 ");
                holder.ll_bottom_item_myorder.setVisibility(View.GONE);
            }
            holder.tv_item_shopintro_myorder.setText(dataList.get(position).pName);
            // Numbers are joined to "" to make strings, so a null phone shows as the text "null".
            holder.tv_item_productprice_myorder.setText("" + dataList.get(position).price);
            holder.tv_item_shoptotalprice_myorder.setText("" + dataList.get(position).amount);
            holder.tv_item_phonenumber_myorder.setText("" + dataList.get(position).phone);

            // Picasso loads the image when a URL is present. Otherwise any pending load into this
            // recycled view is cancelled, so an older order's image cannot land later, and the
            // view is cleared.
            if (dataList.get(position).image != null) {
                Picasso.with(context)
                        .load(dataList.get(position).image)
                        .into(holder.iv_item_productphoto_myorder);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_item_productphoto_myorder);
                holder.iv_item_productphoto_myorder.setImageDrawable(null);
            }
            // Opens the detail screen with the order id under the key "orderId". The id is read by
            // position at tap time.
            holder.ll_item_tooederdetail_myorder.setOnClickListener(new View.OnClickListener() {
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
     * Holds one row's child views so that binding does not look them up again. Every field is set
     * once, when the row is inflated.
     */
    class ViewHolder {
        LinearLayout ll_item_tooederdetail_myorder;
        TextView tv_item_shopintro_myorder;
        TextView tv_item_productprice_myorder;
        TextView tv_item_shoptotalprice_myorder;
        ImageView iv_item_productphoto_myorder;
        LinearLayout ll_bottom_item_myorder;
        TextView tv_item_orderstate_myorder;
        TextView tv_item_phonenumber_myorder;
        TextView tv_item_closeorder_myorder;
        TextView tv_item_orderQRcode_myorder;
        TextView tv_ordertype_item_myorder;
    }
}
