/*
 * Shows a merchant's purchase records in a paged XListView, filtered by an order type picked from
 * a two-column grid in a right-hand drawer. onCreate binds the views and builds both adapters,
 * then sends two requests: the type-list reply fills the drawer grid, and page 1 of the records
 * fills the list. The shared page field holds the next page to request; load-more, a type click
 * and a failed request move it. A type click bumps listGeneration so that replies to earlier
 * requests are dropped; page 1 replaces dataList, while later pages append to it.
 */
package com.fentavio.market.seller.activity.PayInformationAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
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
import com.fentavio.market.seller.activity.net.request.bean.PayOrderType30Req;
import com.fentavio.market.seller.activity.net.response.bean.PayInformList28Res;
import com.fentavio.market.seller.activity.net.response.bean.PayOrderType30Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PayImformOrder28Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PayOrderType_single;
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
 * 消费中心---->消费记录 ：
 */
public class PayRecordListAct01 extends RHCActivity implements View.OnClickListener {

    /**
     * Drawer that holds the type grid; the title-bar icon opens it from the right, and a type
     * click closes it.
     */
    private DrawerLayout drawerLayout_pay_record_list_act01;

    private ImageView iv_back_payRecordAct01, iv_titlebar_payRecordAct01;

    /**
     * Next page number to request. Each load passes page++, so the current value is sent and the
     * field moves one ahead: the first load sends 1 and leaves 2.
     */
    private int page = 1;
    private XListView mXListView;
    private BaseAdapter mAdapter;
    /**
     * Records that MyAdapter shows. It is null until the first successful page reply, and getCount
     * treats null as an empty list.
     */
    private List<PayImformOrder28Res> dataList;
    private RecyclerView rv_menu_payRecordListAct01;
    private RecycleViewAdapter recycleViewAdapter;
    /**
     * Order types from the type-list reply. It is null until then, so the grid starts with no
     * cells.
     */
    private ArrayList<PayOrderType_single> recycleDataList;
    /**
     * Type id sent with every record request. It starts empty and is set from the clicked grid
     * cell.
     */
    private String orderTypeID = "";
    /**
     * Bumped on each type click. Every record request captures this value, and its reply or error
     * is dropped once the value has moved on, so a late page for the previous type can't mix into
     * the new list.
     */
    private int listGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_record_list_act01);
        // Order matters here. findVB must bind the views before initView sets them up, and
        // initView must create both adapters before initNet sends requests whose replies call
        // notifyDataSetChanged on them.
        findVB();
        initData();
        initView();
        initNet();
    }

    private void initData() {
    }

    private void initNet() {
        // Loads page 1 with the current type and leaves page at 2 for the first load-more.
        loadListData(page++, orderTypeID);
        Log.e("TAG01", "page initNet :" + page);
        //======================================== 终端--->消费类型列表 ===================================
        SharedPreferences sharedPreferences30 = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId30 = sharedPreferences30.getString("personId", "");
        String merchantId30 = sharedPreferences30.getString("merchantId", "");

        PayOrderType30Req payOrderType30Req = new PayOrderType30Req(NetURL.authCode,
                NetURL.terminalId, merchantId30, personId30, NetURL.ver);
        Log.e("Tag", "payOrderType30Req:" + payOrderType30Req.toString());
        Response.Listener<JSONObject> payOrderTypeListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("Tag", "resJson:" + resJson);
                Gson gson = GsonFactory.getGson();
                PayOrderType30Res payOrderType30Res = gson.fromJson(resJson, PayOrderType30Res.class);
                Log.e("Tag", "payOrderType30Res:" + payOrderType30Res.toString());
                // The grid is filled only when the reply parses and carries respCode "200". The
                // types list is then handed to the adapter and redrawn. Otherwise the server's
                // respMsg is shown as a toast, or a generic network notice if nothing parsed.
                if (payOrderType30Res != null && payOrderType30Res.respCode.equals("200")) {
                    recycleDataList = (ArrayList<PayOrderType_single>) payOrderType30Res.types;
                    Log.e("Tag", "recycleDataList:" + recycleDataList.toString());
                    recycleViewAdapter.setDataList(recycleDataList);
                    recycleViewAdapter.notifyDataSetChanged();
                } else {
                    if (payOrderType30Res != null) {
                        Log.e("TAG", "payOrderType30Res.resCode:" + payOrderType30Res.respCode);
                        Toast.makeText(PayRecordListAct01.this, payOrderType30Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayRecordListAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // A failed type-list request is only logged, so the grid stays as it was.
        Response.ErrorListener payOrderTypeErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };

        NetUtil.RequestNetvoid(this, payOrderType30Req, NetURL.URL30payInformType, payOrderTypeListener,
                payOrderTypeErrorListener);
        //======================================== End 终端--->消费类型列表 ===================================
    }

    private void initView() {
        // Lays out the type cells in two columns that scroll vertically.
        rv_menu_payRecordListAct01.setLayoutManager(new GridLayoutManager
                (PayRecordListAct01.this, 2, GridLayoutManager.VERTICAL, false));
        recycleViewAdapter = new RecycleViewAdapter();
        // recycleDataList is still null at this point, so getItemCount returns 0 until the
        // type-list reply sets the list.
        recycleViewAdapter.setDataList(recycleDataList);
        rv_menu_payRecordListAct01.setAdapter(recycleViewAdapter);
        iv_titlebar_payRecordAct01.setOnClickListener(this);
        iv_back_payRecordAct01.setOnClickListener(this);
        // Only load-more is used: pull refresh is off, and onRefresh does nothing.
        mXListView.setPullRefreshEnable(false);
        mXListView.setPullLoadEnable(true);
        mAdapter = createListViewAdapter();
        mXListView.setAdapter(mAdapter);
        mXListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests the page held in page and advances it. If that request fails, its error
                // listener rolls page back so the next pull retries the same page.
                loadListData(page++, orderTypeID);
                Log.e("TAG01", "page load:" + page);
            }
        });
    }

    private void findVB() {
        iv_back_payRecordAct01 = (ImageView) findViewById(R.id.iv_back_payRecordAct01);
        iv_titlebar_payRecordAct01 = (ImageView) findViewById(R.id.iv_titlebar_payRecordAct01);
        rv_menu_payRecordListAct01 = (RecyclerView) findViewById(R.id.rv_menu_payRecordListAct01);
        drawerLayout_pay_record_list_act01 = (DrawerLayout) findViewById(R.id.drawerLayout_pay_record_list_act01);
        mXListView = (XListView) this.findViewById(getListViewResId());
    }

    /**
     * Returns the same layout that onCreate sets with setContentView.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay_record_list_act01;
    }

    @Override
    public void afterInitContentLayout() {
    }

    @IdRes
    protected int getListViewResId() {
        return R.id.lv_payRecord;
    }

    /**
     * initView calls this once and keeps the result in mAdapter, which the record reply notifies
     * after changing dataList.
     */
    protected BaseAdapter createListViewAdapter() {
        return new MyAdapter();
    }
    //======================================== 明细列表28 ===================================

    protected void loadListData(final int pageIndex, String orderTypeID) {
        // Captures the generation at send time. Both listeners compare it with listGeneration and
        // return early if a type click has happened since.
        final int generation = listGeneration;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        PayInformList28Req payInformList28Req = new PayInformList28Req(NetURL.authCode,
                NetURL.terminalId, pageIndex, 10, merchantId, personId, 1, NetURL.ver, orderTypeID);
        Log.e("Tag", "page:" + page);
       Log.e("Tag", "payInformList28Req:" + payInformList28Req.toString());
        Response.Listener<JSONObject> payInformListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (generation != listGeneration) {
                    return;
                }
                // Re-enables load-more once a reply for the current generation arrives.
                mXListView.setPullLoadEnable(true);
                String resJson = response.toString();
                Log.e("Tag", "resJson:" + resJson);
                Gson gson = GsonFactory.getGson();
                PayInformList28Res payInformList28Res = gson.fromJson(resJson, PayInformList28Res.class);
                Log.e("Tag", "payInformList28Res:" + payInformList28Res.toString());
                // Same success rule as the type list: the reply must parse and carry respCode
                // "200". Otherwise a toast shows respMsg, or the generic notice when nothing
                // parsed.
                if (payInformList28Res != null && payInformList28Res.respCode.equals("200")) {
                    // Keeps only orders whose status is 1. For example, a page of 10 orders with 3
                    // such orders adds 3 rows, so a page can add fewer rows than the server
                    // returned, or none.
                    ArrayList<PayImformOrder28Res> payImformOrder28Res = new ArrayList<>();
                    List<PayImformOrder28Res> order = payInformList28Res.order;
                    for (int i = 0; i < order.size(); i++) {
                        if (order.get(i).status == 1) {
                            payImformOrder28Res.add(order.get(i));
                        }
                    }
                    // Page 1 replaces the whole list, which is what a category switch relies on.
                    // Later pages append, or start the list if no earlier page has set dataList.
                    if (pageIndex == 1 || dataList == null) {
                        dataList = payImformOrder28Res;
                    } else {
                        dataList.addAll(payImformOrder28Res);
                    }
                    Log.e("TAG", "dataList getListViewAdapter().notifyDataSetChanged();:" + dataList.toString());
                    // MyAdapter reads dataList directly by position, so this redraw picks up the
                    // replaced or extended list.
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (payInformList28Res != null) {
                        Log.e("TAG", "payInformList28Res.resCode:" + payInformList28Res.respCode);
                        Toast.makeText(PayRecordListAct01.this, payInformList28Res.respMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayRecordListAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        };

        Response.ErrorListener payInformListErrorListener = new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // The error is logged before the generation check, so stale failures still reach
                // the log but change nothing else.
                if (generation != listGeneration) {
                    return;
                }
                mXListView.setPullLoadEnable(true);
                // Rolls back only while page still sits one past this request. Trace: a load sends
                // 3 and leaves page at 4; on failure page returns to 3, and the next load-more
                // sends 3 again. If a later load has already moved page, it is left alone.
                if (page == pageIndex + 1) {
                    page = pageIndex;
                }
                Toast.makeText(PayRecordListAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        NetUtil.RequestNetvoid(this, payInformList28Req, NetURL.URL28payInformList, payInformListListener, payInformListErrorListener);
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the activity, and the title-bar icon opens the type drawer from the
        // right.
        switch (v.getId()) {
            case R.id.iv_back_payRecordAct01:
                finish();
                break;
            case R.id.iv_titlebar_payRecordAct01:
                drawerLayout_pay_record_list_act01.openDrawer(Gravity.RIGHT);
                break;
            default:
                break;
        }
    }

    //====================================== RecyclerviewAdapter ======================================
    public class RecycleViewAdapter extends RecyclerView.Adapter<MyViewHolder> {

        /**
         * Set by reference in setDataList, so it is the same list object as recycleDataList once
         * the type reply arrives.
         */
        public List<PayOrderType_single> typeList;
        /**
         * The highlight is tracked by position in lastPosition, which bind uses to restyle
         * recycled cells. lastTextView is the cell most recently styled as selected.
         */
        public Integer lastPosition;
        public TextView lastTextView;

        public void setDataList(List<PayOrderType_single> dataList) {
            typeList = dataList;
        }

        @Override
        public int getItemCount() {
            // Returns 0 while no type list has been set.
            return typeList == null ? 0 : typeList.size();
        }

        // 创建新View，被LayoutManager所调用
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            // Each grid cell is inflated from item_pay, and its text view is looked up once in
            // MyViewHolder.
            MyViewHolder holder = new MyViewHolder(View.inflate(PayRecordListAct01.this, R.layout.item_pay, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // 绑定数据
            holder.tv.setText(typeList.get(position).name);
            Log.e("TAG", "companyList.get(position).name :" + typeList.get(position).name);
            final TextView textView = holder.tv;
            // lastPosition is null until the first click, so no cell is selected before then. Both
            // styles are set on every bind because a recycled cell may still carry another cell's
            // styling.
            boolean selected = lastPosition != null && lastPosition == position;
            holder.tv.setBackground(getResources().getDrawable(selected ? R.drawable.abc_rhc_button_normal_gray_bg_04 : R.drawable.abc_rhc_button_normal_gray_bg_03));
            holder.tv.setTextColor(selected ? Color.parseColor("#ffffff") : getResources().getColor(R.color.rhc_textColor));
            if (selected) {
                // Points lastTextView at the cell now showing the selected position, so the next
                // click resets this view rather than one that was recycled to another position.
                lastTextView = textView;
            }


            // A click highlights this cell, resets the previous one, records the new selection and
            // type id, then reloads the record list from page 1 and closes the drawer.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.tv.setBackground(getResources().getDrawable(R.drawable.abc_rhc_button_normal_gray_bg_04));
                    holder.tv.setTextColor(Color.parseColor("#ffffff"));

                    // Resets the previously selected cell unless it is the one just clicked.
                    if (lastTextView != null && textView != lastTextView) {
                        lastTextView.setBackground(getResources().getDrawable(R.drawable.abc_rhc_button_normal_gray_bg_03));
                        lastTextView.setTextColor(getResources().getColor(R.color.rhc_textColor));
                    }
                    lastTextView = textView;
                    lastPosition = position;
                    orderTypeID = typeList.get(position).id;
                    // The generation is bumped first so that replies still pending for the old
                    // type are dropped. The list then restarts at page 1, which replaces dataList
                    // when it arrives and leaves page at 2.
                    listGeneration++;
                    page = 1;
                    loadListData(page++, orderTypeID);
                    Log.e("TAG", "page +orderTypeID :" + page);
                    Log.e("TAG", "page +orderTypeID :" + orderTypeID);
                    drawerLayout_pay_record_list_act01.closeDrawer(Gravity.RIGHT);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.item_tv_companyname);
            tv.setTag(this);

        }
    }

    //======================================== listview  Adapter================================================
    class ViewHolder {
        View ll_record_detail;
        TextView tv_week_extractrecord_item;
        TextView tv_data_extractrecord_item;
        TextView tv_status_extractrecord_item;
        TextView tv_amount_extractrecord_item;
        TextView tv_cardNo_extractrecord_item;
    }

    /**
     * Renders dataList rows. getItem and getItemId return fixed values; rows are read straight
     * from dataList by position.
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
         * Scratch field that each getView call reuses to build the amount text.
         */
        String price;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Log.e("TAG02", "position :" + position);
            // Inflates and looks up the views only for a new row. A recycled row keeps the holder
            // in its tag, which is read back just below.
            if (convertView == null) {
                convertView = View.inflate(PayRecordListAct01.this, R.layout.item_pay_record, null);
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
            // The listener is set again on every bind so it captures this row's position, then
            // opens IsPayDetailAct01 with that record's id under "orderId".
            holder.ll_record_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent isPayIntent = new Intent(PayRecordListAct01.this, IsPayDetailAct01.class);
                    isPayIntent.putExtra("orderId", dataList.get(position).id);
                    startActivity(isPayIntent);
                }
            });
            // Splits the record date at a space into the day part (split[0], compared with
            // yyyy-MM-dd strings below) and the time part (split[1]). The code expects both parts
            // to be present.
            String[] split = dataList.get(position).date.split(" ");
            Log.e("TAG", "========================= :");
            Log.e("TAG", "split :" + split[0]);
            String week = WeekUtil.getWeek(split[0]);
            Log.e("TAG", "week :" + week);
            // today and yesterday are formatted with the same yyyy-MM-dd pattern so they can be
            // compared with split[0] as plain strings.
            String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            Log.e("Tag", "today:" + today);
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
            Log.e("Tag", "yesterday:" + yesterday);
            // The day label is 今天 for today, 昨天 for yesterday, and otherwise the date without its
            // year, since substring(5) drops "yyyy-". In every branch the time label is the first
            // five characters of the time part, for example HH:mm out of HH:mm:ss.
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
                holder.tv_week_extractrecord_item.setText(split[0].substring(5));
                holder.tv_data_extractrecord_item.setText(split[1].substring(0, 5));
            }
            // 金额补足两位小数
            int i = 0;
            // Appends one "0" unless the dot sits third from the end. Traces: "12.5" has its dot
            // at 2 and length-3 is 1, so it becomes "12.50". "12.25" has its dot at 2 and length-3
            // is 2, so it is unchanged. "12" gives -1 on both sides, so it is also unchanged.
            price = String.valueOf(dataList.get(position).amount);
            i = price.indexOf(".");
            int length = price.length();
            if (i != (length - 3)) {
                price = String.valueOf(dataList.get(position).amount) + "0";
            }
            holder.tv_amount_extractrecord_item.setText("" + price);
            // The card-number view shows the record's orderTypecn text.
            holder.tv_cardNo_extractrecord_item.setText("" + dataList.get(position).orderTypecn);
            return convertView;
        }
    }
}
