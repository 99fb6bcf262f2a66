/*
 * Builds a seller-side order for one product and asks the server for a payment QR code for it.
 * Product data comes from Intent extras and seller data from the "config" SharedPreferences. The
 * screen keeps four figures in step: total price, discount, amount actually paid, and paid price
 * per unit. Listeners on the quantity and discount steppers and three focus-gated TextWatchers
 * recompute these figures from the unit price and the chosen weight unit, using the text views as
 * shared state. The QR button reads the final figures back from the views, posts them through
 * NetUtil, and opens OrderQRCodeAct01 with the returned order id.
 */
package com.fentavio.market.seller.activity.MyOrderAct;

import Dialog.WunitSelectorDialog;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ShopManageAct.OrderQRCodeAct01;
import com.fentavio.market.seller.activity.net.request.bean.PutQRcode11_02Req;
import com.fentavio.market.seller.activity.net.response.bean.PutQRcode11Res;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.QuantityView;
import com.fentavio.market.seller.activity.view.QuantityView_add;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Activity that is also the click listener for the QR button and the unit selector row. Every
 * calculation treats the product price as the price of one 500g unit. For the total, a quantity in
 * 千克 is multiplied by 2 and one in 吨 by 2000, and the per-unit paid price divides back by the same
 * factor. A unit label matching none of the three strings keeps the previous total and skips the
 * per-unit update.
 */
public class OrderCreateAct01 extends RHCActivity implements View.OnClickListener{
    private TextView tv_orderqrcode_ordercreate01;
    private ImageView iv_image_createorder01;
    private TextView tv_shopname_createorder01;
    private TextView tv_pName_createorder01;
    private TextView tv_price_createorder01;
    private TextView tv_weight_createorder01;
    private TextView tv_wunit_createorder01;
    private QuantityView_add qv_noAddprice_createorder01;
    private QuantityView qv_productNum_createorder01;
    private ImageView tv_shopimage_createorder01;
    /**
     * Product fields are read once from the launching Intent in initView. price is replaced there
     * by the result of CommonUtil.CheckPrice, and every listener re-parses it as a double.
     */
    private String pId;
    private String shopname;
    private String pName;
    private String wunit;
    private String image;
    private String price;
    private String weight;
    /**
     * Seller identity from the "config" SharedPreferences, or an empty string when a key is
     * absent. Both are sent in the QR request.
     */
    private String merchantId;
    private String personId;
    private TextView tv_totalprice_createorder01;
    private EditText et_afterestprice_createorder01;
    /**
     * Paid amount as last computed by a listener. onClick overwrites it from the paid-amount field
     * before sending, so the request carries what the field shows.
     */
    private Double afterestprice;
    /**
     * Discount last accepted by the discount listener or by center_tvTextWatcher.
     * center_tv_numTextWatcher uses a local of the same name and leaves this field alone.
     */
    private double subtract;
    private View ll_wunit01_createorder01;
    private WunitSelectorDialog wunitSelectorDialog;
    private TextView tv_wunit01_createorder01;
    private TextView tv_afterestsingleprice_createorder01;
    /**
     * Starts as the unit price and is updated by the quantity listener. onClick re-reads it from
     * the total view before the request is built.
     */
    private Double totalprice;
    /**
     * Unit code sent in the QR request, set only in onClick. If the label matches none of the
     * three units, it keeps the value from an earlier click, or null if no click has matched yet.
     */
    private String unit;
    /**
     * Unit price parsed once in initView and sent as the request's unit price.
     */
    private Double priceDou01;
    /**
     * These two hold the editable centres of the quantity and discount steppers. Their
     * TextWatchers are attached only while each field has focus.
     */
    private EditText center_tv_num;
    private EditText center_tv;

    /**
     * The steps run in this order because initView dereferences every view that findVB looks up,
     * and findVB needs the layout set just above.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_order_act01);

        //1、找控件
        findVB();

        //2、初始化控件
        initView();

        //3、网络请求初始化
        initNet();
    }

    private void initNet() {


    }

    /**
     * Looks up each view in the layout. The two stepper widgets must be resolved before their
     * centre fields are taken from them at the end.
     */
    private void findVB() {
        tv_orderqrcode_ordercreate01 = (TextView) findViewById(R.id.tv_orderqrcode_ordercreate01);
        iv_image_createorder01 = (ImageView) findViewById(R.id.iv_image_createorder01);
        tv_shopname_createorder01 = (TextView) findViewById(R.id.tv_shopname_createorder01);
        tv_pName_createorder01 = (TextView) findViewById(R.id.tv_pName_createorder01);
        tv_price_createorder01 = (TextView) findViewById(R.id.tv_price_createorder01);
        tv_weight_createorder01 = (TextView) findViewById(R.id.tv_weight_createorder01);
        tv_wunit_createorder01 = (TextView) findViewById(R.id.tv_wunit_createorder01);
        qv_noAddprice_createorder01 = (QuantityView_add) findViewById(R.id.qv_noAddprice_createorder01);
        qv_productNum_createorder01 = (QuantityView) findViewById(R.id.qv_productNum_createorder01);
        tv_totalprice_createorder01 = (TextView) findViewById(R.id.tv_totalprice_createorder01);
        et_afterestprice_createorder01 = (EditText) findViewById(R.id.et_afterestprice_createorder01);
        tv_shopimage_createorder01 = (ImageView) findViewById(R.id.tv_shopimage_createorder01);
        ll_wunit01_createorder01 = findViewById(R.id.ll_wunit01_createorder01);
        tv_wunit01_createorder01 = (TextView) findViewById(R.id.tv_wunit01_createorder01);
        tv_afterestsingleprice_createorder01 = (TextView) findViewById(R.id.tv_afterestsingleprice_createorder01);
        // The handlers below read and write these two fields directly, rather than going through
        // the stepper widgets each time.
        center_tv_num = qv_productNum_createorder01.getCenter_tv();
        center_tv = qv_noAddprice_createorder01.getCenter_tv();
    }

    /**
     * Loads seller and product data, shows the unit price as the starting total, paid amount and
     * per-unit price, then wires the listeners that keep those figures in step. The "price" extra
     * is required because price is dereferenced below without a null check.
     */
    private void initView() {

        //商家SharedPreferences初始化
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        // Missing keys fall back to an empty string, and that value goes into the QR request as
        // is.
        personId = sharedPreferences.getString("personId", "");
        merchantId = sharedPreferences.getString("merchantId", "");
        String test01 = sharedPreferences.getString("test01", "");
        shopname = sharedPreferences.getString("shopname", "");
        Log.e("Tag", "test01:"+test01);
        Log.e("Tag", "shopname:"+shopname);

        //从Intent传过来的值
        Intent intent = getIntent();
        pId = intent.getStringExtra("pId");
        image = intent.getStringExtra("image");
        pName = intent.getStringExtra("pName");
        price = intent.getStringExtra("price");
        wunit = intent.getStringExtra("wunit");
        weight = intent.getStringExtra("weight");

        //对图片进行加载
        if (image != null) {
            Picasso.with(this).load(image).into(iv_image_createorder01);
            Log.e("Tag", "image  订单页:"+image);
        }

        //对填好数据，以及初始设定数据的预估实付金额和实付金额赋值
        tv_shopname_createorder01.setText(shopname);
        tv_pName_createorder01.setText(pName);
        int start = price.indexOf(".");
        int length = price.length();
        // Every later Double.parseDouble(price) works on the value returned here. The start and
        // length values above were taken before this call.
        price = CommonUtil.CheckPrice(price);
        // A price such as ".5" is displayed as "0.5" in all four views. The price field itself
        // keeps the leading dot, which Double.parseDouble still accepts.
        if (price.startsWith(".")) {
            tv_price_createorder01.setText("0"+ price);
            tv_totalprice_createorder01.setText("0"+ price);
            Log.e("TAG", "price 03:"+ price);
            et_afterestprice_createorder01.setText("0"+ price);
            tv_afterestsingleprice_createorder01.setText("0"+ price);
        }else {
            tv_price_createorder01.setText(price);
            tv_totalprice_createorder01.setText(price);
            Log.e("TAG", "price 03:"+ price);
            et_afterestprice_createorder01.setText(price);
            tv_afterestsingleprice_createorder01.setText(price);
        }
        // The unit price and the starting total match the figures just displayed.
        priceDou01 = Double.parseDouble(price);
        totalprice = priceDou01;

        //根据分量和数量预估计算实付金额
        qv_productNum_createorder01.setOnNumberChangeListener(new QuantityView.OnNumberChangeListener() {
            @Override
            public void OnNumberChange(View view, int oldNum, int nowNum, boolean isAdd) {
                if (isAdd) {
                    String qv_noAddpriceStr = qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim();
                    // An empty, "." or "-" discount is rewritten to "0" so the parse below succeeds.
                    // If the discount field has focus, this write also runs center_tvTextWatcher.
                    if (qv_noAddpriceStr == null || "".equals(qv_noAddpriceStr) || ".".equals(qv_noAddpriceStr) || "-".equals(qv_noAddpriceStr)) {
                        qv_noAddprice_createorder01.getCenter_tv().setText("0");
                    }
                    double num = Double.parseDouble(qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim());
                    Double priceDou = Double.parseDouble(price);
                    // The unit label chooses the multiplier. This local shadows the field of the
                    // same name.
                    String wunit = tv_wunit01_createorder01.getText().toString().trim();
                    Log.e("TAG", "num :"+ num);
                    Log.e("TAG", "nowNum :"+ nowNum);
                    // Example with price 3.5 and nowNum 2: 500g gives 7.0, 千克 gives 3.5*2*2 =
                    // 14.0, and 吨 gives 14000.0.
                    if(wunit.equals("500g")){
                        totalprice = priceDou*nowNum;
                    }else if(wunit.equals("千克")){
                        totalprice = priceDou*nowNum*2;
                    }else if(wunit.equals("吨")){
                        totalprice = priceDou*nowNum*2*1000;
                    }
                    Log.e("TAG", "totalprice :"+ String.valueOf(totalprice));

                    // DecimalFormat "#.00" drops the leading integer zero, so 0.5 formats as
                    // ".50"; each startsWith(".") check puts the "0" back. US symbols keep the
                    // separator a dot, so the text can be parsed again later with
                    // Double.parseDouble.
                    String totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalprice);
                    if(totalprice01.startsWith(".")){
                        tv_totalprice_createorder01.setText("0"+ totalprice01);
                        Log.e("TAG", "totalprice01 :"+ totalprice01);
                    }else {
                        tv_totalprice_createorder01.setText(""+ totalprice01);
                        Log.e("TAG", "totalprice01 03:"+ totalprice01);
                    }
                    Log.e("TAG", "totalprice01 :"+ totalprice01);
                    // A discount above the new total is cut to one cent below it, so the paid
                    // amount formats as 0.01. For example, total 14.00 with discount 20 gives a
                    // discount of about 13.99. Writing center_tv runs its watcher only if that
                    // field has focus.
                    if (num > totalprice){
                        num = totalprice - 0.01;
                        String numStr = ""+ num;
                        if(numStr.startsWith(".")){
                            center_tv.setText("0"+ numStr);
                        }else {
                            center_tv.setText(numStr);
                        }
                    }

                    afterestprice = totalprice - num;
                    String afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);
                    if (afterestprice01.startsWith(".")){
                        et_afterestprice_createorder01.setText("0"+afterestprice01);
                    }else {
                        et_afterestprice_createorder01.setText(""+afterestprice01);
                    }

                    //单位价格
                    if(wunit.equals("500g")){
                        double afterestsinglepriceDou = afterestprice/nowNum;
                        String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                        if (afterestsinglepriceStr.startsWith(".")){
                            tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                        }else {
                            tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                        }
                    }else if(wunit.equals("千克")){
                        double afterestsinglepriceDou = afterestprice/2/nowNum;
                        String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                        if (afterestsinglepriceStr.startsWith(".")){
                            tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                        }else {
                            tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                        }
                    }else if(wunit.equals("吨")){
                        double afterestsinglepriceDou = afterestprice/1000/2/nowNum;
                        String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                        if (afterestsinglepriceStr.startsWith(".")){
                            tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                        }else {
                            tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                        }
                    }

                }else if (!isAdd) {
                    // Mirrors the add branch step for step. Only the log lines differ.
                    String qv_noAddpriceStr = qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim();
                    if (qv_noAddpriceStr == null || "".equals(qv_noAddpriceStr) || ".".equals(qv_noAddpriceStr) || "-".equals(qv_noAddpriceStr)) {
                        qv_noAddprice_createorder01.getCenter_tv().setText("0");
                    }
                    double num = Double.parseDouble(qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim());
                    Double priceDou = Double.parseDouble(price);
                    String wunit = tv_wunit01_createorder01.getText().toString().trim();
                    Log.e("TAG", "num :"+ num);
                    Log.e("TAG", "nowNum :"+ nowNum);
                    if(wunit.equals("500g")){
                        totalprice = priceDou*nowNum;
                    }else if(wunit.equals("千克")){
                        totalprice = priceDou*nowNum*2;
                    }else if(wunit.equals("吨")){
                        totalprice = priceDou*nowNum*2*1000;
                    }
                    Log.e("TAG", "totalprice 第一个:"+ String.valueOf(totalprice));

                    String totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalprice);
                    Log.e("TAG", "totalprice01 :"+ totalprice01);

                    Log.e("TAG", "totalprice :"+ String.valueOf(totalprice));
                    if(totalprice01.startsWith(".")){
                        tv_totalprice_createorder01.setText("0"+ totalprice01);
                        Log.e("TAG", "totalprice01 01:"+ totalprice01);
                        Log.e("TAG", "totalprice 01:"+ String.valueOf(totalprice));
                    }else {
                        Log.e("TAG", "totalprice01 02 前:"+ totalprice01);
                        tv_totalprice_createorder01.setText(""+ totalprice01);
                        Log.e("TAG", "totalprice01 02 后:"+ totalprice01);
                        Log.e("TAG", "totalprice 02:"+ String.valueOf(totalprice));
                    }
                    Log.e("TAG", "totalprice01 03:"+ totalprice01);
                    Log.e("TAG", "totalprice 03:"+ String.valueOf(totalprice));
                    if (num > totalprice){
                        num = totalprice - 0.01;
                        String numStr = ""+ num;
                        if(numStr.startsWith(".")){
                            center_tv.setText("0"+ numStr);
                        }else {
                            center_tv.setText(numStr);
                        }
                    }

                    afterestprice = totalprice - num;
                    String afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);
                    if (afterestprice01.startsWith(".")){
                        et_afterestprice_createorder01.setText("0"+afterestprice01);
                    }else {
                        et_afterestprice_createorder01.setText(""+afterestprice01);
                    }

                    //单位价格
                    if(wunit.equals("500g")){
                        double afterestsinglepriceDou = afterestprice/nowNum;
                        String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                        if (afterestsinglepriceStr.startsWith(".")){
                            tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                        }else {
                            tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                        }
                    }else if(wunit.equals("千克")){
                        double afterestsinglepriceDou = afterestprice/2/nowNum;
                        String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                        if (afterestsinglepriceStr.startsWith(".")){
                            tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                        }else {
                            tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                        }
                    }else if(wunit.equals("吨")){
                        double afterestsinglepriceDou = afterestprice/1000/2/nowNum;
                        String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                        if (afterestsinglepriceStr.startsWith(".")){
                            tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                        }else {
                            tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                        }
                    }


                }

            }
        });
        // This runs once at setup, not inside the listener, so the paid amount starts equal to the
        // unit-price total with no discount.
        afterestprice = totalprice;

        //是否有优惠，以及多少优惠所带来的优惠后的实际金额
        qv_noAddprice_createorder01.setOnNumberChangeListener(new QuantityView_add.OnNumberChangeListener() {
            @Override
            public void OnNumberChange(View view, double oldNum, double nowNum, boolean isAdd) {
                if (isAdd) {
                    // Once center_tv is focused, its focus listener attaches center_tvTextWatcher,
                    // so the setText calls below also run that watcher. That watcher refreshes the
                    // per-unit paid price, which this listener does not compute itself.
                    center_tv.setFocusable(true);
                    center_tv.setFocusableInTouchMode(true);
                    center_tv.requestFocus();
                    center_tv.requestFocusFromTouch();

                    String proNum = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
                    // An empty or "0" quantity is reset to "1" so the parse below succeeds. Once
                    // focus has moved to the discount field, this write does not run the quantity
                    // watcher.
                    if (proNum == null || "".equals(proNum) || "0".equals(proNum)) {
                        center_tv_num.setText("1");
                    }
                    int productNum = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString().trim());
                    Double priceDou = Double.valueOf(Double.parseDouble(price));
                    subtract = nowNum;
                    Log.e("TAG", "测试优惠金额01 subtract:"+ subtract);
                    // The displayed total is the reference: a two-decimal string parsed back into
                    // a double.
                    double totalpriceDou = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
                    Log.e("TAG", "测试优惠金额01 totalpriceDou:"+ totalpriceDou);
                    // Example: total 14.00 and nowNum 20 give subtract of about 13.99 and a toast,
                    // and the paid amount formats as 0.01.
                    if (subtract > totalpriceDou) {
                        subtract = totalpriceDou - 0.01;
                        qv_noAddprice_createorder01.getCenter_tv().setText("" + (totalpriceDou - 0.01));
                        Toast.makeText(OrderCreateAct01.this, "优惠金额不得大于总金额!", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("TAG", "测试优惠金额02 subtract:"+ subtract);
                    Log.e("TAG", "测试优惠金额02 totalpriceDou:"+ totalpriceDou);
                    // Written unconditionally, so the field shows the accepted value as plain
                    // double text, for example "2.0" rather than "2.00".
                    qv_noAddprice_createorder01.getCenter_tv().setText("" + subtract);
                    Log.e("TAG", "测试优惠金额03 subtract:"+ subtract);
                    Log.e("TAG", "测试优惠金额03 totalpriceDou:"+ totalpriceDou);
                    afterestprice = totalpriceDou - subtract;

                    String totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalpriceDou);
                    String afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);

                    if(totalprice01.startsWith(".")){
                        tv_totalprice_createorder01.setText("0"+ totalprice01);
                    }else {
                        tv_totalprice_createorder01.setText(""+ totalprice01);
                    }
                    Log.e("TAG", "totalprice01 03:"+totalprice01);

                    if (afterestprice01.startsWith(".")){
                        et_afterestprice_createorder01.setText("0"+afterestprice01);
                    }else {
                        et_afterestprice_createorder01.setText(""+afterestprice01);
                    }
                } else if (!isAdd) {

                    // Same steps as the add branch, except that subtract is written back to the
                    // field only inside the clamp.
                    center_tv.setFocusable(true);
                    center_tv.setFocusableInTouchMode(true);
                    center_tv.requestFocus();
                    center_tv.requestFocusFromTouch();

                    String proNum = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
                    if (proNum == null || "".equals(proNum) || "0".equals(proNum)) {
                        center_tv_num.setText("1");
                    }
                    int productNum = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString());
                    Double priceDou = Double.valueOf(Double.parseDouble(price));
                    subtract = nowNum;
                    double totalpriceDou = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
                    if (subtract > totalpriceDou) {
                        subtract = totalpriceDou - 0.01;
                        qv_noAddprice_createorder01.getCenter_tv().setText(""+subtract);
                        Toast.makeText(OrderCreateAct01.this, "优惠金额不得大于总金额!", Toast.LENGTH_SHORT).show();
                    }
                    afterestprice = totalpriceDou - subtract;



                    String totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalpriceDou);
                    String afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);

                    if(totalprice01.startsWith(".")){
                        tv_totalprice_createorder01.setText("0"+ totalprice01);
                    }else {
                        tv_totalprice_createorder01.setText(""+ totalprice01);
                    }
                    Log.e("TAG", "totalprice01 03:"+totalprice01);

                    if (afterestprice01.startsWith(".")){
                        et_afterestprice_createorder01.setText("0"+afterestprice01);
                    }else {
                        et_afterestprice_createorder01.setText(""+afterestprice01);
                    }
                }
            }
        });

        // The quantity watcher is attached only while the quantity field has focus. Writes to that
        // field from other handlers, such as the reset to "1", therefore do not start a
        // recalculation from it while it is unfocused.
        center_tv_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    center_tv_num.addTextChangedListener(center_tv_numTextWatcher);
                }else {
                    center_tv_num.removeTextChangedListener(center_tv_numTextWatcher);
                }
            }
        });

        // Uses the same getter as findVB. The focus listener gates center_tvTextWatcher the same
        // way, so discount writes made by other handlers while this field is unfocused do not
        // re-enter the watcher.
        center_tv = qv_noAddprice_createorder01.getCenter_tv();
        center_tv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    center_tv.addTextChangedListener(center_tvTextWatcher);
                }else {
                    center_tv.removeTextChangedListener(center_tvTextWatcher);
                }
            }
        });

        qv_noAddprice_createorder01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        // Gates et_afterestpriceTextWatcher on focus. That watcher derives the discount from the
        // paid amount, while the other handlers derive the paid amount from the discount. The
        // gating keeps the two directions from triggering each other while the paid field is not
        // being edited.
        et_afterestprice_createorder01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    et_afterestprice_createorder01.addTextChangedListener(et_afterestpriceTextWatcher);
                }else {
                    et_afterestprice_createorder01.removeTextChangedListener(et_afterestpriceTextWatcher);
                }
            }
        });

        //点击生成付款码，以及选择单位
        tv_orderqrcode_ordercreate01.setOnClickListener(this);
        ll_wunit01_createorder01.setOnClickListener(this);
    }

    /**
     * Returns the same layout resource that onCreate passes to setContentView.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_create_order_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    /**
     * Dispatches on the view id between the unit selector row and the QR button. Both cases share
     * the switch block's scope, which matters for priceDou01 further down.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_wunit01_createorder01:
                // Quantity and discount are normalised to parseable values, "1" and "0", before
                // they are handed to the dialog.
                String proNum_02 = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
                if (proNum_02 == null || "".equals(proNum_02) || "0".equals(proNum_02)) {
                    center_tv_num.setText("1");
                }
                int productNum01 = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString().trim());
                String qv_noAddpriceStr = qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim();
                if (qv_noAddpriceStr == null || "".equals(qv_noAddpriceStr) || ".".equals(qv_noAddpriceStr) || "-".equals(qv_noAddpriceStr)) {
                    qv_noAddprice_createorder01.getCenter_tv().setText("0");
                }
                double  noAddprice= Double.parseDouble(qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim());
                // This local shadows the field priceDou01 for the rest of the switch block,
                // including the QR case.
                Double priceDou01 = Double.parseDouble(price);
                // A new dialog is built on each click. It receives the unit label, total, paid,
                // discount and per-unit views, together with the current quantity, discount and
                // unit price.
                wunitSelectorDialog = new WunitSelectorDialog(OrderCreateAct01.this,
                        tv_wunit01_createorder01,
                        tv_totalprice_createorder01,
                        et_afterestprice_createorder01,
                        center_tv,
                        tv_afterestsingleprice_createorder01,
                        productNum01,
                        noAddprice,
                        priceDou01);
                wunitSelectorDialog.show();
                break;
            case R.id.tv_orderqrcode_ordercreate01:
                // Three checks run in order before any request: the paid amount is not empty, the
                // paid amount is not zero, and the quantity is neither empty nor "0". Each failure
                // shows a toast and sends nothing.
                String et_afterestprice = et_afterestprice_createorder01.getText().toString().trim();
                //对实付金额是否为空进行判断
                if (et_afterestprice == null || "".equals(et_afterestprice) || ".".equals(et_afterestprice)) {
                    Toast.makeText(OrderCreateAct01.this, "请输入实付金额！", Toast.LENGTH_SHORT).show();
                }else {
                    Double et_afterestpriceDou = Double.parseDouble(et_afterestprice);
                    // A value such as "0.00" parses to 0 and is rejected here.
                    if (et_afterestpriceDou == 0) {
                        Toast.makeText(OrderCreateAct01.this, "实付金额不可为零！", Toast.LENGTH_SHORT).show();
                    }else {
                        String proNum = center_tv_num.getText().toString().trim();
                        //对加减数量数据是否为空进行判断
                        if (proNum == null || "".equals(proNum) || "0".equals(proNum)) {
                            Toast.makeText(OrderCreateAct01.this, "请输入正确的商品数量！", Toast.LENGTH_SHORT).show();
                        }else {
                            //2、购买数量单位 单位编码：500克 100002, 千克 100001, 吨 100003,
                            String wunit= tv_wunit01_createorder01.getText().toString().trim();
                            //判断生成的二维码的 单位
                            if(wunit.equals("500g")){
                                unit ="100002";
                            }else if(wunit.equals("千克")){
                                unit ="100001";
                            }else if(wunit.equals("吨")){
                                unit ="100003";
                            }
                            //3、优惠金额
                            String qv_noAddpriceStr02 = qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim();//String优惠金额
                            if (qv_noAddpriceStr02 == null || "".equals(qv_noAddpriceStr02) || ".".equals(qv_noAddpriceStr02) || "-".equals(qv_noAddpriceStr02)) {
                                qv_noAddprice_createorder01.getCenter_tv().setText("0");
                            }
                            // The discount field was forced to a parseable value just above, so
                            // this parse sees at least "0".
                            double  subtract01= Double.parseDouble(qv_noAddprice_createorder01.getCenter_tv().getText().toString().trim());//double优惠金额

                            //4、购买数量
                            String proNum_01 = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
                            if (proNum_01 == null || "".equals(proNum_01) || "0".equals(proNum_01)) {
                                center_tv_num.setText("1");
                            }
                            // The total, paid amount and per-unit paid price that follow are all
                            // re-parsed from their views. The request therefore carries what the
                            // screen shows, not the fields' last computed values.
                            int productNum = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString().trim());

                            //总金额：界面显示的总价
                            totalprice = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
                            //5、实付金额
                            afterestprice = Double.parseDouble(et_afterestprice_createorder01.getText().toString().trim());//实付金额

                            //6、实付单金额
                            double afterestsingleprice = Double.parseDouble(tv_afterestsingleprice_createorder01.getText().toString().trim());
                            Log.e("TAG", "afterestprice :"+ afterestprice);
                            Log.e("TAG", "subtract01 :"+subtract01);
                            Log.e("TAG", "productNum :"+productNum);
                            //请求二维码接口需要的字段信息
                            PutQRcode11_02Req putQRcode11_02Req = new PutQRcode11_02Req(totalprice, NetURL.authCode,1 , merchantId, "", 30, pId, this.priceDou01, afterestprice, personId, subtract01, NetURL.terminalId, productNum, unit, afterestsingleprice);
                            Log.e("TAG", "putQRcode11_02Req.toString :"+ putQRcode11_02Req.toString());
                            //初始化二维码生成网络请求的监听
                            Response.Listener<JSONObject> orderCreateListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson QR:"+ resJson);
                                    Gson gson = GsonFactory.getGson();
                                    // The JSONObject is turned back into a string so the Gson
                                    // instance from GsonFactory can map it onto PutQRcode11Res.
                                    PutQRcode11Res putQRcode11Res = gson.fromJson(resJson, PutQRcode11Res.class);
                                    if (putQRcode11Res!=null && putQRcode11Res.respCode.equals("200")) {
                                        Log.e("TAG", "putQRcode11Res.id:"+ putQRcode11Res.id);
                                        //传入二维码订单的id
                                        Intent orderqrcodeIntent = new Intent(getApplicationContext(), OrderQRCodeAct01.class);
                                        orderqrcodeIntent.putExtra("id", putQRcode11Res.id);
                                        startActivity(orderqrcodeIntent);
                                    }else if (putQRcode11Res!=null){
                                        Log.e("TAG", "putQRcode11Res.resCode:"+ putQRcode11Res.respCode);
                                        Toast.makeText(OrderCreateAct01.this, putQRcode11Res.respMsg, Toast.LENGTH_SHORT).show();
                                    }else {
                                        Toast.makeText(OrderCreateAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };

                            //对网络请求，请求错误监听
                            Response.ErrorListener orderCreateErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    Toast.makeText(OrderCreateAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            };
                            //提交二维码生成的网络请求
                            NetUtil.RequestNetvoid(OrderCreateAct01.this, putQRcode11_02Req, NetURL.URL11_02upQRcode, orderCreateListener, orderCreateErrorListener);
                        }
                    }
                }
                break;
        }
    }
    //对金额输入框进行监听，满足一定的数字格式才能输入
    TextWatcher center_tvTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Reshapes the discount as it is typed. More than two decimals are cut ("12.345" becomes
        // "12.34"), a lone "." becomes "0.", and a leading zero followed by anything but a dot
        // collapses to "0" ("05" becomes "0"). Each setText re-enters this watcher with text that
        // no longer matches, so the correction stops after one pass.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    center_tv.setText(s);
                    center_tv.setSelection(s.length());
                }
            }
            // substring(0) is the whole trimmed string, so this matches only a field holding just
            // ".". The cursor is placed after the inserted "0.".
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                center_tv.setText(s);
                center_tv.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    center_tv.setText(s.subSequence(0, 1));
                    center_tv.setSelection(1);
                }
            }

        }

        // Recomputes the paid amount and per-unit paid price from the typed discount and the
        // displayed total. The total itself is only re-formatted here, never recomputed.
        @Override
        public void afterTextChanged(Editable s) {

            String proNum_02 = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
            if (proNum_02 == null || "".equals(proNum_02) || "0".equals(proNum_02)) {
                center_tv_num.setText("1");
            }
            int productNum01 = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString().trim());
            Log.e("TAG", "productNum 是你么:"+productNum01);
            Double priceDou = Double.parseDouble(price);
            Log.e("TAG", "priceDou 是你么:"+priceDou);
            Log.e("TAG", "totalprice 是你么:"+String.valueOf(totalprice));
            String cen_tv = center_tv.getText().toString().trim();
            // Partial entries ("", "." or "-") count as a zero discount, and the field text is
            // left as typed.
            if (cen_tv == null || "".equals(cen_tv) || ".".equals(cen_tv) || "-".equals(cen_tv)) {
                subtract = 0;
            }else {
                subtract = Double.parseDouble(center_tv.getText().toString().trim());
            }
            double totalpriceDou = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
            // Clamping writes the field, which re-enters this watcher with total minus 0.01. That
            // value is not above the total, so the second pass does not clamp again. Example:
            // total 14.00 with 20 typed gives about 13.99 and a paid amount of 0.01.
            if (subtract > totalpriceDou) {
                subtract = totalpriceDou - 0.01;
                center_tv.setText(""+(totalpriceDou - 0.01));
            }
            afterestprice = totalpriceDou-subtract;
            String totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalpriceDou);
            String afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);
            if(totalprice01.startsWith(".")){
                tv_totalprice_createorder01.setText("0"+ totalprice01);
            }else {
                tv_totalprice_createorder01.setText(""+ totalprice01);
            }
            Log.e("TAG", "totalprice01 是你么:"+totalprice01);
            if (afterestprice01.startsWith(".")){
                et_afterestprice_createorder01.setText("0"+afterestprice01);
            }else {
                et_afterestprice_createorder01.setText(""+afterestprice01);
            }

            // The per-unit price uses the same divisors as the quantity listener: 500g divides by
            // the quantity, 千克 by 2 and the quantity, and 吨 by 2000 and the quantity.
            String wunit = tv_wunit01_createorder01.getText().toString().trim();
            //单位换算
            double afterestsinglepriceDou;
            String afterestsinglepriceStr;
            if (wunit.equals("500g")) {
                afterestsinglepriceDou = afterestprice/productNum01;
                afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                if(afterestsinglepriceStr.startsWith(".")){
                    tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                }else {
                    tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                }
            } else if (wunit.equals("千克")) {
                afterestsinglepriceDou = afterestprice/2/productNum01;
                afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                if(afterestsinglepriceStr.startsWith(".")){
                    tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                }else {
                    tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                }
            } else if (wunit.equals("吨")) {
                afterestsinglepriceDou = afterestprice/1000/2/productNum01;
                afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                if(afterestsinglepriceStr.startsWith(".")){
                    tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                }else {
                    tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                }
            }

        }
    };

    /**
     * Works in the opposite direction to the discount watcher. The seller types the amount
     * actually paid, and the discount is derived as total minus paid. It is active only while the
     * paid field has focus.
     */
    TextWatcher et_afterestpriceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same input shaping as the discount watcher: at most two decimals, a lone "." becomes
            // "0.", and a leading zero not followed by a dot collapses to "0".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    et_afterestprice_createorder01.setText(s);
                    et_afterestprice_createorder01.setSelection(s.length());
                }
            }
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                et_afterestprice_createorder01.setText(s);
                et_afterestprice_createorder01.setSelection(2);
            }

            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    et_afterestprice_createorder01.setText(s.subSequence(0, 1));
                    et_afterestprice_createorder01.setSelection(1);
                }
            }

        }

        // Example: total 14.00 with 12 typed gives a discount of 2.00. Typing 20 resets the field
        // to 14.0, which re-enters this watcher and gives a discount formatted ".00", displayed as
        // 0.00.
        @Override
        public void afterTextChanged(Editable s) {
            String proNum_02 = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
            if (proNum_02 == null || "".equals(proNum_02) || "0".equals(proNum_02)) {
                center_tv_num.setText("1");
            }
            int productNum01 = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString().trim());
            Double priceDou = Double.valueOf(Double.parseDouble(price));
            double totalpriceDou = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
            String wunit = tv_wunit01_createorder01.getText().toString().trim();
            String et_afterestpriceStr = et_afterestprice_createorder01.getText().toString().trim();
            double et_afterestpriceDou;
            if (et_afterestpriceStr == null || "".equals(et_afterestpriceStr) || ".".equals(et_afterestpriceStr) || "-".equals(et_afterestpriceStr)) {
                et_afterestpriceDou = 0;
            }else {
                et_afterestpriceDou = Double.parseDouble(et_afterestpriceStr);
            }
            // Clamping to the total rewrites the field and re-enters this watcher with a value
            // equal to the total, which passes the check on the second run.
            if (et_afterestpriceDou > totalpriceDou) {
                et_afterestpriceDou = totalpriceDou;
                et_afterestprice_createorder01.setText(""+et_afterestpriceDou);
            }
            double subtractDou = totalpriceDou-et_afterestpriceDou;
            String  subtractStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(subtractDou);
            // With focus on the paid field, the discount field's watcher is detached. Writing the
            // discount here therefore does not start the discount-to-paid calculation.
            if(subtractStr.startsWith(".")){
                qv_noAddprice_createorder01.getCenter_tv().setText("0"+ subtractStr);
            }else {
                qv_noAddprice_createorder01.getCenter_tv().setText(""+ subtractStr);
            }
            //实付金额如果键入值是负数，不可取
            if (et_afterestpriceDou < 0) {
                et_afterestpriceDou = 0;
                et_afterestprice_createorder01.setText(""+et_afterestpriceDou);
            }

            //单位换算
            double afterestsinglepriceDou;
            String afterestsinglepriceStr;
            // The field is read again because the clamps above may have rewritten it. A partial
            // entry leaves the per-unit view unchanged.
            et_afterestpriceStr = et_afterestprice_createorder01.getText().toString().trim();
            if (wunit.equals("500g")) {
                if (et_afterestpriceStr == null || "".equals(et_afterestpriceStr) || ".".equals(et_afterestpriceStr) || "-".equals(et_afterestpriceStr)) {
                }else {
                    afterestsinglepriceDou = Double.parseDouble(et_afterestpriceStr)/productNum01;
                    afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                    if(afterestsinglepriceStr.startsWith(".")){
                        tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                    }else {
                        tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                    }
                }
            } else if (wunit.equals("千克")) {
                if (et_afterestpriceStr == null || "".equals(et_afterestpriceStr) || ".".equals(et_afterestpriceStr) || "-".equals(et_afterestpriceStr)) {
                }else {
                    afterestsinglepriceDou = Double.parseDouble(et_afterestpriceStr)/2/productNum01;
                    afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                    if(afterestsinglepriceStr.startsWith(".")){
                        tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                    }else {
                        tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                    }
                }
            } else if (wunit.equals("吨")) {
                if (et_afterestpriceStr == null || "".equals(et_afterestpriceStr) || ".".equals(et_afterestpriceStr) || "-".equals(et_afterestpriceStr)) {
                }else {
                    afterestsinglepriceDou = Double.parseDouble(et_afterestpriceStr)/1000/2/productNum01;
                    afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                    if(afterestsinglepriceStr.startsWith(".")){
                        tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                    }else {
                        tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                    }
                }
            }

        }
    };

    /**
     * Runs when the quantity field is edited while it has focus. It declares local totalprice,
     * subtract and afterestprice that shadow the fields, so only the views are updated and the
     * fields keep their earlier values.
     */
    TextWatcher center_tv_numTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            Double priceDou = Double.parseDouble(price);
            // An empty or "0" quantity counts as 0 here instead of being reset to "1", so the
            // total becomes 0.00.
            int productNum = 0;
            String proNum_02 = qv_productNum_createorder01.getCenter_tv().getText().toString().trim();
            Log.e("TAG", "订单数量 proNum_02 :"+ proNum_02);
            if (proNum_02 != null && !"".equals(proNum_02) && !"0".equals(proNum_02)) {
                productNum = Integer.parseInt(qv_productNum_createorder01.getCenter_tv().getText().toString().trim());
            }
            Log.e("TAG", "productNum :"+ productNum);
            double subtract = 0;
            String cen_tv = center_tv.getText().toString().trim();
            if (cen_tv != null && !"".equals(cen_tv) && !".".equals(cen_tv) && !"-".equals(cen_tv)) {
                subtract = Double.parseDouble(center_tv.getText().toString().trim());
            }
            Log.e("TAG", "subtract :"+ subtract);
            double totalprice;
            String totalprice01 = null;
            String wunit = tv_wunit01_createorder01.getText().toString().trim();
            if (wunit.equals("500g")) {
                // Example: price 3.5 and quantity 4 give a total of 14.00. With a discount of 2,
                // the paid amount is 12.00 and the per-unit paid price 12/4 = 3.00.
                totalprice = priceDou*productNum;
                Log.e("TAG", "计算总价 productNum:"+productNum);
                Log.e("TAG", "计算总价 priceDou:"+priceDou);
                Log.e("TAG", "计算总价 subtract:"+subtract);
                Log.e("TAG", "计算总价 totalprice:"+totalprice);
                totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalprice);
                if(totalprice01.startsWith(".")){
                    tv_totalprice_createorder01.setText("0"+ totalprice01);
                }else {
                    tv_totalprice_createorder01.setText(""+ totalprice01);
                }
                Log.e("TAG", "totalprice01 :"+totalprice01);
                Log.e("TAG", "优惠 subtract:"+subtract);
                Log.e("TAG", "优惠 totalprice:"+totalprice);
                // The clamp compares against the total re-parsed from the view, rounded to two
                // decimals. The paid amount below uses the unrounded local total.
                Double trimTotalprice = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
                if (subtract > trimTotalprice) {
                    Log.e("TAG", "优惠01 subtract:"+subtract);
                    Log.e("TAG", "优惠01 totalprice:"+trimTotalprice);
                    subtract = trimTotalprice - 0.01;
                    // The floor at 0 covers a zero total: with quantity 0, 0 minus 0.01 would
                    // otherwise leave a negative discount.
                    if (subtract < 0) {
                        subtract = 0;
                    }
                    Log.e("TAG", "优惠02 subtract:"+subtract);
                    Log.e("TAG", "优惠02 totalprice:"+trimTotalprice);
                    center_tv.setText(""+subtract);
                    Log.e("TAG", "优惠03 subtract:"+subtract);
                    Log.e("TAG", "优惠03 totalprice:"+trimTotalprice);
                }
                Log.e("TAG", "优惠04 subtract:"+subtract);
                Log.e("TAG", "优惠04 totalprice:"+trimTotalprice);
                double afterestprice = totalprice-subtract;
                String  afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);
                Log.e("TAG", "totalprice01 03:"+totalprice01);
                if (afterestprice01.startsWith(".")){
                    et_afterestprice_createorder01.setText("0"+afterestprice01);
                }else {
                    et_afterestprice_createorder01.setText(""+afterestprice01);
                }
                double afterestsinglepriceDou = afterestprice/productNum;
                String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                if (afterestsinglepriceStr.startsWith(".")){
                    tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                }else {
                    tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                }
            }else if (wunit.equals("千克")) {
                // Same steps as the 500g branch, with the total doubled and the per-unit price
                // divided by 2.
                totalprice = priceDou*productNum*2;
                totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalprice);
                if(totalprice01.startsWith(".")){
                    tv_totalprice_createorder01.setText("0"+ totalprice01);
                }else {
                    tv_totalprice_createorder01.setText(""+ totalprice01);
                }
                Double trimTotalprice = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
                if (subtract > trimTotalprice) {
                    subtract = trimTotalprice - 0.01;
                    if (subtract < 0) {
                        subtract = 0;
                    }
                    center_tv.setText(""+subtract);
                }
                double afterestprice = totalprice-subtract;
                String  afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);
                Log.e("TAG", "totalprice01 03:"+totalprice01);
                if (afterestprice01.startsWith(".")){
                    et_afterestprice_createorder01.setText("0"+afterestprice01);
                }else {
                    et_afterestprice_createorder01.setText(""+afterestprice01);
                }
                double afterestsinglepriceDou = afterestprice/2/productNum;
                String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                if (afterestsinglepriceStr.startsWith(".")){
                    tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                }else {
                    tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                }
            }else if (wunit.equals("吨")) {
                // Ton branch: the total is multiplied by 2000. The per-unit division below applies
                // /2/1000, the same factor as the /1000/2 used by the other handlers.
                totalprice = priceDou*productNum*2*1000;
                totalprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalprice);
                if(totalprice01.startsWith(".")){
                    tv_totalprice_createorder01.setText("0"+ totalprice01);
                }else {
                    tv_totalprice_createorder01.setText(""+ totalprice01);
                }
                Double trimTotalprice = Double.parseDouble(tv_totalprice_createorder01.getText().toString().trim());
                if (subtract > trimTotalprice) {
                    subtract = trimTotalprice - 0.01;
                    if (subtract < 0) {
                        subtract = 0;
                    }
                    center_tv.setText(""+subtract);
                }
                double afterestprice = totalprice-subtract;
                String  afterestprice01 = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestprice);
                Log.e("TAG", "totalprice01 03:"+totalprice01);
                if (afterestprice01.startsWith(".")){
                    et_afterestprice_createorder01.setText("0"+afterestprice01);
                }else {
                    et_afterestprice_createorder01.setText(""+afterestprice01);
                }

                double afterestsinglepriceDou = afterestprice/2/1000/productNum;
                String afterestsinglepriceStr = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(afterestsinglepriceDou);
                if (afterestsinglepriceStr.startsWith(".")){
                    tv_afterestsingleprice_createorder01.setText("0"+ afterestsinglepriceStr);
                }else {
                    tv_afterestsingleprice_createorder01.setText(""+ afterestsinglepriceStr);
                }
            }
        }
    };

}
