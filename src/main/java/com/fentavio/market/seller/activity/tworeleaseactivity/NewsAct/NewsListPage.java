/*
 * Builds a paged news list view that a host puts on screen through getView. Construction shows a
 * loading dialog, inflates the layout, sets up the pull-to-refresh list and requests page 1.
 * Pulling down restarts from page 1, and pulling up requests the next page. Every request goes
 * through initNet, whose callbacks share the page counter, the generation counter and dataList
 * with the adapter. Tapping a row reports a read to the server and opens the detail screen for
 * that row's id.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.fentavio.market.seller.activity.net.request.bean.NewsList38Req;
import com.fentavio.market.seller.activity.net.request.bean.NewsReadCount41Req;
import com.fentavio.market.seller.activity.net.response.bean.NewsLisy38Res;
import com.fentavio.market.seller.activity.net.response.bean.NewsReadCount41Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.NewsLisySingle;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.view.SquareImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NewsListPage {
    private Context context;
    private Activity activity;
    private PullToRefreshListView lv_news;
    private ProgressHUD mProgressHUD;
    /**
     * Next page number to request. Each call to initNet passes page++, so once a request is sent
     * this is one past the page in flight. For example, after pages 1 and 2 are requested it holds
     * 3.
     */
    private int page = 1;
    // Advanced on every pull-down refresh; responses from requests sent before it are ignored.
    private int loadGeneration=0;
    /**
     * Rows shown by the adapter. A page-1 response replaces the whole list, and later pages are
     * appended to it.
     */
    private List<NewsLisySingle> dataList;
    private MyAdapter myAdapter;
    private View mView;


    public NewsListPage(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;

        // initListView runs before the first request so that dataList and myAdapter exist when its
        // response arrives.
        init();
    }


    private void init() {
        // Only this first load shows the dialog. Later loads use the list's own header and footer,
        // and their callbacks cancel this same dialog again.
        mProgressHUD = ProgressHUD.show(context, "加载中...", true, false, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        mProgressHUD.show();

        mView = View.inflate(context, R.layout.page_newslist, null);


        lv_news = (PullToRefreshListView) mView.findViewById(R.id.lv_news);

        initListView();
        // Requests page 1 and leaves page at 2, ready for the first pull-up.
        initNet(page++);

    }


    private void initListView() {
        dataList = new ArrayList<>();
        myAdapter = new MyAdapter();
        lv_news.setAdapter(myAdapter);
        // BOTH turns on the pull-down header and the pull-up footer, which are routed to
        // refreshData and loadData.
        lv_news.setMode(PullToRefreshBase.Mode.BOTH);
        lv_news.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadData(true);
            }
        });


        // The (true, false) proxy styles only the pull-down header. The (false, true) proxy below
        // styles only the pull-up footer.
        ILoadingLayout proxyPullDown = lv_news.getLoadingLayoutProxy(true, false);
        proxyPullDown.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        proxyPullDown.setReleaseLabel("放开以刷新");// 下拉到一定距离时，显示的提示
        proxyPullDown.setRefreshingLabel("正在加载....");// 刷新数据的时候
        proxyPullDown.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_rhc_loading_xxx));

        ILoadingLayout proxyPullUp = lv_news.getLoadingLayoutProxy(false, true);
        proxyPullUp.setPullLabel("加载数据");// 刚上拉时，显示的提示
        proxyPullUp.setReleaseLabel("放开以加载");// 上拉到一定距离时，显示的提示
        proxyPullUp.setRefreshingLabel("正在加载....");// 刷新数据的时候
        proxyPullUp.setLoadingDrawable(context.getResources().getDrawable(R.drawable.ic_rhc_loading_xxx));


    }


    private void initNet(final int inPage) {
        // Records the generation at send time. Both callbacks compare it with loadGeneration, so a
        // reply to a request sent before the latest pull-down refresh can neither overwrite nor
        // append to the restarted list.
        final int generation=loadGeneration;
        // Asks for page inPage with ten items per page. The remaining arguments are sent empty.
        NewsList38Req newsList38Req = new NewsList38Req("", "", inPage, 10, "", "");
        Log.e("TAG", "newsList38Req.toString:" + newsList38Req.toString());

        Response.Listener<JSONObject> newsListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (generation != loadGeneration) {
                    return;
                }
                Log.e("TAG", "已获取数据");
                String resJson = response.toString();
                Log.e("TAG", "resJson newsList:" + resJson);
                Gson gson = GsonFactory.getGson();
                NewsLisy38Res newsLisy38Res = gson.fromJson(resJson, NewsLisy38Res.class);
                Log.e("TAG", "newsLisy38Res :" + newsLisy38Res.toString());
                mProgressHUD.cancel();
                // Rolls the counter back when the server rejects this page, but only if no later
                // request has moved it since. For example, requesting page 3 leaves page at 4, and
                // a rejection resets it to 3 so the next pull-up retries page 3. If another
                // pull-up had already moved it to 5, it is left alone.
                if (!"200".equals(newsLisy38Res.respCode) && page == inPage + 1) page = inPage;
                if (newsLisy38Res.respCode != null && newsLisy38Res.respCode.equals("200")) {

                    Log.e("TAG", "inPage :" + inPage);

                    // Page 1 replaces the list, which also drops rows from before a refresh. Any
                    // other page is appended in the order replies arrive.
                    if (inPage == 1) {
                        dataList = newsLisy38Res.getList();
                        Log.e("tag", " inPage ==1  dataList.toString()" + dataList.toString());
                    } else {
                        dataList.addAll(newsLisy38Res.getList());
                        Log.e("tag", "  }else {  dataList.toString()" + dataList.toString());
                    }
                    Log.e("tag", "dataList.toString()" + dataList.toString());

                    myAdapter.notifyDataSetChanged();
                } else if (newsLisy38Res != null && newsLisy38Res.respMsg != null) {
                    Toast.makeText(context, newsLisy38Res.respMsg, Toast.LENGTH_SHORT).show();
                    Log.e("TAG", "newsLisy38Res.resCode:" + newsLisy38Res.respCode);
                } else {
                    Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                }

            }
        };

        Response.ErrorListener newsListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (generation != loadGeneration) {
                    return;
                }
                mProgressHUD.cancel();
                // Same rollback rule as for a rejected response, so a failed page is requested
                // again on the next pull-up.
                if (page == inPage + 1) page = inPage;
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();

            }
        };

        Log.e("TAG", "开始请求数据");

        NetUtil.RequestNetvoid(context, newsList38Req, NetURL.URL38newsList, newsListListener, newsListErrorListener);

    }


    /**
     * 下拉刷新
     *
     * @param isRefresh 为 true 时从第一页重新加载
     */

    private void refreshData(boolean isRefresh) {
        if (isRefresh) {
            // Advancing the generation makes every reply still in flight be ignored, so only the
            // new page-1 request can fill the list.
            loadGeneration++;
            page=1;
            initNet(page ++);

            // The refresh indicator closes after a fixed second, not when the reply arrives.
            lv_news.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_news.onRefreshComplete();
                }
            }, 1000);
        }
    }

    /**
     * 上拉加载更多
     *
     * @param isMore 为 true 时加载下一页
     */
    private void loadData(boolean isMore) {
        if (isMore) {
            // Requests the current page and advances the counter. A failed request moves the
            // counter back to that page.
            initNet(page ++);
            lv_news.postDelayed(new Runnable() {
                @Override
                public void run() {
                    lv_news.onRefreshComplete();
                }
            }, 1000);

        }

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Guards against a null dataList, because a page-1 reply replaces the list with
            // whatever list the response holds.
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
            // A recycled row already carries its ViewHolder in its tag. Only a newly inflated row
            // looks up its child views.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_news, null);
                ViewHolder holder = new ViewHolder();
                holder.iv_news_image = (SquareImageView) convertView.findViewById(R.id.iv_news_image);
                holder.tv_news_title = (TextView) convertView.findViewById(R.id.tv_news_title);
                holder.tv_news_time = (TextView) convertView.findViewById(R.id.tv_news_time);
                holder.tv_news_source = (TextView) convertView.findViewById(R.id.tv_news_source);
                holder.ll_toDetail_item_news = convertView.findViewById(R.id.ll_toDetail_item_news);

                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            // An image load is issued on every bind, including into a recycled view, so a reused
            // row does not keep the previous row's picture. A missing URL shows the bundled
            // placeholder.
            if (dataList.get(position).imageUrl != null) {
                Picasso.with(context).load(dataList.get(position).imageUrl).into(holder.iv_news_image);
            } else {
                Picasso.with(context).load(R.drawable.ic_rhc_null_image_02).into(holder.iv_news_image);
            }

            Log.e("tag", "getView:" + position);
            holder.tv_news_title.setText(dataList.get(position).title);
            // Shows only the first ten characters of createTime, so the value must be at least ten
            // characters long.
            holder.tv_news_time.setText(dataList.get(position).createTime.substring(0, 10));

            holder.tv_news_source.setText(dataList.get(position).srcFrom);

            // The listener is replaced on every bind so it captures this row's position rather
            // than the position the recycled view had before.
            holder.ll_toDetail_item_news.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The read report is sent without waiting for its reply. The reply can only
                    // produce an error toast, and the detail screen opens right away whatever the
                    // outcome.
                    NewsReadCount41Req newsReadCount41Req = new NewsReadCount41Req("", dataList.get(position).id, "", "", "");

                    Log.e("TAG", "newsReadCount41Req.toString:" + newsReadCount41Req.toString());

                    Response.Listener<JSONObject> newsReadCountListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("TAG", "已获取数据");
                            String resJson = response.toString();
                            Log.e("TAG", "resJson newsReadCount41Req:" + resJson);
                            Gson gson = GsonFactory.getGson();
                            NewsReadCount41Res newsReadCount41Res = gson.fromJson(resJson, NewsReadCount41Res.class);
                            Log.e("TAG", "newsReadCount41Res :" + newsReadCount41Res.toString());
                            if (newsReadCount41Res.respCode != null && newsReadCount41Res.respCode.equals("200")) {

                            } else if (newsReadCount41Res != null && newsReadCount41Res.respMsg != null) {
                                Toast.makeText(context, newsReadCount41Res.respMsg, Toast.LENGTH_SHORT).show();
                                Log.e("TAG", "newsReadCount41Res.resCode:" + newsReadCount41Res.respCode);
                            } else {
                                Toast.makeText(context, "网络异常！", Toast.LENGTH_SHORT).show();
                            }

                        }
                    };

                    Response.ErrorListener newsReadCountErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", error.getMessage(), error);

                        }
                    };

                    Log.e("TAG", "开始请求数据");

                    NetUtil.RequestNetvoid(context, newsReadCount41Req, NetURL.URL41newsReadcount, newsReadCountListener, newsReadCountErrorListener);


                    //跳转到详情
                    Intent toDeatailIntent = new Intent(context, NewsDetailActivity03.class);
                    // The detail screen receives the row's id under the "id" extra.
                    toDeatailIntent.putExtra("id", dataList.get(position).id);
                    context.startActivity(toDeatailIntent);
                }
            });

            return convertView;
        }
    }


    /**
     * Holds a row's child views in the row's tag so getView looks them up once per inflated row.
     */
    class ViewHolder {
        SquareImageView iv_news_image;
        TextView tv_news_title;
        TextView tv_news_time;
        TextView tv_news_source;
        View ll_toDetail_item_news;
    }


    /**
     * Returns the root view inflated in init. The caller attaches it to the screen.
     */
    public View getView() {
        return mView;
    }

}
