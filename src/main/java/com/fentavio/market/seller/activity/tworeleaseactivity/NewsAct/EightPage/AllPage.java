/*
 * Shows one category's product price list in a pull-to-refresh list and fetches it page by page
 * from the server. The constructor inflates the layout, sets up the list and requests page 1
 * straight away. Pulling down advances a generation counter and restarts at page 1, so replies
 * from older requests are dropped; pulling up asks for the next page. A successful reply replaces
 * the rows for page 1 or appends them for later pages, and the adapter then redraws each row,
 * colouring its prices by status.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct.EightPage;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.ProducList40Req;
import com.fentavio.market.seller.activity.net.response.bean.ProducList41Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.ProducListSingle;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AllPage {

    /**
     * Used to inflate layouts, load drawables and colours, and show toasts.
     */
    private Context context;//上下文
    private PullToRefreshListView lv_productList;
    private MyAdapter myAdapter;
    /**
     * Read directly by the adapter. A page-1 reply replaces this reference and later pages append
     * to it, so rows appear in the order replies arrive.
     */
    private List<ProducListSingle> dataList;
    private View mView;
    /**
     * Next page number to request: each request passes page++, which sends the current value and
     * then advances it. The error listener may step it back.
     */
    private int page=1;
    // Advanced on every pull-down refresh; responses from requests sent before it are ignored.
    private int loadGeneration=0;
    /**
     * The only filter sent with each request; market, province and date range go out as empty
     * strings.
     */
    private String categoryId;

    /**
     * The view is built and the first request sent before the constructor returns, so getView can
     * be called at once.
     */
    public AllPage(Context context,String categoryId) {
        this.context=context;
        this.categoryId=categoryId;
        initView();
    }

    /**
     * After initNet(page++) runs here, page 1 has been requested and page holds 2.
     */
    private void initView() {
        //添加viewgroup
        mView = View.inflate(context, R.layout.page_all, null);
        lv_productList = (PullToRefreshListView) mView.findViewById(R.id.lv_productList);
        initListView();
        //联网获取数据
        initNet(page++);

    }

    /**
     * Mode BOTH turns on both pull directions: pulling down goes to refreshData and pulling up
     * goes to loadData.
     */
    private void initListView() {

        dataList=new ArrayList<>();
        myAdapter = new MyAdapter();
        lv_productList.setAdapter(myAdapter);

        //设置pullrefreshview的刷新模式
        lv_productList.setMode(PullToRefreshBase.Mode.BOTH);
        //设置刷新的监听
        lv_productList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(true);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);

            }
        });

        //设定头部刷新提示内容
        ILoadingLayout proxyPullDown = lv_productList.getLoadingLayoutProxy(true, false);
        proxyPullDown.setPullLabel("下拉刷新");
        proxyPullDown.setReleaseLabel("放开以刷新");
        proxyPullDown.setRefreshingLabel("正在加载....");
        //设定头部刷新动画图片
        proxyPullDown.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_rhc_loading_xxx));
        ILoadingLayout proxyPullUp = lv_productList.getLoadingLayoutProxy(false, true);
        proxyPullUp.setPullLabel("加载数据");
        proxyPullUp.setReleaseLabel("放开以加载");
        proxyPullUp.setRefreshingLabel("正在加载....");
        proxyPullUp.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_rhc_loading_xxx));

    }

    /**
     * Builds a request for inPage with 10 items per page and sends it through NetUtil. Both
     * listeners keep inPage and the generation that was current when the request was sent.
     */
    private void initNet(final int inPage){
        String marketId="";
        String provinceId="";
        String cityId="";
        int pageIndex=inPage;
        // Snapshot used by both listeners to tell whether a pull-down refresh happened after this
        // request was sent.
        final int generation=loadGeneration;
        int pageSize=10;
        String startDate="";
        String endDate="";
        ProducList40Req producList40Req = new ProducList40Req(categoryId, marketId, provinceId, pageIndex, pageSize, startDate, endDate);
        Log.e("TAG", "producList40Req.toString:" + producList40Req.toString());

        Response.Listener<JSONObject> producListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Example: page 3 is in flight and the user pulls down, so loadGeneration goes
                // from 0 to 1. The page-3 reply still carries 0 and returns here, so it cannot
                // append old rows to the refreshed list.
                if (generation != loadGeneration) {
                    return;
                }
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson producList40Req:" + resJson);
                Gson gson = GsonFactory.getGson();
                ProducList41Res producList41Res = gson.fromJson(resJson, ProducList41Res.class);
                Log.e("TAG", "producList41Res :" + producList41Res.toString());
                // Only respCode "200" counts as success; any other code shows the server's respMsg
                // if it has one.
                if (producList41Res.respCode != null && producList41Res.respCode.equals("200")) {
                    Log.e("TAG", "inPage :" + inPage);
                    // Page 1 swaps in the reply's list, which drops all earlier rows; any other
                    // page adds its rows to the end.
                    if (inPage == 1) {
                        dataList = producList41Res.getList();
                        Log.e("tag", " inPage ==1  dataList.toString()" + dataList.toString());
                    } else {
                        dataList.addAll(producList41Res.getList());
                        Log.e("tag", "  }else {  dataList.toString()" + dataList.toString());

                    }
                    Log.e("tag", "dataList.toString()" + dataList.toString());
                    myAdapter.notifyDataSetChanged();

                } else {
                    if (null != producList41Res && null != producList41Res.respMsg) {
                        Toast.makeText(context, producList41Res.respMsg, Toast.LENGTH_SHORT).show();
                        Log.e("TAG", "producList41Res.resCode:" + producList41Res.respCode);
                    } else {
                        //网络异常
                        Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };

        // responselister 创建失败的错误监听器
        Response.ErrorListener producListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logging happens before the generation check, so failures of stale requests are
                // still recorded.
                Log.e("TAG", error.getMessage(), error);
                if (generation != loadGeneration) {
                    return;
                }
                // Steps page back only if no later request has advanced it. Example: page 3 fails
                // while page is 4, so page becomes 3 and the next pull-up asks for 3 again. If
                // page has already reached 5, it stays unchanged.
                if (page == inPage + 1) {
                    page = inPage;
                }
                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("TAG", "开始请求数据");
        // Volley calls exactly one of the two listeners when the request finishes.
        NetUtil.RequestNetvoid(context, producList40Req, NetURL.URL40prdList, producListListener, producListErrorListener);

    }

    /**
     * Both callers pass true. loadGeneration is advanced before the new request is sent, so that
     * request carries the new value and every earlier one becomes stale.
     */
    private void refreshData(boolean refresh) {
        //判断是否是刷新
        if (refresh) {
            loadGeneration++;
            page = 1;
            // Sends page 1 and leaves page at 2, ready for the next pull-up.
            initNet(page++);
            // The spinner closes after a fixed second, whether or not the reply has arrived.
            lv_productList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //刷新结束
                    lv_productList.onRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * Requests the page held in page and advances it by one. No generation change here, so an
     * earlier refresh's page-1 reply is still accepted.
     */
    private void loadData(boolean refresh) {
        if (refresh) {
            //加载分页
            initNet(page++);

            lv_productList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //刷新结束
                    lv_productList.onRefreshComplete();
                }
            }, 1000);
        }
    }


    /**
     * Root of the inflated layout, for the host to attach to its own container.
     */
    public View getView() {
        return mView;
    }

    /**
     * 自定义适配器
     */
    class MyAdapter extends BaseAdapter {

        /**
         * Returns 0 while dataList is null, so the list shows no rows instead of failing.
         */
        @Override
        public int getCount() {
            return null==dataList? 0 : dataList.size();
        }

        /**
         * Rows read dataList by position directly, so these two methods are never used to fill a
         * row.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Uses the view-holder pattern: child views are looked up only when a row is first
         * inflated. Recycled rows take their holder from the tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView            =  View.inflate(context, R.layout.item_allpage, null);
                ViewHolder holder      = new ViewHolder();
                holder.tv_name         = ((TextView)convertView.findViewById(R.id.tv_name));
                holder.tv_highestPrice = ((TextView)convertView.findViewById(R.id.tv_highestPrice));
                holder.tv_line         = ((TextView)convertView.findViewById(R.id.tv_line));
                holder.tv_lowerPrice   = ((TextView)convertView.findViewById(R.id.tv_lowerPrice));
                holder.tv_product_place=((TextView)convertView.findViewById(R.id.tv_product_place));
                holder.tv_unit         =  ((TextView)convertView.findViewById(R.id.tv_unit));
                holder.iv_price_status = ((ImageView)convertView.findViewById(R.id.iv_price_status));
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.tv_name.setText(dataList.get(position).proname);

            // "#.00" prints no integer digit for values below 1. For example, 0.5 formats as
            // ".50", which the next line turns into "0.50"; 12.3 formats as "12.30" and is left
            // alone.
            String lowerPriceformat = new DecimalFormat("#.00").format(dataList.get(position).lowerPrice);
            if(lowerPriceformat.startsWith(".")) lowerPriceformat = "0"+lowerPriceformat ;
            holder.tv_lowerPrice.setText(""+ lowerPriceformat);

            String highestPriceformat = new DecimalFormat("#.00").format(dataList.get(position).highestPrice);
            if(highestPriceformat.startsWith(".")) highestPriceformat = "0"+highestPriceformat ;
            holder.tv_highestPrice.setText(""+ highestPriceformat);

            holder.tv_product_place.setText(dataList.get(position).place);
            // The unit label is 元/ followed by the item's unitno.
            holder.tv_unit.setText("元/"+dataList.get(position).unitno);
            // Status 0 shows a down arrow in green and status 1 a level arrow in orange. Any other
            // value shows an up arrow in red. Each branch sets all four text colours so a recycled
            // row never keeps the previous row's colour.
            if(dataList.get(position).priceStatus==0){
                holder.iv_price_status.setImageResource(R.drawable.ic_rhc_down_arrows);
                holder.tv_lowerPrice.setTextColor(context.getResources().getColor(R.color.colorProductGreen));
                holder.tv_line.setTextColor(context.getResources().getColor(R.color.colorProductGreen));
                holder.tv_highestPrice.setTextColor(context.getResources().getColor(R.color.colorProductGreen));
                holder.tv_unit.setTextColor(context.getResources().getColor(R.color.colorProductGreen));
            }
            else if(dataList.get(position).priceStatus==1){
                holder.iv_price_status.setImageResource(R.drawable.ic_rhc_fair_arrows);
                holder.tv_lowerPrice.setTextColor(context.getResources().getColor(R.color.colorProductOrange));
                holder.tv_line.setTextColor(context.getResources().getColor(R.color.colorProductOrange));
                holder.tv_highestPrice.setTextColor(context.getResources().getColor(R.color.colorProductOrange));
                holder.tv_unit.setTextColor(context.getResources().getColor(R.color.colorProductOrange));
            }else{
                holder.iv_price_status.setImageResource(R.drawable.ic_rhc_up_arrows);
                holder.tv_lowerPrice.setTextColor(context.getResources().getColor(R.color.colorProductRed));
                holder.tv_line.setTextColor(context.getResources().getColor(R.color.colorProductRed));
                holder.tv_highestPrice.setTextColor(context.getResources().getColor(R.color.colorProductRed));
                holder.tv_unit.setTextColor(context.getResources().getColor(R.color.colorProductRed));
            }
            return convertView;
        }
    }
    /**
     * Holds one row's child views, stored as the row's tag so lookups happen once per inflated
     * row.
     */
    class ViewHolder{
        TextView tv_name;
        TextView tv_lowerPrice;
        TextView tv_line;
        TextView tv_highestPrice;
        TextView tv_product_place;
        TextView tv_unit;
        ImageView iv_price_status;
    }


}
