/*
 * Lists pay information orders page by page and opens the detail screen for a tapped row.
 * loadListData sends a page request with ids from the "config" preferences. A reply with respCode
 * "200" keeps only orders whose status is 0, then either replaces dataList for page 1 or appends
 * to it for later pages, and refreshes MyAdapter. The page field holds the next page to ask for:
 * each call passes page and then increments it, while a rejected or failed request sets it back.
 * onResume resets it to 1 each time the screen shows, and XListView's load-more asks for the
 * following pages.
 */
package com.fentavio.market.seller.activity.PayInformationAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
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
import com.fentavio.market.seller.activity.net.request.bean.PayInformList28Req;
import com.fentavio.market.seller.activity.net.response.bean.PayInformList28Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PayImformOrder28Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.WeekUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

/**
 *支付信息列表
 */

public class PayInformListAct01 extends RHCActivity implements View.OnClickListener{


    private ImageView iv_back_payInfoAct01;
    private TextView tv_payrecord_payInfoAct01;
    /**
     * MyAdapter by default; it reads dataList directly, so it must be notified after dataList
     * changes.
     */
    private BaseAdapter mAdapter;
    private XListView mXListView;

    /**
     * Null until the first successful reply; getCount treats null as an empty list.
     */
    private List<PayImformOrder28Res> dataList;
    /**
     * Next page number to request; page++ at each call site sends the current value and leaves the
     * next one here.
     */
    private int page = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_info_list_act01);
        findVB();
        initView();
        initNet();
    }

    private void initNet() {
        // With page at 1 this requests page 1 and leaves page at 2. On first launch onResume also
        // runs after onCreate and requests page 1 again, but both replies replace the list, so
        // rows are not doubled.
        loadListData(page++);
        Log.e("TAG01","page initNet :"+page);
    }

    private void initView() {

        iv_back_payInfoAct01.setOnClickListener(this);
        tv_payrecord_payInfoAct01.setOnClickListener(this);

        //pull down refresh: disabled
        mXListView.setPullRefreshEnable(false);
        //auto loading:active
        mXListView.setPullLoadEnable(true);
        //set listview adapter
        mAdapter = createListViewAdapter();
        mXListView.setAdapter(mAdapter);

        // Only onLoadMore does work; onRefresh stays empty because pull-to-refresh is disabled
        // above.
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Example: after the first page, page is 2, so this requests page 2 and leaves 3;
                // if that request fails, page goes back to 2 and the next pull asks for it again.
                loadListData(page++);
                Log.e("TAG01","page load:"+page);
            }
        });

    }

    private void findVB() {
        iv_back_payInfoAct01 = (ImageView) findViewById(R.id.iv_back_payInfoAct01);
        tv_payrecord_payInfoAct01 = (TextView) findViewById(R.id.tv_payrecord_payInfoAct01);
        // The id comes from getListViewResId, so a subclass can point at another list view; findVB
        // runs before initView, which calls methods on mXListView.
        mXListView= (XListView) findViewById(getListViewResId());
    }

    @IdRes
    protected int getListViewResId() {
        return R.id.lv_payInfo;
    }

    /**
     * Called once from initView; the returned adapter is kept in mAdapter and notified on every
     * successful reply.
     */
    protected BaseAdapter createListViewAdapter() {
        return new MyAdapter();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay_info_list_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    /**
     * pageIndex is the page number actually sent. A value of 1 replaces the list and any other value
     * appends to it.
     */
    protected void loadListData(final int pageIndex) {

        SharedPreferences preferences = getActivity().getSharedPreferences("config", MODE_PRIVATE);
        final String personId = preferences.getString("personId", "");
        final String merchantId = preferences.getString("merchantId", "");
        // The request carries pageIndex rather than the page field, so the number sent is the same
        // one its callbacks compare and restore.
        PayInformList28Req payInformList28Req  = new PayInformList28Req(NetURL.authCode, NetURL.terminalId, pageIndex, 10, merchantId, personId, 0,NetURL.ver, "");
        Log.e("Tag","page:"+page);
        Log.e("Tag","payInformList28Req:"+payInformList28Req.toString());

        Response.Listener<JSONObject> payInformListListener = new  Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Load-more is re-enabled on every reply, whatever its code, and again in the
                // error listener.
                mXListView.setPullLoadEnable(true);
                String resJson = response.toString();
                Log.e("Tag","resJson:"+resJson);
                Gson gson = GsonFactory.getGson();
                PayInformList28Res payInformList28Res = gson.fromJson(resJson,PayInformList28Res.class);
                Log.e("Tag","payInformList28Res:"+payInformList28Res.toString());
                if (payInformList28Res!=null && payInformList28Res.respCode.equals("200")) {
                    List<PayImformOrder28Res> payImformOrder28Res = new ArrayList<>();
                    List<PayImformOrder28Res> order = payInformList28Res.order;
                    // keep only orders with status 0
                    for (int i =0;i<order.size();i++){
                        if (order.get(i).status == 0){
                            payImformOrder28Res.add(order.get(i));
                        }
                    }

                    // Appending needs an existing dataList. While dataList is still null, the
                    // received orders become the list.
                    if (pageIndex == 1 || dataList == null) {
                        dataList = payImformOrder28Res;
                    } else {
                        dataList.addAll(payImformOrder28Res);
                    }
                    Log.e("TAG","dataList getListViewAdapter().notifyDataSetChanged();:"+dataList.toString());
                    mAdapter.notifyDataSetChanged();
                }else  if (payInformList28Res != null){
                    // A rejected page is asked for again on the next load-more, because page is
                    // set back to it.
                    page = pageIndex;
                    Log.e("TAG","payInformList28Res.resCode:"+payInformList28Res.respCode);
                    Toast.makeText(PayInformListAct01.this,payInformList28Res.respMsg,Toast.LENGTH_SHORT).show();
                }else {
                    // Unlike the branch above, this branch leaves page advanced.
                    Toast.makeText(PayInformListAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                }
            }
        };

        // The error is logged and page is set back to the failed page, so the next load-more asks
        // for it again.
        Response.ErrorListener payInformListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mXListView.setPullLoadEnable(true);
                Log.e("TAG", error.getMessage(), error);
                page = pageIndex;
            }
        };
        NetUtil.RequestNetvoid(PayInformListAct01.this,payInformList28Req,NetURL.URL28payInformList,payInformListListener,payInformListErrorListener);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_payInfoAct01:
                finish();
                break;
            case R.id.tv_payrecord_payInfoAct01:
                // Opens PayRecordListAct01 without extras.
                Intent payRecordListIntent = new Intent(this, PayRecordListAct01.class);
                startActivity(payRecordListIntent);
                break;
        }
    }


    /**
     * 每次打开这个界面刷新一页
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resetting page before initNet makes it request page 1. That reply replaces dataList with
        // the first page whenever the screen becomes visible again, for example on return from the
        // detail screen.
        page = 1;
        initNet();
    }


    /**
     * Caches a row's views so that a recycled row skips the findViewById lookups;
     * tv_cardNo_extractrecord_item shows the order type text, not a card number.
     */
    class ViewHolder {
        TextView tv_week_extractrecord_item;//周几
        TextView tv_data_extractrecord_item;//日期
        TextView tv_status_extractrecord_item;//状态
        TextView tv_amount_extractrecord_item;//金额
        TextView tv_cardNo_extractrecord_item;//订单类型
        View ll_record_detail;


    }

    /**
     * Row adapter over dataList; getItem and getItemId return null and 0 for every position, so
     * rows are told apart only by position.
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

        /**
         * Scratch field reused by every getView call to hold the padded amount text.
         */
        private String price;
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated and its holder stored as the tag only when no recycled view is
            // offered; otherwise the tag from the earlier inflation is read back below.
            if (null == convertView) {
                convertView = View.inflate(PayInformListAct01.this, R.layout.item_pay_inform, null);
                holder = new ViewHolder();

                holder.tv_week_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_week_extractrecord_item);
                holder.tv_data_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_data_extractrecord_item);
                holder.tv_status_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_status_extractrecord_item);
                holder.tv_amount_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_amount_extractrecord_item);
                holder.tv_cardNo_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_cardNo_extractrecord_item);

                holder.ll_record_detail = convertView.findViewById(R.id.ll_record_detail);

                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();

            // The listener is replaced on every bind because a recycled row may now show another
            // position; at tap time it reads the id from dataList at that position.
            holder.ll_record_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent notPayIntent = new Intent(PayInformListAct01.this, NotPayDetailAct01.class);
                    notPayIntent.putExtra("orderId",dataList.get(position).id);
                    startActivity(notPayIntent);
                }
            });

            // The date must hold a day part and a time part separated by a space, as in yyyy-MM-dd
            // HH:mm:ss; split[1] must exist and hold at least five characters, or the lines below
            // throw.
            String[] split = dataList.get(position).date.split(" ");
            Log.e("TAG","========================= :");
            Log.e("TAG","split :"+split.toString());
            Log.e("TAG","split [0]:"+split[0]);
            Log.e("TAG","split [1]:"+split[1]);

            String week = WeekUtil.getWeek(split[0]);//获取日期属于周几
            Log.e("TAG","week :"+week);

            // Today and yesterday are formatted with the same yyyy-MM-dd pattern so that they can
            // be compared to split[0] as plain strings.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdf.format(Calendar.getInstance().getTime());
            Log.e("Tag","today:"+today);

            Calendar cal=Calendar.getInstance();//使用日历类
            cal.add(Calendar.DATE,-1);//日期减1
            String yesterday=sdf.format(cal.getTime());
            Log.e("Tag","yesterday:"+yesterday);

            // Rows from today or yesterday show a word label, and all other rows show the day part
            // without its first five characters, so yyyy-MM-dd becomes MM-dd; every branch cuts
            // the time to HH:mm.
            if (split[0].equals(today)){
                Log.e("Tag","today:");
                Log.e("TAG","split[0] :"+split[0]);
                Log.e("TAG","today :"+today);
                holder.tv_week_extractrecord_item.setText("今天");
                holder.tv_data_extractrecord_item.setText(split[1].substring(0,5));
            }else if (split[0].equals(yesterday)){
                Log.e("Tag","yesterday:");
                Log.e("TAG","split[0] :"+split[0]);
                Log.e("TAG","yesterday :"+yesterday);
                holder.tv_week_extractrecord_item.setText("昨天");
                holder.tv_data_extractrecord_item.setText(split[1].substring(0,5));
            }else {
                Log.e("Tag","week:");
                Log.e("TAG","split[0] :"+split[0]);
                Log.e("TAG","week :"+week);
                holder.tv_week_extractrecord_item.setText(split[0].substring(5));
                holder.tv_data_extractrecord_item.setText(split[1].substring(0,5));
            }

            // Same padding as the detail screen: an amount printed as 8.0 becomes 8.00, and one
            // printed as 8.75 is kept as is.
            price = String.valueOf(dataList.get(position).amount);
            int index = price.indexOf(".");
            int length = price.length();
            // pad to two decimal places
            if (index != length - 3){
                price = String.valueOf(dataList.get(position).amount)+"0";
            }
            holder.tv_amount_extractrecord_item.setText(price+"");
            holder.tv_cardNo_extractrecord_item.setText(dataList.get(position).orderTypecn+"");

            return convertView;
        }
    }
}
