/*
 * Builds a pull-to-refresh page of market messages from a list the caller passes in and keeps. The
 * constructor inflates the page and attaches MyAdapter, which draws each entry's image, title,
 * remark and time from dataList. The caller changes that list and then calls
 * myAdapterNotifyDataSetChanged to redraw the page. Tapping a row reads personId from the "config"
 * preferences and sends an UpdateMessageB21Req for that row's noticeId through NetUtil, and the
 * reply or error is only logged.
 */
package com.fentavio.market.seller.activity.InfoPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.UpdateMessageB21Req;
import com.fentavio.market.seller.activity.net.response.bean.inbean.MarketMsgList_single;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import me.maxwin.view.XListView;

import org.json.JSONObject;

public class MarketMessage {

    private View mView;
    private Context context;


    public XListView lv_merketmsg;
    public List<MarketMsgList_single> dataList;
    public MyAdapter myAdapter;

    private String personId;
    private String merchantId;

    /**
     * The list is stored as given rather than copied, so the caller's later edits show up after
     * myAdapterNotifyDataSetChanged. A null list gives an empty page, because getCount returns
     * zero.
     */
    public MarketMessage(Context context, List<MarketMsgList_single>dataList){
        this.context = context;
        this.dataList = dataList;
        init();
    }

    public void myAdapterNotifyDataSetChanged(){
        myAdapter.notifyDataSetChanged();
    }

    private void init(){
        mView = View.inflate(context, R.layout.page_marketmessage,null);
        lv_merketmsg = mView.findViewById(R.id.lv_merketmsg);
        // Pull-down refresh and pull-up loading are both switched on, but this class sets no
        // listener for them. lv_merketmsg is public, so whoever holds this page can attach one.
        lv_merketmsg.setPullRefreshEnable(true);
        lv_merketmsg.setPullLoadEnable(true);
        myAdapter = new MyAdapter();
        lv_merketmsg.setAdapter(myAdapter);
        lv_merketmsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // personId is read on every click rather than once, so a value saved after this
                // page was built is still picked up.
                SharedPreferences p = context.getSharedPreferences("config",context.MODE_PRIVATE);
                String personId = p.getString("personId","");
                String merchantId = p.getString("merchantId","");
                Log.e("Tag","dataList.size() :"+dataList.size());
                Log.e("Tag","position :"+position);
                // Click positions run one ahead of dataList, so the data index is the position
                // minus one. For example, a tap at position 1 reads dataList.get(0).
                Log.e("Tag","dataList.get(position) :"+String.valueOf(dataList.get(position-1)));
                Log.e("Tag","dataList.get(position).noticeId:"+dataList.get(position-1).noticeId);
                // The request carries NetURL's shared auth code and terminal id, plus the row's
                // noticeId and the current personId.
                UpdateMessageB21Req updateMessageB21Req = new UpdateMessageB21Req(
                        NetURL.authCode,
                        NetURL.terminalId,
                        dataList.get(position-1).noticeId,
                        personId);
                Log.e("Tag","updateMessageB21Req:"+updateMessageB21Req.toString());
                // The reply is only logged and nothing on the page changes, so the row looks the
                // same after a successful update.
                Response.Listener<JSONObject> updateMessageListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson updateMessage:" + resJson);
                    }
                };
                Response.ErrorListener updateMessageErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                // The request is queued and this method returns at once; Volley calls the
                // listeners later, when the request completes.
                NetUtil.RequestNetvoid(
                        context,
                        updateMessageB21Req,
                        NetURL.URLB21updateMessage,
                        updateMessageListener,
                        updateMessageErrorListener
                );
            }
        });
    }

    public View getView(){
        return mView;
    }


    class MyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return dataList==null? 0:dataList.size();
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
            ViewHolder holder;
            // Row views are recycled. A new one is inflated only when none is offered, and its
            // children are cached in a ViewHolder tag, so later binds skip findViewById.
            if (convertView == null){
                convertView = View.inflate(context, R.layout.item_market_msg,null);
                holder = new ViewHolder();
                holder.iv_photo_page = convertView.findViewById(R.id.iv_photo_page);
                holder.iv_title_page = convertView.findViewById(R.id.iv_title_page);
                holder.iv_contact_page = convertView.findViewById(R.id.iv_contact_page);
                holder.iv_time_page = convertView.findViewById(R.id.iv_time_page);
                holder.ll_marketmsg = convertView.findViewById(R.id.ll_marketmsg);

                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (dataList.get(position).createImg !=null){
                Picasso.with(context).load(dataList.get(position).createImg).into(holder.iv_photo_page);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_photo_page);
                holder.iv_photo_page.setImageDrawable(null);
            }
            holder.iv_title_page.setText(dataList.get(position).title);
            holder.iv_contact_page.setText(dataList.get(position).remark);
            holder.iv_time_page.setText(dataList.get(position).createTime);

            return convertView;
        }
    }
    private static class ViewHolder{
        ImageView iv_photo_page;
        TextView iv_title_page;
        TextView iv_contact_page;
        TextView iv_time_page;
        View ll_marketmsg;
    }
}
