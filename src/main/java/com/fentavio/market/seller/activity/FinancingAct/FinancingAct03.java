/*
 * Shows the merchant's financing applications as a horizontal card list and lets processed ones be
 * deleted. initNet reads the merchant and person ids from the private "config" preferences and
 * sends a list request through NetUtil. A "200" reply replaces financingOrderList and rebinds
 * MyAdapter. Each bound card is styled by its status, and a processed card gets a remove button
 * that drops the row locally and then posts a delete request. Cards replay a rotation and a number
 * animation every time they attach. onResume runs initNet again, and it also runs right after
 * onCreate, so the list is requested twice on first start.
 */
package com.fentavio.market.seller.activity.FinancingAct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.FinancingDel33Req;
import com.fentavio.market.seller.activity.net.request.bean.FinancingList32Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingDel33Res;
import com.fentavio.market.seller.activity.net.response.bean.FinancingList32Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.FinancingListOrderSingle32Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 融资申请 —— 申请记录
 */
public class FinancingAct03 extends RHCActivity implements View.OnClickListener {
    // 变量声明 start
    // RecyclerView
    private RecyclerView rcv_financingAct03;
    // 控件
        // 顶部
    private ImageView iv_back_financingAct03;
    private ImageView iv_submit_financingAct03;
    /**
     * Created in initView and used by the list callback and the remove handlers to refresh rows
     * after financingOrderList changes.
     */
    private MyAdapter myAdapter;
    /**
     * One instance is shared by every card's status circle and is restarted each time a card
     * attaches.
     */
    private RotateAnimation rotateAnimation;

    /**
     * Stays null until the first successful list reply; getItemCount treats null as zero rows. It
     * is replaced whole on every successful reload, and removals change it in place.
     */
    private List<FinancingListOrderSingle32Res> financingOrderList;
    // 变量声明 end
    @Override
    protected int getContentLayoutRes() {
        // Same layout id that onCreate also sets directly with setContentView.
        return R.layout.activity_financing_act03;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_act03);
        // Order matters: initView uses the views found here, and initNet's callback uses the
        // adapter created in initView.
        finVB();
        initView();
        initNet();
    }
    // 初始化 ViewByID
    private void finVB() {
        rcv_financingAct03 = (RecyclerView)findViewById(R.id.rcv_financingAct03);
        // 头部
        iv_back_financingAct03 = (ImageView)findViewById(R.id.iv_back_financingAct03);
        iv_submit_financingAct03 = (ImageView)findViewById(R.id.iv_submit_financingAct03);
    }
    // 初始化 View
    private void initView() {
        // 圆圈旋转动画
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // 2000 ms for one full turn from 0 to 360 degrees about the view's centre.
        rotateAnimation.setDuration(2000);              //设置动画持续周期
        // With a count of 0 the turn plays once per start and does not loop.
        rotateAnimation.setRepeatCount(0);              //设置重复次数  -1表示循环播放
        rotateAnimation.setFillAfter(true);             //动画执行完毕后画面停留在最后一帧

        // Horizontal and not reversed, so applications read left to right with one card per order.
        rcv_financingAct03.setLayoutManager(new LinearLayoutManager(FinancingAct03.this, LinearLayoutManager.HORIZONTAL, false));
        myAdapter = new MyAdapter();
        rcv_financingAct03.setAdapter(myAdapter);
            // 动画监听
        rcv_financingAct03.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The tag is set in MyViewHolder's constructor, so every view the adapter inflates
                // carries its holder here.
                MyViewHolder holder = (MyViewHolder) view.getTag();
                int position = holder.getPosition();
                // The position indexes financingOrderList, so the list must already hold this row
                // when the child attaches. This happens because rows exist only after a reply has
                // filled the list.
                holder.rntv.withNumber(financingOrderList.get(position).amount);             // 这里是金额
                holder.rntv.setDuration(2000);
                // The end callback is left empty, so nothing follows the count animation.
                holder.rntv.setOnEndListener(new RiseNumberTextView.EndListener() {
                    @Override
                    public void onEndFinish() {

                    }
                });
                // Both animations restart on every attach, so a card scrolled back into view
                // replays them.
                holder.iv_circle.startAnimation(rotateAnimation);
                holder.rntv.start();
            }
            @Override
            public void onChildViewDetachedFromWindow(View view) {

            }
        });

        // 点击事件
        iv_back_financingAct03.setOnClickListener(this);
        iv_submit_financingAct03.setOnClickListener(this);
    }
    // 初始化网络
    private void initNet() {
        // Keys missing from the private "config" file come back as empty strings and are sent as
        // they are.
        SharedPreferences sf = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
        String personId = sf.getString("personId", "");
        String merchantId = sf.getString("merchantId", "");
        String test01 = sf.getString("test01", "");

        Log.e("TAG","test01 :"+test01);

        FinancingList32Req financingList32Req = new FinancingList32Req(NetURL.authCode, NetURL.terminalId,merchantId,personId,0,0);

        Log.e("Tag","financingList32Req:"+financingList32Req.toString());

        // Runs with the reply to the list request and turns the JSON into FinancingList32Res
        // through the shared Gson from GsonFactory.
        Response.Listener<JSONObject> financingListListener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG","resJson financingList32Res:"+resJson);
                Gson gson = GsonFactory.getGson();
                FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                Log.e("TAG","financingList32Res.toString:"+financingList32Res.toString());
                // 摆数据
                if ((financingList32Res != null) && (financingList32Res.respCode.equals("200"))) {
                    // The reply's order list is stored by reference, so later removals change that
                    // same list.
                    financingOrderList = financingList32Res.order;
                    // A full rebind, because the new list may differ from the old one in length
                    // and content.
                    myAdapter.notifyDataSetChanged();
                } else {
                    if (financingList32Res != null) {
                        Log.e("TAG", "financingList32Res.resCode:" + financingList32Res.respCode);
                        ToastUtils.showShort(FinancingAct03.this, financingList32Res.respMsg);
                    } else {
                        // A null parse result gets the same fixed network-error toast as a
                        // transport failure.
                        ToastUtils.showShort(FinancingAct03.this, "网络异常！");
                    }
                }
            }
        };

        // Volley transport or HTTP failures end up here, and the current list is left as it was.
        Response.ErrorListener financingListErrorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showShort(FinancingAct03.this,"网络异常！");
            }
        };

        // Hands the request, its URL and both listeners to NetUtil, which calls one of them when
        // the exchange ends.
        NetUtil.RequestNetvoid(this, financingList32Req, NetURL.URL32financingList, financingListListener, financingListErrorListener);
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_financingAct03:             // 返回
                finish();
                break;
            case R.id.iv_submit_financingAct03:           // 新申请
                // The extra set below carries the flag "1" to FinancingAct02 under the key
                // financingAct03ToFinancingAct02_flag.
                Intent financingAct02Intent = new Intent(FinancingAct03.this, FinancingAct02.class);// 跳转至 申请 页
                financingAct02Intent.putExtra("financingAct03ToFinancingAct02_flag", "1");                            // 从第三页传过来的 标志位
                startActivity(financingAct02Intent);
                // This page is finished after the launch, so Back on the new-application page does
                // not come back to this list.
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the foreground, which also rebuilds any rows removed locally
        // whose delete failed on the server.
        initNet();
    }

    // ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_companyNme;             // 申请公司名称
        ImageView iv_removeData;            // X

        ImageView iv_circle;                // 状态条
        RiseNumberTextView rntv;            // 金额
        /**
         * The circle next to the application time; it turns gray for processed orders and orange
         * for unprocessed ones.
         */
        ImageView iv_undisposed_circle;
        TextView tv_undisposedTime;
        /**
         * The processed block; it is shown only when status is 1 and removed from layout
         * otherwise.
         */
        View ll_dispose_item;               // 处理单元
        TextView tv_disposeTime;
        TextView tv_disposeDetail;
        TextView tv_undisposed;
        TextView tv_undisposedTime02;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_companyNme = (TextView)itemView.findViewById(R.id.tv_companyName_item_financing03);
            iv_removeData = (ImageView)itemView.findViewById(R.id.iv_remove_itemFinancing03);

            iv_circle = (ImageView)itemView.findViewById(R.id.iv_circle_item_financing03);
            rntv = (RiseNumberTextView)itemView.findViewById(R.id.rntv_item_financing03);
            iv_undisposed_circle = (ImageView)itemView.findViewById(R.id.iv_undisposed_circle_financing03);
            tv_undisposedTime = (TextView)itemView.findViewById(R.id.tv_undisposedTime_financing03);
            ll_dispose_item = itemView.findViewById(R.id.ll_dispose_item_financing03);
            tv_disposeTime = (TextView)itemView.findViewById(R.id.tv_disposeTime_financing03);
            tv_disposeDetail = (TextView)itemView.findViewById(R.id.tv_disposeDetail_financing03);
            tv_undisposed = (TextView)itemView.findViewById(R.id.tv_undisposed_financing03);
            tv_undisposedTime02 = (TextView)itemView.findViewById(R.id.tv_undisposedTime02_financing03);

            // The attach listener and MyOnclickListener read this tag, so it must be set before
            // the view is handed to the RecyclerView.
            itemView.setTag(this);
        }
    }

    // 监听器
    class MyOnclickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            MyViewHolder holder = null;
            // A null view or a view without a holder tag leaves holder null, and the click does
            // nothing.
            if (v != null) {
                holder = (MyViewHolder) v.getTag();
            }
            if (holder != null ) {
                int position = holder.getPosition();

                if (financingOrderList.get(position) != null) {
                    // The row is removed before the server answers, and a failed delete only shows
                    // a toast.
                    financingOrderList.remove(position);
                    myAdapter.notifyItemRemoved(position);
                    //提交 删除数据
                    Log.e("TAG02"," 开始访问网络步骤01:");
                    SharedPreferences sf = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
                    String personId = sf.getString("personId", "");
                    String merchantId = sf.getString("merchantId", "");
                    String test01 = sf.getString("test01", "");

                    Log.e("TAG","test01 :"+test01);

                    Log.e("TAG02"," 开始访问网络步骤02: financingOrderList.get(position).id "+financingOrderList.get(position).id);

                    FinancingDel33Req financingDel33Req = new FinancingDel33Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, financingOrderList.get(position).id);

                    Log.e("Tag","financingDel33Req:"+financingDel33Req.toString());
                    Log.e("TAG02"," 开始访问网络步骤03:");
                    Response.Listener<JSONObject> financingDelListener=new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String resJson = response.toString();
                            Log.e("TAG","resJson financingDel33Res:"+resJson);
                            Gson gson = GsonFactory.getGson();
                            FinancingDel33Res financingDel33Res = gson.fromJson(resJson, FinancingDel33Res.class);
                            Log.e("TAG","financingDel33Res.toString:"+financingDel33Res.toString());
                            // 判空显示
                            if ((financingDel33Res == null) || (!financingDel33Res.respCode.equals("200"))) {
                                if (financingDel33Res != null) {
                                    Log.e("TAG","financingDel33Res.resCode:"+financingDel33Res.respCode);
                                    ToastUtils.showShort(FinancingAct03.this, financingDel33Res.respMsg);
                                } else {
                                    ToastUtils.showShort(FinancingAct03.this, "网络异常！");
                                }
                            }
                        }
                    };
                    Response.ErrorListener financingDelErrorListener=new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", error.getMessage(), error);
                            ToastUtils.showShort(FinancingAct03.this, "网络异常！");
                        }
                    };
                    NetUtil.RequestNetvoid(FinancingAct03.this, financingDel33Req, NetURL.URL33financingDel, financingDelListener, financingDelErrorListener);
                }
            }
        }
    }
    // Adapter
    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public int getItemCount() {
            // Zero rows before the first successful reply, which keeps the RecyclerView from
            // reading the null list.
            return (financingOrderList == null)? 0 : financingOrderList.size();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent, so the item is created without a parent ViewGroup to lay it
            // out against.
            MyViewHolder holder = new MyViewHolder(View.inflate(FinancingAct03.this, R.layout.item_financing_03, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Fields are read by the bind-time position; createTime and updateTime are shown as
            // the strings the server sent.
            holder.tv_companyNme.setText(financingOrderList.get(position).corpName);                         // 赋值      公司名称
            holder.tv_undisposedTime.setText(financingOrderList.get(position).createTime);                 // 赋值      申请时间
            // The id is captured at bind time, so the remove click deletes the order this card
            // showed even if earlier rows have since been removed.
            final String itemId = financingOrderList.get(position).id;
            Log.e("TAG02", " financingOrderList.get(position).id  01: " + financingOrderList.get(position).id);
            // 判断状态
            if (financingOrderList.get(position).status == 1) {                                                 // 已处理
                holder.iv_removeData.setVisibility(View.VISIBLE);
                // Re-enabled here because a recycled holder may last have been bound to an
                // unprocessed row, which disables the button.
                holder.iv_removeData.setEnabled(true);                    // 消息放开
                // 点击事件
                holder.iv_removeData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取当前位置，前面的条目删除后绑定时的位置会失效
                        int currentPosition = holder.getAdapterPosition();
                        // NO_POSITION comes back when the holder is no longer bound to an adapter
                        // row, for example while its removal is still pending, so such clicks are
                        // ignored.
                        if (currentPosition != RecyclerView.NO_POSITION && financingOrderList.get(currentPosition) != null) {
                            financingOrderList.remove(currentPosition);
                            // notifyItemRemoved plays the remove animation and shifts the later
                            // rows, without rebinding the whole list the way notifyDataSetChanged
                            // would.
                            myAdapter.notifyItemRemoved(currentPosition);
                            //提交 删除数据
                            Log.e("TAG02", " 开始访问网络步骤01:");
                            SharedPreferences sf = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
                            String personId = sf.getString("personId", "");
                            String merchantId = sf.getString("merchantId", "");
                            String test01 = sf.getString("test01", "");

                            Log.e("TAG", "test01 :" + test01);

                            Log.e("TAG02", " 开始访问网络步骤02: ");
                            Log.e("TAG02", " NetURL.authCode: " + NetURL.authCode);
                            Log.e("TAG02", " NetURL.terminalId: " + NetURL.terminalId);
                            Log.e("TAG02", " merchantId: " + merchantId);
                            Log.e("TAG02", " personId: " + personId);
                            Log.e("TAG02", " itemId: " + itemId);


                            // The request carries authCode, the captured itemId, merchantId,
                            // personId and terminalId, in that order.
                            FinancingDel33Req financingDel33Req = new FinancingDel33Req(NetURL.authCode, itemId, merchantId, personId, NetURL.terminalId);

                            Log.e("Tag", "financingDel33Req:" + financingDel33Req.toString());
                            Log.e("TAG02", " 开始访问网络步骤03:");
                            Response.Listener<JSONObject> financingDelListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson financingDel33Res:" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    FinancingDel33Res financingDel33Res = gson.fromJson(resJson, FinancingDel33Res.class);
                                    Log.e("TAG", "financingDel33Res.toString:" + financingDel33Res.toString());
                                    // 判空显示
                                    if ((financingDel33Res == null) || (!financingDel33Res.respCode.equals("200"))) {
                                        if (financingDel33Res != null) {
                                            Log.e("TAG", "financingDel33Res.resCode:" + financingDel33Res.respCode);
                                            ToastUtils.showShort(FinancingAct03.this, financingDel33Res.respMsg);
                                        } else {
                                            ToastUtils.showShort(FinancingAct03.this, "网络异常！");
                                        }
                                    }
                                }
                            };
                            // A transport failure shows the toast but does not put the row back;
                            // the next onResume reload does that if the order still exists.
                            Response.ErrorListener financingDelErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    ToastUtils.showShort(FinancingAct03.this, "网络异常！");
                                }
                            };
                            NetUtil.RequestNetvoid(FinancingAct03.this, financingDel33Req, NetURL.URL33financingDel, financingDelListener, financingDelErrorListener);
                        }
                    }
                });
                // Every view changed in this branch is set again in the else branch, because
                // holders are recycled between processed and unprocessed rows.
                holder.iv_undisposed_circle.setImageResource(R.drawable.ic_rhc_graycircle_02_xx);               // UI圆圈变灰色
                holder.ll_dispose_item.setVisibility(View.VISIBLE);                                             // 显示处理类型
                holder.tv_disposeTime.setText(financingOrderList.get(position).updateTime);
                holder.tv_undisposed.setTextColor(getResources().getColor(R.color.rhc_textColorGray));          // UI字体变灰色
                holder.tv_undisposedTime.setTextColor(getResources().getColor(R.color.rhc_textColorGray));      // UI字体变灰色
                holder.tv_undisposedTime02.setTextColor(getResources().getColor(R.color.rhc_textColorGray));    // UI字体变灰色
                // A null remark leaves whatever text tv_disposeDetail already held from an earlier
                // binding.
                if (financingOrderList.get(position).remark != null) {
                    holder.tv_disposeDetail.setText(financingOrderList.get(position).remark);
                }
            } else {                                                                                          // 未处理
                // INVISIBLE keeps the button's space in the layout, and disabling it stops taps on
                // a listener left from an earlier binding.
                holder.iv_removeData.setVisibility(View.INVISIBLE);
                holder.iv_removeData.setEnabled(false);                 // 消息不放开
                holder.iv_undisposed_circle.setImageResource(R.drawable.ic_rhc_orangecircle_xx);              // UI圆圈橙色
                // GONE removes the processed block from layout, so unprocessed cards take no space
                // for it.
                holder.ll_dispose_item.setVisibility(View.GONE);                                                 // 处理类型隐藏
                holder.tv_undisposed.setTextColor(getResources().getColor(R.color.colorOrange03));              // UI字体橙色
                holder.tv_undisposedTime.setTextColor(getResources().getColor(R.color.colorOrange03));          // UI字体橙色
                holder.tv_undisposedTime02.setTextColor(getResources().getColor(R.color.colorOrange03));        // UI字体橙色
            }
        }
    }

    /**
     * A LinearLayoutManager whose vertical scrolling can be switched off. Horizontal scrolling is
     * left as LinearLayoutManager decides.
     */
    public class CustomLinearLayoutManager extends LinearLayoutManager {

        /**
         * Starts true, so scrolling behaves as in LinearLayoutManager until
         * setScrollEnabled(false) is called.
         */
        private boolean isScrollEnabled = true;

        public CustomLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.isScrollEnabled = flag;
        }

        @Override
        public boolean canScrollVertically() {
            // Both the flag and the base class must allow it; in a horizontal orientation the base
            // already refuses, so the flag changes nothing there.
            return isScrollEnabled && super.canScrollVertically();
        }
    }
}
