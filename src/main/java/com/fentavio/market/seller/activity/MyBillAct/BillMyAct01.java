/*
 * Lists the merchant's completed bills for the current month in a paged XListView. initNet
 * requests the first page at creation, and onLoadMore requests each following page. Both paths
 * build the same request with the month formatted as yyyyMM, keep only entries whose status is
 * "10", append them to the shared billData list and refresh MyAdapter. The page field is shared by
 * both paths: it is advanced when a request is built and stepped back on any failure. MyAdapter
 * labels each bill as today, yesterday or by weekday, and a tap opens BillDetailAct01 with that
 * bill's order id; the month text opens BillMyAct02.
 */
package com.fentavio.market.seller.activity.MyBillAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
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
import com.fentavio.market.seller.activity.net.request.bean.MyBillList06Req;
import com.fentavio.market.seller.activity.net.response.bean.BillList06Res;
import com.fentavio.market.seller.activity.net.response.bean.BillSingle;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.WeekUtil;
import com.fentavio.market.view.Toolbar;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class BillMyAct01 extends RHCActivity implements View.OnClickListener {

    private TextView tv_billmonth_bm01;
    private DrawerLayout layout_drawer;
    private Toolbar toolbar_mybill;
    /**
     * Created in initView before any request is made. Both load paths only append to it and never
     * clear it, so it grows page by page, and the adapter reads it by position.
     */
    private  List<BillSingle> billData;
    private XListView lv_mybill01;
    private MyAdapter myAdapter;
    /**
     * A single intent is reused for every row tap; each tap overwrites its "orderId" extra before
     * starting the detail screen.
     */
    private Intent billdetail01Intent;
    /**
     * Next page to request. It starts at 1 and each request post-increments it, so the first call
     * asks for page 1 and each load-more asks for the following one. It advances when a request is
     * built, before any response arrives, and a failed request steps it back.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_my);
        findVB();
        // initView must run before initNet, because it creates billData and the adapter that
        // initNet's response listener fills.
        initView();
        initNet();
    }

    private void initNet() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        String test01 = sharedPreferences.getString("test01", "");
        // The month is the device's current year and month as six digits, so only bills of the
        // current month are requested.
        String month = new SimpleDateFormat("yyyyMM").format(Calendar.getInstance().getTime());
        Log.e("Tag","time:" + month );
        //创建获取数据的请求
            MyBillList06Req myBillList06Req = new MyBillList06Req(NetURL.authCode, NetURL.terminalId, page++, 10, merchantId, personId,null, NetURL.ver,month);
        Log.e("Tag","myBillList06Req:" +myBillList06Req.toString());
        Response.Listener<JSONObject> mybillListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    String resJson = jsonObject.toString();
                    Log.e("TAG", "resJsonBill:" + resJson);
                    Gson gson = GsonFactory.getGson();
                    BillList06Res billList06Res = gson.fromJson(resJson, BillList06Res.class);
                    Log.e("TAG", "billList06Res.toString:" + billList06Res.toString());
                    // Filtering happens after paging, so a page of ten entries may add fewer rows,
                    // or none, when some entries have a status other than "10".
                    if (billList06Res != null && billList06Res.respCode.equals("200")) {
                        List<BillSingle> billlist = billList06Res.order;
                        for(int i=0;i<billlist.size();i++){
                            if(billlist.get(i).status.equals("10")){
                                billData.add(billlist.get(i));
                            }
                        }
                        Log.e("TAG","billData :" +billData.toString());
                        myAdapter.notifyDataSetChanged();
                    } else if(billList06Res != null) {
                        Log.e("TAG", "billList06Res.resCode:" + billList06Res.respCode);
                        // Stepping page back makes the next load-more ask for the same page again.
                        // For example, after the first call page is 2, and a rejected response
                        // sets it back to 1.
                        page--;
                        Toast.makeText(BillMyAct01.this, billList06Res.respMsg,Toast.LENGTH_SHORT).show();
                    }else {
                        page--;
                        Toast.makeText(BillMyAct01.this, "网络异常！",Toast.LENGTH_SHORT).show();
                    }
                }

            };
            Response.ErrorListener mybillErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Transport errors also step page back so the same page is retried, but they
                    // show no toast.
                    page--;
                    Log.e("TAG", volleyError.getMessage(), volleyError);
                }
            };
            NetUtil.RequestNetvoid(this, myBillList06Req, NetURL.URL06billList, mybillListener, mybillErrorListener);

        }

    private void findVB() {
        tv_billmonth_bm01 = (TextView) findViewById(R.id.tv_billmonth_bm01);
        layout_drawer = (DrawerLayout) findViewById(R.id.layout_drawer);
        toolbar_mybill = (Toolbar) findViewById(R.id.toolbar_mybill);
        lv_mybill01 = (XListView) findViewById(R.id.lv_mybill01);
    }

    private void initView() {
        billData = new ArrayList<BillSingle>();
        lv_mybill01.setPullRefreshEnable(false);//下啦刷新关闭
        lv_mybill01.setPullLoadEnable(true);//上拉刷新打开
        toolbar_mybill.setTitle("我的账单");
        toolbar_mybill.setSubBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's sub button opens the drawer from the right edge.
                layout_drawer.openDrawer(Gravity.RIGHT);
            }
        });
        billdetail01Intent = new Intent(getApplicationContext(), BillDetailAct01.class);
        tv_billmonth_bm01.setOnClickListener(this);
        myAdapter = new MyAdapter();
        lv_mybill01.setAdapter(myAdapter);
        //监听XListView上提拉刷新
        lv_mybill01.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
            }
            //加载更多的时候评调用该方法
            @Override
            public void onLoadMore() {
                // Builds the same request as initNet, with the same preferences, current month and
                // page size, using the next page number.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId = sharedPreferences.getString("personId", "");
                String merchantId = sharedPreferences.getString("merchantId", "");
                String test01 = sharedPreferences.getString("test01", "");
                String month = new SimpleDateFormat("yyyyMM").format(Calendar.getInstance().getTime());
                Log.e("Tag","time:" + month );
                //创建获取数据的请求
                MyBillList06Req myBillList06Req = new MyBillList06Req(NetURL.authCode, NetURL.terminalId,page++,10,merchantId,personId,"   ", NetURL.ver,month);
                Log.e("Tag","myBillList06Req:" +myBillList06Req.toString());
                Response.Listener<JSONObject> mybillListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Load-more is re-enabled when any response arrives; the error listener
                        // below does the same on failure.
                        lv_mybill01.setPullLoadEnable(true);
                        String resJson = jsonObject.toString();
                        Log.e("TAG", "resJsonBill:" + resJson);
                        Gson gson = GsonFactory.getGson();
                        BillList06Res billList06Res = gson.fromJson(resJson, BillList06Res.class);
                        Log.e("TAG", "billList06Res.toString:" + billList06Res.toString());
                        if (billList06Res != null && billList06Res.respCode.equals("200")) {
                            List<BillSingle> billlist = billList06Res.order;
                            // Matches are first gathered in a separate list and then appended in
                            // one step, which leaves billData in the same order as initNet's loop
                            // would.
                            List<BillSingle> billData1 = new ArrayList<BillSingle>();
                            for(int i=0;i<billlist.size();i++){
                                if(billlist.get(i).status.equals("10")){
                                    billData1.add(billlist.get(i));
                                }
                            }
                            // New rows go after the rows already shown, so earlier pages stay in
                            // place.
                            billData.addAll(billData1);
                            Log.e("TAG", "billData :" + billData.toString());
                            myAdapter.notifyDataSetChanged();
                        } else if (billList06Res != null) {
                            Log.e("TAG", "billList06Res.resCode:" + billList06Res.respCode);
                            page--;
                            Toast.makeText(BillMyAct01.this, billList06Res.respMsg, Toast.LENGTH_SHORT).show();
                        } else {
                            page--;
                            Toast.makeText(BillMyAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    }

                };

                Response.ErrorListener mybillErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        lv_mybill01.setPullLoadEnable(true);
                        page--;
                        Log.e("TAG", volleyError.getMessage(), volleyError);
                    }
                };
                NetUtil.RequestNetvoid(BillMyAct01.this, myBillList06Req, NetURL.URL06billList, mybillListener, mybillErrorListener);
            }
        });

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_bill_my;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_billmonth_bm01:
                Intent billmy02Intent = new Intent(getApplicationContext(),BillMyAct02.class);
                startActivity(billmy02Intent);
                break;

        }
    }
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against the adapter being asked for a count before billData exists.
            return billData == null ? 0:billData.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0 for every row; getView reads billData
            // by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // A row layout is inflated and its views are looked up only when the list offers no
            // recycled view. The holder is stored as the view's tag, so recycled rows reuse their
            // lookups.
            if (view == null) {
                view = View.inflate(BillMyAct01.this, R.layout.item_my_bill_01, null);
                holder = new ViewHolder();
                holder.ll_tobilldetail_mybill01 = view.findViewById(R.id.ll_tobilldetail_mybill01);
                holder.item_tv_time_mybill01  = (TextView)view.findViewById(R.id.item_tv_time_mybill01);
                holder.item_iv_photo_mybill01 = (ImageView)view.findViewById(R.id.item_iv_photo_mybill01);
                holder.item_tv_totalprice_mybill01 = (TextView)view.findViewById(R.id.item_tv_totalprice_mybill01);
                holder.item_tv_shopname_mybill01 = (TextView)view.findViewById(R.id.item_tv_shopname_mybill01);
                holder.item_tv_billstate_mybill01 = (TextView)view.findViewById(R.id.item_tv_billstate_mybill01);
                holder.item_tv_week_mybill01 = (TextView)view.findViewById(R.id.item_tv_week_mybill01);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();

                // The date is expected to be "yyyy-MM-dd" and a time, separated by a space.
                // split[0] holds the date part and split[1] the time part.
                String[] split = billData.get(position).date.split(" ");
            Log.e("TAG","========================= :" );
                Log.e("TAG","split :" +split[0] );
                // The weekday label is computed for every row but shown only in the last branch.
                String week = WeekUtil.getWeek(split[0]);
                Log.e("TAG","week :" +week );
                // today and yesterday use the same yyyy-MM-dd pattern, so plain string equality
                // decides which label a row gets.
                String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
                Log.e("Tag","today:" + today );
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, -1);//从Calendar对象中减去一个整数形成新的Date
                String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                Log.e("Tag","yesterday:" + yesterday );

                if (split[0].equals(today)) {
                    Log.e("Tag","today:" );
                    Log.e("TAG","split[0] :" +split[0] );
                    Log.e("TAG","today :" +today );
                    holder.item_tv_week_mybill01.setText("今天");
                    // The first five characters of the time part are shown: "14:05:33" becomes
                    // "14:05".
                    holder.item_tv_time_mybill01.setText(split[1].substring(0,5));
                } else if(split[0].equals(yesterday)){
                    Log.e("Tag","yesterday:" );
                    Log.e("TAG","split[0] :" +split[0] );
                    Log.e("TAG","yesterday :" +yesterday );
                    holder.item_tv_week_mybill01.setText("昨天");
                    holder.item_tv_time_mybill01.setText(split[1].substring(0,5));
                } else if(!split[0].equals(yesterday)  || !split[0].equals(today) ){
                    Log.e("Tag","week:" );
                    Log.e("TAG","split[0] :" +split[0] );
                    Log.e("TAG","week :" +week );
                    holder.item_tv_week_mybill01.setText(week);
                    holder.item_tv_time_mybill01.setText(split[0].substring(5));
                }
            // The amount is shown through string concatenation, without the two-decimal formatting
            // that the detail screen applies.
            holder.item_tv_totalprice_mybill01.setText(""+billData.get(position).amount);
            holder.item_tv_shopname_mybill01.setText(billData.get(position).pName);
            // The state text is fixed, since only entries with status "10" ever reach billData.
            holder.item_tv_billstate_mybill01.setText("完成");
            Picasso.with(BillMyAct01.this).load(billData.get(position).image).into(holder.item_iv_photo_mybill01);
            // The listener is replaced on every getView call, so a recycled row always opens the
            // bill at its current position.
            holder.ll_tobilldetail_mybill01.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Overwrites the extra left by any earlier tap on the shared intent.
                    billdetail01Intent.putExtra("orderId", billData.get(position).orderId);
                    startActivity(billdetail01Intent);
                }
            });
            return view;
        }
    }


    /**
     * Holds the row views looked up once at inflation, so getView can reach them on recycled rows
     * without calling findViewById again.
     */
    class ViewHolder {
        TextView item_tv_week_mybill01;
        TextView item_tv_time_mybill01;
        ImageView item_iv_photo_mybill01;
        TextView item_tv_totalprice_mybill01;
        TextView item_tv_shopname_mybill01;
        TextView item_tv_billstate_mybill01;
        View ll_tobilldetail_mybill01;
        TextView item_tv_date_mybill01;

    }

}
