/*
 * Paged list of withdrawal records. onCreate binds the XListView, attaches the adapter and the
 * load-more listener, then loads page 1. The page field holds the next page to request. Each load
 * sends page++, and any failure lowers page back to the failed index with Math.min so that page is
 * asked for again. Page 1 replaces dataList and later pages append to it, and the adapter reads
 * dataList directly. Tapping a row opens ExtractDetailAct01 with that record's fields as extras.
 */
package com.fentavio.market.seller.activity.ExtractMoneyAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.ExtractRecordList26Req;
import com.fentavio.market.seller.activity.net.response.bean.ExtractRecordList26Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ExtractRecordListSinger;
import com.fentavio.market.seller.activity.util.CommonUtil;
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
 *
 * 提现记录界面
 *
 */
public class ExtractRecordAct01 extends RHCActivity {


    private XListView lv_extractrecord;//提现记录listview
    private BaseAdapter myAdapter;//提现记录适配器
    private List<ExtractRecordListSinger> dataList;//提现记录列表
    private String cardNo;//银行卡号
    /**
     * Next page to request. It starts at 1 and is already 2 once the first request is sent.
     */
    private int page = 1;//页码

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findVB();
        initView();
        initNet();
    }

    /**
     * 网络请求
     */
    protected void initNet() {
        // page++ sends the current value and then raises it, so the first call loads page 1 and
        // leaves page at 2.
        loadListData(page++);
    }

    /**
     * 初始化界面数据
     */
    protected void initView() {
        // The card number passed by the withdrawal screen is only stored here; the list request
        // does not include it.
        cardNo = getIntent().getStringExtra("cardNo");
        // Load-more is on and pull-to-refresh is off, which is why onRefresh is empty.
        lv_extractrecord.setPullLoadEnable(true);
        lv_extractrecord.setPullRefreshEnable(false);
        myAdapter = createListViewAdapter();
        lv_extractrecord.setAdapter(myAdapter);
        lv_extractrecord.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {//加载更多数据
                // Each load-more request sends the next page and then turns load-more on again.
                loadListData(page++);
                lv_extractrecord.setPullLoadEnable(true);
            }
        });
    }

    /**
     * 控件绑定
     */
    protected void findVB() {
        // The list id comes from getListViewResId, which a subclass can override.
        lv_extractrecord = (XListView) findViewById(getListViewResId());
    }

    @Override
    public void afterInitContentLayout() {

    }

    /**
     * 获取listview的id
     * @return r.id
     */
    @IdRes
    protected int getListViewResId() {
        return R.id.lv_extractrecord;
    }

    /**
     * Requests one page of ten records for the merchant and person stored in the "config"
     * preferences, using the given pageIndex.
     */
    protected void loadListData(final int pageIndex) {
        // 请求参数：//authCode, merchantId, pageIndex, pageSize, personId, terminalId, ver
        SharedPreferences sp = getActivity().getSharedPreferences("config", MODE_PRIVATE);
        String personId = sp.getString("personId", "");
        String merchantId = sp.getString("merchantId", "");
        // 新建ExtractRecordList26Req对象
        ExtractRecordList26Req extractRecordList26Req = new ExtractRecordList26Req(NetURL.authCode, merchantId, pageIndex, 10, personId, NetURL.terminalId, NetURL.ver);
        // page has already been raised by the caller, so this logs the page after pageIndex.
        Log.e("Tag", "page:" + page);
        Log.e("Tag", "extractRecordList26Req:"+extractRecordList26Req.toString());

        //SuccessListener
        Response.Listener<JSONObject> extractRecordListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("Tag", "resJson:" + resJson);
                //转化成相应的Bean对象
                Gson gson = GsonFactory.getGson();
                ExtractRecordList26Res extractRecordList26Res = gson.fromJson(resJson, ExtractRecordList26Res.class);
                Log.e("Tag", "extractRecordList26Res:" + extractRecordList26Res.toString());
                if (extractRecordList26Res != null && extractRecordList26Res.respCode.equals("200")) {
                    // Page 1 replaces the list and later pages append to it. If page 1 has not
                    // loaded yet, dataList is still null and an empty list is made first.
                    if (pageIndex == 1) {
                        dataList = extractRecordList26Res.order;
                    } else {
                        if (dataList == null) {
                            dataList = new ArrayList<ExtractRecordListSinger>();
                        }
                        dataList.addAll(extractRecordList26Res.order);
                    }
                    // The adapter has no copy of the data; getCount and getView read dataList
                    // directly.
                    myAdapter.notifyDataSetChanged();
                } else if (extractRecordList26Res != null) {
                    // A failed page rolls the counter back. For example, a failed page 3 with page
                    // at 4 sets page to 3, so the next load-more asks for 3 again. With pages 4
                    // and 5 both in flight (page 6), a failed 4 gives min(6,4)=4.
                    page = Math.min(page, pageIndex);
                    Log.e("TAG", "extractRecordList26Res.resCode:" + extractRecordList26Res.respCode);
                    Toast.makeText(ExtractRecordAct01.this, extractRecordList26Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    page = Math.min(page, pageIndex);
                    Toast.makeText(ExtractRecordAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        //ErrorListener
        Response.ErrorListener extractRecordErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error rolls page back the same way but shows no message.
                page = Math.min(page, pageIndex);
                Log.e("TAG", error.getMessage(), error);
            }
        };

        //发送请求
        NetUtil.RequestNetvoid(this, extractRecordList26Req, NetURL.URL25extractrecordlist, extractRecordListener, extractRecordErrorListener);
    }

    /**
     * Adapter factory used by initView, which a subclass can override.
     */
    protected BaseAdapter createListViewAdapter() {
        return new MyAdapter();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_extract_record_act01;
    }

    /**
     * 提现记录适配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * One field shared by every row, holding the formatted amount of the row bound last.
         */
        private String amount;

        @Override
        public int getCount() {
            // With no data loaded yet, the count is 0 and getView is never called.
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
            // A fresh row is inflated only when there is no recycled view, and its ViewHolder is
            // stored as the tag for later reuse.
            if (convertView == null) {
                convertView = View.inflate(ExtractRecordAct01.this, R.layout.item_extract_record, null);
                ViewHolder holder = new ViewHolder();
                holder.tv_week_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_week_extractrecord_item);
                holder.tv_data_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_data_extractrecord_item);
                holder.tv_status_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_status_extractrecord_item);
                holder.tv_amount_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_amount_extractrecord_item);
                holder.tv_cardNo_extractrecord_item = (TextView) convertView.findViewById(R.id.tv_cardNo_extractrecord_item);
                holder.ll_record_detail = convertView.findViewById(R.id.ll_record_detail);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            //进入提现详情页
            holder.ll_record_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ExtractDetailIntent = new Intent(ExtractRecordAct01.this, ExtractDetailAct01.class);
                    // amount and cardNo are turned into strings with "" +, while status, date,
                    // orderId and statusName are passed as they are.
                    ExtractDetailIntent.putExtra("amount", "" + dataList.get(position).amount);
                    ExtractDetailIntent.putExtra("status", dataList.get(position).status);
                    ExtractDetailIntent.putExtra("cardNo", "" + dataList.get(position).cardNo);
                    ExtractDetailIntent.putExtra("date", dataList.get(position).date);
                    ExtractDetailIntent.putExtra("orderId", dataList.get(position).orderId);
                    ExtractDetailIntent.putExtra("statusName", dataList.get(position).statusName);
                    startActivity(ExtractDetailIntent);
                }
            });
            //展示提现记录
            String[] split = dataList.get(position).date.split(" ");
            Log.e("TAG", "========================= :");
            Log.e("TAG", "split :" + split[0]);
            String week = WeekUtil.getWeek(split[0]);//星期
            Log.e("TAG", "week :" + week);
            // Today and yesterday are worked out again from the local clock on every bind, so the
            // labels follow the current day.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());   //今天
            Log.e("Tag", "today:" + today);
            Calendar cal = Calendar.getInstance();//使用日历类
            cal.add(Calendar.DATE, -1);
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());    //昨天
            Log.e("Tag", "yesterday:" + yesterday);
            // Today and yesterday show a label plus the first five time characters (HH:mm). Other
            // days show the weekday from WeekUtil, and substring(5) drops "yyyy-" to leave
            // "MM-dd".
            if (split[0].equals(today)) {
                Log.e("Tag", "today:");
                Log.e("TAG", "split[0] :" + split[0]);
                Log.e("TAG", "today :" + today);
                holder.tv_week_extractrecord_item.setText("今天");
                holder.tv_data_extractrecord_item.setText(split[1].substring(0, 5));
            } else if (split[0].equals(yesterday)) {
                Log.e("Tag", "yesterday:");
                Log.e("TAG", "split[0] :" + split[0]);
                Log.e("TAG", "yesterday :" + yesterday);
                holder.tv_week_extractrecord_item.setText("昨天");
                holder.tv_data_extractrecord_item.setText(split[1].substring(0, 5));
            } else {
                Log.e("Tag", "week:");
                Log.e("TAG", "split[0] :" + split[0]);
                Log.e("TAG", "week :" + week);
                holder.tv_week_extractrecord_item.setText(week);
                holder.tv_data_extractrecord_item.setText(split[0].substring(5));
            }

            // statusName chooses the label and the badge background. Any other value leaves the
            // view's current text and background as they are.
            if (dataList.get(position).statusName.equals("已到账")) {
                holder.tv_status_extractrecord_item.setText("已到账");
                holder.tv_status_extractrecord_item.setBackgroundResource(R.drawable.abc_rhc_circle_bg_blue);
            } else if (dataList.get(position).statusName.equals("已退回")) {
                holder.tv_status_extractrecord_item.setText("已退回");
                holder.tv_status_extractrecord_item.setBackgroundResource(R.drawable.abc_rhc_circle_bg_red);
            } else if (dataList.get(position).statusName.equals("待到账")) {

                holder.tv_status_extractrecord_item.setText("待到账");
                holder.tv_status_extractrecord_item.setBackgroundResource(R.drawable.abc_rhc_circle_bg_orange);
            }
            //调用CommonUtil方法，格式化金额字符串
            amount = String.valueOf(dataList.get(position).amount);
            amount = CommonUtil.CheckPrice(amount);
            holder.tv_amount_extractrecord_item.setText(amount + "");
            holder.tv_cardNo_extractrecord_item.setText("" + dataList.get(position).cardNo);
            return convertView;
        }
    }

    /**
     * Holds a row's views so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tv_week_extractrecord_item;
        TextView tv_data_extractrecord_item;
        TextView tv_status_extractrecord_item;
        TextView tv_amount_extractrecord_item;
        TextView tv_cardNo_extractrecord_item;
        View ll_record_detail;
    }

}
