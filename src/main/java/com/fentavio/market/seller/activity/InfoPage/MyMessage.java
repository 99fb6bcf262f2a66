/*
 * Builds a pull-to-refresh page of the user's messages, each showing the sender's photo, name,
 * time, an image, a remark and a read count. dataList is a public field that starts null, so the
 * page stays empty until a caller assigns it and calls myAdapterNotifyDataSetChanged. Tapping a
 * row's ll_tohtml area sends an UpdateMessageB21Req for that message's noticeId. The same tap
 * opens WebViewAct01 on the message's content without waiting for the request to finish.
 */
package com.fentavio.market.seller.activity.InfoPage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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

public class MyMessage {

    private View mView;
    private Context context;
    /**
     * The constructor never sets this field, and getCount treats null as zero rows. The list is
     * used by reference, so changes appear only after myAdapterNotifyDataSetChanged.
     */
    public List<MarketMsgList_single> dataList;
    public MyAdapter myAdapter;

    public XListView lv_mymsg1;

    /**
     * init runs here, so getView and myAdapterNotifyDataSetChanged can be used right after
     * construction.
     */
    public MyMessage(Context context){
        this.context = context;
        init();
    }

    public void myAdapterNotifyDataSetChanged(){
        myAdapter.notifyDataSetChanged();
    }

    private void init(){
        mView = View.inflate(context, R.layout.page_mymessage,null);
        lv_mymsg1 = mView.findViewById(R.id.lv_mymsg);
        // Pull refresh and pull-up loading are enabled, but this class sets no listener for them.
        // The public lv_mymsg1 field lets the holder attach one.
        lv_mymsg1.setPullRefreshEnable(true);
        lv_mymsg1.setPullLoadEnable(true);
        myAdapter = new MyAdapter();
        lv_mymsg1.setAdapter(myAdapter);
    }

    public View getView(){
        return mView;
    }


    private class MyAdapter extends BaseAdapter{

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
            ViewHolder holder ;
            // Rows are recycled through convertView. Child views are cached in a ViewHolder tag,
            // so only the first bind of each row view does the lookups.
            if (convertView==null){
                convertView = View.inflate(context,R.layout.item_mymessage,null);
                holder = new ViewHolder();
                holder.iv_createphoto_mymsg = convertView.findViewById(R.id.iv_createphoto_mymsg);
                holder.tv_createname_mymsg = convertView.findViewById(R.id.tv_createname_mymsg);
                holder.tv_createtime_mymsg = convertView.findViewById(R.id.tv_createtime_mymsg);
                holder.iv_image_mymsg = convertView.findViewById(R.id.iv_image_mymsg);
                holder.tv_remark_mymsg = convertView.findViewById(R.id.tv_remark_mymsg);
                holder.tv_readCount_mymsg = convertView.findViewById(R.id.tv_readCount_mymsg);
                holder.ll_tohtml = convertView.findViewById(R.id.ll_tohtml);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (dataList.get(position).createImg !=null){
                Picasso.with(context).load(dataList.get(position).createImg).into(holder.iv_createphoto_mymsg);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_createphoto_mymsg);
                holder.iv_createphoto_mymsg.setImageDrawable(null);
            }
            if (dataList.get(position).image !=null){
                Picasso.with(context).load(dataList.get(position).image).into(holder.iv_image_mymsg);
            } else {
                Picasso.with(context).cancelRequest(holder.iv_image_mymsg);
                holder.iv_image_mymsg.setImageDrawable(null);
            }

            // A fresh listener is attached on every bind and replaces the old one. After
            // recycling, a tap therefore acts on the row's current position rather than the one it
            // first showed.
            holder.ll_tohtml.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // personId is read from the "config" preferences at tap time, so the latest
                    // saved value is sent.
                    SharedPreferences p = context.getSharedPreferences("config",context.MODE_PRIVATE);
                    String personId = p.getString("personId","");
                    String merchantId = p.getString("merchantId","");
                    UpdateMessageB21Req updateMessageB21Req = new UpdateMessageB21Req(
                            NetURL.authCode,
                            NetURL.terminalId,
                            dataList.get(position).noticeId,
                            personId);
                    Log.e("Tag","updateMessageB21Req:"+updateMessageB21Req.toString());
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
                    // Success and failure of the update are only logged. The code below runs at
                    // once instead of waiting for the reply.
                    NetUtil.RequestNetvoid(
                            context,
                            updateMessageB21Req,
                            NetURL.URLB21updateMessage,
                            updateMessageListener,
                            updateMessageErrorListener
                            );

                    // The message's content is passed to WebViewAct01 as the "uri" extra, and that
                    // activity loads it as a URL.
                    String content = dataList.get(position).content;
                    Intent intent = new Intent(context, WebViewAct01.class);
                    intent.putExtra("uri", content);
                    context.startActivity(intent);
                }
            });
            holder.tv_createname_mymsg.setText(dataList.get(position).createBy);
            holder.tv_createtime_mymsg.setText(dataList.get(position).createTime);
            holder.tv_remark_mymsg.setText(dataList.get(position).remark);
            // String concatenation turns readCount into text, so setText receives a CharSequence.
            // An int passed directly would be taken as a string resource id.
            holder.tv_readCount_mymsg.setText(dataList.get(position).readCount+"");

            return convertView;
        }
    }
    class ViewHolder{
        ImageView iv_createphoto_mymsg;
        TextView tv_createname_mymsg;
        TextView tv_createtime_mymsg;
        ImageView iv_image_mymsg;
        TextView tv_remark_mymsg;
        TextView tv_readCount_mymsg;
        View ll_tohtml;
    }
}
