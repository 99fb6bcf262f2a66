/*
 * Shows one page of a seller's order screen: an XListView of orders fetched page by page from the
 * order-list endpoint, with row actions to close an order or to create a payment QR code. The
 * constructor inflates the page and wires the adapter in init(), then asks for the first page in
 * initNet(). Later pages come from the list's pull-up onLoadMore callback. Both loaders share
 * pageIndex and the dataList that MyAdapter renders, and each request goes through
 * NetUtil.RequestNetvoid with a Volley success listener and error listener. The hosting screen
 * takes the built view from getView().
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

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class OrderMy_obligation {

    /**
     * Every preference read, inflation, toast and activity start in this class goes through this
     * context.
     */
    private Context context;

    /**
     * Shared by initNet() and onLoadMore(); both post-increment it when the request is built, and
     * a failed request steps it back so that page is asked for again.
     */
    private int pageIndex = 1;

    /**
     * The list inflated from page_myorder_all in init(); the onLoadMore callbacks turn its pull-up
     * loading back on after each reply.
     */
    private XListView lv_myorder_all;

    /**
     * init() runs first because it assigns myAdapter, which the first-page reply from initNet()
     * calls notifyDataSetChanged on.
     */
    public OrderMy_obligation(Context context) {

        this.context = context;
        init();
        initNet();

    }

    /**
     * Created once in init(); both loaders and the close action call notifyDataSetChanged on it
     * after they change dataList.
     */
    public MyAdapter myAdapter;


    /**
     * Stays null until the first successful page. From then on the list object parsed by Gson is
     * kept and grown in place, and rows index into it by position.
     */
    public  List<OrderList_order> dataList;

    /**
     * Requests one page of orders with the merchant and person ids stored in the "config"
     * preferences, so missing keys are sent as empty strings. Success merges the page into
     * dataList and refreshes the adapter; a non-200 reply or a Volley error moves pageIndex back
     * by one.
     */
    private void initNet() {

        /**
         * 获取本地 缓存数据
         * config ： 文件名
         * 0： 文件类型 私有
         */
        SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);

        String personId = sp.getString("personId", "");

        String merchantId = sp.getString("merchantId", "");

        String test01 = sp.getString("test01", "");

        Log.e("TAG", "test01 :" + test01);

        // Example: on the first call the request carries page 1 and pageIndex becomes 2, so the
        // log below prints 2, which is the page the next load asks for; a failed reply brings it
        // back to 1.
        OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, 40, pageIndex++, 10, "", NetURL.ver);

        Log.e("TAG", "pageIndex initNet:" + pageIndex);
        Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson  order :" + resJson);
                Gson gson = GsonFactory.getGson();
                OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                Log.e("TAG", "orderList09Res.toString :" + orderList09Res.toString());

                // A reply counts as success only when it parses and its respCode is exactly "200".
                // Any other reply shows the server's respMsg, or a generic network-error toast
                // when parsing gave null.
                if (orderList09Res != null && orderList09Res.respCode.equals("200")) {
                    // The first page fills the list, or goes in front of any pages that
                    // onLoadMore appended before it arrived.
                    if (dataList == null) {
                        dataList = orderList09Res.order;
                    } else {
                        dataList.addAll(0, orderList09Res.order);
                    }

                    Log.e("TAG", "orderListData.toString :" + dataList.toString());

                    myAdapter.notifyDataSetChanged();
                } else {
                    pageIndex--;
                    if (orderList09Res != null) {
                        Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                        Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors Volley reports, such as timeouts or a missing connection, undo the
                // increment but show no toast, unlike the non-200 branch above.
                pageIndex--;
                Log.e("TAG", error.getMessage(), error);
            }
        };

        NetUtil.RequestNetvoid(context, orderList09Req, NetURL.URL09orderList, ordermyListener, ordermyErrorListener);
    }

    /**
     * Public hook that redraws the rows after dataList or the orders in it have been changed.
     */
    public void myAdapterNotifyDataSetChanged() {
        myAdapter.notifyDataSetChanged();
    }


    /**
     * Renders dataList. getView and its click handlers look each order up in dataList by position,
     * not through getItem.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until the first page arrives, so getView is never asked to index a null list.
            return dataList == null ?0 : dataList.size();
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
            // Only fresh rows inflate item_myorder and cache their subviews in a ViewHolder.
            // Recycled rows reuse the holder stored with setTag, so each field below must be set
            // again on every bind.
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
                //打包处理
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();

            // Reset on every bind because an order of type "1" hides this bar. Without the reset,
            // a recycled row would keep it hidden for a later type "0" order.
            holder.ll_bottom_item_myorder.setVisibility(View.VISIBLE);

            // Click listeners are replaced on each bind so that they capture this row's current
            // position.
            holder.tv_item_closeorder_myorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog's positive button only dismisses it; the close request is sent
                    // from the negative button.
                    CloseOrderDialog.Builder builder01 = new CloseOrderDialog.Builder(context);
                    builder01.setTitle("关闭提示");
                    builder01.setPositiveButton("取消" ,new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder01.setNegativeButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);
                            String personId = sp.getString("personId", "");
                            sp.getString("merchantId", "");

                            // The order object is taken when the user confirms, and the success
                            // handler removes that object rather than an index. The matching row
                            // therefore goes even if a page was prepended or rows were removed
                            // while the request was in flight.
                            final OrderList_order closedOrder = dataList.get(position);
                            OrderCloseB48Req orderCloseB48Req = new OrderCloseB48Req(NetURL.authCode, closedOrder.orderId, personId, NetURL.terminalId);

                            Log.e("TAG", "orderCloseB48Req:" + orderCloseB48Req.toString());

                            Response.Listener<JSONObject> orderallListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson:" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    OrderCloseB48Res orderCloseB48Res = gson.fromJson(resJson, OrderCloseB48Res.class);

                                    Log.e("TAG", "orderCloseB48Res:" + orderCloseB48Res.toString());

                                    // On a 200 reply the order is dropped from the local list at
                                    // once; the list is not fetched again from the server.
                                    if (orderCloseB48Res != null && orderCloseB48Res.respCode.equals("200")) {

                                        dataList.remove(closedOrder);
                                        myAdapter.notifyDataSetChanged();

                                    } else {
                                        if (orderCloseB48Res != null) {
                                            Log.e("TAG", "billList06Res.resCode:" + orderCloseB48Res.respCode);
                                            Toast.makeText(context, orderCloseB48Res.respMsg, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                }
                            };
                            Response.ErrorListener orderallErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Volley failures are only logged; the row stays and the user
                                    // sees no message.
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            };
                            NetUtil.RequestNetvoid(context, orderCloseB48Req, NetURL.URLB48orderclose, orderallListener, orderallErrorListener);

                            // The dialog closes as soon as the request is queued, before any reply
                            // comes back.
                            dialog.dismiss();
                        }
                    });
                    builder01.create().show();
                }
            });

            holder.tv_item_orderQRcode_myorder.setOnClickListener(new View.OnClickListener() {
                // Kept as listener fields so that the nested detail callback can read the ids
                // loaded at click time; each click overwrites them.
                private String personId;
                private String merchantId;

                @Override
                public void onClick(View v) {


                    SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);
                    personId = sp.getString("personId", "");
                    merchantId = sp.getString("merchantId", "");
                    sp.getString("test01", "");
                    sp.getString("shopname", "");


                    // Two chained requests: the order detail is fetched first, and only a 200
                    // detail reply triggers the QR-code request that opens the QR screen.
                    OrderDetail10Req orderDetail10Req = new OrderDetail10Req(NetURL.authCode, NetURL.terminalId, personId, dataList.get(position).orderId);
                    Response.Listener<JSONObject> orderdetailListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String resJson = response.toString();
                            Log.e("TAG", "resJson detail:" + resJson);

                            Gson gson = GsonFactory.getGson();
                            OrderDetail10Res orderDetail10Res = gson.fromJson(resJson, OrderDetail10Res.class);

                            Log.e("TAG", "orderDetail10Res.toString:" + orderDetail10Res.toString());
                            if (orderDetail10Res != null && orderDetail10Res.respCode.equals("200")) {

                                // The QR request mixes amount, pId and price from the list row
                                // with realPay, subPay, quantity, wunit and realPrice from the
                                // detail reply. Integer.valueOf must parse quantity as a decimal
                                // integer string, or it throws NumberFormatException.
                                PutQRcode11_02Req putQRcode11_02Req = new PutQRcode11_02Req(dataList.get(position).amount, NetURL.authCode,
                                        1, merchantId, "", 30, dataList.get(position).pId,
                                        dataList.get(position).price, orderDetail10Res.realPay, personId, orderDetail10Res.subPay,
                                        NetURL.terminalId, Integer.valueOf(orderDetail10Res.quantity), orderDetail10Res.wunit, orderDetail10Res.realPrice);

                                Log.e("TAG", "putQRcode11_02Req.toString :" + putQRcode11_02Req.toString());


                                Response.Listener<JSONObject> orderCreateListener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        String resJson = response.toString();
                                        Log.e("TAG", "resJson QR:" + resJson);

                                        Gson gson = GsonFactory.getGson();
                                        PutQRcode11Res putQRcode11Res = gson.fromJson(resJson, PutQRcode11Res.class);

                                        if (putQRcode11Res != null && putQRcode11Res.respCode.equals("200")) {
                                            Log.e("TAG", "putQRcode11Res.id:" + putQRcode11Res.id);

                                            // The id returned by the QR-code endpoint is handed to
                                            // OrderQRCodeAct01 under the "id" extra.
                                            Intent orderqrcodeIntent = new Intent(context, OrderQRCodeAct01.class);
                                            orderqrcodeIntent.putExtra("id", putQRcode11Res.id);
                                            context.startActivity(orderqrcodeIntent);


                                        } else {
                                            if (putQRcode11Res != null) {
                                                Log.e("TAG", "putQRcode11Res.resCode:" + putQRcode11Res.respCode);
                                                Toast.makeText(context, putQRcode11Res.respMsg, Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                                            }

                                        }

                                    }
                                };
                                Response.ErrorListener orderCreateErrorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Only logged; no toast is shown for this failure.
                                        Log.e("TAG", error.getMessage(), error);
                                    }
                                };
                                NetUtil.RequestNetvoid(context, putQRcode11_02Req, NetURL.URL11_02upQRcode, orderCreateListener, orderCreateErrorListener);


                            } else {

                                if (orderDetail10Res != null) {
                                    Log.e("TAG", "billList06Res.resCode:" + orderDetail10Res.respCode);
                                    Toast.makeText(context, orderDetail10Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }
                    };


                    Response.ErrorListener orderdetailErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // As with the nested QR request, a transport failure of the detail
                            // request is logged without telling the user.
                            Log.e("TAG", error.getMessage(), error);
                        }
                    };

                    NetUtil.RequestNetvoid(context, orderDetail10Req, NetURL.URL10orderDetail, orderdetailListener, orderdetailErrorListener);


                }
            });

            // Type "0" shows the scan-order label and keeps the bottom bar visible. Type "1" shows
            // the activity-order label and hides the bar.
            if (dataList.get(position).orderType.equals("0")){
                holder.tv_ordertype_item_myorder.setText("扫码订单 ");
            }else if (dataList.get(position).orderType.equals("1")){
                holder.tv_ordertype_item_myorder.setText("活动订单 ");
                holder.ll_bottom_item_myorder.setVisibility(View.GONE);
            }

            // Every row on this page gets the same fixed state label, whatever the order's own
            // fields hold.
            holder.tv_item_orderstate_myorder.setText("待付款");

            holder.tv_item_shopintro_myorder.setText(dataList.get(position).pName);

            // Concatenating with "" turns the value into a String, so setText shows it as text
            // whatever its field type is.
            holder.tv_item_productprice_myorder.setText(dataList.get(position).price + "");

            holder.tv_item_shoptotalprice_myorder.setText(dataList.get(position).amount + "");

            holder.tv_item_phonenumber_myorder.setText(dataList.get(position).phone + "");

            // Picasso loads the row image when one is given. Otherwise any pending load for this
            // recycled ImageView is cancelled and the image is cleared, so an earlier row's
            // picture cannot appear here.
            if (!(dataList.get(position).image == null)){
                Picasso.with(context).load(dataList.get(position).image).into(holder.iv_item_productphoto_myorder);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_item_productphoto_myorder);
                holder.iv_item_productphoto_myorder.setImageDrawable(null);
            }

            // 详细订单点击事件 ll_item_tooederdetail_myorder
            holder.ll_item_tooederdetail_myorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens OrderDetailAct01 and passes the order's orderId as the "orderId"
                    // extra.
                    Intent orderdetailIntent = new Intent(context, OrderDetailAct01.class);
                    orderdetailIntent.putExtra("orderId", dataList.get(position).orderId);
                    context.startActivity(orderdetailIntent);

                }
            });

            return convertView;
        }
    }

    //优化listview
    class ViewHolder {
        TextView tv_ordertype_item_myorder;

        TextView tv_item_phonenumber_myorder;

        TextView tv_item_orderstate_myorder;

        ImageView iv_item_productphoto_myorder;

        TextView tv_item_shopintro_myorder;

        TextView tv_item_productprice_myorder;

        TextView tv_item_shoptotalprice_myorder;

        LinearLayout ll_bottom_item_myorder;

        LinearLayout ll_item_tooederdetail_myorder;

        TextView tv_item_closeorder_myorder;

        TextView tv_item_orderQRcode_myorder;

    }

    /**
     * Root of the page; it is built once in init() and returned by getView().
     */
    private View mView;

    /**
     * Builds the page view and its list, attaches the adapter and registers the pull-up loader.
     * Pull-to-refresh is switched off, which is why onRefresh is left empty.
     */
    private void init() {

        mView = View.inflate(context, R.layout.page_myorder_all, null);
        lv_myorder_all = (XListView) mView.findViewById(R.id.lv_myorder_all);

        myAdapter = new MyAdapter();
        //为listview设置adapter
        lv_myorder_all.setAdapter(myAdapter);

        //禁止下拉刷新
        lv_myorder_all.setPullRefreshEnable(false);
        //启用上拉加载
        lv_myorder_all.setPullLoadEnable(true);


        lv_myorder_all.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                SharedPreferences sp = context.getSharedPreferences("config", context.MODE_PRIVATE);

                String personId = sp.getString("personId", "");

                String merchantId = sp.getString("merchantId", "");

                String test01 = sp.getString("test01", "");

                Log.e("TAG", "test01 :" + test01);

                // Same request as initNet(). pageIndex++ sends the next page and advances the
                // counter; a failed reply steps it back.
                OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, 40, pageIndex++, 10, "", NetURL.ver);

                // Prints the counter after the increment, that is, the page the following load
                // will ask for.
                Log.e("TAG", "pageIndex initNet:" + pageIndex);
                Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson  order :" + resJson);
                        // Pull-up loading is switched on again only once the reply arrives.
                        lv_myorder_all.setPullLoadEnable(true);
                        Gson gson = GsonFactory.getGson();
                        OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                        Log.e("TAG", "orderList09Res.toString :" + orderList09Res.toString());

                        // A 200 reply with an empty order list still counts as success, so
                        // pageIndex stays advanced and the next pull asks for the page after it.
                        if (orderList09Res != null && orderList09Res.respCode.equals("200")) {
                            List<OrderList_order> newOrederList = orderList09Res.order;

                            // 首页未加载成功时直接使用本页数据
                            if (dataList == null) {
                                dataList = newOrederList;
                            } else {
                                // Appends after the pages already held. initNet instead inserts at
                                // the front, because its page is the first one.
                                dataList.addAll(newOrederList);
                            }

                            Log.e("TAG", "orderListData.toString :" + dataList.toString());

                            myAdapter.notifyDataSetChanged();
                        } else {
                            // Same rollback as in initNet: only the counter moves back, and the
                            // list keeps the orders it already has.
                            pageIndex--;
                            if (orderList09Res != null) {
                                Log.e("TAG", "billList06Res.resCode:" + orderList09Res.respCode);
                                Toast.makeText(context, orderList09Res.respMsg, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                };

                Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Pull-up loading is turned back on here as well, so a failed load does
                        // not leave the list unable to ask again.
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
     * Returns the view built in init(). The caller attaches it to its own layout, because this
     * class adds it to no parent.
     */
    public View getView() {
        return mView;
    }
}
