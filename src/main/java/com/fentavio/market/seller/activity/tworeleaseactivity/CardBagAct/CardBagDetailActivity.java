/*
 * Shows one card's details for the cardNo and cardType passed in the Intent, and lets the user pay
 * with the card, browse its consumption records or unbind it. initView reads both extras into
 * fields that initNet and every listener later use, so it must run first. initNet sends the detail
 * request, and its success listener picks the card's styling from cardType and fills in the
 * amounts. The settings icon opens a CancelBindingAlert whose unbind action stacks an
 * IosDialogAlert confirmation on top of it; confirming sends the unbind request and closes the
 * screen on success. initNet runs again in onResume, so the amounts are fetched again whenever the
 * screen comes back to the foreground.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.CardBagDetail52Req;
import com.fentavio.market.seller.activity.net.request.bean.UnbindCardBag49Req;
import com.fentavio.market.seller.activity.net.response.bean.CardBagDetail52Res;
import com.fentavio.market.seller.activity.net.response.bean.UnbindCardBag49Res;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.CancelBindingAlert;
import com.fentavio.market.seller.activity.view.IosDialogAlert;
import com.fentavio.market.widget.ToastWithIcon;

import org.json.JSONObject;

/**
 * 描述:卡包详情page
 */
public class CardBagDetailActivity extends RHCActivity implements View.OnClickListener {
    private ImageView iv_back, iv_cancel_binding, iv_logo;
    private View activity_card_bag_detail;
    private TextView tv_card_name, tv_card_num, tv_balance, tv_avaBalance, tv_blockBalacne;
    private Button bt_toPay;//支付
    /**
     * Both fields are set once in initView from the launching Intent and are not changed
     * afterwards. Every request, and each screen started from here, reuses cardNo.
     */
    private String cardNo, cardType;//得到前边传递过来的卡号和卡类型
    /**
     * Created once in onCreate and reused, so each tap on the settings icon shows the same alert
     * instance.
     */
    private CancelBindingAlert cancelBindingAlert;//解除绑定弹框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_bag_detail);
        findVB();
        // initView must come before initNet. The detail request carries cardNo, and its reply
        // handler compares cardType, and initView reads both from the Intent.
        initView();
        initNet();
        // The alert is built during onCreate, before any click can reach onClick, which depends on
        // it being set.
        initCancelBindingAlert();

    }

    private void findVB() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_cancel_binding = (ImageView) findViewById(R.id.iv_cancel_binding);
        activity_card_bag_detail = findViewById(R.id.activity_card_bag_detail);
        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        tv_card_num = (TextView) findViewById(R.id.tv_card_num);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_avaBalance = (TextView) findViewById(R.id.tv_avaBalance);
        tv_blockBalacne = (TextView) findViewById(R.id.tv_BlockBalacne);
        bt_toPay = (Button) findViewById(R.id.bt_toPay);
    }

    private void initView() {
        //得到传递过来的卡号和卡类型
        Intent intent = getIntent();
        // cardNo is also forwarded under the same "cardNo" key to PayActivity and
        // ConsumptionListActivity.
        cardNo = intent.getStringExtra("cardNo");
        cardType = intent.getStringExtra("cardType");

        iv_back.setOnClickListener(this);
        iv_cancel_binding.setOnClickListener(this);
        bt_toPay.setOnClickListener(this);
    }

    /**
     * 获取网络数据
     */
    private void initNet() {
        //读取本地配置信息
        SharedPreferences preferences = getSharedPreferences("config",
                Context.MODE_PRIVATE);
        String personId = preferences.getString("personId", "");
        // authCode and terminalId are fixed NetURL values. cardNo selects the card and personId
        // the stored user; the empty default is sent when no personId is saved.
        CardBagDetail52Req cardBagDetail52Req = new CardBagDetail52Req(NetURL.authCode,
                cardNo, personId,NetURL.terminalId);
        Log.e("TAG"," cardBagDetail52Req:"+cardBagDetail52Req.toString());
        Response.Listener<JSONObject> cardBagDetailListener = new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                //打印所返回的信息
                String resJson = response.toString();
                Log.e("TAG", "resJson cardBagDetail52Req:" + resJson);

                //得到Gson实例
                Gson gson = GsonFactory.getGson();
                //使用gson.fromJson()将json转换为CardBagDetail52Res对象
                CardBagDetail52Res cardBagDetail52Res = gson.fromJson(resJson, CardBagDetail52Res.class);
                // Only respCode "200" updates the views. A reply with another code shows its
                // respMsg, and when Gson yields no object a generic network toast appears. In both
                // of those cases the views keep what they showed before.
                if (cardBagDetail52Res != null && cardBagDetail52Res.respCode.equals("200")) {//请求成功
                    Log.e("TAG", "cardBagDetail52Res.toString :" + cardBagDetail52Res.toString());
                    // cardType chooses the background, logo and card name together. "6001" and
                    // "6002" each have their own set, and any other value gets the third set.
                    if (cardType.equals("6001")) {
                        activity_card_bag_detail.setBackgroundResource(R.drawable.ic_rhc_cardbag_detail_background_blue_01);
                        iv_logo.setImageResource(R.drawable.ic_rhc_card_zhuka_logo);
                        tv_card_name.setText("润恒城主卡");
                    } else if(cardType.equals("6002")){
                        activity_card_bag_detail.setBackgroundResource(R.drawable.ic_rhc_cardbag_detail_background_blue_02);
                        iv_logo.setImageResource(R.drawable.ic_rhc_card_fuka_logo);
                        tv_card_name.setText("润恒城副卡");
                    }else {
                        activity_card_bag_detail.setBackgroundResource(R.drawable.ic_rhc_cardbag_detail_background_red);
                        iv_logo.setImageResource(R.drawable.ic_rhc_card_butieka_logo);
                        tv_card_name.setText("润恒城补贴卡");
                    }
                 // The third amount is the sum of the two returned balances. For example, balance
                 // 12.5 and subsidyBalance 7.5 give a totalNum of 20.0. Each amount is formatted
                 // by CommonUtil.getFormatFloat and prefixed with "¥".
                 float totalNum =cardBagDetail52Res.balance+cardBagDetail52Res.subsidyBalance;
                    // The card number is shown as reformatted by CommonUtil.getCardNo02, not as
                    // received.
                    tv_card_num.setText(CommonUtil.getCardNo02(cardNo));
                    tv_balance.setText("¥"+CommonUtil.getFormatFloat(cardBagDetail52Res.balance));
                    // tv_avaBalance receives subsidyBalance, and tv_blockBalacne below receives
                    // the total.
                    tv_avaBalance.setText("¥"+CommonUtil.getFormatFloat(cardBagDetail52Res.subsidyBalance));
                    tv_blockBalacne.setText("¥"+CommonUtil.getFormatFloat(totalNum));
                } else if (cardBagDetail52Res != null) {//请求失败
                    Log.e("TAG", "cardBagDetail52Res.resCode:" + cardBagDetail52Res.respCode);
                    Toast.makeText(getContext(), cardBagDetail52Res.respMsg,
                            Toast.LENGTH_SHORT).show();
                } else {//返回出错误
                    Toast.makeText(getContext(), "网络异常！",
                            Toast.LENGTH_SHORT).show();
                }
            }

        };
        Response.ErrorListener cardBagDetailErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed fetch shows a message, and whatever balances were shown before remain
                // visible.
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(getContext(), "网络异常！",
                        Toast.LENGTH_SHORT).show();
            }
        };
        // The request is asynchronous, so initNet returns before either listener runs. Each later
        // call simply sends another independent request.
        NetUtil.RequestNetvoid(this, cardBagDetail52Req, NetURL.URL52cardDetail, cardBagDetailListener,
                cardBagDetailErrorListener);
    }

    /**
     * 解绑弹框
     */
    private void initCancelBindingAlert() {
        // The three listeners are passed in this order: unbind, cancel, consumption records.
        cancelBindingAlert = new CancelBindingAlert(this);
        // Unbinding needs a second confirmation. This opens an IosDialogAlert over the
        // still-visible CancelBindingAlert and does not send anything yet.
        cancelBindingAlert.setOnClickListeners(new View.OnClickListener() {//点击解绑
            @Override
            public void onClick(View v) {
                final IosDialogAlert iosDialogAlert = new IosDialogAlert(CardBagDetailActivity.this);
                iosDialogAlert.setTitle("确定解除绑定吗？");
                iosDialogAlert.setOnClickListeners(new View.OnClickListener() { //点击确定按钮
                    @Override
                    public void onClick(View v) {

                        //读取本地配置信息
                        SharedPreferences preferences = getSharedPreferences("config",
                                Context.MODE_PRIVATE);
                        // personId is read again when the user confirms, so the value stored at
                        // that moment is the one sent.
                        String personId = preferences.getString("personId", "");
                        UnbindCardBag49Req unbindCardBag49Req = new UnbindCardBag49Req(NetURL.authCode,
                                cardNo, personId,NetURL.terminalId);
                        Log.e("TAG", " unbindCardBag49Req:" + unbindCardBag49Req.toString());
                        Response.Listener<JSONObject> unbindCardBagListener = new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                //打印所返回的信息
                                String resJson = response.toString();
                                Log.e("TAG", "resJson getCardBagListListener:" + resJson);

                                //得到Gson实例
                                Gson gson = GsonFactory.getGson();
                                //使用gson.fromJson()将json转换为UnbindCardBag49Res对象
                                UnbindCardBag49Res unbindCardBag49Res = gson.fromJson(resJson, UnbindCardBag49Res.class);
                                // On success a ToastWithIcon is shown over this activity and the
                                // screen then finishes. On failure the screen stays open and shows
                                // a toast.
                                if (unbindCardBag49Res != null && unbindCardBag49Res.respCode.equals("200")) {//请求成功
                                    Log.e("TAG", "unbindCardBag49Res.toString :" + unbindCardBag49Res.toString());
                                    ToastWithIcon.init(CardBagDetailActivity.this).setContentText("解绑成功！").setIcon(R.drawable.ic_rhc_right)
                                            .showAtActivity(CardBagDetailActivity.this);
                                    finish();
                                } else if (unbindCardBag49Res != null) {//请求失败
                                    Log.e("TAG", "unbindCardBag49Res.resCode:" + unbindCardBag49Res.respCode);
                                    Toast.makeText(getContext(), unbindCardBag49Res.respMsg,
                                            Toast.LENGTH_SHORT).show();
                                } else {//返回出错误
                                    Toast.makeText(getContext(), "网络异常！",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }

                        };
                        Response.ErrorListener unbindCardBagErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                                Toast.makeText(getContext(), "网络异常！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        };
                        NetUtil.RequestNetvoid(CardBagDetailActivity.this, unbindCardBag49Req, NetURL.URL49unbindCardBag, unbindCardBagListener,
                                unbindCardBagErrorListener);

                    }

                }, new View.OnClickListener() {

                    // The confirmation dialog's second listener is empty, so declining adds
                    // nothing beyond IosDialogAlert's own handling.
                    @Override
                    public void onClick(View v) {

                    }
                });
                iosDialogAlert.showAtActivity(CardBagDetailActivity.this);
            }

        }, new View.OnClickListener() { //点击取消按钮
            @Override
            public void onClick(View v) {
                // Cancel only closes the alert and sends no request.
                cancelBindingAlert.dismiss();
            }
        }, new View.OnClickListener() { //点击消费流水
            @Override
            public void onClick(View v) {
                // 跳转到消费流水页面
                Intent intent = new Intent(CardBagDetailActivity.this, ConsumptionListActivity.class);
                // The card number is forwarded under the "cardNo" key. The alert is dismissed
                // after startActivity so that it is not still showing over this screen when the
                // user comes back.
                intent.putExtra("cardNo", cardNo);
                startActivity(intent);
                cancelBindingAlert.dismiss();
            }
        });
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_card_bag_detail;
    }

    @Override
    public void afterInitContentLayout() {
    }

    /**
     * Handles the back icon, the settings icon and the pay button by view id; other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回按钮
                finish();
                break;

            case R.id.iv_cancel_binding://点击设置图片
                // Shows the single alert instance built in onCreate.
                cancelBindingAlert.showAtActivity(CardBagDetailActivity.this);
                break;

            case R.id.bt_toPay://点击去支付
                // PayActivity receives only cardNo, not cardType.
                Intent intent = new Intent(CardBagDetailActivity.this,PayActivity.class);
                intent.putExtra("cardNo",cardNo);
                startActivity(intent);
                break;
        }
    }

    /**
     * 页面恢复时重新获取卡信息
     */
    @Override
    protected void onResume() {
        // onResume also follows onCreate, so on first display the detail request is sent from both
        // places. Later resumes, such as returning from PayActivity or ConsumptionListActivity,
        // fetch fresh amounts.
        super.onResume();
        initNet();
    }
}
