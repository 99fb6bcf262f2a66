/*
 * Shows one product's details and lets the seller edit it or start an order for it. onCreate binds
 * the views and click handlers, then initNet builds a ProductDetailB12Req from the pid extra and
 * ids stored in the "config" preferences and hands it to NetUtil. The success listener fills the
 * text views and image and keeps pId, image, pName, price, weight and wunit in fields. onClick
 * later reads those fields to pass as extras to ShopEditAct01 or OrderCreateAct01, so until a
 * successful response they are null. The more button opens a popup whose three items each finish
 * this screen and start MainAct.
 */
package com.fentavio.market.seller.activity.ShopManageAct;

import android.content.Intent;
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
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.MyOrderAct.OrderCreateAct01;
import com.fentavio.market.seller.activity.net.request.bean.ProductDetailB12Req;
import com.fentavio.market.seller.activity.net.response.bean.ProductDetailB12Res;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.view.MenuPopuWindowForSeller;
import com.fentavio.market.view.MoreButton;
import com.fentavio.market.view.ShareButton;
import com.fentavio.market.widget.ToastWithIcon;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ShopDetailAct01 extends RHCActivity implements View.OnClickListener {
    private TextView tv_produceAddr01_shopdetail01, tv_pName_shopdetail01, tv_price_shopdetail01, tv_weight_shopdetail01, tv_wunit_shopdetail01, tv_soldAmount_shopdetail01, tv_time_shopdetail01;
    private TextView tv_category_shopdetail01, tv_packages_shopdetail01, tv_sourceAddr_shopdetail01, tv_produceAddr02_shopdetail01, tv_tocreateorder_shopdetail01, tv_toshopedit_shopdetail01;
    private ImageView iv_shopimage_shopdetail01;
    private MoreButton bt_morebutton;
    private ShareButton bt_sharebutton;
    /**
     * Set only by a successful detail response; price holds the normalized display form, the
     * others hold the raw response values.
     */
    private String price, pId,weight,wunit,image,pName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail_act01);
        findVB();
        initView();

        initNet();
    }

    private void initNet() {
        // pid comes from the launching Intent; if the extra is missing it is null and goes into
        // the request as is.
        String pid = getIntent().getStringExtra("pid");
        Log.e("Tag","pid:"+pid);
        // The ids are read from the private "config" preferences each time the screen is created;
        // a missing key falls back to an empty string, so the request is still sent, with empty
        // ids.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config",getActivity().MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId","");
        String merchantId = sharedPreferences.getString("merchantId","");
        String test01 = sharedPreferences.getString("test01","");
        String companyId = sharedPreferences.getString("companyId","");
        Log.e("Tag", "test01:"+test01);
        Log.e("Tag","companyId:"+companyId);
        ProductDetailB12Req productDetailB12Req = new ProductDetailB12Req(NetURL.authCode,companyId, personId, pid, NetURL.terminalId, NetURL.ver);
        Response.Listener<JSONObject> shopDetailListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The JSONObject is turned back into text so Gson can map it onto
                // ProductDetailB12Res.
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                ProductDetailB12Res productDetailB12Res = gson.fromJson(resJson, ProductDetailB12Res.class);
                Log.e("TAG", "productDetailB12Res.toString :" + productDetailB12Res);
                // On a null parse result or a respCode other than "200", no view or cached field
                // is changed and only a toast is shown.
                if (productDetailB12Res != null&&productDetailB12Res.respCode.equals("200")) {

                    // Picasso is called only for a non-empty image URL; otherwise the ImageView
                    // keeps whatever it already shows.
                    if(productDetailB12Res.image!=null && !"".equals(productDetailB12Res.image)){
                        Picasso.with(ShopDetailAct01.this).load(productDetailB12Res.image).into(iv_shopimage_shopdetail01);
                    }
                    // These fields are copied before the price is normalized, so price briefly
                    // holds the raw value.
                    pId = productDetailB12Res.pId;
                    image = productDetailB12Res.image;
                    pName=productDetailB12Res.pName;
                    price=productDetailB12Res.price;
                    weight = productDetailB12Res.weight;
                    wunit = productDetailB12Res.wunit;
                    tv_produceAddr01_shopdetail01.setText(productDetailB12Res.produceAddr);
                    tv_pName_shopdetail01.setText(productDetailB12Res.pName);
                    // A leading dot gets a zero in front, so ".5" becomes "0.5" before
                    // CommonUtil.CheckPrice processes it.
                    if(productDetailB12Res.price.startsWith(".")){
                        price="0"+price;
                    }
                    price = CommonUtil.CheckPrice(price);
                    Log.e("TAG", "price :" + price);
                    // The normalized price is both displayed and stored, so OrderCreateAct01 later
                    // receives the same string the user sees.
                    tv_price_shopdetail01.setText(price);
                    tv_weight_shopdetail01.setText(productDetailB12Res.weight);
                    tv_soldAmount_shopdetail01.setText(productDetailB12Res.soldAmount);
                    tv_time_shopdetail01.setText(productDetailB12Res.time);
                    tv_category_shopdetail01.setText(productDetailB12Res.category);
                    tv_packages_shopdetail01.setText(productDetailB12Res.packages);
                    tv_sourceAddr_shopdetail01.setText(productDetailB12Res.sourceAddr);
                    // produceAddr is written to two separate text views.
                    tv_produceAddr02_shopdetail01.setText(productDetailB12Res.produceAddr);
                } else if (productDetailB12Res != null) {
                    Log.e("TAG", "productDetailB12Res.resCode:" + productDetailB12Res.respCode);
                    Toast.makeText(ShopDetailAct01.this, productDetailB12Res.respMsg, Toast.LENGTH_SHORT).show();
                } else {
                    // No parsed body gives the same message as the Volley error listener.
                    Toast.makeText(ShopDetailAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        Response.ErrorListener shopDetailErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Logged and shown as a generic network error toast. The fields stay empty.
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(ShopDetailAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        // NetUtil.RequestNetvoid receives both listeners. The success listener fills the screen;
        // the error listener only logs and shows a toast.
        NetUtil.RequestNetvoid(ShopDetailAct01.this, productDetailB12Req, NetURL.URLB12productdetail, shopDetailListener, shopDetailErrorListener);
    }

    /**
     * Must run after setContentView, because each lookup searches the inflated layout and would
     * otherwise return null.
     */
    private void findVB() {
        tv_tocreateorder_shopdetail01 = (TextView) this.findViewById(R.id.tv_tocreateorder_shopdetail01);
        tv_toshopedit_shopdetail01 = (TextView) this.findViewById(R.id.tv_toshopedit_shopdetail01);
        bt_sharebutton = (ShareButton) this.findViewById(R.id.bt_sharebutton);
        bt_morebutton = (MoreButton) this.findViewById(R.id.bt_morebutton);
        iv_shopimage_shopdetail01 = (ImageView) this.findViewById(R.id.iv_shopimage_shopdetail01);
        tv_produceAddr01_shopdetail01 = (TextView) this.findViewById(R.id.tv_produceAddr01_shopdetail01);
        tv_pName_shopdetail01 = (TextView) this.findViewById(R.id.tv_pName_shopdetail01);
        tv_price_shopdetail01 = (TextView) this.findViewById(R.id.tv_price_shopdetail01);
        tv_weight_shopdetail01 = (TextView) this.findViewById(R.id.tv_weight_shopdetail01);
        tv_wunit_shopdetail01 = (TextView) this.findViewById(R.id.tv_wunit_shopdetail01);
        tv_soldAmount_shopdetail01 = (TextView) this.findViewById(R.id.tv_soldAmount_shopdetail01);
        tv_time_shopdetail01 = (TextView) this.findViewById(R.id.tv_time_shopdetail01);
        tv_category_shopdetail01 = (TextView) this.findViewById(R.id.tv_category_shopdetail01);
        tv_packages_shopdetail01 = (TextView) this.findViewById(R.id.tv_packages_shopdetail01);
        tv_sourceAddr_shopdetail01 = (TextView) this.findViewById(R.id.tv_sourceAddr_shopdetail01);
        tv_produceAddr02_shopdetail01 = (TextView) this.findViewById(R.id.tv_produceAddr02_shopdetail01);
    }

    /**
     * Registers this activity for the four tappable views; onClick tells them apart by view id, so
     * a view not registered here never reaches it.
     */
    private void initView() {
        tv_tocreateorder_shopdetail01.setOnClickListener(this);
        tv_toshopedit_shopdetail01.setOnClickListener(this);
        bt_morebutton.setOnClickListener(this);
        bt_sharebutton.setOnClickListener(this);

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_shop_detail_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_morebutton:
                // A new popup is built on each tap, and its three items get fresh listeners each
                // time.
                MenuPopuWindowForSeller menuPopuWindowForSeller = new MenuPopuWindowForSeller(this);
                menuPopuWindowForSeller.showAtActivity(this); //弹出更多菜单的popuwin
                menuPopuWindowForSeller.msg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //跳转去消息页面
                        // This screen is finished before MainAct starts. The extra under key "1"
                        // is "msg" here, "set" for the settings item, and absent for the manage
                        // item.
                        getActivity().finish();
                        Intent intent = new Intent(ShopDetailAct01.this, MainAct.class);
                        intent.putExtra("1", "msg");
                        startActivity(intent);
                    }
                });
                menuPopuWindowForSeller.manage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the message item but with no "1" extra.
                        getActivity().finish();
                        Intent intent = new Intent(ShopDetailAct01.this, MainAct.class);
                        startActivity(intent);
                    }
                });
                menuPopuWindowForSeller.set.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //跳转去设置页面
                        getActivity().finish();
                        Intent intent = new Intent(ShopDetailAct01.this, MainAct.class);
                        intent.putExtra("1", "set");
                        startActivity(intent);
                    }
                });
                break;
            case R.id.bt_sharebutton:
                // Only a toast is shown and the button is hidden; no request is sent from here.
                ToastWithIcon.init(this)
                        .setContentText("加入收藏成功！")
                        .setIcon(R.drawable.ic_rhc_heart).showAtActivity(this);
                // INVISIBLE keeps the button's layout space but stops a second tap on this screen
                // instance.
                bt_sharebutton.setVisibility(View.INVISIBLE);
                break;

            case R.id.tv_toshopedit_shopdetail01:
                Intent shopeditIntent = new Intent(getApplicationContext(), ShopEditAct01.class);
                // pId is null until the detail response succeeds, so a tap before that passes a
                // null extra.
                shopeditIntent.putExtra("pId",pId);
                startActivity(shopeditIntent);
                break;
            case R.id.tv_tocreateorder_shopdetail01:
                Intent ordercreateIntent = new Intent(getApplicationContext(), OrderCreateAct01.class);
                ordercreateIntent.putExtra("pId",pId);//要购买商品的编号
                ordercreateIntent.putExtra("image",image);//要购买商品的图片
                ordercreateIntent.putExtra("pName",pName);//要购买商品的名称
                // Concatenating with "" turns a null field into the text "null" rather than a null
                // extra, for price, wunit and weight alike.
                ordercreateIntent.putExtra("price",""+price);//要购买商品的价格
                ordercreateIntent.putExtra("wunit",""+wunit);
                ordercreateIntent.putExtra("weight",""+weight);
                startActivity(ordercreateIntent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Only defers to the default back handling.
        super.onBackPressed();
    }

}
