/*
 * Builds one card of a financing list from card_layout. The constructors inflate the layout into
 * this view and look up its children. The full constructor also fills them from one record and
 * styles them by status. For status 1 the card shows a dispose entry, and its check button
 * notifies the OnCheckListener and posts a delete request for the record's id. On respCode "200"
 * with cardCount 1, that request hides ll_board and rl_list and shows ll_adv. Only the card at
 * position 0 plays the count-up and rotate animations.
 */
package com.fentavio.market.seller.activity.FinancingAct;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.FinancingDel33Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingDel33Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ToastUtils;

import org.json.JSONObject;

public class CardView extends LinearLayout implements View.OnClickListener {

    /**
     * Set through setOnCheckListener and may stay null, so each caller checks it before use.
     */
    private OnCheckListener mCheckListener;
    private Context mContext;
    private View mCardView;
    private ImageView mCheckBtn;        //还款明细查询
    /**
     * Filled either by the count-up started for position 0 or by setCardInfo; no other path in
     * this class writes it.
     */
    private RiseNumberTextView mText;
    public RiseNumberTextView rntv;
    public TextView tv_companyNme;
    public ImageView iv_circle;//条目小圆点
    public ImageView iv_undisposed_circle;//处置图标
    public TextView tv_undisposedTime;//条目时间
    public View ll_dispose_item;//处置条目布局
    public TextView tv_disposeTime;//处置日期
    public TextView tv_disposeDetail;//处置详情
    public TextView tv_undisposed;//待处置
    public TextView tv_undisposedTime02;//待处置日期
    public ImageView iv_removeData;

    /**
     * The record fields from here to position are copied from the full constructor; the
     * one-argument constructor leaves them null or 0.
     */
    public String corpName;
    public String createTime;
    public String id;
    public String remark;
    public int status;
    public String updateTime;
    public int amount;
    public int position;
    /**
     * Host views that are switched after a successful delete; they are null when the card comes
     * from the nine-argument constructor.
     */
    public View ll_board;
    public View rl_list;
    public View ll_adv;
    /**
     * Card count reported by the host; only the value 1 makes a successful delete swap the host
     * views.
     */
    public int cardCount;

    /**
     * Only inflates and binds views: no text, status styling or animation is applied, and the
     * check button keeps this class as its click listener.
     */
    public CardView(Context context) {
        super(context);
        mContext = context;
        // With attachToRoot true, inflate returns the root, so mCardView is this CardView, and
        // hiding it hides the whole card.
        mCardView = LayoutInflater.from(mContext).inflate(R.layout.card_layout, this, true);
        mCheckBtn = (ImageView) mCardView.findViewById(R.id.check_btn);
        mCheckBtn.setOnClickListener(this);
        mText = (RiseNumberTextView) mCardView.findViewById(R.id.card_text);
        tv_companyNme = (TextView) mCardView.findViewById(R.id.tv_companyName_item_financing03);
        iv_circle = (ImageView) mCardView.findViewById(R.id.iv_circle_item_financing03);
        iv_undisposed_circle = (ImageView) mCardView.findViewById(R.id.iv_undisposed_circle_financing03);
        tv_undisposedTime = (TextView) mCardView.findViewById(R.id.tv_undisposedTime_financing03);
        ll_dispose_item = mCardView.findViewById(R.id.ll_dispose_item_financing03);
        tv_disposeTime = (TextView) mCardView.findViewById(R.id.tv_disposeTime_financing03);
        tv_disposeDetail = (TextView) mCardView.findViewById(R.id.tv_disposeDetail_financing03);
        tv_undisposed = (TextView) mCardView.findViewById(R.id.tv_undisposed_financing03);
        tv_undisposedTime02 = (TextView) mCardView.findViewById(R.id.tv_undisposedTime02_financing03);

    }

    public CardView(Context context, final int amount, String corpName, String createTime, final String id, @Nullable String remark, int status, String updateTime, int position) {
        // No host views: with cardCount 0 the full constructor never switches them.
        this(context, amount, corpName, createTime, id, remark, status, updateTime, position, null, null, null, 0);
    }

    public CardView(Context context, final int amount, String corpName, String createTime, final String id, @Nullable String remark, final int status, String updateTime, int position,
                    View ll_board,
                    View rl_list,
                    View ll_adv,
                    int cardCount) {
        super(context);
        this.amount = amount;
        this.corpName = corpName;
        this.createTime = createTime;
        this.id = id;
        this.remark = remark;
        this.status = status;
        this.updateTime = updateTime;
        this.mContext = context;
        this.position = position;
        this.ll_board = ll_board;
        this.rl_list = rl_list;
        this.ll_adv = ll_adv;
        this.cardCount = cardCount;
        mCardView = LayoutInflater.from(mContext).inflate(R.layout.card_layout, this, true);
        mCheckBtn = (ImageView) mCardView.findViewById(R.id.check_btn);
        mCheckBtn.setOnClickListener(this);
        mText = (RiseNumberTextView) mCardView.findViewById(R.id.card_text);
        tv_companyNme = (TextView) mCardView.findViewById(R.id.tv_companyName_item_financing03);
        iv_circle = (ImageView) mCardView.findViewById(R.id.iv_circle_item_financing03);
        iv_undisposed_circle = (ImageView) mCardView.findViewById(R.id.iv_undisposed_circle_financing03);
        tv_undisposedTime = (TextView) mCardView.findViewById(R.id.tv_undisposedTime_financing03);
        ll_dispose_item = mCardView.findViewById(R.id.ll_dispose_item_financing03);
        tv_disposeTime = (TextView) mCardView.findViewById(R.id.tv_disposeTime_financing03);
        tv_disposeDetail = (TextView) mCardView.findViewById(R.id.tv_disposeDetail_financing03);
        tv_undisposed = (TextView) mCardView.findViewById(R.id.tv_undisposed_financing03);
        tv_undisposedTime02 = (TextView) mCardView.findViewById(R.id.tv_undisposedTime02_financing03);
        // Only the company name and creation time are set for every card; the amount reaches mText
        // only in the position 0 branch.
        tv_companyNme.setText(corpName);
        tv_undisposedTime.setText(createTime);

        // Example: position 0 with amount 5000 counts mText up to 5000 over 2000 ms while
        // iv_circle turns once. Any other position leaves mText as the layout defines it.
        if (position == 0) {
            mText.withNumber(amount);
            mText.setDuration(2000);
            mText.setOnEndListener(new RiseNumberTextView.EndListener() {
                @Override
                public void onEndFinish() {

                }
            });

            // Pivots of 0.5 relative to self turn the dot about its centre. A repeat count of 0
            // gives exactly one turn, and fillAfter keeps the final frame afterwards.
            RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(2000);
            rotateAnimation.setRepeatCount(0);
            rotateAnimation.setFillAfter(true);
            iv_circle.startAnimation(rotateAnimation);

            // Started after the rotation so both animations run together with the same 2000 ms
            // duration.
            mText.start();
        }

        if(status == 1){//已处置，需要显示处置详情
            mCheckBtn.setVisibility(View.VISIBLE);
            mCheckBtn.setEnabled(true);
            // Replaces the listener registered above, so for disposed cards the class onClick is
            // not called. This handler notifies mCheckListener itself before sending the request.
            mCheckBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("tag", " mCheckBtn.setOnClickListener 被点击！");

                    if (mCheckListener != null) {
                        mCheckListener.checkDetail();
                    }

                    //1.先声明一个请求参数对象,然后调用一个请求网络的方法
                    Log.e("TAG02"," 开始访问网络步骤01:");

                    // Missing keys in the "config" preferences come back as empty strings and are
                    // sent in the request as they are.
                    SharedPreferences sP = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                    String personId = sP.getString("personId", "");
                    String merchantId = sP.getString("merchantId", "");
                    String test01 = sP.getString("test01", "");

                    Log.e("TAG", "test01 :" + test01);

                    Log.e("TAG02"," 开始访问网络步骤02: ");
                    Log.e("TAG02", " NetURL.terminalId: "+NetURL.terminalId);
                    Log.e("TAG02", " merchantId: "+merchantId);
                    Log.e("TAG02", " personId: "+personId);
                    Log.e("TAG02", " itemId: "+id);
                    // Arguments go in the order auth code, record id, merchant id, person id,
                    // terminal id; id is the final constructor parameter captured by this handler.
                    final FinancingDel33Req financingDel33Req = new FinancingDel33Req(
                            NetURL.authCode,
                            id,
                            merchantId,
                            personId,
                            NetURL.terminalId);

                    Log.e("Tag", "financingDel33Req:" + financingDel33Req.toString());

                    Log.e("TAG02"," 开始访问网络步骤03:");

                    // Parses the reply with the shared Gson and picks one of three outcomes: a
                    // null parse shows a network toast, respCode "200" counts as success, and any
                    // other code shows the server's respMsg.
                    Response.Listener<JSONObject> financingDelListener = new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            String resJson = response.toString();
                            Log.e("TAG", "resJson financingDel33Res:" + resJson);
                            //相应成功后试图解析json数据
                            Gson gson = GsonFactory.getGson();

                            FinancingDel33Res financingDel33Res = gson.fromJson(resJson, FinancingDel33Res.class);
                            Log.e("TAG", "financingDel33Res.toString:" + financingDel33Res.toString());

                            if(financingDel33Res == null){

                                ToastUtils.showShort(mContext,"网络异常！");
                            }else if (financingDel33Res.respCode.equals("200")){
                                //code 200 成功
                                Log.e("TAG","nancingDel33Res.respCode :"+financingDel33Res.respCode+",删除成功！");
                                Log.e("TAG","cardCount :"+cardCount);

                                // Example: a host that passed cardCount 1 loses its board and list
                                // and shows ll_adv instead. With cardCount 3 nothing visible
                                // changes here.
                                if (cardCount==1){
                                    ll_board.setVisibility(View.GONE);
                                    rl_list.setVisibility(View.GONE);
                                    ll_adv.setVisibility(View.VISIBLE);
                                }
                            }else {

                                // 提示错误
                                Log.e("TAG","financingDel33Res.resCode:"+financingDel33Res.respCode);
                                ToastUtils.showShort(mContext,financingDel33Res.respMsg);
                            }

                        }
                    };

                    // Transport failures are logged with the VolleyError and reported with the
                    // same network toast as a failed parse.
                    Response.ErrorListener financingDelErrorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.e("TAG", error.getMessage(), error);
                            ToastUtils.showShort(mContext, "网络异常！");

                        }
                    };
                    // NetUtil sends the request to URL33financingDel and delivers the reply to one
                    // of the two listeners above.
                    NetUtil.RequestNetvoid(mContext, financingDel33Req, NetURL.URL33financingDel, financingDelListener, financingDelErrorListener);

                }
            });

            // Disposed styling: grey dot, visible dispose entry with updateTime, and grey pending
            // texts.
            iv_undisposed_circle.setImageResource(R.drawable.ic_rhc_graycircle_02_xx);
            ll_dispose_item.setVisibility(View.VISIBLE);
            tv_disposeTime.setText(updateTime);
            tv_undisposed.setTextColor(getResources().getColor(R.color.rhc_textColorGray));
            tv_undisposedTime.setTextColor(getResources().getColor(R.color.rhc_textColorGray));
            tv_undisposedTime02.setTextColor(getResources().getColor(R.color.rhc_textColorGray));
            // When remark is null, tv_disposeDetail keeps whatever text the layout gives it.
            if (remark != null){
                tv_disposeDetail.setText(remark);
            }
        }else {
            // Invisible and disabled, so the button takes no clicks and onClick is never reached
            // for these cards.
            mCheckBtn.setVisibility(View.INVISIBLE);//未处置，隐藏明细按钮
            mCheckBtn.setEnabled(false);
            iv_undisposed_circle.setImageResource(R.drawable.ic_rhc_orangecircle_xx);
            ll_dispose_item.setVisibility(View.GONE);
            tv_undisposed.setTextColor(getResources().getColor(R.color.colorOrange03));
            tv_undisposedTime.setTextColor(getResources().getColor(R.color.colorOrange03));
            tv_undisposedTime02.setTextColor(getResources().getColor(R.color.colorOrange03));
        }

    }





    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the inflated
     * root, which is this card.
     */
    public void setCardInvisible(int visible) {
        mCardView.setVisibility(visible);
    }

    /**
     * Shows the number as plain text with no animation; for example, 1500 becomes "1500".
     */
    public void setCardInfo(int itemData) {

        mText.setText(itemData + "");

    }




    /**
     * In practice reached only for cards from the one-argument constructor: the full constructor
     * either replaces this listener (status 1) or disables the button.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.check_btn:
                if (mCheckListener != null) {
                    mCheckListener.checkDetail();
                }
                break;
        }
    }

    public void setOnCheckListener(OnCheckListener checkListener) {
        mCheckListener = checkListener;
    }

    /**
     * Callback fired when the check button is pressed; the host decides what showing the detail
     * means.
     */
    public interface OnCheckListener {
        void checkDetail();
    }
}
