/*
 * Shows a bottom payment-password sheet over an Activity: it dims the window, collects a six-digit
 * PIN through NumKeyPad, mirrors the digits into a GridPasswordView, and sends a pay-confirm
 * request on the sixth digit. The constructor builds the popup and wires the keypad and cancel
 * listeners, and the caller then calls show with a view from the target window. Every dismissal
 * (cancel, outside touch, or after sending) goes through the dismiss listener, which restores
 * window alpha and clears the keypad buffer. The server reply either opens the order detail screen
 * and finishes the host Activity, or re-enables the caller's submit button, hides its progress
 * view and shows a toast.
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
import com.fentavio.market.seller.activity.PayInformationAct.IsPayDetailAct01;
import com.fentavio.market.seller.activity.net.request.bean.PayMoney27Req;
import com.fentavio.market.seller.activity.net.response.bean.PayMoney27Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

public class PayInformPopupWindow {

    private Context mContext;//上下文对象
    private Activity activity;
    /**
     * The amount text is written once while the popup is built, so calling setPayNumber later does
     * not change what the sheet shows.
     */
    private float payNumber;//支付金额
    private PopupWindow popupWindow_payPwd=null;
    private GridPasswordView popup_passWord=null;
    private NumKeyPad popup_numKeyPad=null;
    private RelativeLayout popup_relativeCancel=null;
    private TextView txt_payNum;
    private String payPassWord="******";//支付密码

    /**
     * moneyNum is only parsed as a number before sending; the request carries orderId and card
     * data, not this amount.
     */
    private String moneyNum;
    private String cardNo;

    /**
     * The progress view and submit button belong to the calling screen; this class shows, hides,
     * enables and disables them around the network request.
     */
    private View ll_progressbar_pl01;
    private Button bt_submit_extractmoneyact01;

    private String orderId;
    private String orderType;

    /**
     * 构造函数
     * @param mContext
     * @param payNumber
     * @param payPassWord
     */
    public PayInformPopupWindow(Context mContext,Activity activity,float payNumber,String payPassWord,String moneyNum,String cardNo,View ll_progressbar_pl01,Button bt_submit_extractmoneyact01,String orderId,String orderType){
        // The whole popup is built here, so show can be called as soon as the constructor returns.
        this.mContext=mContext;
        this.activity=activity;
        this.payNumber=payNumber;
        this.payPassWord=payPassWord;
        this.moneyNum=moneyNum;
        this.cardNo=cardNo;
        this.ll_progressbar_pl01=ll_progressbar_pl01;
        this.bt_submit_extractmoneyact01=bt_submit_extractmoneyact01;
        this.orderId=orderId;
        this.orderType=orderType;
        //初始化进度条弹出框
        initPopupWindow4Progressbar(mContext);
    }

    /***
     * 获取支付密码键盘的弹出框
     * 线程安全
     * @param mContext 上下文
     */
    public synchronized static PayInformPopupWindow initPayPopopWindow(Context mContext,Activity activity,float payNumber,String payPassWord,String moneyNum,String cardNo,View ll_progressbar_pl01,Button bt_submit_extractmoneyact01,String orderId,String orderType){
        //初始化进度条弹出窗口
        // Each call returns a new instance. synchronized only serializes the calls; nothing is
        // cached or shared between them.
        return new PayInformPopupWindow(mContext,activity,payNumber,payPassWord,moneyNum,cardNo,ll_progressbar_pl01,bt_submit_extractmoneyact01,orderId,orderType);
    }

    /**
     * 展示弹出窗口
     * @param view 弹出窗口依附的视图
     */
    public void show(View view){
        // Gravity.BOTTOM with zero offsets places the sheet at the bottom edge of the window that
        // owns the given view, and the host window stays at half opacity until dismissal restores
        // it.
        popupWindow_payPwd.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        backgroundAlpha(0.5f);
    }

    /**
     * 初始化pop窗体
     * @param mContext 上下文
     */
    private void initPopupWindow4Progressbar(Context mContext){
        // The field starts null and only the constructor calls this method, so the window is built
        // exactly once per instance.
        if(popupWindow_payPwd==null){
            //设置View布局到PopupWindow中
            View view_popupWindow_payPwd=LayoutInflater.from(mContext).inflate(R.layout.layout_popup_window_pay_pwd,null);
            //初始化PopupWindow
            popupWindow_payPwd=new PopupWindow(view_popupWindow_payPwd, WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT,true);
            // The window was created focusable (the last constructor argument), so it takes key
            // input away from the Activity while shown.
            popupWindow_payPwd.setTouchable(true);
            //获取视图中的组件
            popup_passWord=(GridPasswordView)view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_passWord_view);
            popup_numKeyPad=(NumKeyPad) view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_numKeyPad);
            // The keypad listener is attached as soon as the keypad is found, so every press
            // reaches the password view.
            setNumKeyPadListener();
            popup_relativeCancel=(RelativeLayout) view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_relative_cancel);
            setPopupCancel();
            txt_payNum=(TextView)view_popupWindow_payPwd.findViewById(R.id.pwdPopupWindow_txt_payNum);
            // Float concatenation means 100f shows as "100.0元" and 12.5f as "12.5元".
            txt_payNum.setText(payNumber+"元");//显示支付金额
            //设置弹出动画
            popupWindow_payPwd.setAnimationStyle(R.style.mypopwindow_anim_style);
            // 设置背景透明
            popupWindow_payPwd.setBackgroundDrawable(new BitmapDrawable());
            //使得点击PopupWindow外部时可以关闭
            popupWindow_payPwd.setOutsideTouchable(true);
            popupWindow_payPwd.update();
            //设置PopupWindown消失后进行背景正常显示设置以及清除密码输入框中值
            popupWindow_payPwd.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // This runs on every dismissal path, so each close leaves the window undimmed and
                // the PIN empty. formatNumber fires ClearPwd, which empties the grid view through
                // the keypad listener below.
                @Override
                public void onDismiss() {
                    //恢复背景正常显示
                    backgroundAlpha(1f);
                    //清除密码输入框中值
                    if(popup_passWord!=null){
                        popup_numKeyPad.formatNumber();
                    }
                }
            });
        }
    }

    /**
     * 设置支付密码输入键盘的监听动作
     */
    private void setNumKeyPadListener(){
        // All three callbacks copy the keypad buffer into the grid view, so the dots shown always
        // match the digits held.
        if(popup_numKeyPad!=null){
            popup_numKeyPad.setNumKeyPadClickListener(new NumKeyPad.NumKeyPadClickListener() {
                @Override
                public void DeletePwd(View v, StringBuffer number) {
                    if(popup_passWord != null) {
                        popup_passWord.setPassword(number.toString());
                    }
                }
                @Override
                public void ClearPwd(View v, StringBuffer number) {
                    if(popup_passWord != null) {
                        popup_passWord.setPassword(number.toString());
                    }
                }
                @Override
                public void InputPwd(View v, StringBuffer number) {
                    if(popup_passWord != null) {
                        popup_passWord.setPassword(number.toString());
                        // Six equals the keypad's maxLength, so this branch runs on the press that
                        // fills the PIN, and only once per entry because further presses are
                        // dropped until the buffer is cleared.
                        if(number.length()==6){
                            //从文件中读取个人ID数据
                            SharedPreferences sharedPreferences = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                            // personId and merchantId fall back to empty strings when the "config"
                            // preferences do not hold them.
                            String personId = sharedPreferences.getString("personId", "");
                            String merchantId = sharedPreferences.getString("merchantId", "");
                            //金额格式不正确时此处抛出异常
                            Double.parseDouble(moneyNum);
                            // The PIN is copied to a String here because dismissing the popup
                            // further down clears this same buffer through the dismiss listener.
                            String sb_pwdNum=popup_numKeyPad.sb_PwdNum.toString();
                            //发起确认支付网络请求
                            PayMoney27Req payMoney27Req=new PayMoney27Req(NetURL.authCode,NetURL.terminalId,orderId,"0",personId,sb_pwdNum,cardNo,merchantId);

                            Response.Listener<JSONObject> payMoneyListener=new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("Tag", "resJson:" + resJson);
                                    Gson gson = GsonFactory.getGson();
                                    PayMoney27Res payMoney27Res = gson.fromJson(resJson, PayMoney27Res.class);
                                    Log.e("Tag", "payMoney27Res:" + payMoney27Res.toString());
                                    // Only respCode "200" counts as success: the detail screen
                                    // receives the orderId and the host Activity is finished, so
                                    // the caller's controls are not restored on this path.
                                    if (payMoney27Res != null&&payMoney27Res.respCode.equals("200")) {
                                        //流程跳转设计
                                        Intent intent=new Intent(mContext, IsPayDetailAct01.class);
                                        intent.putExtra("orderId", orderId);
                                        mContext.startActivity(intent);
                                        activity.finish();
                                        if (popup_passWord != null) {
                                            popupWindow_payPwd.dismiss();
                                        }
                                    } else if(payMoney27Res!=null){
                                        //隐藏进度条对话框
                                        ll_progressbar_pl01.setVisibility(View.GONE);
                                        //设置按钮的可用状态
                                        bt_submit_extractmoneyact01.setClickable(true);
                                        //服务器返回错误信息
                                        Log.e("TAG", "payMoney27Res.resCode:" + payMoney27Res.respCode);
                                        // A non-200 reply puts the caller's screen back into an
                                        // editable state and shows the server's respMsg.
                                        Log.e("TAG", "非200");
                                        Toast.makeText(mContext, payMoney27Res.respMsg, Toast.LENGTH_SHORT).show();
                                        //清楚密码框数值
                                        if (popup_passWord != null) {
                                            // Clearing the buffer again leaves an empty PIN for
                                            // the next time the sheet is shown.
                                            popup_numKeyPad.formatNumber();
                                        }
                                    } else{
                                        //隐藏进度条对话框
                                        ll_progressbar_pl01.setVisibility(View.GONE);
                                        //设置按钮的可用状态
                                        bt_submit_extractmoneyact01.setClickable(true);
                                        // This branch is reached when the reply parses to null,
                                        // and it restores the caller's controls the same way as a
                                        // non-200 reply.
                                        Toast.makeText(mContext, "ServerError！", Toast.LENGTH_SHORT).show();
                                        //清楚密码框数值
                                        if (popup_passWord != null) {
                                            popup_numKeyPad.formatNumber();
                                        }
                                    }
                                }
                            };
                            Response.ErrorListener payMoneyErrorListener=new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    //隐藏进度条对话框
                                    ll_progressbar_pl01.setVisibility(View.GONE);
                                    //设置按钮的可用状态
                                    bt_submit_extractmoneyact01.setClickable(true);
                                    // The "" prefix turns a null error message into the text
                                    // "null" instead of passing null to makeText; a network
                                    // failure restores the caller's controls and leaves the screen
                                    // open for another attempt.
                                    Toast.makeText(mContext, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
                                    Log.e("TAG", error.getMessage(), error);
                                }
                            };
                            //设置按钮的可用状态
                            bt_submit_extractmoneyact01.setClickable(false);
                            //显示进度条对话框
                            ll_progressbar_pl01.setVisibility(View.VISIBLE);
                            // The button is disabled and the progress view shown before sending,
                            // so the payment cannot be resubmitted while the request is pending;
                            // each callback above undoes both unless the payment succeeded.
                            NetUtil.RequestNetvoid02(mContext, payMoney27Req, NetURL.URL27payConfirmMoney, payMoneyListener, payMoneyErrorListener);
                            //关闭窗体
                            popupWindow_payPwd.dismiss();
                        }
                        }
                }
            });
        }
    }

    /**
     *给“取消缴费”按钮添加点击监听器
     */
    private void setPopupCancel(){
        if(popup_relativeCancel!=null){
            popup_relativeCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing through dismiss also runs the dismiss listener, so cancelling clears
                    // the entered digits and restores the background.
                    popupWindow_payPwd.dismiss();
                    //设置按钮的可用状态
                    bt_submit_extractmoneyact01.setClickable(true);
                }
            });
        }
    }

    /**
     * 此方法用来设置屏幕的背景透明度 0.0-1.0，1为完全不透明， 0为完全透明
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha){
        // Sets the alpha of the host Activity's whole window: 0.5 while the sheet is shown and 1
        // after it is dismissed.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    public float getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(float payNumber) {
        this.payNumber = payNumber;
    }

    /**
     * payPassWord is only stored and returned here; the PIN sent to the server comes from the
     * keypad buffer.
     */
    public String getPayPassWord() {
        return payPassWord;
    }

    public void setPayPassWord(String payPassWord) {
        this.payPassWord = payPassWord;
    }
}
