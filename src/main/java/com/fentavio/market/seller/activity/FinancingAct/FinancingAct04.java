/*
 * Shows a seller's financing orders as swipeable cards in a clipped pager and lets the user delete
 * orders whose status is 1. onCreate binds the views, wires the listeners and the adapter, then
 * asks the server for the order list. A successful reply fills the shared order field and hands
 * the items to the adapter, which builds each card from that same list. Selecting a page finds its
 * card by the position stored in its holder and replays the rotation and number animation.
 * Deleting removes the item locally first, then sends a delete request whose reply only surfaces
 * errors as toasts.
 */
package com.fentavio.market.seller.activity.FinancingAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.FinancingAct.adapter.RecyclingPagerAdapter;
import com.fentavio.market.seller.activity.FinancingAct.widget.ClipViewPager;
import com.fentavio.market.seller.activity.net.request.bean.FinancingDel33Req;
import com.fentavio.market.seller.activity.net.request.bean.FinancingList32Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingDel33Res;
import com.fentavio.market.seller.activity.net.response.bean.FinancingList32Res;
import com.fentavio.market.seller.activity.net.response.bean.inbean.FinancingListOrderSingle32Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so onClick tells the back and submit images apart by
 * view id.
 */
public class FinancingAct04 extends RHCActivity implements View.OnClickListener {
    private ImageView iv_back_financingAct03;
    private ImageView iv_submit_financingAct03;
    private ClipViewPager mViewPager;
    private TubatuAdapter mPagerAdapter;
    /**
     * One animation instance is shared by the first card at bind time and by every card selected
     * later.
     */
    private RotateAnimation rotateAnimation;
    /**
     * Holds the order list from the last successful list response and is null until then; the
     * delete handler removes items from this same list.
     */
    private List<FinancingListOrderSingle32Res> order;


    /**
     * Returns 0 because the layout is set directly in onCreate with setContentView.
     */
    @Override
    protected int getContentLayoutRes() {
        return 0;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_act04);

        // Views must be found before initView attaches listeners and the adapter, and the adapter
        // must exist before the reply to initNet's request calls addAll on it.
        finVB();
        initView();
        initNet();



    }
    private void finVB() {
        iv_back_financingAct03 = (ImageView) findViewById(R.id.iv_back_financingAct03);
        iv_submit_financingAct03 = (ImageView) findViewById(R.id.iv_submit_financingAct03);
        mViewPager = (ClipViewPager) findViewById(R.id.viewpager);
    }
    private void initView() {
        // Makes one full turn from 0 to 360 degrees around the view's centre, with pivots at half
        // its width and height, played once over 2000 ms; fill-after keeps the end state after it
        // stops.
        rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(2000);//执行时间
        rotateAnimation.setRepeatCount(0);//重复次数
        rotateAnimation.setFillAfter(true);//当前位置是否有效
        iv_back_financingAct03.setOnClickListener(this);
        iv_submit_financingAct03.setOnClickListener(this);
        // Touches on the surrounding container are forwarded to the pager
        findViewById(R.id.page_container).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns whatever the pager returns, so the container consumes the event only
                // when the pager does.
                return mViewPager.dispatchTouchEvent(event);
            }
        });
        mPagerAdapter = new TubatuAdapter(this);
        mViewPager.setAdapter(mPagerAdapter);


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the page by the position stored in its holder, since child order need
                // not match page position. The offscreen limit set to order.size() keeps every
                // page attached.
                View childView = null;
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    Object tag = mViewPager.getChildAt(i).getTag();
                    if (tag instanceof MyViewHolder && ((MyViewHolder) tag).position == position) {
                        childView = mViewPager.getChildAt(i);
                        break;
                    }
                }
                // Finds the ring image and counter inside the matched card and replays the same
                // 2000 ms count to this order's amount, together with the rotation, as getView
                // does for the first card.
                ImageView iv_circle = (ImageView) childView.findViewById(R.id.iv_circle_item_financing03);
                RiseNumberTextView rntv = (RiseNumberTextView) childView.findViewById(R.id.rntv_item_financing03);
                rntv.withNumber(order.get(position).amount);
                rntv.setDuration(2000);
                rntv.setOnEndListener(new RiseNumberTextView.EndListener() {
                    @Override
                    public void onEndFinish() {
                    }
                });
                iv_circle.startAnimation(rotateAnimation);
                rntv.start();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        initData();


    }

    private void initData() {
        new ArrayList<>();
    }

    /**
     * Caches one card's child views and is stored as the card's tag, so a recycled view skips the
     * findViewById calls; position is rewritten on every bind.
     */
    class MyViewHolder {
        TextView tv_companyNme;
        ImageView iv_removeData;
        ImageView iv_circle;
        RiseNumberTextView rntv;
        ImageView iv_undisposed_circle;
        TextView tv_undisposedTime;
        View ll_dispose_item;
        TextView tv_disposeTime;
        TextView tv_disposeDetail;
        TextView tv_undisposed;
        TextView tv_undisposedTime02;
        int position;
    }

    /**
     * Takes its page count from mList, while each card reads its fields from the activity's order
     * list, so the two lists must stay in step; the delete handler removes from both.
     */
    public class TubatuAdapter extends RecyclingPagerAdapter {

        private final List<FinancingListOrderSingle32Res> mList = new ArrayList<>();
        private final Context mContext;

        public TubatuAdapter(Context context) {
            this.mContext = context;
        }

        /**
         * Appends to any items already held rather than replacing them, then notifies the pager so
         * its pages are rebuilt.
         */
        public void addAll(List<FinancingListOrderSingle32Res> list) {
            this.mList.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * POSITION_NONE marks every existing page as stale, so each notifyDataSetChanged rebuilds
         * all cards and their holders get fresh positions.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            // The delete listener uses position. Because pages are rebuilt after each change, it
            // matches the current position.
            final String itemId = order.get(position).id;


            MyViewHolder holder = null;


            // A new card is inflated and its child views are cached in a holder; a recycled card
            // reuses the holder from its tag.
            if (convertView == null) {
                convertView = View.inflate(FinancingAct04.this, R.layout.item_financing_03, null);
                holder = new MyViewHolder();
                holder.tv_companyNme = (TextView) convertView.findViewById(R.id.tv_companyName_item_financing03);
                holder.iv_removeData = (ImageView) convertView.findViewById(R.id.iv_remove_itemFinancing03);
                holder.iv_circle = (ImageView) convertView.findViewById(R.id.iv_circle_item_financing03);
                holder.rntv = (RiseNumberTextView) convertView.findViewById(R.id.rntv_item_financing03);
                holder.iv_undisposed_circle = (ImageView) convertView.findViewById(R.id.iv_undisposed_circle_financing03);
                holder.tv_undisposedTime = (TextView) convertView.findViewById(R.id.tv_undisposedTime_financing03);
                holder.ll_dispose_item = convertView.findViewById(R.id.ll_dispose_item_financing03);
                holder.tv_disposeTime = (TextView) convertView.findViewById(R.id.tv_disposeTime_financing03);
                holder.tv_disposeDetail = (TextView) convertView.findViewById(R.id.tv_disposeDetail_financing03);
                holder.tv_undisposed=(TextView) convertView.findViewById(R.id.tv_undisposed_financing03);
                holder.tv_undisposedTime02=(TextView) convertView.findViewById(R.id.tv_undisposedTime02_financing03);

                convertView.setTag(holder);

            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            // Set on every bind because a recycled holder may still carry the position of a card
            // it showed before; onPageSelected matches on this value.
            holder.position = position;
            holder.tv_companyNme.setText(order.get(position).corpName);
            holder.tv_undisposedTime.setText(order.get(position).createTime);
            // Only the first card animates at bind time; cards reached by swiping are animated
            // from onPageSelected.
            if (position == 0){
                holder.rntv.withNumber(order.get(position).amount);
                holder.rntv.setDuration(2000);
                holder.rntv.setOnEndListener(new RiseNumberTextView.EndListener() {
                    @Override
                    public void onEndFinish() {
                    }
                });
                holder.iv_circle.startAnimation(rotateAnimation);
                holder.rntv.start();
            }


            Log.e("TAG02", " financingOrderList.get(position).id  01: " + order.get(position).id);
            // Both branches set visibility, enabled state, ring image and colours, because a
            // recycled card keeps whatever the previous order left on it. Status 1 shows the
            // delete button, the handled section with its update time and remark, and grey text;
            // any other status hides them and uses orange.
            if (order.get(position).status == 1) {
                holder.iv_removeData.setVisibility(View.VISIBLE);
                holder.iv_removeData.setEnabled(true);
                holder.iv_removeData.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the card view, the adapter item and the order, in that sequence,
                        // then notifies so the pager rebuilds every card; the server call is made
                        // only after the card is already gone locally.
                        if (order.get(position) != null) {
                            mViewPager.removeViewAt(position);
                            mList.remove(position);
                            order.remove(position);
                            mPagerAdapter.notifyDataSetChanged();
                            Toast.makeText(FinancingAct04.this, "删除成功！", Toast.LENGTH_SHORT).show();
                            Log.e("TAG02", " 开始访问网络步骤01:" );
                            // The ids come from the private "config" preferences and become empty
                            // strings when absent; authCode and terminalId come from NetURL.
                            SharedPreferences sharedPreferences = FinancingAct04.this.getSharedPreferences("config", Context.MODE_PRIVATE);
                            String personId = sharedPreferences.getString("personId", "");
                            String merchantId = sharedPreferences.getString("merchantId", "");
                            String test01 = sharedPreferences.getString("test01", "");
                            Log.e("TAG","test01 :"+test01);
                            Log.e("TAG02", " 开始访问网络步骤02: ");
                            Log.e("TAG02", " NetURL.terminalId: " + NetURL.terminalId);
                            Log.e("TAG02", " merchantId: " + merchantId);
                            Log.e("TAG02", " personId: " + personId);
                            Log.e("TAG02", " itemId: " + itemId);
                            FinancingDel33Req financingDel33Req = new FinancingDel33Req(NetURL.authCode,
                                    itemId, merchantId, personId, NetURL.terminalId);
                            Log.e("Tag", "financingDel33Req:" + financingDel33Req.toString());
                            Log.e("TAG02", " 开始访问网络步骤03:" );
                            Response.Listener<JSONObject> financingDelListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson financingDel33Res:" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    FinancingDel33Res financingDel33Res = gson.fromJson(resJson, FinancingDel33Res.class);
                                    Log.e("TAG", "financingDel33Res.toString:" + financingDel33Res.toString());
                                    // Only a reply with respCode "200" counts as success, and
                                    // success needs no further work; otherwise the server's
                                    // respMsg is toasted, or a network error toast is shown when
                                    // Gson yields null.
                                    if (financingDel33Res == null || !financingDel33Res.respCode.equals("200")) {
                                        if (financingDel33Res != null) {
                                            Log.e("TAG", "financingDel33Res.resCode:" + financingDel33Res.respCode);
                                            ToastUtils.showShort(FinancingAct04.this, financingDel33Res.respMsg);
                                        } else {
                                            ToastUtils.showShort(FinancingAct04.this, "网络异常！");
                                        }
                                    }
                                }
                            };
                            Response.ErrorListener financingDelErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    ToastUtils.showShort(FinancingAct04.this, "网络异常！");
                                }
                            };
                            // Sends the delete request with both listeners; the reply arrives
                            // asynchronously through them.
                            NetUtil.RequestNetvoid(FinancingAct04.this, financingDel33Req,
                                    NetURL.URL33financingDel, financingDelListener, financingDelErrorListener);
                        }
                    }
                });


                holder.iv_undisposed_circle.setImageResource(R.drawable.ic_rhc_graycircle_02_xx);
                holder.ll_dispose_item.setVisibility(View.VISIBLE);
                holder.tv_disposeTime.setText(order.get(position).updateTime);
                holder.tv_undisposed.setTextColor(getResources().getColor(R.color.rhc_textColorGray));
                holder.tv_undisposedTime.setTextColor(getResources().getColor(R.color.rhc_textColorGray));
                holder.tv_undisposedTime02.setTextColor(getResources().getColor(R.color.rhc_textColorGray));
                if (order.get(position).remark!=null){
                    holder.tv_disposeDetail.setText(order.get(position).remark);
                }

            } else {
                holder.iv_removeData.setVisibility(View.INVISIBLE);
                holder.iv_removeData.setEnabled(false);
                holder.iv_undisposed_circle.setImageResource(R.drawable.ic_rhc_orangecircle_xx);
                holder.ll_dispose_item.setVisibility(View.GONE);
                holder.tv_undisposed.setTextColor(getResources().getColor(R.color.colorOrange03));
                holder.tv_undisposedTime.setTextColor(getResources().getColor(R.color.colorOrange03));
                holder.tv_undisposedTime02.setTextColor(getResources().getColor(R.color.colorOrange03));

            }


            return convertView;
        }

    }


    private void initNet() {
        // Reads the same preference keys as the delete handler, and missing keys again become
        // empty strings.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        String test01 = sharedPreferences.getString("test01", "");
        Log.e("TAG","test01 :"+test01);


        // Uses the same authCode and terminalId as the delete request, but here terminalId comes
        // before the merchant and person ids.
        FinancingList32Req financingList32Req = new FinancingList32Req(NetURL.authCode,
                NetURL.terminalId, merchantId, personId, 0, 0);
        Log.e("Tag", "financingList32Req:" + financingList32Req.toString());
        Response.Listener<JSONObject> financingListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson financingList32Res:" + resJson);
                Gson gson = GsonFactory.getGson();
                FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                Log.e("TAG", "financingList32Res.toString:" + financingList32Res.toString());
                // On failure it toasts respMsg when the reply parsed, or a generic network message
                // otherwise, and leaves order and the pager untouched.
                if (financingList32Res == null || !financingList32Res.respCode.equals("200")) {
                    if (financingList32Res != null) {
                        Log.e("TAG", "financingList32Res.resCode:" + financingList32Res.respCode);
                        ToastUtils.showShort(FinancingAct04.this, financingList32Res.respMsg);
                    } else {
                        ToastUtils.showShort(FinancingAct04.this, "网络异常！");
                    }
                } else {
                    // Keeps the response's own list, while addAll copies its items into the
                    // adapter's mList; getView, onPageSelected and deletes keep using this
                    // reference.
                    order = financingList32Res.order;

                    // A limit equal to the item count keeps every page created, which the
                    // page lookup in onPageSelected depends on. The page margin is 40 px.
                    mViewPager.setOffscreenPageLimit(order.size());
                    mViewPager.setPageMargin(40);

                    mPagerAdapter.addAll(order);
                }
            }
        };
        Response.ErrorListener financingListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                ToastUtils.showShort(FinancingAct04.this, "网络异常！");
            }
        };
        NetUtil.RequestNetvoid(FinancingAct04.this, financingList32Req,
                NetURL.URL32financingList, financingListListener, financingListErrorListener);
    }

    @Override
    public void onClick(View v) {
        // Back only closes the screen; submit opens FinancingAct02 with the flag extra "1" and
        // finishes this screen so it does not stay on the back stack.
        switch (v.getId()){
            case R.id.iv_back_financingAct03:
                finish();
                break;
            case R.id.iv_submit_financingAct03:
                Intent financingAct02Intent = new Intent(FinancingAct04.this, FinancingAct02.class);
                financingAct02Intent.putExtra("financingAct03ToFinancingAct02_flag", "1");
                startActivity(financingAct02Intent);
                finish();


                break;
        }
    }
}
