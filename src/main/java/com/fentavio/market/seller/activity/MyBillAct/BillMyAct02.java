/*
 * Shows a seller's monthly bill and lets the user switch between the current month and the three
 * before it. onCreate inflates the layout, binds five views in findVB, hooks the query icon in
 * initView, and then requests the current month in initNet. Each request takes personId and
 * merchantId from the private "config" SharedPreferences, adds NetURL constants and a yyyyMM month
 * string, and goes to NetURL.URL07billMonth through NetUtil.RequestNetvoid. A response listener
 * parses the JSON with Gson into BillMonth07Res and fills the text views when respCode is "200".
 * Tapping the icon opens a popup with four month entries, and each entry repeats the same request
 * for its month and closes the popup. The text views are shared by every request, so whichever
 * reply arrives last decides what is shown.
 */
package com.fentavio.market.seller.activity.MyBillAct;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.BillMonth07Req;
import com.fentavio.market.seller.activity.net.response.bean.BillMonth07Res;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.MenuPopuWindowForMyorder;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * 我的帐单界面2
 */
public class BillMyAct02 extends RHCActivity implements View.OnClickListener {
    /**
     * Opens the month popup when tapped. Its listener is attached in initView, so findVB must have
     * filled this field first, or setOnClickListener would be called on null.
     */
    private ImageView iv_querymonth_mybill;
    /**
     * Set from billMonth07Res.sum on a successful reply. tv_sum_billmy02 gets the same value, so
     * after a success both views show the same number.
     */
    private TextView tv_amount_billmy02;
    private TextView tv_sum_billmy02;
    /**
     * Shows the response's cadNo field exactly as received, with no formatting.
     */
    private TextView tv_cardNo_billmy02;
    /**
     * Shows the billed month as MM/yyyy, built by splitting a six-character yyyyMM string after
     * its fourth character.
     */
    private TextView tv_time_billmy02;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findVB: findViewById searches the inflated view tree and would return
        // null for every id without it.
        setContentView(R.layout.activity_bill_my_act02);
        // initView and initNet both rely on the fields filled here. initView attaches a listener
        // to the icon, and initNet's callback writes into the text views.
        findVB();
        initView();
        // Loads the current month at once, so the screen is filled without the user opening the
        // popup.
        initNet();
    }

    /**
     * 初始化月份账单信息数据
     */
    private void initNet() {
        //获取共享存储中的数据：
        Log.e("TAG", " 进入initNet（） :");
        // If personId or merchantId is missing, it defaults to the empty string and is sent that
        // way; nothing here checks for it.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        String test = sharedPreferences.getString("test01", "");

        //获取当前时间
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        // The yyyyMM text is six digits, so it fits in an int. Keeping it as an int lets the popup
        // code subtract months arithmetically. Calendar.getInstance uses the device's default time
        // zone, so this is the local month.
        int time = Integer.valueOf(format.format(Calendar.getInstance().getTime()));
        Log.e("Tag", "time:" + time);
        //发送请求，获取月账单:
        BillMonth07Req billMonth07Req = new BillMonth07Req(NetURL.authCode,
                NetURL.terminalId, merchantId, personId, "" + time, NetURL.ver);
        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());

        //1.获取月账单（ 返回请求监听器；月账单url，请求设置URL请求网络 ）
        Response.Listener<JSONObject> billMonthListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Runs later, when the reply arrives. Gson parses the reply's string form into
                // BillMonth07Res.
                String resJson = response.toString();
                Log.e("TAG", "resJson billMonthListener:" + resJson);
                Gson gson = GsonFactory.getGson();
                //服务器返回信息成功：
                BillMonth07Res billMonth07Res = gson.fromJson(resJson, BillMonth07Res.class);
                Log.e("TAG", "billMonth07Res.toString:" + billMonth07Res.toString());
                // Only respCode "200" counts as success. Any other code shows the server's respMsg
                // in a toast and leaves the previous values on screen.
                if (billMonth07Res != null && billMonth07Res.respCode.equals("200")) {
                    // Uses the captured time instead of reading the clock again, so the label
                    // names the month that was requested. For a value ending in 07, substring(4)
                    // gives "07" and substring(0, 4) gives the year, so the label reads "07/"
                    // followed by the year.
                    tv_time_billmy02.setText((time +"").substring(4) + "/" + (time +"").substring(0, 4));
                    tv_amount_billmy02.setText("" + billMonth07Res.sum);
                    tv_sum_billmy02.setText("" + billMonth07Res.sum);
                    tv_cardNo_billmy02.setText(billMonth07Res.cadNo);
                } else if (billMonth07Res != null) {
                    Log.e("TAG", "billMonth07Res.resCode:" + billMonth07Res.respCode);
                    Toast.makeText(BillMyAct02.this, billMonth07Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // Reached when Gson yields null for the reply. A generic network error toast
                    // is shown.
                    Toast.makeText(BillMyAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        //网络请求异常:
        Response.ErrorListener billMonthErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley failures are only logged: no toast appears, and the views keep whatever
                // they held before.
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // The request, the endpoint and both listeners are passed to NetUtil.RequestNetvoid.
        // Nothing is read from the call itself; results come back only through the two listeners.
        NetUtil.RequestNetvoid(BillMyAct02.this, billMonth07Req, NetURL.URL07billMonth,
                billMonthListener, billMonthErrorListener);
        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());

    }

    /**
     * 初始化控件信息
     */
    private void findVB() {
        Log.e("TAG", " findVB（） :");
        // Each cast assumes the id refers to an ImageView or a TextView in activity_bill_my_act02.
        // A different widget type there would throw ClassCastException.
        iv_querymonth_mybill = (ImageView) findViewById(R.id.iv_querymonth_mybill);
        tv_amount_billmy02 = (TextView) findViewById(R.id.tv_amount_billmy02);
        tv_sum_billmy02 = (TextView) findViewById(R.id.tv_sum_billmy02);
        tv_cardNo_billmy02 = (TextView) findViewById(R.id.tv_cardNo_billmy02);
        tv_time_billmy02 = (TextView) findViewById(R.id.tv_time_billmy02);

    }

    /**
     * 定义监听事件
     */
    private void initView() {
        Log.e("TAG", " initView（） :");
        // The activity itself is the listener, and onClick dispatches on the view id.
        iv_querymonth_mybill.setOnClickListener(this);
    }


    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_bill_my_act02;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // Only the query icon is handled. Clicks from any other view match no case and do nothing.
        switch (v.getId()) {
            case R.id.iv_querymonth_mybill://弹出一个自定义的Popuwindow
                // A new popup is built on every tap. It is final so that the four anonymous
                // listeners below can use it and dismiss it after sending their request.
                final MenuPopuWindowForMyorder menuPopuWindowForMyorder = new MenuPopuWindowForMyorder(this);
                //获取当前时间
                SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                // Recomputed at tap time rather than reusing initNet's value, so the labels follow
                // the clock even if the screen stayed open across a month change.
                int timeInteger =Integer.valueOf(format.format(Calendar.getInstance().getTime())) ;
                Log.e("TAG", "timeInteger "+ timeInteger);
                // The first entry is the current month, shown as MM/yyyy with the same split used
                // for tv_time_billmy02.
                menuPopuWindowForMyorder.miv_icon_01.setTextString((timeInteger +"").substring(4) + "/" + (timeInteger + "").substring(0, 4));
                //设置前三个月的月份文字：
                int newOneTime = (timeInteger -1);
                Log.e("TAG", "oneTime "+ newOneTime);
                // Subtracting 1 from the yyyyMM integer only works within a year: a value ending
                // in 01 becomes one ending in 00. The string therefore goes through
                // CommonUtil.normalizeYearMonth, and the substrings that follow expect its result
                // in the same six-character yyyyMM layout.
                String textOne = CommonUtil.normalizeYearMonth(newOneTime +"");
                menuPopuWindowForMyorder.miv_icon_02.setTextString(textOne.substring(4) + "/" + textOne.substring(0, 4));


                int newTwoTime = (timeInteger -2);
                Log.e("TAG", "twoTime "+ newTwoTime);
                // With an offset of 2, the subtraction can borrow into the year: a value ending in
                // 01 drops to one ending in 99 with the year one lower, and a value ending in 02
                // ends in 00.
                String textTwo = CommonUtil.normalizeYearMonth(newTwoTime +"");
                menuPopuWindowForMyorder.miv_icon_03.setTextString(textTwo.substring(4) + "/" + textTwo.substring(0, 4));


                int newThreeTime =(timeInteger -3) ;
                Log.e("TAG", "threeTime "+ newThreeTime);
                // From a month part of 01, 02 or 03, subtracting 3 gives an ending of 98, 99 or
                // 00. The four labels are the current month and one, two and three months earlier,
                // matching what each entry's listener requests.
                String textThree = CommonUtil.normalizeYearMonth(newThreeTime +"");
                menuPopuWindowForMyorder.miv_icon_04.setTextString(textThree.substring(4) + "/" + textThree.substring(0, 4));

                // The popup is shown first, and its entries get their listeners afterwards in this
                // same click handler.
                menuPopuWindowForMyorder.showAtActivity(this);
                // The current-month entry repeats initNet's request unchanged. It sends the raw
                // yyyyMM value without normalizing it, because the current month never needs a
                // borrow.
                menuPopuWindowForMyorder.miv_icon_01.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取共享存储中的数据：
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                        String personId = sharedPreferences.getString("personId", "");
                        String merchantId = sharedPreferences.getString("merchantId", "");
                        String test = sharedPreferences.getString("test01", "");

                        //获取当前时间
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                        // Read again when the entry is tapped, so it can differ from the popup
                        // label if the month changed while the popup was open.
                        int time =Integer.valueOf(format.format(Calendar.getInstance().getTime()));
                        Log.e("Tag", "time:" + time);
                        //发送请求，获取月账单:
                        BillMonth07Req billMonth07Req = new BillMonth07Req(NetURL.authCode,
                                NetURL.terminalId, merchantId, personId, "" + time, NetURL.ver);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());

                        //1.获取月账单（ 返回请求监听器；月账单url，请求设置URL请求网络 ）
                        Response.Listener<JSONObject> billMonthListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson billMonthListener:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                //服务器返回信息成功：
                                BillMonth07Res billMonth07Res = gson.fromJson(resJson, BillMonth07Res.class);
                                Log.e("TAG", "billMonth07Res.toString:" + billMonth07Res.toString());
                                if (billMonth07Res != null && billMonth07Res.respCode.equals("200")) {
                                    // Like initNet, it labels the view with the time value
                                    // captured for this request, not with the time when the reply
                                    // arrives.
                                    tv_time_billmy02.setText((time +"").substring(4) + "/" + (time +"").substring(0, 4));
                                    tv_amount_billmy02.setText("" + billMonth07Res.sum);
                                    tv_sum_billmy02.setText("" + billMonth07Res.sum);
                                    tv_cardNo_billmy02.setText(billMonth07Res.cadNo);
                                } else if (billMonth07Res != null) {
                                    Log.e("TAG", "billMonth07Res.resCode:" + billMonth07Res.respCode);
                                    Toast.makeText(BillMyAct02.this, billMonth07Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BillMyAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        //网络请求异常:
                        Response.ErrorListener billMonthErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        // The popup is dismissed right after the request is handed off, without
                        // waiting for the reply.
                        NetUtil.RequestNetvoid(BillMyAct02.this, billMonth07Req, NetURL.URL07billMonth,
                                billMonthListener, billMonthErrorListener);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());
                        //关闭弹窗
                        menuPopuWindowForMyorder.dismiss();
                    }
                });
                // The one-month-back entry. Unlike the first listener, it sends and displays the
                // same normalized textTime string, so the request and the label cannot disagree.
                menuPopuWindowForMyorder.miv_icon_02.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取共享存储中的数据：
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                        String personId = sharedPreferences.getString("personId", "");
                        String merchantId = sharedPreferences.getString("merchantId", "");
                        String test = sharedPreferences.getString("test01", "");

                        //获取当前时间的上一个月
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                        // One month before the current one. It is computed on the yyyyMM integer
                        // and then passed through CommonUtil.normalizeYearMonth. textTime, not time,
                        // is what is sent to the server and displayed.
                        int time =Integer.valueOf(format.format(Calendar.getInstance().getTime()))-1;
                        String textTime =CommonUtil.normalizeYearMonth(time +"") ;
                        Log.e("Tag", "time:" + time);
                        //发送请求，获取月账单:
                        BillMonth07Req billMonth07Req = new BillMonth07Req(NetURL.authCode,
                                NetURL.terminalId, merchantId, personId, textTime, NetURL.ver);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());

                        //1.获取月账单（ 返回请求监听器；月账单url，请求设置URL请求网络 ）
                        Response.Listener<JSONObject> billMonthListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson billMonthListener:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                //服务器返回信息成功：
                                BillMonth07Res billMonth07Res = gson.fromJson(resJson, BillMonth07Res.class);
                                Log.e("TAG", "billMonth07Res.toString:" + billMonth07Res.toString());
                                if (billMonth07Res != null && billMonth07Res.respCode.equals("200")) {
                                    // The label and both amounts come from one reply together. If
                                    // several entries were tapped in turn and their replies
                                    // overlap, the last reply to arrive replaces what the others
                                    // wrote.
                                    tv_time_billmy02.setText(textTime.substring(4) + "/" + textTime.substring(0, 4));
                                    tv_amount_billmy02.setText("" + billMonth07Res.sum);
                                    tv_sum_billmy02.setText("" + billMonth07Res.sum);
                                    tv_cardNo_billmy02.setText(billMonth07Res.cadNo);
                                } else if (billMonth07Res != null) {
                                    Log.e("TAG", "billMonth07Res.resCode:" + billMonth07Res.respCode);
                                    Toast.makeText(BillMyAct02.this, billMonth07Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BillMyAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        //网络请求异常:
                        Response.ErrorListener billMonthErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        // A failed request only reaches the error listener's log line. The popup
                        // still closes below, and the screen keeps the figures of the last
                        // successful reply.
                        NetUtil.RequestNetvoid(BillMyAct02.this, billMonth07Req, NetURL.URL07billMonth,
                                billMonthListener, billMonthErrorListener);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());
                        //关闭弹窗
                        menuPopuWindowForMyorder.dismiss();
                    }
                });
                // Same flow as the one-month-back entry, with an offset of 2. For a current month
                // part of 01 the raw integer ends in 99 with the year one lower, which is why
                // textTime, not time, is sent.
                menuPopuWindowForMyorder.miv_icon_03.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取共享存储中的数据：
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                        String personId = sharedPreferences.getString("personId", "");
                        String merchantId = sharedPreferences.getString("merchantId", "");
                        String test = sharedPreferences.getString("test01", "");

                        //获取当前时间的前两个月
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                        // Two months back, using the same scheme as miv_icon_02's listener. The
                        // raw integer is normalised through CommonUtil.normalizeYearMonth before it is
                        // sent.
                        int time =Integer.valueOf(format.format(Calendar.getInstance().getTime()))-2;
                        String textTime =CommonUtil.normalizeYearMonth(time +"") ;
                        Log.e("Tag", "time:" + time);
                        //发送请求，获取月账单:
                        BillMonth07Req billMonth07Req = new BillMonth07Req(NetURL.authCode,
                                NetURL.terminalId, merchantId, personId, textTime, NetURL.ver);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());

                        //1.获取月账单（ 返回请求监听器；月账单url，请求设置URL请求网络 ）
                        Response.Listener<JSONObject> billMonthListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson billMonthListener:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                //服务器返回信息成功：
                                BillMonth07Res billMonth07Res = gson.fromJson(resJson, BillMonth07Res.class);
                                Log.e("TAG", "billMonth07Res.toString:" + billMonth07Res.toString());
                                if (billMonth07Res != null && billMonth07Res.respCode.equals("200")) {
                                    // The displayed month is textTime, the same string that went
                                    // into the request, so the label matches the sum the server
                                    // returned for it.
                                    tv_time_billmy02.setText(textTime.substring(4) + "/" + textTime.substring(0, 4));
                                    tv_amount_billmy02.setText("" + billMonth07Res.sum);
                                    tv_sum_billmy02.setText("" + billMonth07Res.sum);
                                    tv_cardNo_billmy02.setText(billMonth07Res.cadNo);
                                } else if (billMonth07Res != null) {
                                    Log.e("TAG", "billMonth07Res.resCode:" + billMonth07Res.respCode);
                                    Toast.makeText(BillMyAct02.this, billMonth07Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BillMyAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        //网络请求异常:
                        Response.ErrorListener billMonthErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        NetUtil.RequestNetvoid(BillMyAct02.this, billMonth07Req, NetURL.URL07billMonth,
                                billMonthListener, billMonthErrorListener);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());
                        //关闭弹窗
                        menuPopuWindowForMyorder.dismiss();
                    }
                });
                // Offset 3: the last entry asks for three months before the current one, matching
                // the label set on miv_icon_04 above.
                menuPopuWindowForMyorder.miv_icon_04.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //获取共享存储中的数据：
                        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                        String personId = sharedPreferences.getString("personId", "");
                        String merchantId = sharedPreferences.getString("merchantId", "");
                        String test = sharedPreferences.getString("test01", "");

                        //获取当前时间的前三个月
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
                        // Three months back, using the same scheme as miv_icon_02's listener. The
                        // raw integer is normalised through CommonUtil.normalizeYearMonth before it is
                        // sent.
                        int time =Integer.valueOf(format.format(Calendar.getInstance().getTime()))-3;
                        String textTime =CommonUtil.normalizeYearMonth(time +"") ;
                        Log.e("Tag", "time:" + time);
                        //发送请求，获取月账单:
                        BillMonth07Req billMonth07Req = new BillMonth07Req(NetURL.authCode,
                                NetURL.terminalId, merchantId, personId, textTime, NetURL.ver);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());

                        //1.获取月账单（ 返回请求监听器；月账单url，请求设置URL请求网络 ）
                        Response.Listener<JSONObject> billMonthListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                String resJson = response.toString();
                                Log.e("TAG", "resJson billMonthListener:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                //服务器返回信息成功：
                                BillMonth07Res billMonth07Res = gson.fromJson(resJson, BillMonth07Res.class);
                                Log.e("TAG", "billMonth07Res.toString:" + billMonth07Res.toString());
                                if (billMonth07Res != null && billMonth07Res.respCode.equals("200")) {
                                    // As in the other entries, a non-"200" code leaves these views
                                    // untouched and only shows respMsg in a toast.
                                    tv_time_billmy02.setText(textTime.substring(4) + "/" + textTime.substring(0, 4));
                                    tv_amount_billmy02.setText("" + billMonth07Res.sum);
                                    tv_sum_billmy02.setText("" + billMonth07Res.sum);
                                    tv_cardNo_billmy02.setText(billMonth07Res.cadNo);
                                } else if (billMonth07Res != null) {
                                    Log.e("TAG", "billMonth07Res.resCode:" + billMonth07Res.respCode);
                                    Toast.makeText(BillMyAct02.this, billMonth07Res.respMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(BillMyAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        };
                        //网络请求异常:
                        Response.ErrorListener billMonthErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        // Handed off exactly like the other three entries. The popup is dismissed
                        // at once, and only a later reply changes the screen.
                        NetUtil.RequestNetvoid(BillMyAct02.this, billMonth07Req, NetURL.URL07billMonth,
                                billMonthListener, billMonthErrorListener);
                        Log.e("Tag", "billMonth07Req.toString:" + billMonth07Req.toString());
                        //关闭弹窗
                        menuPopuWindowForMyorder.dismiss();
                    }
                });

                // Ends the only case in the switch; there is no default branch.
                break;
        }
    }
}
