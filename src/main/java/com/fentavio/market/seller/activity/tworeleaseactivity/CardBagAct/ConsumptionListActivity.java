/*
 * Shows the consumption and top-up records of one card as a paged pull-to-refresh list. onCreate
 * reads cardNo from the launching Intent and requests page 1. Pulling down restarts from page 1,
 * and pulling up asks for the next page. initNet builds each request from cardNo, the page number
 * and the stored personId; its response listener replaces or extends dataList and tells MyAdapter
 * to redraw. The page counter holds the next page to ask for, and loadGeneration lets a refresh
 * discard replies to requests sent before it.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct;

import android.app.Activity;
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
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.PayList56Req;
import com.fentavio.market.seller.activity.net.response.bean.PayList56Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.PayListSingle;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ConsumptionListActivity extends RHCActivity implements View.OnClickListener {

    private ImageView iv_back;
    private PullToRefreshListView lv_list;
    /**
     * Rows drawn by MyAdapter. A page-1 reply replaces this list outright, and later pages are
     * appended to it.
     */
    private List<PayListSingle> dataList;
    private MyAdapter myAdapter;
    private String cardNo;
    /**
     * Next page number to request. Each initNet(page++) call sends the current value and then
     * advances it, so page is 2 once onCreate has run.
     */
    private int page = 1; //第一页
    // Advanced on every pull-down refresh; responses from requests sent before it are ignored.
    private int loadGeneration=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consumption_list);
        findView();
        initListView();
        // Sends page 1 and leaves page at 2 for the first pull-up.
        initNet(page++);
    }

    private void findView() {
        lv_list = (PullToRefreshListView) findViewById(R.id.lv_list);
        iv_back = (ImageView) findViewById(R.id.iv_back);
    }

    private void initListView() {
        // If the Intent has no cardNo extra this is null, and it goes into every request as it is.
        cardNo = getIntent().getStringExtra("cardNo");
        iv_back.setOnClickListener(this);
        dataList = new ArrayList<>();
        myAdapter = new MyAdapter();
        lv_list.setAdapter(myAdapter);
        //上下都可以拉动刷新
        lv_list.setMode(PullToRefreshBase.Mode.BOTH);
        // Both pull directions end in initNet. Pulling down resets paging through refreshData, and
        // pulling up asks for the next page through loadData.
        lv_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });

        // getLoadingLayoutProxy(true, false) reaches only the header (pull-down) layout and
        // (false, true) only the footer, so each end gets its own labels.
        ILoadingLayout proxyPullDown = lv_list.getLoadingLayoutProxy(true, false);
        proxyPullDown.setPullLabel("下拉刷新");
        proxyPullDown.setReleaseLabel("放开以刷新");
        proxyPullDown.setRefreshingLabel("正在加载....");
        proxyPullDown.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_rhc_loading_xxx));
        ILoadingLayout proxyPullUp = lv_list.getLoadingLayoutProxy(false, true);
        proxyPullUp.setPullLabel("加载数据");
        proxyPullUp.setReleaseLabel("放开以加载");
        proxyPullUp.setRefreshingLabel("正在加载....");
        proxyPullUp.setLoadingDrawable(getResources().getDrawable(R.drawable.ic_rhc_loading_xxx));

    }

    /**
     * Requests one page of records for cardNo. A response for page 1 replaces the list and any
     * other page is appended, so pages must arrive in order to keep records in sequence. A failed
     * page moves page back to it, and a network error shows a toast.
     */
    private void initNet(final int inPage) {
        // Records the generation at send time. Both listeners compare it with loadGeneration and
        // drop the reply if a pull-down refresh has happened since.
        final int generation=loadGeneration;
        SharedPreferences sharedPreferences = getSharedPreferences("config", Activity.MODE_PRIVATE);
        // personId falls back to an empty string when nothing is stored under the config
        // preferences.
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        // The page size is fixed at 10 records per request.
        PayList56Req payList56Req = new PayList56Req(NetURL.authCode, cardNo, inPage, 10, personId, NetURL.terminalId);
        Log.e("TAG", "payList56Req.toString:" + payList56Req.toString());
        Response.Listener<JSONObject> payListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (generation != loadGeneration) {
                    return;
                }
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson payList56Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                PayList56Res payList56Res = gson.fromJson(resJson, PayList56Res.class);
                Log.e("TAG", "payList56Res :" + payList56Res.toString());
                // Rolls page back only if no later page was requested after this one. Example:
                // sending page 3 leaves page at 4, and a failed reply resets it to 3, so the next
                // pull-up retries page 3. If page 4 was already sent (page is 5), nothing is
                // rolled back.
                if (!"200".equals(payList56Res.respCode) && page == inPage + 1) page = inPage;
                if (payList56Res.respCode != null && payList56Res.respCode.equals("200")) {
                    Log.e("TAG", "inPage :" + inPage);
                    // A page-1 reply, from onCreate or a refresh, replaces the whole list. A null
                    // list becomes an empty one, so getCount and getView still have a list to
                    // read.
                    if (inPage == 1) {
                        dataList = payList56Res.list != null ? payList56Res.list : new ArrayList<PayListSingle>();
                        Log.e("tag", " inPage ==1  dataList.toString()" + dataList.toString());
                    } else {
                        // Later pages are appended, so their order in dataList follows the order
                        // the replies arrive, not their page numbers.
                        if (payList56Res.list != null) {
                            dataList.addAll(payList56Res.list);
                        }
                        Log.e("tag", "  }else {  dataList.toString()" + dataList.toString());
                    }
                    Log.e("tag", "dataList.toString()" + dataList.toString());
                    myAdapter.notifyDataSetChanged();
                } else if (payList56Res != null && payList56Res.respMsg != null) {
                    Toast.makeText(ConsumptionListActivity.this, payList56Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "payList56Res.resCode:" + payList56Res.respCode);
                } else {
                    Toast.makeText(ConsumptionListActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };

        Response.ErrorListener payListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error is logged before the generation check, so stale failures still show up
                // in the log.
                Log.e("TAG", error.getMessage(), error);
                if (generation != loadGeneration) {
                    return;
                }
                // Same rollback rule as the success path: page moves back only if this was the
                // most recent page sent.
                if (page == inPage + 1) page = inPage;
                Toast.makeText(ConsumptionListActivity.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("TAG", "开始请求数据");
        NetUtil.RequestNetvoid(this, payList56Req, NetURL.URL56payList, payListListener, payListErrorListener);
    }

    /**
     * 下拉刷新数据
     */
    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            // Bumping the generation first makes replies to earlier pages that are still in flight
            // be ignored, so they cannot be appended onto the fresh page-1 list.
            loadGeneration++;
            //page重置为1
            page = 1;
            // Sends page 1 and leaves page at 2.
            initNet(page++);
            // The refresh indicator closes after a fixed 1000 ms, whether or not the reply has
            // arrived.
            lv_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_list.onRefreshComplete();
                }
            }, 1000);

        }
    }
    /**
     * 上拉加载数据
     */
    private void loadData(boolean isMore) {
        if (isMore){
            // Sends the current page and advances the counter. A failed reply may move the counter
            // back, as described in initNet.
            initNet(page++);
            lv_list.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_list.onRefreshComplete();
                }
            }, 1000);
        }
    }


    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Null-checked here, while initNet only ever assigns a non-null list.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and tagged with a ViewHolder. Recycled rows reuse the tagged
            // views, so the values set below overwrite whatever the previous row showed.
            if (convertView == null) {
                convertView = View.inflate(ConsumptionListActivity.this, R.layout.item_consumepage, null);
                ViewHolder holder = new ViewHolder();
                holder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item);
                holder.tv_consumeType = (TextView) convertView.findViewById(R.id.tv_consumeType);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tv_pay_failed = (TextView) convertView.findViewById(R.id.tv_pay_failed);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_consumeType.setText(dataList.get(position).txnType);
            holder.tv_time.setText(dataList.get(position).txnTime);
            // "#.00" keeps two decimals but requires no integer digit. For example, 12.3 gives
            // "12.30", while 0.5 gives ".50", which the next check turns into "0.50".
            DecimalFormat df = new DecimalFormat("#.00");
            String priceformat = df.format(dataList.get(position).amt);

            if (priceformat.startsWith(".")) {
                priceformat = "0" + priceformat;
            }
            // A row whose txnType is 消费 shows a negative amount in black on white. A 充值 row shows
            // a positive amount, styled by its status below.
            if (dataList.get(position).txnType.equals("消费")) {
                holder.ll_item.setBackgroundColor(getResources().getColor(R.color.white));
                holder.tv_consumeType.setTextColor(getResources().getColor(R.color.rhc_textColor));
                holder.tv_time.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                holder.tv_amount.setText("-" + priceformat);
                holder.tv_amount.setTextColor(getResources().getColor(R.color.black));
                holder.tv_pay_failed.setVisibility(View.GONE);
            } else if (dataList.get(position).txnType.equals("充值")) {
                // Status 10 draws the top-up row in normal colors with a green amount. Status 20
                // greys out the whole row and shows tv_pay_failed.
                if (dataList.get(position).status == 10) {
                    holder.ll_item.setBackgroundColor(getResources().getColor(R.color.white));
                    holder.tv_consumeType.setTextColor(getResources().getColor(R.color.rhc_textColor));
                    holder.tv_time.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    holder.tv_amount.setText("+" + priceformat);
                    holder.tv_amount.setTextColor(getResources().getColor(R.color.color_pay_green));
                    holder.tv_pay_failed.setVisibility(View.GONE);
                } else if (dataList.get(position).status == 20) {
                    holder.ll_item.setBackgroundColor(getResources().getColor(R.color.background_gray));
                    holder.tv_consumeType.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    holder.tv_time.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    holder.tv_amount.setText("+" + priceformat);
                    holder.tv_amount.setTextColor(getResources().getColor(R.color.rhc_textColorGrayLight));
                    holder.tv_pay_failed.setVisibility(View.VISIBLE);
                }

            }
            return convertView;
        }

    }

    /**
     * Holds a row's child views, so getView calls findViewById only when the row is first
     * inflated.
     */
    class ViewHolder {
        LinearLayout ll_item;
        TextView tv_consumeType;
        TextView tv_time;
        TextView tv_amount;
        TextView tv_pay_failed;
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_consumption_list;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener (in initListView), and tapping it
        // closes the screen.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
