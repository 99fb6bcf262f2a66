/*
 * Shop settings screen that loads the merchant's shop profile from the server, lets the user
 * change each field on a sub-screen, and saves everything when the user presses back. The "config"
 * SharedPreferences file is the shared state: the load response, every sub-screen result and the
 * save step all read or write the same keys (shopname, shopphone, saleItems, shopaddressID,
 * shopsendaddressID, shopID). Saving sends the shop edit request first. Only after that request
 * returns code 200 with a shop id does it upload a newly picked photo against that id. The screen
 * closes only through finish() calls inside the save callbacks.
 */
package com.fentavio.market.seller.activity.SetPage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.HomepageAct.MainPage.MainAct;
import com.fentavio.market.seller.activity.net.request.bean.GetShopInfo23Req;
import com.fentavio.market.seller.activity.net.request.bean.ShopEdit20Req;
import com.fentavio.market.seller.activity.net.response.bean.GetShopInfo23Res;
import com.fentavio.market.seller.activity.net.response.bean.Publish05Res;
import com.fentavio.market.seller.activity.net.response.bean.ShopEdit20Res;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ImagePickerUtils;
import com.fentavio.market.util.NetUtils;
import com.fentavio.market.util.PermissionsUtils;
import com.fentavio.market.view.CircleImageView;
import com.fentavio.market.view.Toolbar;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick switch handles all six setting rows that
 * initView registers.
 */
public class ShopSetAct01 extends RHCActivity implements View.OnClickListener {
    /**
     * Toolbar
     */
    private Toolbar tb_toolbar_shopset01;
    /**
     * Clickable rows. Each one opens the photo dialog or a sub-screen from onClick.
     */
    private View ll_setshopphoto_shopset01;
    private View ll_toshopname_shopset01;
    private View ll_toshopcontactphone_shopset01;
    private View ll_toshopaddress_shopset01;
    private View ll_tosaleitem_shopset01;
    private View ll_tosendaddressnormal_shopset01;

    /**
     * Row texts. The load callback and onActivityResult write them, shortening long values to ten
     * characters plus "...".
     */
    private TextView tv_shopname_shopset01;
    private TextView tv_shopphone_shopset01;
    private TextView tv_shopaddress_shopset01;
    private TextView tv_shopitem_shopset01;
    private TextView tv_normalsendaddress_shopset01;
    /**
     * Round preview that shows either the server image URL or the photo picked in this session.
     */
    private CircleImageView iv_image_shopset01;
    private ImageView iv_image_01_shopset01;
    private String shopname;
    private String shopphone;
    private SharedPreferences sharedPreferences;
    /**
     * Editor shared across methods. onBackPressed assigns it, and the save callback later commits
     * the returned shopID through it. The load callback and onActivityResult also reassign it, so
     * it always points at the editor created most recently.
     */
    private SharedPreferences.Editor edit;
    private String category;
    private String saleItems;
    private String shopaddressID;
    private String shopsendaddressID;
    /**
     * Category text with any outer bracket or brace removed, as sent in the save request.
     */
    private String saleItems02;
    /**
     * Last parsed load response, kept even when its respCode is not 200. onBackPressed counts a
     * non-empty image URL here as a shop photo, so until a response is parsed only a picked file
     * passes that check.
     */
    private GetShopInfo23Res getShopInfo23Res;
    /**
     * Photo picked in this session. A non-null value satisfies the photo check and also triggers
     * the upload after a successful save.
     */
    private File file;
    private int flag=0;
    private File taskPhotoFile;
    private File photoFile;
    private Uri tempUri;
    /**
     * Set when the screen was opened with ifSetShop equal to "clean". After a successful photo
     * upload it makes the save path start MainAct before finishing.
     */
    private boolean isClean=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_set_act01);
        // findVB must run before initView and initNet. Listeners are attached to these views, and
        // the load callback writes into the text views.
        findVB();
        initView();
        // Starts the load last, so every view is bound by the time the response arrives.
        initNet();
    }

    /**
     * Reads the stored ids, requests the shop info by merchantId, and in the callback stores each
     * returned field back into prefs and fills the rows.
     */
    private void initNet() {
        Log.e("Tag", "进入店铺设置页面");
        Intent intent01=getIntent();
        String ifSetShop=intent01.getStringExtra("ifSetShop");
        // With ifSetShop equal to "clean", the five shop-field keys are blanked before anything is
        // read. The save checks then fail until the load response or the sub-screens fill those
        // keys again.
        if(ifSetShop!=null&&!"".equals(ifSetShop)&&ifSetShop.equals("clean")){
            Log.e("Tag", "ifSetShop :"+ifSetShop);
            SharedPreferences.Editor edit = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE).edit();
            edit.putString("shopname", "");
            edit.putString("shopphone", "");
            edit.putString("saleItems", "");
            edit.putString("shopaddressID", "");
            edit.putString("shopsendaddressID", "");
            edit.commit();
            isClean=true;
        }
        //获得SharedPreferences
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");

        // merchantId falls back to an empty string when the key is missing, and the request is
        // still built and sent with that value.
        String merchantId = sharedPreferences.getString("merchantId", "");

        String test01 = sharedPreferences.getString("test01", "");

        String shopID = sharedPreferences.getString("shopID", "");

        Log.e("Tag", "test01:" + test01);

        Log.e("Tag", "personId:" + personId);

        Log.e("Tag", "merchantId:" + merchantId);

        Log.e("Tag", "shopID:" + shopID);


        //读取店铺设置信息
        String shopname01 = sharedPreferences.getString("shopname", "");

        String shopphone01 = sharedPreferences.getString("shopphone", "");

        String saleItems01 = sharedPreferences.getString("saleItems", "");

        String shopaddressID01 = sharedPreferences.getString("shopaddressID", "");

        String shopsendaddressID01 = sharedPreferences.getString("shopsendaddressID", "");
        Log.e("Tag", "shopname01:" + shopname01);

        Log.e("Tag", "shopphone01:" + shopphone01);

        Log.e("Tag", "saleItems01:" + saleItems01);
        Log.e("Tag", "shopaddressID01:" + shopaddressID01);
        Log.e("Tag", "shopsendaddressID01:" + shopsendaddressID01);

        final GetShopInfo23Req getShopInfo23Req = new GetShopInfo23Req(NetURL.authCode, merchantId, NetURL.terminalId);
        Log.e("Tag", "getShopInfo23Req.toString:"+getShopInfo23Req.toString());
        Response.Listener<JSONObject> shopsetListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                Gson gson = GsonFactory.getGson();
                // Parsed with the project's shared Gson instance. The field keeps the result even
                // for error codes, which onBackPressed relies on for the image URL.
                getShopInfo23Res = gson.fromJson(resJson, GetShopInfo23Res.class);
                Log.e("TAG", "getShopInfo23Res.toString :" + getShopInfo23Res.toString());

                // Only code 200 updates prefs and views. A 403 or any other code is only logged,
                // and a null parse result shows a network error toast.
                if ((getShopInfo23Res != null) && (getShopInfo23Res.respCode.equals("200"))) {
                    SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
                    edit = sharedPreferences.edit();
                    edit.putString("shopID", getShopInfo23Res.shopId);
                    edit.putString("shopname", getShopInfo23Res.shopName);
                    edit.putString("shopphone", getShopInfo23Res.phone);
                    // The category arrives either as plain text or wrapped in braces or brackets,
                    // and the wrapper is removed before storing, e.g. "[tea,fruit]" is saved as
                    // "tea,fruit". A null or empty category leaves the stored saleItems as it was.
                    String category01=getShopInfo23Res.category;
                    if(category01!=null&&!"".equals(category01)){
                        if(category01.startsWith("{")||category01.startsWith("[")){
                            String saleItems03 = new StringBuffer(category01).substring(1, category01.length() - 1).toString();
                            edit.putString("saleItems", saleItems03);
                        }else{
                            edit.putString("saleItems", getShopInfo23Res.category);
                        }
                    }

                    // The two address ids are what the save request sends later. The address texts
                    // are stored alongside them.
                    edit.putString("shopaddressID", getShopInfo23Res.shopAddrId);
                    edit.putString("shopsendaddressID", getShopInfo23Res.sendAddrId);
                    edit.putString("shopaddress", getShopInfo23Res.shopAddr);
                    edit.putString("shopsendaddress", getShopInfo23Res.sendAddr);
                    edit.putString("shopimage", getShopInfo23Res.image);
                    edit.commit();

                    //设置店铺照片
                    if(getShopInfo23Res.image!=null&&!"".equals(getShopInfo23Res.image)) {
                        Picasso.with(ShopSetAct01.this)
                                .load(getShopInfo23Res.image)
                                .into(iv_image_shopset01);
                    }
                    //设置店铺名
                    if(getShopInfo23Res.shopName!=null&&!"".equals(getShopInfo23Res.shopName)) {
                        tv_shopname_shopset01.setText(getShopInfo23Res.shopName);
                    }
                    //设置店铺电话
                    if(getShopInfo23Res.phone!=null&&!"".equals(getShopInfo23Res.phone)) {
                        tv_shopphone_shopset01.setText(getShopInfo23Res.phone);
                    }
                    //设置商品大类
                    category=getShopInfo23Res.category;
                    // Long categories are cut so the row stays short. More than 12 characters
                    // shows ten plus "...". When the text is wrapped, the cut starts after the
                    // opening bracket and keeps nine, e.g. "[fruit,veg,meat]" (16 characters)
                    // shows "fruit,veg...". At 12 characters or fewer the text is shown whole with
                    // the wrapper removed, e.g. "[tea]" shows "tea".
                    if (category != null&& category.length() > 12) {
                        if (category.startsWith("{") || category.startsWith("[")) {
                            String saleItems02 = new StringBuffer(category).substring(1, 10).toString()+"...";
                            tv_shopitem_shopset01.setText(saleItems02);
                        } else {
                            String newsaleItems = new StringBuilder(category).substring(0, 10).toString()+"...";
                            tv_shopitem_shopset01.setText(newsaleItems);
                        }
                    }else if(category!=null){
                        if (category.startsWith("{") || category.startsWith("[")) {
                            String saleItems02 = new StringBuffer(category).substring(1, category.length() - 1).toString();
                            tv_shopitem_shopset01.setText(saleItems02);
                        } else {
                            String newsaleItems = category;
                            tv_shopitem_shopset01.setText(newsaleItems);
                        }
                    }
                    //设置店铺地址
                    String shopAddr=getShopInfo23Res.shopAddr;
                    if (shopAddr != null && shopAddr.length() > 12) {
                        String newshopaddress = new StringBuilder(shopAddr).substring(0, 10).toString()+"...";
                        tv_shopaddress_shopset01.setText(newshopaddress);
                    }else if(shopAddr!=null){
                        String newshopaddress = shopAddr;
                        tv_shopaddress_shopset01.setText(newshopaddress);
                    }
                    //设置常规配送地址
                    String sendAddr=getShopInfo23Res.sendAddr;
                    if (sendAddr != null && sendAddr.length() > 12) {
                        String newshopsendaddress = new StringBuilder(sendAddr).substring(0, 10).toString()+"...";
                        tv_normalsendaddress_shopset01.setText(newshopsendaddress);
                    }else if(sendAddr!=null){
                        String newshopsendaddress = sendAddr;
                        tv_normalsendaddress_shopset01.setText(newshopsendaddress);
                    }

                } else if ((getShopInfo23Res != null) && (getShopInfo23Res.respCode.equals("403"))) {
                    Log.e("TAG", "respCode :" + getShopInfo23Res.respCode);

                } else if (getShopInfo23Res != null) {
                    Log.e("TAG", "getShopInfo23Res.resCode:" + getShopInfo23Res.respCode);
                } else {
                    Toast.makeText(ShopSetAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Transport failures are only logged, so the rows keep their layout defaults and no toast
        // appears.
        Response.ErrorListener shopsetErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // NetUtil sends the request to the shop-info URL and invokes exactly one of the two
        // listeners above.
        NetUtil.RequestNetvoid(this, getShopInfo23Req, NetURL.URL23getshopinfo, shopsetListener, shopsetErrorListener);

    }

    /**
     * Binds every view field. Any method that touches a view depends on this having run first.
     */
    private void findVB() {
        ll_toshopname_shopset01 = findViewById(R.id.ll_toshopname_shopset01);
        ll_toshopaddress_shopset01 = findViewById(R.id.ll_toshopaddress_shopset01);
        ll_tosendaddressnormal_shopset01 = findViewById(R.id.ll_tosendaddressnormal_shopset01);
        ll_toshopcontactphone_shopset01 = findViewById(R.id.ll_toshopcontactphone_shopset01);
        ll_tosaleitem_shopset01 = findViewById(R.id.ll_tosaleitem_shopset01);
        ll_setshopphoto_shopset01 = findViewById(R.id.ll_setshopphoto_shopset01);

        tv_shopname_shopset01 = (TextView) findViewById(R.id.tv_shopname_shopset01);
        tv_shopphone_shopset01 = (TextView) findViewById(R.id.tv_shopphone_shopset01);
        tv_shopitem_shopset01 = (TextView) findViewById(R.id.tv_shopitem_shopset01);
        tv_shopaddress_shopset01 = (TextView) findViewById(R.id.tv_shopaddress_shopset01);
        tv_normalsendaddress_shopset01 = (TextView) findViewById(R.id.tv_normalsendaddress_shopset01);
        iv_image_shopset01 = (CircleImageView) findViewById(R.id.iv_image_shopset01);
        iv_image_01_shopset01 = (ImageView) findViewById(R.id.iv_image_01_shopset01);
        tb_toolbar_shopset01 = (Toolbar) findViewById(R.id.tb_toolbar_shopset01);
    }

    /**
     * Routes all six rows to this activity's onClick.
     */
    private void initView() {
        ll_toshopname_shopset01.setOnClickListener(this);
        ll_toshopaddress_shopset01.setOnClickListener(this);
        ll_tosendaddressnormal_shopset01.setOnClickListener(this);
        ll_toshopcontactphone_shopset01.setOnClickListener(this);
        ll_tosaleitem_shopset01.setOnClickListener(this);
        ll_setshopphoto_shopset01.setOnClickListener(this);

    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_shop_set_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Photo row: a dialog offers camera (positive button) or album (negative button). The
            // chosen file is only previewed and kept in file. It is uploaded later, after a
            // successful save on back press.
            case R.id.ll_setshopphoto_shopset01:
                new AlertDialog.Builder(ShopSetAct01.this)
                        .setTitle("设置店铺头像")
                        .setPositiveButton("拍照", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The camera needs the CAMERA permission, so the picker is created
                                // inside the accept callback that PermissionsUtils runs. The
                                // dialog is dismissed right after the request call, without
                                // waiting for that callback.
                                PermissionsUtils.autoRequestPermission(ShopSetAct01.this, new RHCAcceptor.Acceptor() {
                                    @Override
                                    public void accept(boolean isRunOnUiThread) {
                                        final ImagePickerUtils imagePickerUtils = new ImagePickerUtils(getActivity());
                                        imagePickerUtils.loadByTakePhoto(new RHCAcceptor.Acceptor1<File>() {
                                            @Override
                                            public void accept(File file, boolean isRunOnUiThread) {
                                                // A null file leaves the previous preview and the
                                                // kept file unchanged.
                                                if (file != null) {
                                                    Picasso.with(getContext()).load(file).into(iv_image_shopset01);
                                                    ShopSetAct01.this.file = file;

                                                }
                                            }
                                        });
                                    }
                                }, Manifest.permission.CAMERA);

                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("相册", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The album path makes no permission request before opening the
                                // picker.
                                dialog.dismiss();
                                final ImagePickerUtils imagePickerUtils = new ImagePickerUtils(getActivity());
                                imagePickerUtils.loadByPhotoAlbum(new RHCAcceptor.Acceptor1<File>() {
                                    @Override
                                    public void accept(File file, boolean isRunOnUiThread) {
                                        if (file != null) {
                                            Picasso.with(getContext()).load(file).into(iv_image_shopset01);
                                            ShopSetAct01.this.file = file;

                                        }
                                    }
                                });
                            }
                        })
                        .show();
                break;

            // Each row starts its sub-screen with a request code from 101 to 105.
            // onActivityResult, however, dispatches on the result code each sub-screen returns
            // (210 to 250), not on these request codes.
            case R.id.ll_toshopname_shopset01:
                Intent shopnameIntent = new Intent(getApplicationContext(), ShopNameChangeAct01.class);
                startActivityForResult(shopnameIntent, 101);
                break;
            case R.id.ll_toshopcontactphone_shopset01:
                Intent shopcontactphoneIntent = new Intent(getApplicationContext(), ShopContactPhoneAct01.class);
                startActivityForResult(shopcontactphoneIntent, 102);
                break;
            case R.id.ll_tosaleitem_shopset01:
                Intent shopmainsaleitemIntent = new Intent(getApplicationContext(), ShopMainSaleItemAct01.class);
                startActivityForResult(shopmainsaleitemIntent, 103);
                break;
            case R.id.ll_toshopaddress_shopset01:
                Intent shopaddressIntent = new Intent(getApplicationContext(), ShopAddressAct01.class);
                startActivityForResult(shopaddressIntent, 104);
                break;
            case R.id.ll_tosendaddressnormal_shopset01:
                Intent shopsendaddressnormalIntent = new Intent(getApplicationContext(), ShopSendAddressNormalAct01.class);
                startActivityForResult(shopsendaddressnormalIntent, 105);

                break;
            default:
                break;
        }
    }

    /**
     * Builds a square crop intent (aspectX and aspectY both 1) for the system crop action. It asks
     * for wSize by hsize output returned inside the result data, under request code 108. Before
     * starting, it keeps the source uri in tempUri and its file path in photoFile through
     * uri2File.
     */
    private void startPhotoZoom(Uri uri, int wSize, int hsize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        tempUri = uri;
        photoFile = uri2File(uri);
        Log.e("TAG", "uri:" + uri.toString());

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", wSize);
        intent.putExtra("outputY", hsize);
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 108);

    }

    /**
     * Resolves a content uri to a file through the MediaStore DATA column. The cursor comes from
     * the activity-managed managedQuery, and the path is read from its first row.
     */
    private File uri2File(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        File file = new File(img_path);
        return file;
    }


    /**
     * Does not call super, so pressing back never closes the screen directly. It validates the
     * fields and saves, and only the save callbacks call finish(). Prefs are read fresh because
     * the load response and the sub-screens write them.
     */
    @Override
    public void onBackPressed() {

        //获得SharedPreferences
        sharedPreferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();

        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        String shopID = sharedPreferences.getString("shopID", "");
        String test01 = sharedPreferences.getString("test01", "");
        //读取店铺设置信息
        String shopname01 = sharedPreferences.getString("shopname", "");
        String shopphone01 = sharedPreferences.getString("shopphone", "");
        String saleItems01 = sharedPreferences.getString("saleItems", "");
        String shopaddressID01 = sharedPreferences.getString("shopaddressID", "");
        String shopsendaddressID01 = sharedPreferences.getString("shopsendaddressID", "");

        Log.e("Tag", "shopname01:" + shopname01);
        Log.e("Tag", "shopphone01:" + shopphone01);
        Log.e("Tag", "saleItems01:" + saleItems01);
        Log.e("Tag", "shopaddressID01:" + shopaddressID01);
        Log.e("Tag", "shopsendaddressID01:" + shopsendaddressID01);
        Log.e("Tag", "personId:" + personId);
        Log.e("Tag", "merchantId:" + merchantId);
        Log.e("Tag", "shopID:" + shopID);
        Log.e("Tag", "test01:" + test01);


        // Checks run in a fixed order, and the first failure shows one toast: photo (a server
        // image URL or a picked file), categories, shop name, shop address id, then delivery
        // address id. The phone value is sent without being checked.
        if ((getShopInfo23Res != null && getShopInfo23Res.image != null && !"".equals(getShopInfo23Res.image)) || (file != null)) {
            if (saleItems01 != null && !"".equals(saleItems01)) {
                if (shopname01 != null && !"".equals(shopname01)) {
                    if (shopaddressID01 != null && !"".equals(shopaddressID01)) {
                        if (shopsendaddressID01 != null && !"".equals(shopsendaddressID01)) {
                            if (saleItems01 != null && !"".equals(saleItems01)) {
                                // Stored categories are normally unwrapped already, but a wrapped
                                // value is stripped here as well, e.g. "{a,b}" becomes "a,b".
                                if (saleItems01.startsWith("{") || saleItems01.startsWith("[")) {
                                    saleItems02 = new StringBuffer(saleItems01).substring(1, saleItems01.length() - 1).toString();
                                }else{
                                    saleItems02=saleItems01;
                                }
                                Log.e("Tag", "saleItems02:" + saleItems02);
                                // 向服务器提交 ShopEdit20Req 信息添加进入网络请求
                                ShopEdit20Req shopEdit20Req = new ShopEdit20Req("", NetURL.authCode, saleItems02, merchantId, "", personId, shopphone01, shopsendaddressID01, shopaddressID01, shopID, shopname01, NetURL.terminalId);
                                Log.e("TAG", "shopEdit20Req :" + shopEdit20Req.toString());
                                Response.Listener<JSONObject> shopsetListener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        String resJson = response.toString();
                                        Log.e("Tag","resJson:"+resJson);
                                        Gson gson = GsonFactory.getGson();
                                        ShopEdit20Res shopEdit20Res = gson.fromJson(resJson, ShopEdit20Res.class);
                                        Log.e("Tag","shopEdit20Res.toString:"+shopEdit20Res.toString());
                                        // On 200 the returned id is committed as shopID through
                                        // the editor this method created, and it then serves as
                                        // owner_id for the photo upload.
                                        if ((shopEdit20Res != null) && (shopEdit20Res.respCode.equals("200"))) {
                                            Log.e("TAG", "shopEdit20Res.resCode:" + shopEdit20Res.respCode);
                                            Log.e("TAG", "NetURL.URL20shopEdit:" + NetURL.URL20shopEdit.toString());
                                            Log.e("TAG", "shopEdit20Res.id:" + shopEdit20Res.id);
                                            edit.putString("shopID", shopEdit20Res.id);
                                            edit.commit();
                                            final NetUtils netUtils = new NetUtils(ShopSetAct01.this);
                                            Map<String, String> params = new HashMap<>();
                                            params.put("authCode", NetURL.authCode);
                                            params.put("terminalId", NetURL.terminalId);
                                            params.put("owner_id", shopEdit20Res.id);
                                            // The upload is tied to the shop by owner_id plus
                                            // owner_code "shop", with the image sent under the
                                            // field name "file".
                                            params.put("owner_code", "shop");
                                            if (file != null) {
                                                netUtils.uploadImage(NetURL.URLB43postimage, params, "file", file, new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response) {
                                                        String resJson = response.toString();
                                                        Log.e("TAG", "resJson uploadImage:"+resJson);
                                                        Gson gson = GsonFactory.getGson();
                                                        Publish05Res publish05Res01 = gson.fromJson(resJson, Publish05Res.class);
                                                        Log.e("TAG", "publish05Res01.toString:" + publish05Res01.toString());
                                                        if (publish05Res01 != null && publish05Res01.respCode.equals("200")) {
                                                            Log.e("TAG", "图片上传成功");
                                                            // On upload success, a screen opened with ifSetShop
                                                            // equal to "clean" first starts MainAct, and then
                                                            // this screen finishes in both cases.
                                                            if (isClean) {
                                                                Intent intent = new Intent(ShopSetAct01.this, MainAct.class);
                                                                startActivity(intent);
                                                            }
                                                            getActivity().finish();
                                                            Log.e("TAG", "isClean :" + isClean);

                                                        } else if (publish05Res01 != null) {
                                                            Toast.makeText(ShopSetAct01.this, publish05Res01.respMsg, Toast.LENGTH_SHORT).show();
                                                            Toast.makeText(ShopSetAct01.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                                    // On an upload network error the screen stays open
                                                    // and a message is shown.
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        Log.e("TAG", "uploadImage error", error);
                                                        Toast.makeText(ShopSetAct01.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }else{
                                                Log.e("TAG", "图片没有改变，没有上传");
                                                getActivity().finish();
                                            }

                                        } else if (shopEdit20Res != null) {
                                            Log.e("TAG", "shopEdit20Res.resCode:" + shopEdit20Res.respCode);
                                            Toast.makeText(ShopSetAct01.this, shopEdit20Res.respMsg, Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ShopSetAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                Response.ErrorListener shopsetErrorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.e("TAG", error.getMessage(), error);
                                        Toast.makeText(ShopSetAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                    }
                                };
                                // The edit request goes out here, and the upload above runs only
                                // from inside its success callback, so the shop id always exists
                                // before the photo is sent.
                                NetUtil.RequestNetvoid(this, shopEdit20Req, NetURL.URL20shopEdit, shopsetListener, shopsetErrorListener);

                            } else {
                                Toast.makeText(this, "请选择商品类目！", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "请填写发货地址！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "请填写店铺地址！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "请填写店铺名！", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, "请填写主营类目！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请上传店铺头像！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Dispatches on resultCode, which each sub-screen sets to its own value. Cancelled or plain
     * RESULT_OK results fall through to default and change nothing. Each case writes the new value
     * to prefs, so the next back press sees it, and updates the matching row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            // Name and phone are stored and shown exactly as returned, without the 12-character
            // cut.
            case 210:
                shopname = data.getExtras().getString("shopname");
                sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                edit = sharedPreferences.edit();
                edit.putString("shopname", shopname);
                edit.commit();
                tv_shopname_shopset01.setText(shopname);
                Log.e("TAG", "shopname :" + shopname);
                break;
            case 220:
                shopphone = data.getExtras().getString("shopphone");
                sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                edit = sharedPreferences.edit();
                edit.putString("shopphone", shopphone);
                edit.commit();
                tv_shopphone_shopset01.setText(shopphone);
                break;
            // The stored categories are unwrapped the same way as in the load callback, and
            // saleItemsID is only logged. The row text always skips the first character. Over 12
            // characters shows characters one to nine plus "...". Otherwise the first and last
            // characters are removed, e.g. "[tea]" shows "tea".
            case 230:
                Bundle bundle03 = data.getExtras();
                saleItems = bundle03.getString("saleItems");
                sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                edit = sharedPreferences.edit();
                if(saleItems.startsWith("{")||saleItems.startsWith("[")){
                    String saleItems03 = new StringBuffer(saleItems).substring(1, saleItems.length() - 1).toString();
                    edit.putString("saleItems", saleItems03);
                }else{
                    edit.putString("saleItems", saleItems);
                }
                edit.commit();
                String saleItemsID = bundle03.getString("saleItemsID");
                Log.e("TAG", "saleItems :" + saleItems);
                Log.e("TAG", "saleItemsID :" + saleItemsID);
                if (saleItems != null && saleItems.length() > 12) {
                    String newsaleItems = new StringBuilder(saleItems).substring(1, 10).toString() + "...";
                    tv_shopitem_shopset01.setText(newsaleItems);
                }else if(saleItems!=null){
                    String newsaleItems = new StringBuilder(saleItems).substring(1, saleItems.length()-1).toString();
                    tv_shopitem_shopset01.setText(newsaleItems);
                }
                break;
            // Only the shop address id goes to prefs, because that is what the save request sends.
            // The text is only shown, using the usual 12-character cut.
            case 240:
                Bundle bundle04 = data.getExtras();
                String shopaddress = bundle04.getString("shopaddress");
                shopaddressID = bundle04.getString("shopaddressID");
                sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                edit = sharedPreferences.edit();
                edit.putString("shopaddressID", shopaddressID);
                edit.commit();
                if (shopaddress != null && shopaddress.length() > 12) {
                    String newshopaddress = new StringBuilder(shopaddress).substring(0, 10).toString() + "...";
                    tv_shopaddress_shopset01.setText(newshopaddress);
                }else if(shopaddress!=null){
                    String newshopaddress = shopaddress;
                    tv_shopaddress_shopset01.setText(newshopaddress);
                }

                break;
            // Delivery address: only the id is stored for the save request, and the text is shown
            // with the same 12-character cut.
            case 250:
                Bundle bundle05 = data.getExtras();
                String shopsendaddress = bundle05.getString("shopsendaddress");
                shopsendaddressID = bundle05.getString("shopsendaddressID");
                sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                edit = sharedPreferences.edit();
                edit.putString("shopsendaddressID", shopsendaddressID);
                edit.commit();
                Log.e("TAG", "shopsendaddress :" + shopsendaddress);

                Log.e("TAG", "shopsendaddressID :" + shopsendaddressID);
                if (shopsendaddress != null && shopsendaddress.length() > 12) {
                    String newshopsendaddress = new StringBuilder(shopsendaddress).substring(0, 10).toString() + "...";
                    tv_normalsendaddress_shopset01.setText(newshopsendaddress);
                }else if(shopsendaddress!=null){
                    String newshopsendaddress = shopsendaddress;
                    tv_normalsendaddress_shopset01.setText(newshopsendaddress);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Decodes Base64 text (DEFAULT flags) into a Bitmap. Any exception, such as malformed Base64,
     * is swallowed and null is returned. BitmapFactory also returns null when the bytes are not a
     * decodable image.
     */
    public static Bitmap convertStringToIcon(String st) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(st, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
        }
        return bitmap;
    }

    /**
     * Only logs before and after the superclass teardown. It keeps no state of its own to release.
     */
    @Override
    protected void onDestroy() {
        Log.e("TAG","ShopSetAct 关闭01");
        Log.e("TAG","ShopSetAct 关闭02");
        super.onDestroy();
        Log.e("TAG","ShopSetAct 关闭03");
    }

    /**
     * Local logout: resets the login flag and authCode held in NetURL's static fields, and blanks
     * the account, shop and certification keys in the same "config" file. It then clears stored
     * product data through ProductDAO.
     */
    private void cleanData() {
        //清除token
        NetURL.isInLogin = 0;
        NetURL.authCode = "";
        NetURL.isInLogin = 0;
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putString("registPhoneNumber", "");
        edit.putString("registpassword", "");

        edit.putString("personId", "");
        edit.putString("test01", "");
        edit.putString("jPushRegistrationID", "");

        edit.putString("personId", "");
        edit.putString("merchantId", "");
        edit.putString("companyId", "");
        //清空店铺设置信息
        edit.putString("shopID", "");
        edit.putString("shopname", "");
        edit.putString("shopphone", "");
        edit.putString("saleItems", "");
        edit.putString("shopaddressID", "");
        edit.putString("shopsendaddressID", "");
        edit.putString("shopaddress", "");
        edit.putString("shopsendaddress", "");
        // 清空企业认证的信息设置信息
        edit.putString("realname_cardnum", "");
        edit.putString("realname_cardpassword", "");
        edit.putString("shopimage", "");
        edit.putString("realname", "");
        edit.putString("realIDcard", "");
        edit.putString("totalbalance", "");
        edit.putString("cardNo", "");
        // All the blanked keys are committed in one write before the product data is cleared.
        edit.commit();
        //清除数据库数据
        ProductDAO productDAO = new ProductDAO(this.getContext());
        productDAO.clean();
    }
}
