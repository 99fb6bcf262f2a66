/*
 * Shows the signed-in merchant's orders in a list that is fetched once from the order-list
 * endpoint when the activity is created. onCreate binds the ListView and attaches an adapter that
 * reads the shared orderListData field, then sends the request. The success listener replaces that
 * field and asks the adapter to redraw. Each row shows a status label, the name, price and amount,
 * and a cycling placeholder picture, and tapping it opens the detail screen with that row's
 * orderId. Only the first row offers the close and QR actions.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import Dialog.CloseOrderDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.OrderList09Req;
import com.fentavio.market.seller.activity.net.response.bean.OrderList09Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.OrderList_order;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.List;

import org.json.JSONObject;

public class OrderMyAct01 extends RHCActivity  implements View.OnClickListener{
    private ListView lv_myorder;
    private MyAdapter myAdapter;
    /**
     * Null until a successful response arrives, and the adapter reports zero rows while it is
     * null; the close dialog removes entries from this same list.
     */
    private List<OrderList_order> orderListData;
    private View createorder;
    private View detailorder;
    /**
     * Placeholder images are picked by row position modulo the array's four entries, so row 5 uses
     * index 1 and row 8 wraps back to index 0.
     */
    private static int []  photoData = new int[] {
            R.drawable.ic_rhc_home_clicked,
            R.drawable.ic_rhc_home_clicked,
            R.drawable.ic_rhc_home_clicked,
            R.drawable.ic_rhc_home_clicked
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_act01);
        // findVB must come first so lv_myorder exists for initView, and initView must run before
        // initNet because the response listener calls notifyDataSetChanged on myAdapter.
        findVB();
        initView();
        initNet();
    }

    private void initNet() {
        // The identifiers come from the private "config" preferences; when a key was never stored,
        // the empty-string default is what goes into the request.
        SharedPreferences sharedPreferences =getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId=sharedPreferences.getString("personId","");
        String merchantId = sharedPreferences.getString("merchantId","");
        String test01 = sharedPreferences.getString("test01","");
        Log.e("TAG", "test01 :" +test01);
        OrderList09Req orderList09Req = new OrderList09Req(NetURL.authCode,
                                                    NetURL.terminalId,merchantId,
                                                    personId,0,1,10,"",NetURL.ver);
        // Runs when the request succeeds at the network level; an application-level failure is
        // signalled by respCode in the parsed body.
        Response.Listener<JSONObject> ordermyListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson  order :" + resJson);
                Gson gson = GsonFactory.getGson();
                OrderList09Res orderList09Res = gson.fromJson(resJson, OrderList09Res.class);
                Log.e("TAG","orderList09Res.toString :"+orderList09Res.toString());

                // Only code "200" replaces the list. Any other code shows the server's respMsg as
                // a toast, and a null parse result falls through to the generic toast.
                if (orderList09Res!=null&&orderList09Res.respCode.equals("200")){
                    // The list reference is swapped for the response's order list rather than
                    // merged, so each success fully replaces what the adapter shows.
                    orderListData = orderList09Res.order;
                    Log.e("TAG", "orderListData.toString :" + orderListData.toString());
                    myAdapter.notifyDataSetChanged();

                } else if (orderList09Res!=null){
                    Log.e("TAG","billList06Res.resCode:" + orderList09Res.respCode);
                    Toast.makeText(OrderMyAct01.this,orderList09Res.respMsg,Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OrderMyAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Network errors are only logged, and the list keeps whatever it showed before, which is
        // nothing on the first load.
        Response.ErrorListener ordermyErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // NetUtil sends the request bean to the order-list URL and is handed both listeners above
        // to report the outcome.
        NetUtil.RequestNetvoid(this,orderList09Req,NetURL.URL09orderList,ordermyListener,ordermyErrorListener);


    }
    private void findVB() {
        lv_myorder = (ListView) findViewById(R.id.lv_myorder);
    }

    private void initView() {
        myAdapter = new MyAdapter();
        lv_myorder.setAdapter(myAdapter);

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_my_order_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    /**
     * No case is handled, so any view routed to this listener does nothing.
     */
    @Override
    public void onClick(View v) {
                switch (v.getId()){

                }
    }
    /**
     * Holds a row's child views so that rebinding a recycled row skips repeated findViewById
     * lookups.
     */
    class ViewHolder{
        ImageView iv_item_productphoto_myorder;
        TextView tv_item_orderstate_myorder;
        TextView tv_item_phonenumber_myorder;
        TextView tv_item_shopintro_myorder;
        TextView tv_item_productprice_myorder;
        TextView tv_item_shoptotalprice_myorder;
        LinearLayout ll_bottom_item_myorder;
        TextView tv_item_closeorder_myorder;
        TextView tv_item_orderQRcode_myorder;
        LinearLayout ll_item_tooederdetail_myorder;
    }
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reporting zero rows before the first successful response keeps getView from being
            // asked for positions in a null list.
            return orderListData == null ? 0 : orderListData.size();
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
            // Rows are recycled. A new view is inflated and its holder stored as the tag only when
            // the ListView supplies no view to reuse; otherwise the holder already stored as the
            // tag is reused.
            if (convertView == null) {
                convertView = View.inflate(OrderMyAct01.this, R.layout.item_myorder, null);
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
                convertView.setTag(holder);
            }

            final ViewHolder holder = (ViewHolder) convertView.getTag();

            // Only row 0 shows the action bar. The else branch must hide it explicitly, because a
            // recycled view that last showed row 0 still has the bar visible.
            if (position == 0) {
                holder.ll_bottom_item_myorder.setVisibility(View.VISIBLE);
                holder.tv_item_closeorder_myorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloseOrderDialog.Builder builder01 = new CloseOrderDialog.Builder(OrderMyAct01.this);
                        builder01.setTitle("关闭提示");
                        builder01.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // The button that removes the order is registered through
                        // setNegativeButton, and the other button only dismisses. Removal uses the
                        // position captured when this row was bound and then redraws the list.
                        builder01.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                orderListData.remove(position);
                                myAdapter.notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        });
                        builder01.create().show();
                    }
                });
                holder.tv_item_orderQRcode_myorder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(OrderMyAct01.this, "支付二维码被点击", Toast.LENGTH_SHORT).show();

                    }
                });

            } else {
                holder.ll_bottom_item_myorder.setVisibility(View.GONE);
            }
            // Status codes 10, 20, 30, 40, 50 and 60 each map to a fixed label. Any other value
            // leaves the label as it was, which on a recycled row is the text of the row it last
            // showed.
            if (orderListData.get(position).orderStatus==10){
                holder.tv_item_orderstate_myorder.setText("完成");
            } else if(orderListData.get(position).orderStatus==20){
                holder.tv_item_orderstate_myorder.setText("退货");
            }else if(orderListData.get(position).orderStatus==30){
                holder.tv_item_orderstate_myorder.setText("挂起");
            }else if(orderListData.get(position).orderStatus==40){
                holder.tv_item_orderstate_myorder.setText("待付款");
            }else if(orderListData.get(position).orderStatus==50){
                holder.tv_item_orderstate_myorder.setText("付款中");
            }else if(orderListData.get(position).orderStatus==60){
                holder.tv_item_orderstate_myorder.setText("交易取消");
            }
            holder.tv_item_shopintro_myorder.setText(orderListData.get(position).pName);
            // Concatenating with an empty string passes the value's string form to setText.
            holder.tv_item_productprice_myorder.setText(orderListData.get(position).price+"");
            holder.tv_item_shoptotalprice_myorder.setText(orderListData.get(position).amount+"");
            // placeholder images repeat for lists longer than the array
            holder.iv_item_productphoto_myorder.setImageResource(photoData[position % photoData.length]);
            // Each bind attaches a fresh listener, so a recycled row opens the order now at its
            // position and passes that order's orderId as the "orderId" extra.
            holder.ll_item_tooederdetail_myorder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent orderdetailIntent = new Intent(OrderMyAct01.this,OrderDetailAct01.class);
                    orderdetailIntent.putExtra("orderId",orderListData.get(position).orderId);
                    startActivity(orderdetailIntent);

                }
            });
                    return convertView;
        }
    }
}
