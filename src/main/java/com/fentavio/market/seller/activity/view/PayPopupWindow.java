/*
 * Collects a six-digit payment password in a bottom popup and submits a withdrawal request with
 * it. The constructor inflates the popup once and connects a NumKeyPad to a GridPasswordView; show
 * displays the popup and dims the activity window. When the keypad reports the sixth digit, the
 * listener builds an ExtractMoney25Req from moneyNum, cardNo, the typed digits and ids stored in
 * the "config" preferences. It then sends the request through NetUtil, disables the caller's
 * submit button, shows the caller's progress view and dismisses the popup. A respCode of 200 opens
 * ExtractSuccessAct01 and finishes the activity; any other reply or a request error hides the
 * progress view, re-enables the button and shows a toast.
 */
package com.fentavio.market.seller.activity.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ExtractMoneyAct.ExtractSuccessAct01;
import com.fentavio.market.seller.activity.net.request.bean.ExtractMoney25Req;
import com.fentavio.market.seller.activity.net.response.bean.ExtractMoney25Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

public class PayPopupWindow {
    /**
     * Created once by initPopupWindow4Progressbar; show, the cancel button and the submit path all
     * act on this same instance.
     */
    private PopupWindow popupWindow_payPwd = null; //支付密码弹出框
    private GridPasswordView popup_passWord = null; //密码输入框
    private NumKeyPad popup_numKeyPad = null; //数字键盘
    private RelativeLayout popup_relativeCancel = null; //取消按钮
    private TextView txt_payNum; //弹出框标题显示的支付数额
    /**
     * Used only for the title text; the amount actually sent is parsed from moneyNum, not taken
     * from here.
     */
    private float payNumber = 0.0f; //支付数额
    private String payPassWord = "******"; //支付密码
    /**
     * Amount as text, parsed with Double.parseDouble when the sixth digit arrives, so a null value
     * or non-numeric text throws at that point instead of reaching the server.
     */
    private String moneyNum;
    /**
     * Passed unchanged into the withdrawal request.
     */
    private String cardNo;

    private Context mContext;
    private Activity activity;
    /**
     * Caller-owned progress view: made visible when the request is sent, hidden again on a non-200
     * reply, an empty reply or a request error.
     */
    private View ll_progressbar_pl01;
    /**
     * Caller's submit button: made unclickable when the request is sent, and clickable again on
     * cancel, a non-200 reply or a request error; the success path leaves it disabled and finishes
     * the activity.
     */
    private Button bt_submit_extractmoneyact01;

    /**
     * 完整构造函数注册PayPopopWindow
     * @param mContext
     * @param activity
     * @param payNumber
     * @param payPassWord
     */
    public PayPopupWindow(Context mContext,Activity activity,float payNumber,String payPassWord,
                          String moneyNum,String cardNo,
                            View ll_progressbar_pl01,Button bt_submit_extractmoneyact01){
        this.mContext = mContext;
        this.activity = activity;
        this.payNumber = payNumber;
        this.payPassWord = payPassWord;
        this.moneyNum = moneyNum;
        this.cardNo = cardNo;
        this.ll_progressbar_pl01 = ll_progressbar_pl01;
        this.bt_submit_extractmoneyact01 = bt_submit_extractmoneyact01;
        // Runs last because it writes payNumber into the title, so the fields must be set first;
        // with payNumber 12.5f the title reads 12.5元.
        initPopupWindow4Progressbar(mContext);
    }

    /**
     * 创建新的PayPopopWindow
     * @param mContext
     * @param activity
     * @param payNumber
     * @param payPassWord
     * @return
     */
    public static synchronized PayPopupWindow initPayPopopWindow(Context mContext,Activity activity,
                                                                 float payNumber,
                                                                 String payPassWord,
                                                                 String moneyNum,
                                                                 String cardNo,
                                                                 View ll_progressbar_pl01,Button bt_submit_extractmoneyact01){
            // Each call builds a new instance with its own popup; synchronized only serializes
            // these calls, and nothing is cached between them.
            return new PayPopupWindow(mContext,activity,payNumber,payPassWord,moneyNum,cardNo,
                    ll_progressbar_pl01,bt_submit_extractmoneyact01);
    }

    /**
     * Anchored to the bottom of the window that holds view, with the activity window dimmed to
     * half opacity; the dismiss listener sets it back to 1.
     */
    public void show(View view){
        popupWindow_payPwd.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 支付密码框，带进度条，用于提交支付流程的对话框
     * @param mContext
     */
    private void initPopupWindow4Progressbar(Context mContext){
        // The constructor is the only caller, so this guard is always true there and the layout is
        // inflated once per instance.
        if( popupWindow_payPwd == null ) {
            View view_popupWindow_payPwd = LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_popup_window_pay_pwd, null);
            // Full width and content height; the last argument makes the popup focusable so it
            // receives input while shown.
            popupWindow_payPwd = new PopupWindow(view_popupWindow_payPwd, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow_payPwd.setTouchable(true);

            popup_passWord = (GridPasswordView) view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_passWord_view);
            popup_numKeyPad = (NumKeyPad) view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_numKeyPad);
            // Wired right after the keypad lookup; setNumKeyPadListener does nothing if the keypad
            // is absent from the layout.
            setNumKeyPadListener(); //设置数字键盘的事件
            popup_relativeCancel = (RelativeLayout) view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_relative_cancel);
            setPopupCancel();
            txt_payNum = (TextView) view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_txt_payNum);
            // Float concatenation: 100f shows as 100.0元 and 25.5f as 25.5元. The title is set only
            // here, so a later setPayNumber call does not change it.
            txt_payNum.setText(payNumber+"元");

            // 设置显示动画
            popupWindow_payPwd.setAnimationStyle(R.style.mypopwindow_anim_style);
            //  设置背景
            popupWindow_payPwd.setBackgroundDrawable(new BitmapDrawable());
            // 点击外部可消失
            popupWindow_payPwd.setOutsideTouchable(true);
            popupWindow_payPwd.update();

            // 监听
            popupWindow_payPwd.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // Runs on every dismissal, whether from cancel, an outside touch, submission
                    // or success, so the dim from show is undone each time.
                    backgroundAlpha(1f); //恢复背景透明度
                    if(popup_passWord != null)
                        popup_numKeyPad.formatNumber();
                }
            });
        }
    }


    /**
     * 设置数字键盘的监听
     */
    private void setNumKeyPadListener(){
        // Each of the three callbacks copies the keypad's current buffer into the grid view, so
        // the grid only mirrors what the keypad holds.
        if(popup_numKeyPad != null)
            popup_numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
            @Override
            public void DeletePwd(View v,StringBuffer number) {
                if(popup_passWord != null)
                    popup_passWord.setPassword(number.toString());
            }

            @Override
            public void ClearPwd(View v,StringBuffer number) {
                if(popup_passWord != null)
                    popup_passWord.setPassword(number.toString());
            }
            @Override
            public void InputPwd(View v,StringBuffer number) {
                if(popup_passWord != null) {
                    popup_passWord.setPassword(number.toString());
                    // The sixth digit triggers submission at once; there is no separate confirm
                    // step.
                    if (number.length() == 6) {
                        //获取personId,merchantId
                        SharedPreferences sharedPreferences = mContext.getSharedPreferences(
                                "config", Context.MODE_PRIVATE);
                        // Missing ids fall back to empty strings and are still sent.
                        String personId = sharedPreferences.getString("personId", "");
                        String merchantId = sharedPreferences.getString("merchantId", "");

                        final double amount = Double.parseDouble(moneyNum); //提取的数额
                        // The password is read from the keypad's own sb_PwdNum buffer, not from
                        // the number argument of this callback.
                        final String sb_pwdNum = popup_numKeyPad
                                .sb_PwdNum.toString(); //密码
                        ExtractMoney25Req extractMoney25Req =
                                new ExtractMoney25Req(
                                        amount, NetURL.authCode,
                                        cardNo, sb_pwdNum, merchantId,
                                        personId, NetURL.terminalId);

                        //正确返回的响应监听
                        Response.Listener<JSONObject> extractmoneyListener
                                = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // The JSONObject is turned back into text so that Gson can map it
                                // onto ExtractMoney25Res.
                                String resJson = response.toString();
                                Log.e("Tag", "resJson:" + resJson);

                                Gson gson = GsonFactory.getGson();
                                ExtractMoney25Res extractMoney25Res =
                                        gson.fromJson(resJson,
                                                ExtractMoney25Res.class);
                                Log.e("Tag","extractMoney25Res:"+extractMoney25Res.toString());

                                // Success is decided by respCode alone, compared as the string
                                // 200. The success screen is started from mContext, and then the
                                // current activity is finished.
                                if(extractMoney25Res != null && extractMoney25Res.respCode.equals("200")){
                                    //提取成功
                                    Intent intent = new Intent(mContext,ExtractSuccessAct01.class);
                                    mContext.startActivity(intent);
                                    activity.finish();
                                    if(popup_passWord != null)
                                        popupWindow_payPwd.dismiss();
                                }else if(extractMoney25Res != null){
                                    ll_progressbar_pl01.setVisibility(View.GONE);
                                    bt_submit_extractmoneyact01.setClickable(true);

                                    Log.e("TAG", "extractMoney25Res.resCode:"+
                                           extractMoney25Res.respCode);
                                    Toast.makeText(mContext,
                                            extractMoney25Res.respMsg, Toast.LENGTH_SHORT).show();
                                    if(popup_passWord != null)
                                        popup_numKeyPad.formatNumber();
                                }else{
                                    ll_progressbar_pl01.setVisibility(View.GONE);
                                    bt_submit_extractmoneyact01.setClickable(true);
                                    Toast.makeText(mContext, "网络异常！", Toast.LENGTH_SHORT).show();
                                    if(popup_passWord != null)
                                        popup_numKeyPad.formatNumber();
                                }
                            }
                        };

                        //错误响应监听
                        Response.ErrorListener extractmoneyErrorListener
                                = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The request failed inside Volley: the progress view is hidden
                                // and the submit button restored, as in the failure branches
                                // above.
                                ll_progressbar_pl01.setVisibility(View.GONE);
                                bt_submit_extractmoneyact01.setClickable(true);
                                Toast.makeText(mContext, "网络异常！", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        // Disabled before the request is queued, so the caller's button cannot
                        // start a second submission while this one is pending.
                        bt_submit_extractmoneyact01.setClickable(false);
                        NetUtil.RequestNetvoid02(mContext, extractMoney25Req,
                                NetURL.URL25extractmoney,
                                extractmoneyListener,
                                extractmoneyErrorListener);
                        // Progress appears and the popup closes right after sending; the dismissal
                        // runs onDismiss, which restores the window alpha and calls formatNumber
                        // on the keypad.
                        ll_progressbar_pl01.setVisibility(View.VISIBLE); //Progressbar加载进度条
                        popupWindow_payPwd.dismiss();
                    }
                }
            }
        });
    }

    /**
     * 设置pop'windows'中点击取消按钮
     */
    private void setPopupCancel(){
        // Cancelling closes the popup without sending anything and makes the caller's submit
        // button clickable again.
        if(popup_relativeCancel != null)
            popup_relativeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow_payPwd.dismiss();
                bt_submit_extractmoneyact01.setClickable(true);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes the alpha of the whole activity window, not the popup: 0.5 while the popup is
        // shown, 1 after it is dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    public float getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(float payNumber) {
        this.payNumber = payNumber;
    }

    public String getPayPassWord() {
        return payPassWord;
    }

    public void setPayPassWord(String payPassWord) {
        this.payPassWord = payPassWord;
    }
}
