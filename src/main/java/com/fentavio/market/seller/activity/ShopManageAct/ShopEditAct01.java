/*
 * Lets a seller edit an existing product: it loads the product named by the pId extra, shows its
 * fields, lets the seller replace each field through picker screens or a new photo, then sends an
 * update request. onCreate inflates the layout, binds views in findVB, wires listeners in initView
 * and fires the load request in initNet; that order matters because the later two steps use the
 * bound views. The load response and each picker result write into static fields (ids, names,
 * price1, weight01), and the publish branch of onClick reads them back to build the update
 * request. After a successful update the local ProductDAO cache is rewritten and an optional image
 * upload runs. Every outcome of that stage opens ProductLaunchAct02 with the pid and finishes this
 * screen.
 */
package com.fentavio.market.seller.activity.ShopManageAct;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductItemAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductLaunchAct02;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPackAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPlaceAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductPriceAct01;
import com.fentavio.market.seller.activity.ProductLaunchAct.ProductSendAddressAct01;
import com.fentavio.market.seller.activity.net.request.bean.ProductEdit06Req;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.net.response.bean.ProductEdit06Res;
import com.fentavio.market.seller.activity.net.response.bean.Publish05Res;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.NetUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles its own clicks through View.OnClickListener, so every clickable row, the launch button
 * and the image view route into the single onClick switch keyed by view id.
 */
public class ShopEditAct01 extends RHCActivity implements View.OnClickListener {
    private View rl_toproductitem_shopedit01;
    private View rl_toproductprice_shopedit01;
    private View rl_toproductpack_shopedit01;
    private View ll_toproductdeliver_shopedit01;
    private View rl_toproductplace_shopedit01;

    private Button bt_launch_shopedit01;
    private TextView tv_item_shopedit01;
    private TextView tv_pack_shopedit01;
    private TextView tv_price_shopedit01;
    private TextView tv_sendaddress_shopedit01;
    private TextView tv_suorseaddress_shopedit01;
    public ImageView fl_shopphoto_pl01;
    public EditText et_title_productlaunch01;

    /**
     * pId comes from the launching intent; personId and merchantId come from the config
     * SharedPreferences in initView, defaulting to an empty string when absent.
     */
    public String pId;
    public String personId;
    public String merchantId;

    /**
     * Static, so these values belong to the class rather than this instance and stay set after the
     * screen finishes; they hold display names filled by the load response and by picker results,
     * and some are copied into the request cached locally after publishing.
     */
    public static String image;
    public static String category;
    public static String pName;
    public static String packages;
    public static String sourceAddr;
    public static String produceAddr;
    public static String wunit;

    /**
     * Server ids for the chosen category, package, send address and origin address; these ids, not
     * the display names, go into the update request.
     */
    public static String categoryId;
    public static String packagesid;
    public static String sourceAddrId;
    public static String produceAddrId;
    public static String wunitId;

    /**
     * weight01 and price1 are the numeric weight and price sent in the update; the load response
     * sets them, and result code 220 overwrites them with parsed picker values.
     */
    public static double weight01;
    public static double price1;

    /**
     * tv_left displays the title's current character count, kept up to date by mTextWatcher.
     */
    private TextView tv_right;
    private TextView tv_left;


    private File taskPhotoFile; // 拍照生成的目标头像文件
    private File photoFile; // 相册选择的图片文件
    private File file; // 待上传的图片文件

    /**
     * flag starts at 0, which leaves file null at publish time so no upload happens; once set to 1
     * or 2 it only changes on a later camera or crop result.
     */
    private int flag = 0; //flag==1 图片是拍照图片 flag==2 图片是相册图片


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView runs before findVB so the ids looked up there exist in the inflated
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_edit_act01);
        findVB();
        initView();
        // initNet comes last because it disables the launch button, which must already be bound.
        initNet();
    }

    /**
     * Fetches the product's current values and fills the form. The launch button stays disabled
     * until a 200 response has assigned every id and value, so the update can only be sent after a
     * successful load.
     */
    private void initNet() {

        pId = getIntent().getStringExtra("pId");
        bt_launch_shopedit01.setEnabled(false);

        // The request carries the shared auth code, terminal id and version from NetURL plus the
        // product id.
        ProductEdit06Req productEdit06Req = new ProductEdit06Req(NetURL.authCode,pId,NetURL.terminalId,NetURL.ver);
        Log.e("TAG","productEdit06Req :"+productEdit06Req.toString());

        Response.Listener<JSONObject> shopeditListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG","resJson :"+resJson);
                Gson gson = GsonFactory.getGson();
                // Gson maps the raw JSON onto ProductEdit06Res; respCode "200" marks success, and
                // any other code shows the server's respMsg instead.
                ProductEdit06Res productEdit06Res = gson.fromJson(resJson,ProductEdit06Res.class);
                Log.e("TAG","productEdit06Res :"+productEdit06Res.toString());

                if (productEdit06Res!=null&&productEdit06Res.respCode.equals("200")){
                    tv_item_shopedit01.setText(productEdit06Res.category);
                    tv_pack_shopedit01.setText(productEdit06Res.packages);
                    // The price label combines price and weight, e.g. price 12.5 and weight "500"
                    // give "¥12.5/500克".
                    String price = "¥" + productEdit06Res.price + "/" + productEdit06Res.weight + "克";
                    tv_price_shopedit01.setText(price);

                    //sendaddress过长处理
                    String sendAddress = productEdit06Res.sourceAddr;
                    // Addresses longer than 12 characters are cut to their first 10 plus "...",
                    // e.g. a 15-character address shows as 13 characters; 12 or fewer show whole,
                    // and null leaves the label as it was.
                    if (sendAddress!=null&&sendAddress.length() > 12) {
                        String newsendAddress = new StringBuilder(sendAddress).substring(0, 10)
                                .toString()
                                + "...";
                        tv_sendaddress_shopedit01.setText(newsendAddress);
                    }else if (sendAddress != null) {
                        tv_sendaddress_shopedit01.setText(sendAddress);
                    }

                    //productaddress过长处理
                    String productAddress = productEdit06Res.produceAddr;
                    // Same 12/10 truncation as the send address, applied to the origin address.
                    if (productAddress!=null&&productAddress.length() > 12) {
                        String newproductAddress = new StringBuilder(productAddress).substring(0, 10)
                                .toString()
                                + "...";
                        tv_suorseaddress_shopedit01.setText(newproductAddress);
                    } else if (productAddress != null) {
                        tv_suorseaddress_shopedit01.setText(productAddress);
                    }
                    // Picasso loads the image URL asynchronously into the photo view; a null or
                    // empty URL keeps the layout's default image.
                    if (productEdit06Res.image!=null && !"".equals(productEdit06Res.image)) {
                        Picasso.with(ShopEditAct01.this).load(productEdit06Res.image).into(fl_shopphoto_pl01);
                    }
                    if (productEdit06Res.pName!=null) {
                        // Setting the title fires mTextWatcher, so the counter reflects the loaded
                        // name's length.
                        et_title_productlaunch01.setText(productEdit06Res.pName);
                    }

                    // Ids and full, untruncated names go into the static fields that onClick and
                    // the local cache read later; the labels above may show a shortened form.
                    categoryId = productEdit06Res.categoryId;
                    packagesid = productEdit06Res.packagesId;
                    sourceAddrId = productEdit06Res.sourceAddrId;
                    produceAddrId = productEdit06Res.produceAddrId;
                    wunitId = productEdit06Res.wunitId;

                    image = productEdit06Res.image;
                    category = productEdit06Res.category;
                    pName = productEdit06Res.pName;
                    price1 = productEdit06Res.price;
                    packages=productEdit06Res.packages;
                    sourceAddr=productEdit06Res.sourceAddr;
                    produceAddr=productEdit06Res.produceAddr;
                    String weight = productEdit06Res.weight;
                    // weight arrives as a string and is parsed here, while price is already
                    // numeric.
                    weight01 = Double.parseDouble(weight);
                    wunit = productEdit06Res.wunit;
                    // Enabling is the last step, after every field the update needs has been
                    // assigned.
                    bt_launch_shopedit01.setEnabled(true);

                } else if (productEdit06Res!=null) {
                    Log.e("TAG","productEdit06Res.resCode:"+productEdit06Res.respCode);
                    Toast.makeText(ShopEditAct01.this,productEdit06Res.respMsg,Toast.LENGTH_SHORT).show();
                } else {
                    // A null parsed response shows the generic network-error toast.
                    Toast.makeText(ShopEditAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                }

            }
        };
        // A transport failure only logs and toasts; the button stays disabled, so the form cannot
        // be published from this load.
        Response.ErrorListener shopeditErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                Toast.makeText(ShopEditAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
            }
        };
        // NetUtil sends the request to the edit-load URL; the listeners above run when the reply
        // arrives.
        NetUtil.RequestNetvoid(this,productEdit06Req,NetURL.URL06_02productEdit,shopeditListener,
                shopeditErrorListener);
        Log.e("TAG","NetURL.URL06_02productEdit :"+NetURL.URL06_02productEdit);
    }

    /**
     * Binds every view; it must run before initView and initNet, which dereference these fields.
     */
    private void findVB() {
        rl_toproductitem_shopedit01 = findViewById(R.id.rl_toproductitem_shopedit01);
        rl_toproductprice_shopedit01 = findViewById(R.id.rl_toproductprice_shopedit01);
        rl_toproductpack_shopedit01 = findViewById(R.id.rl_toproductpack_shopedit01);
        ll_toproductdeliver_shopedit01 = findViewById(R.id.ll_toproductdeliver_shopedit01);
        rl_toproductplace_shopedit01 = findViewById(R.id.rl_toproductplace_shopedit01);

        bt_launch_shopedit01 = (Button) findViewById(R.id.bt_launch_shopedit01);

        tv_item_shopedit01 = (TextView) findViewById(R.id.tv_item_shopedit01);
        tv_pack_shopedit01 = (TextView) findViewById(R.id.tv_pack_shopedit01);
        tv_price_shopedit01 = (TextView) findViewById(R.id.tv_price_shopedit01);
        tv_sendaddress_shopedit01 = (TextView) findViewById(R.id.tv_sendaddress_shopedit01);
        tv_suorseaddress_shopedit01 = (TextView) findViewById(R.id.tv_suorseaddress_shopedit01);

        fl_shopphoto_pl01 = (ImageView) findViewById(R.id.fl_shopphoto_pl01);

        et_title_productlaunch01 = (EditText) findViewById(R.id.et_title_productlaunch01);


        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
    }

    private void initView() {

        // Reads the seller's ids from the private "config" preferences; missing keys yield empty
        // strings, which go into the update request unchanged.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Activity.MODE_PRIVATE);
        personId = sharedPreferences.getString("personId", "");
        merchantId = sharedPreferences.getString("merchantId", "");

        // Each row opens a picker screen from onClick with its own request code, 101 to 105.
        rl_toproductitem_shopedit01.setOnClickListener(this);//商品类别
        rl_toproductprice_shopedit01.setOnClickListener(this);//商品质量数量/价格
        rl_toproductpack_shopedit01.setOnClickListener(this);//包装
        ll_toproductdeliver_shopedit01.setOnClickListener(this);//寄货地址
        rl_toproductplace_shopedit01.setOnClickListener(this);//产地类型

        bt_launch_shopedit01.setOnClickListener(this);//登记

        fl_shopphoto_pl01.setOnClickListener(this);//图片

        et_title_productlaunch01.addTextChangedListener(mTextWatcher);
    }


    //EditText监听器
    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than the callback arguments; an empty title shows 0,
            // otherwise the length, e.g. "Fresh eggs" shows 10.
            String content = et_title_productlaunch01.getText().toString();
            if (content != null && !"".equals(content)) {
                tv_left.setText("" + content.length());
            } else {
                tv_left.setText("0");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };



    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_shop_edit_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    /**
     * Dispatches by view id: the image view offers camera or gallery, the five rows start pickers
     * whose results come back through onActivityResult, and the launch button sends the update.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.fl_shopphoto_pl01://拍照
                new AlertDialog.Builder(this).setTitle("商品图片设置").setPositiveButton("拍照", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //调用android自带的照相机
                        Intent i
                                = new Intent("android.media.action.IMAGE_CAPTURE");
                        // The camera writes its full-size photo to a fixed external-storage file,
                        // Postcard.jpg; onActivityResult rereads that same path for request 106,
                        // so both paths must stay identical.
                        i.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory() + "/Postcard.jpg")));
                        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                        startActivityForResult(i, 106);
                        dialog.dismiss();//关闭dialog
                    }
                }).setNegativeButton("相册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A gallery pick (request 107) returns a content URI, which
                        // onActivityResult hands to startPhotoZoom for cropping.
                        Intent intent = new Intent(Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, 107);
                    }
                }).show();//在按键响应事件中显示此对话框

                break;
            // Picker results are matched in onActivityResult by the result code the picker returns
            // (211 to 250), not by the request code used here.
            case R.id.rl_toproductitem_shopedit01:
                intent = new Intent(getApplicationContext(), ProductItemAct01.class);
                startActivityForResult(intent, 101);
                break;
            case R.id.rl_toproductprice_shopedit01:
                intent = new Intent(getApplicationContext(), ProductPriceAct01.class);
                startActivityForResult(intent, 102);
                break;
            case R.id.rl_toproductpack_shopedit01:
                intent = new Intent(getApplicationContext(), ProductPackAct01.class);
                startActivityForResult(intent, 103);
                break;
            case R.id.ll_toproductdeliver_shopedit01:
                intent = new Intent(getApplicationContext(), ProductSendAddressAct01.class);
                startActivityForResult(intent, 104);
                break;
            case R.id.rl_toproductplace_shopedit01:
                intent = new Intent(getApplicationContext(), ProductPlaceAct01.class);
                startActivityForResult(intent, 105);
                break;

            case R.id.bt_launch_shopedit01:
                // The title is trimmed before sending; every other value comes from the fields set
                // by the load response or by later pickers.
                String title = et_title_productlaunch01.getText().toString().trim();//获取输入的名称

                // The "update" action and pId mark this as an edit of the existing product; ids
                // rather than display names are sent, and the final constant is passed as given.
                Publish05Req publish05Req = new Publish05Req(NetURL.authCode,NetURL.terminalId,
                        "update", pId, personId,
                        merchantId,categoryId, title,price1, packagesid, sourceAddrId,
                        produceAddrId, weight01,"100002");

                Log.e("Tag","publish05Req 发布:"+publish05Req.toString());

                Response.Listener<JSONObject> productlaunchListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("Tag","resJson:"+resJson);
                        Gson gson = GsonFactory.getGson();
                        Publish05Res publish05Res = gson.fromJson(resJson, Publish05Res.class);
                        Log.e("Tag","publish05Res.toString :"+publish05Res.toString());

                        // Only a 200 reply proceeds to caching and image upload; other replies
                        // keep the user on this screen.
                        if (publish05Res!=null&&publish05Res.respCode.equals("200")) {
                            Log.e("TAG", "pid res:" + pId);
                            Log.e("TAG", "publish05Res.resCode:"+publish05Res.respCode);

                            //                            新增或修改到的本地数据库
                            publish05Req.setpId(pId);
                            // Display names and the gram unit are added to the sent request object
                            // so the cached row holds readable values alongside the ids.
                            publish05Req.setSourceAddr(sourceAddr);
                            publish05Req.setProduceAddr(produceAddr);
                            publish05Req.setWunit("克");
                            publish05Req.setPackages(packages);
                            publish05Req.setCategory(category);
                            Log.e("TAG", "pid res:" + publish05Req.getpId());
                            Log.e("TAG", "sendAddress res:" + publish05Req.getSourceAddr());
                            Log.e("TAG", "productAddress res:" + publish05Req.getProduceAddr());
                            Log.e("TAG", "wunit res:" + publish05Req.getWunit());
                            Log.e("TAG", "pack res:" + publish05Req.getPackages());
                            Log.e("TAG", "rightItem res:" + publish05Req.getCategory());


                            ProductDAO productDAO = new ProductDAO(ShopEditAct01.this);

                            // Deleting by pId before add makes the row written from this request
                            // take the place of whatever was cached for the product.
                            productDAO.delete(ShopEditAct01.this.pId);//先删除本地缓存的date
                            productDAO.add(publish05Req);
                            List<Publish05Req> listAll = productDAO.findAll();
                            Log.e("Tag", "listAll  findall:" + listAll.toString());
                            Log.e("TAG", "pid start02:" + pId);

                            NetUtils netUtils = new NetUtils(ShopEditAct01.this);

                            // flag picks the upload source: 1 uses the camera file, 2 the gallery
                            // file, and 0 leaves file null so the no-upload branch runs.
                            if (flag==1) {
                                file = taskPhotoFile;
                            }else if (flag==2){
                                file = photoFile;
                            }

                            // These form fields link the uploaded image to this product: owner_id
                            // is pId and owner_code is the fixed "prd".
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("authCode", NetURL.authCode);
                            map.put("terminalId", NetURL.terminalId);
                            map.put("owner_id", pId);//商品id
                            map.put("owner_code", "prd");

                            //上传图片
                            if (file!=null) {
                                Log.e("TAG", "图片发生改变，可以上传");
                                // The image is sent under the "file" part name, together with the
                                // map fields.
                                netUtils.uploadImage(NetURL.URLB43postimage, map, "file", file,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                        String resJson = response.toString();
                                        Log.e("TAG", "resJson uploadImage:" + resJson);
                                        Gson gson = GsonFactory.getGson();
                                        Publish05Res publish05Res01 = gson.fromJson(resJson, Publish05Res.class);
                                        Log.e("TAG","publish05Res01.toString:"+publish05Res01.toString());

                                        // A non-200 upload reply shows the server message and a
                                        // failure toast, but the flow still moves on.
                                        if (publish05Res01!=null&&publish05Res01.respCode.equals("200")) {
                                            Log.e("TAG","图片上传成功 ");
                                        } else if (publish05Res01!=null) {
                                            Toast.makeText(ShopEditAct01.this,publish05Res01.respMsg,Toast.LENGTH_SHORT).show();
                                            Toast.makeText(ShopEditAct01.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                                        }
                                    // Every upload outcome, whether success, server rejection, a
                                    // null parse or a transport error, ends by opening
                                    // ProductLaunchAct02 with the "pid" extra and finishing,
                                    // because the product update itself has already succeeded.
                                    Intent productlaunchIntent = new Intent(getApplicationContext(), ProductLaunchAct02.class);
                                    productlaunchIntent.putExtra("pid", pId);
                                    startActivity(productlaunchIntent);
                                    finish();//结束此活动
                                    }
                                }, new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.e("TAG", "uploadImage error", error);
                                        Toast.makeText(ShopEditAct01.this,"图片上传失败",Toast.LENGTH_SHORT).show();
                                        Intent productlaunchIntent = new Intent(getApplicationContext(), ProductLaunchAct02.class);
                                        productlaunchIntent.putExtra("pid", pId);
                                        startActivity(productlaunchIntent);
                                        finish();//结束此活动
                                    }
                                }
                            );
                            }else {
                                // No new photo was chosen, so the product keeps its existing image
                                // and navigation happens at once.
                                Log.e("TAG","图片没有改变，没有上传");
                                Intent productlaunchIntent = new Intent(getApplicationContext(), ProductLaunchAct02.class);
                                productlaunchIntent.putExtra("pid", pId);
                                startActivity(productlaunchIntent);
                                finish();//结束此活动
                            }
                        } else if (publish05Res!=null) {
                            Log.e("TAG", "publish05Res.resCode:"+publish05Res.respCode);
                            Toast.makeText(ShopEditAct01.this,publish05Res.respMsg,Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ShopEditAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                        }
                    }
                };

                // A transport failure on the update leaves the form intact, so the user can retry
                // with the launch button.
                Response.ErrorListener productlaunchErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                        Toast.makeText(ShopEditAct01.this,"网络异常！",Toast.LENGTH_SHORT).show();
                    }
                };
                NetUtil.RequestNetvoid(this,publish05Req,NetURL.URL05publish,productlaunchListener,
                        productlaunchErrorListener);
                break;

            default:
                break;
        }
    }
    /**
     * Two stages run on every result: first the request-code chain for the photo (106 camera, 107
     * gallery into crop, 108 crop result), then a switch on result code for the picker screens.
     * Camera and crop results pass through the switch without a match, because RESULT_OK is -1 and
     * a cancel is 0, neither of which is a case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts here, so a cancelled capture leaves flag and the preview
        // untouched.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
            // flag is set to 1 whenever request 106 returns with a photo, and the file is read from
            // the fixed path rather than from the result intent.
            flag = 1;
            // 临时图片存放
            taskPhotoFile = new File(Environment
                    .getExternalStorageDirectory() + "/Postcard.jpg");
            String path = taskPhotoFile.getPath();
            Log.e("TAG","Activity.RESULT_OK file.path:"+path);
            // decodeFile loads the photo at full resolution for the preview; it returns null when
            // the file cannot be decoded.
            Bitmap bm = BitmapFactory.decodeFile(path);
            fl_shopphoto_pl01.setImageBitmap(bm);

        }
        else if (requestCode == 107) {
            // A gallery pick starts the crop at 280 by 150; a cancelled pick returns no data and
            // stops here.
            if (data != null) {
                startPhotoZoom(data.getData(), 280, 150);
            }
        }
        else if (requestCode == 108) {
            // flag becomes 2 on any return from the crop, while the preview changes only when the
            // crop returned data.
            flag = 2;
            if (data != null) {
                setPicToView(data);
            }
        }

        switch (resultCode){
            // Result code 212 carries the chosen second-level category name and id, which replace
            // category and categoryId used by the update.
            case 212://获取二级类别名称
                Bundle bundle = data.getExtras();
                String rightItem = bundle.getString("rightItem");
                String rightid = bundle.getString("rightid");
                categoryId = rightid;
                category = rightItem;
                    tv_item_shopedit01.setText(rightItem);
                break;

            // 211 updates only the label; categoryId and category are left unchanged.
            case 211://获取一级类别名称
                Bundle bundle01 = data.getExtras();
                String normalItem = bundle01.getString("normalItem");
                tv_item_shopedit01.setText(normalItem);
                break;
            // 220 returns a ready-made price label plus price and weight strings; the strings are
            // parsed into price1 and weight01 for the update, e.g. "8" and "250" become 8.0 and
            // 250.0.
            case 220://获取产品价格
                Bundle bundle02 = data.getExtras();
                String price = bundle02.getString("price");
                String productweight = bundle02.getString("productweight");
                String productprice = bundle02.getString("productprice");
                price1 = Double.parseDouble(productprice);
                weight01 = Double.parseDouble(productweight);
                tv_price_shopedit01.setText(price);
                break;
            // 230 is the package picker: the name is shown and cached, and the id is sent.
            case 230:
                Bundle bundle03 = data.getExtras();
                String pack = bundle03.getString("pack");
                String packID = bundle03.getString("packID");
                packagesid = packID;
                packages = pack;
                tv_pack_shopedit01.setText(pack);
                break;
            // 240 is the send-address picker; the full address and id are stored, and the label
            // uses the same 12/10 truncation as the load response.
            case 240:
                Bundle bundle04 = data.getExtras();
                String sendAddress = bundle04.getString("sendAddress");
                String sendAddressID = bundle04.getString("sendAddressID");
                sourceAddrId = sendAddressID;
                sourceAddr = sendAddress;
                if (sendAddress.length() > 12) {
                    String newsendAddress = new StringBuilder(sendAddress).substring(0, 10)
                            .toString()
                            + "...";
                    tv_sendaddress_shopedit01.setText(newsendAddress);
                } else {
                    tv_sendaddress_shopedit01.setText(sendAddress);
                }
                break;
            // 250 is the origin-address picker, handled the same way as 240.
            case 250:
                Bundle bundle05 = data.getExtras();
                String productAddress = bundle05.getString("productAddress");
                String productAddressID = bundle05.getString("productAddressID");
                produceAddrId = productAddressID;
                produceAddr = productAddress;
                //productaddress过长处理
                if (productAddress.length() > 12) {
                    String newproductAddress = new StringBuilder(productAddress).substring(0, 10)
                            .toString()
                            + "...";
                    tv_suorseaddress_shopedit01.setText(newproductAddress);
                } else {
                    tv_suorseaddress_shopedit01.setText(productAddress);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Launches the system crop action on the picked image and remembers the source file for
     * upload; the result comes back as request 108. The uploaded file is therefore the original
     * gallery image, while only the preview shows the cropped thumbnail.
     */
    private void startPhotoZoom(Uri uri, int wSize, int hsize) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Resolved before cropping because the crop result carries only a bitmap, not a path.
        photoFile = uri2File(uri);
        Log.e("TAG","uri:"+uri.toString());
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // 宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1.5);
        // 裁剪图片的宽高
        intent.putExtra("outputX", wSize);
        intent.putExtra("outputY", hsize);
        // return-data=true传递的为缩略图，小内存适用
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 108);
    }

    /**
     * 将裁剪后的图片显示到控件上
     */
    private void setPicToView(Intent picdata) {
        // The cropped bitmap is shown as the view's image, and nothing happens when the
        // result has no extras.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // With return-data set, the crop puts a small bitmap under the "data" extra, which is
            // wrapped in a drawable for the view.
            Bitmap photo = bundle.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            fl_shopphoto_pl01.setImageDrawable(drawable);
        }
    }

    /**
     * 根据uri路径 获取file对象
     */
    private File uri2File(Uri uri) {
        // Queries the media store for the DATA column, which is the file-system path, of the
        // picked URI, moves to the first row and wraps that path in a File.
        String[] proj = {MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor's lifecycle to the activity, so it is not closed here.
        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor
                .getString(actual_image_column_index);
        File file = new File(img_path);
        return file;
    }
}
