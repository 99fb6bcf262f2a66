/*
 * Collects the fields of a new product listing on one screen and publishes it in two network
 * steps. Each row opens a picker screen with startActivityForResult, and onActivityResult matches
 * on the returned result code to store and show the category, price and weight, package and the
 * two addresses. The photo area lets the seller take or pick an image, which is kept in the file
 * field. On launch the inputs are checked in order and a Publish05Req is posted. On a "200" reply
 * the returned id is copied into the request, the request is saved through ProductDAO, and the
 * image is uploaded under that id before ProductLaunchAct02 starts with the id and this screen
 * finishes.
 */
package com.fentavio.market.seller.activity.ProductLaunchAct;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.net.response.bean.Publish05Res;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.ImagePickerUtils;
import com.fentavio.market.util.NetUtils;
import com.fentavio.market.util.PermissionsUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch serves every clickable row, the photo area
 * and the launch button.
 */
public class ProductLaunchAct01 extends RHCActivity implements View.OnClickListener {

    /**
     * The row containers open picker screens; ll_progressbar_pl01 is the overlay shown while the
     * publish request is in flight and hidden again by both of its callbacks.
     */
    private View rl_productitem_pl01, rl_productpack_pl01, rl_productplace_pl01, rl_productprice_pl01, rl_tosendaddress_pl01, fl_shopphoto_pl01,
            ll_progressbar_pl01;
    private Button bt_launch_pl01;
    private TextView tv_proitem_pl01, tv_propack_pl01, tv_proprice_pl01, tv_prosendaddress_pl01, tv_prosourseaddress_pl01, tv_putimage_pl01, tv_left;
    private ImageView iv_productimage_pl01;
    /**
     * Built when launch is pressed and read later inside the asynchronous callbacks, which add the
     * pid extra and start it, so it must be assigned before the request is sent.
     */
    private Intent productlaunchIntent;
    /**
     * file holds the chosen product image; validation requires it and the upload sends it.
     * photoFile is set only by startPhotoZoom.
     */
    private File file, photoFile, taskPhotoFile;
    /**
     * Initialised while the instance is constructed, so getPhotoFileName runs once per activity
     * instance and fixes the name at that moment.
     */
    private File tempFile = new File(Environment.getExternalStorageDirectory() + "/Postcard", getPhotoFileName());
    private int flag = 0;

    private EditText et_title_productlaunch01;
    /**
     * Filled by onActivityResult: the display texts and their ids from each picker. productprice
     * and productweight stay strings until launch parses them, and pid is the id the server
     * returns.
     */
    private String productAddress, sendAddress, productAddressID, sendAddressID, pid, pack, productprice, packID, price, productweight, rightItem, rightid, imageUrl;
    private ProgressBar pb_pl01;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_launch_act01);
        findVB();
        initView();
    }

    /**
     * Caches every view that the other methods use into fields; this only works after
     * setContentView has inflated the layout.
     */
    private void findVB() {

        rl_productitem_pl01 = findViewById(R.id.rl_productitem_pl01);
        rl_productpack_pl01 = findViewById(R.id.rl_productpack_pl01);
        rl_productplace_pl01 = findViewById(R.id.rl_productplace_pl01);
        rl_productprice_pl01 = findViewById(R.id.rl_productprice_pl01);
        bt_launch_pl01 = (Button) findViewById(R.id.bt_launch_pl01);
        rl_tosendaddress_pl01 = findViewById(R.id.rl_tosendaddress_pl01);
        tv_proitem_pl01 = (TextView) findViewById(R.id.tv_proitem_pl01);
        tv_proprice_pl01 = (TextView) findViewById(R.id.tv_proprice_pl01);
        tv_propack_pl01 = (TextView) findViewById(R.id.tv_propack_pl01);
        tv_prosendaddress_pl01 = (TextView) findViewById(R.id.tv_prosendaddress_pl01);
        tv_prosourseaddress_pl01 = (TextView) findViewById(R.id.tv_prosourseaddress_pl01);
        et_title_productlaunch01 = (EditText) findViewById(R.id.et_title_productlaunch01);
        iv_productimage_pl01 = (ImageView) findViewById(R.id.iv_productimage_pl01);
        tv_putimage_pl01 = (TextView) findViewById(R.id.tv_putimage_pl01);
        fl_shopphoto_pl01 = findViewById(R.id.fl_shopphoto_pl01);
        pb_pl01 = (ProgressBar) findViewById(R.id.pb_pl01);
        ll_progressbar_pl01 = findViewById(R.id.ll_progressbar_pl01);
        tv_left = (TextView) findViewById(R.id.tv_left);
    }

    /**
     * Sends every tap to onClick, and hooks the title field to the length counter.
     */
    private void initView() {
        rl_productitem_pl01.setOnClickListener(this);
        rl_productpack_pl01.setOnClickListener(this);
        rl_productplace_pl01.setOnClickListener(this);
        rl_productprice_pl01.setOnClickListener(this);
        bt_launch_pl01.setOnClickListener(this);
        rl_tosendaddress_pl01.setOnClickListener(this);
        tv_putimage_pl01.setOnClickListener(this);
        fl_shopphoto_pl01.setOnClickListener(this);

        et_title_productlaunch01.addTextChangedListener(mTextWatcher);

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_product_launch_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. The two photo entries open the same dialog, and each of the
        // five rows opens its own picker with request codes 101 to 105.
        switch (v.getId()) {
            case R.id.fl_shopphoto_pl01:
                // The positive button takes a photo and the negative button picks from the album.
                // Either choice hides the placeholder prompt before an image arrives.
                new AlertDialog.Builder(this) // 实例化对象进行
                        .setTitle("商品图片设置") // 设置标题
                        .setPositiveButton("拍照", new DialogInterface.OnClickListener() {// 设置确定按钮以及监听器
                            public void onClick(DialogInterface dialog, int which) {
                                tv_putimage_pl01.setVisibility(View.GONE);
                                // The camera path first asks for CAMERA permission, and the picker
                                // only starts inside the accept callback.
                                PermissionsUtils.autoRequestPermission(ProductLaunchAct01.this, new RHCAcceptor.Acceptor() {
                                    @Override
                                    public void accept(boolean isRunOnUiThread) {
                                        //通过拍照获取商品图片
                                        ImagePickerUtils imagePickerUtils = new ImagePickerUtils(ProductLaunchAct01.this.getActivity());
                                        imagePickerUtils.loadByTakePhoto(new RHCAcceptor.Acceptor1<File>() {
                                            @Override
                                            public void accept(File file, boolean isRunOnUiThread) {
                                                // Only a non-null file replaces the preview and the
                                                // stored file, so a capture that returns nothing
                                                // keeps whatever image was there before.
                                                if (file != null) {
                                                    Picasso.with(ProductLaunchAct01.this.getContext()).load(file).into(iv_productimage_pl01);
                                                    ProductLaunchAct01.this.file = file;
                                                }
                                            }
                                        });
                                    }
                                }, Manifest.permission.CAMERA);
                                // The dialog closes right away; the permission request and the
                                // picker carry on asynchronously.
                                dialog.dismiss();
                            }
                        }).setNegativeButton("相册", new DialogInterface.OnClickListener() {// 设置相册按钮
                    public void onClick(DialogInterface dialog, int which) {
                        tv_putimage_pl01.setVisibility(View.GONE);
                        //通过相册获取商品图片
                        ImagePickerUtils imagePickerUtils = new ImagePickerUtils(ProductLaunchAct01.this.getActivity());
                        imagePickerUtils.loadByPhotoAlbum(new RHCAcceptor.Acceptor1<File>() {
                            @Override
                            public void accept(File file, boolean isRunOnUiThread) {
                                // Shows the picked image with Picasso and keeps the file for the
                                // later upload.
                                Picasso.with(ProductLaunchAct01.this.getContext()).load(file).into(iv_productimage_pl01);
                                ProductLaunchAct01.this.file = file;
                            }
                        });
                    }
                }).show();// 显示对话框
                break;
            case R.id.tv_putimage_pl01:
                // The same choice dialog as the photo frame, reached by tapping the prompt text.
                new AlertDialog.Builder(this) // 实例化对象进行
                        .setTitle("商品图片设置") // 设置标题
                        .setPositiveButton("拍照", new DialogInterface.OnClickListener() {// 设置确定按钮以及监听器
                            public void onClick(DialogInterface dialog, int which) {
                                tv_putimage_pl01.setVisibility(View.GONE);
                                PermissionsUtils.autoRequestPermission(ProductLaunchAct01.this, new RHCAcceptor.Acceptor() {
                                    @Override
                                    public void accept(boolean isRunOnUiThread) {
                                        //通过拍照获取商品图片
                                        ImagePickerUtils imagePickerUtils = new ImagePickerUtils(ProductLaunchAct01.this.getActivity());
                                        imagePickerUtils.loadByTakePhoto(new RHCAcceptor.Acceptor1<File>() {
                                            @Override
                                            public void accept(File file, boolean isRunOnUiThread) {
                                                Picasso.with(ProductLaunchAct01.this.getContext()).load(file).into(iv_productimage_pl01);
                                                ProductLaunchAct01.this.file = file;
                                            }
                                        });
                                    }
                                }, Manifest.permission.CAMERA);
                                dialog.dismiss();
                            }
                        }).setNegativeButton("相册", new DialogInterface.OnClickListener() {// 设置相册按钮
                    public void onClick(DialogInterface dialog, int which) {
                        tv_putimage_pl01.setVisibility(View.GONE);
                        //通过相册获取商品图片
                        ImagePickerUtils imagePickerUtils = new ImagePickerUtils(ProductLaunchAct01.this.getActivity());
                        imagePickerUtils.loadByPhotoAlbum(new RHCAcceptor.Acceptor1<File>() {
                            @Override
                            public void accept(File file, boolean isRunOnUiThread) {
                                Picasso.with(ProductLaunchAct01.this.getContext()).load(file).into(iv_productimage_pl01);
                                ProductLaunchAct01.this.file = file;
                            }
                        });
                    }
                }).show();// 显示对话框
                break;
            // The picker screens report back through onActivityResult, which matches on result
            // codes (211 to 250), not on the request codes used here.
            case R.id.rl_productitem_pl01:
                Intent productitemIntent = new Intent(getApplicationContext(), ProductItemAct01.class);
                startActivityForResult(productitemIntent, 101);
                break;
            case R.id.rl_productprice_pl01:
                Intent productpriceIntent = new Intent(getApplicationContext(), ProductPriceAct01.class);
                startActivityForResult(productpriceIntent, 102);
                break;
            case R.id.rl_productpack_pl01:
                Intent productpackIntent = new Intent(getApplicationContext(), ProductPackAct01.class);
                startActivityForResult(productpackIntent, 103);
                break;
            case R.id.rl_tosendaddress_pl01:
                Intent productsendaddressIntent = new Intent(getApplicationContext(), ProductSendAddressAct01.class);
                startActivityForResult(productsendaddressIntent, 104);
                break;
            case R.id.rl_productplace_pl01:
                Intent productplaceIntent = new Intent(getApplicationContext(), ProductPlaceAct01.class);
                startActivityForResult(productplaceIntent, 105);
                break;
            case R.id.bt_launch_pl01:
                // Created before validation so that the response callback can add the pid to it
                // later.
                productlaunchIntent = new Intent(getApplicationContext(), ProductLaunchAct02.class);

                // personId and merchantId come from the "config" preferences and fall back to
                // empty strings when they are absent; both go into the request unchanged.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                String personId = sharedPreferences.getString("personId", "");
                String merchantId = sharedPreferences.getString("merchantId", "");
                String test01 = sharedPreferences.getString("test01", "");
                Log.e("Tag", "test01:" + test01);
                String title = et_title_productlaunch01.getText().toString().trim();

                // Checks run in a fixed order: title, then price and weight, category, package and
                // image. Only the first failing check shows a toast, and nothing is sent until all
                // of them pass.
                if (title == null || title.equals("")) {
                    Toast.makeText(this, "请输入标题！", Toast.LENGTH_SHORT).show();
                } else if (productprice == null || "".equals(productprice) || productweight == null || "".equals(productweight)) {
                    Toast.makeText(this, "请输入商品单价！", Toast.LENGTH_SHORT).show();
                } else {
                    // Parsed only after the emptiness check. For example "12.5" becomes 12.5,
                    // while a non-numeric string would throw NumberFormatException here.
                    double priceDOU = Double.parseDouble(productprice);
                    double productweightDOU = Double.parseDouble(productweight);
                    // The category check reads the visible text rather than rightid.
                    String productItem = tv_proitem_pl01.getText().toString().trim();
                    if (productItem == null || productItem.equals("")) {
                        Toast.makeText(this, "请输入商品类目！", Toast.LENGTH_SHORT).show();
                    } else if (packID == null || packID.equals("")) {
                        Toast.makeText(this, "请选择包装单位！", Toast.LENGTH_SHORT).show();
                    } else if(file == null) {
                        Toast.makeText(this, "请上传商品图片！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The first request carries the chosen ids (rightid, packID and both
                        // address ids) with the numeric price and weight. The display names are
                        // added only after the server replies.
                        Publish05Req publish05Req = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "", personId, merchantId, rightid, title, priceDOU, packID, sendAddressID, productAddressID,
                                productweightDOU, "100002");
                        Log.e("Tag", "publish05Req.toString :" + publish05Req.toString());

                        Response.Listener<JSONObject> productlaunchListener = new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {   //传入response类
                                //  请求结束后结束进度条显示
                                bt_launch_pl01.setClickable(true);
                                ll_progressbar_pl01.setVisibility(View.GONE);

                                String resJson = response.toString();
                                Log.e("Tag", "resJson:" + resJson);
                                Gson gson = GsonFactory.getGson();
                                // Gson maps the reply onto Publish05Res; only respCode, respMsg
                                // and id are read from it.
                                Publish05Res publish05Res = gson.fromJson(resJson, Publish05Res.class);
                                Log.e("Tag", "publish05Res.toString :" + publish05Res.toString());

                                // Any respCode other than "200" shows the server message, or a
                                // network toast if nothing was parsed, and leaves the seller on
                                // this screen to try again.
                                if (publish05Res == null || !publish05Res.respCode.equals("200")) {
                                    if (null != publish05Res) {
                                        Log.e("TAG", "publish05Res.resCode:" + publish05Res.respCode);
                                        Toast.makeText(ProductLaunchAct01.this, publish05Res.respMsg, Toast.LENGTH_SHORT).show();
                                        bt_launch_pl01.setClickable(true);
                                    } else {
                                        Toast.makeText(ProductLaunchAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                        bt_launch_pl01.setClickable(true);
                                    }
                                }else {

                                    // Blocked again on success, so a second tap cannot publish
                                    // once more while the image uploads.
                                    bt_launch_pl01.setClickable(false);
                                    pid = publish05Res.id;
                                    // The server id becomes the pid extra for ProductLaunchAct02
                                    // and the owner id of the image.
                                    productlaunchIntent.putExtra("pid", pid);
                                    Log.e("TAG", "pid res:" + pid);
                                    Log.e("TAG", "publish05Res.resCode:" + publish05Res.respCode);

                                    // Adds the server id and the display names (addresses,
                                    // package, category and the weight unit) to the request before
                                    // it is stored, so the saved record holds both the ids and the
                                    // names.
                                    publish05Req.setpId(pid);
                                    publish05Req.setSourceAddr(sendAddress);
                                    publish05Req.setProduceAddr(productAddress);
                                    publish05Req.setWunit("克");
                                    publish05Req.setPackages(pack);
                                    publish05Req.setCategory(rightItem);

                                    Log.e("TAG", "pid res:" + publish05Req.getpId());
                                    Log.e("TAG", "sendAddress res:" + publish05Req.getSourceAddr());
                                    Log.e("TAG", "productAddress res:" + publish05Req.getProduceAddr());
                                    Log.e("TAG", "wunit res:" + publish05Req.getWunit());
                                    Log.e("TAG", "pack res:" + publish05Req.getPackages());
                                    Log.e("TAG", "rightItem res:" + publish05Req.getCategory());

                                    // Saves the enriched request through ProductDAO; findAll is
                                    // read back only for logging.
                                    ProductDAO productDAO = new ProductDAO(ProductLaunchAct01.this);
                                    productDAO.add(publish05Req);
                                    List<Publish05Req> listAll = productDAO.findAll();
                                    Log.e("Tag", "listAll  findall:" + listAll.toString());

                                    Log.e("TAG", "pid start02:" + pid);
                                    NetUtils netUtils = new NetUtils(ProductLaunchAct01.this);
                                    // Validation already required a file before sending, so the
                                    // upload branch is the one reached from there; the else branch
                                    // goes straight to the next screen.
                                    if (file != null) {
                                        // Form fields for the multipart upload: the auth values,
                                        // plus owner_id set to the new pid and owner_code set to
                                        // "prd", which link the image to the product that was just
                                        // created.
                                        Map<String, String> mapImg = new HashMap<>();
                                        mapImg.put("authCode", NetURL.authCode);
                                        mapImg.put("terminalId", NetURL.terminalId);
                                        mapImg.put("owner_id", pid);
                                        mapImg.put("owner_code", "prd");
                                        // Sends the image as the multipart part named "file" to
                                        // the image endpoint, with the two listeners below.
                                        netUtils.uploadImage(NetURL.URLB43postimage, mapImg, "file", file, new Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                ll_progressbar_pl01.setVisibility(View.GONE);
                                                bt_launch_pl01.setClickable(true);
                                                String resJson = response.toString();
                                                Log.e("TAG", "resJson uploadImage:" + resJson);
                                                Gson gson = GsonFactory.getGson();
                                                Publish05Res publish05Res01 = gson.fromJson(resJson, Publish05Res.class);
                                                Log.e("TAG", "publish05Res01.toString:" + publish05Res01.toString());

                                                // A failed upload only shows toasts and does not
                                                // stop the flow.
                                                if (publish05Res01 == null || !publish05Res01.respCode.equals("200")) {
                                                    if (null != publish05Res01) {
                                                        Toast.makeText(ProductLaunchAct01.this, publish05Res01.respMsg, Toast.LENGTH_SHORT).show();
                                                        Toast.makeText(ProductLaunchAct01.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Log.e("TAG", "图片上传成功 ");
                                                }

                                                // Both outcomes of the upload advance to the next
                                                // step and close this screen, because the product
                                                // already exists on the server by this point.
                                                startActivity(productlaunchIntent);
                                                finish();
                                            }
                                        }, new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                ll_progressbar_pl01.setVisibility(View.GONE);
                                                bt_launch_pl01.setClickable(true);
                                                Toast.makeText(ProductLaunchAct01.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                                                startActivity(productlaunchIntent);
                                                finish();
                                            }
                                        });
                                        // Shown after the upload is queued; the callbacks hide the
                                        // overlay but not this bar, and the screen finishes right
                                        // after.
                                        pb_pl01.setVisibility(View.VISIBLE);
                                    } else {
                                        startActivity(productlaunchIntent);
                                        finish();
                                    }
                                }
                            }
                        };
                        // A failed publish call restores the button and the overlay so the seller
                        // can retry; nothing is saved locally on this path.
                        Response.ErrorListener productlaunchErrorListener = new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                bt_launch_pl01.setClickable(true);
                                ll_progressbar_pl01.setVisibility(View.GONE);
                                Toast.makeText(ProductLaunchAct01.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                Log.e("TAG", error.getMessage(), error);
                            }
                        };
                        // Queues the publish call. The button is disabled and the overlay shown
                        // straight after, and whichever callback fires undoes both.
                        NetUtil.RequestNetvoid(this, publish05Req, NetURL.URL05publish, productlaunchListener, productlaunchErrorListener);

                        bt_launch_pl01.setClickable(false);
                        ll_progressbar_pl01.setVisibility(View.VISIBLE);
                    }
                }
                break;

        }


    }

    //  字数监听
    TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s and shows its length, for example 6 for a
            // six-letter title, or "0" when it is empty.
            String content = et_title_productlaunch01.getText().toString();
            if (content != null && !"".equals(content)) {
                tv_left.setText(content.length() + "");
            } else {
                tv_left.setText("0");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            /*
                start ---> 处理页面上显示的UI界面
             */
            case 211:
                // Code 211 sets only the visible category text; code 212 also stores rightItem and
                // rightid, which the request and the saved record use.
                Bundle bd = data.getExtras();
                String normalItem = bd.getString("normalItem");
                tv_proitem_pl01.setText(normalItem);
                break;
            case 212:
                Bundle bd0 = data.getExtras();
                rightItem = bd0.getString("rightItem");
                rightid = bd0.getString("rightid");
                Log.e("TAG", "rightItem :" + rightItem);
                Log.e("TAG", "rightid :" + rightid);
                tv_proitem_pl01.setText(rightItem);
                break;

            case 220:
                Bundle bd1 = data.getExtras();
                // price is the display text; productprice and productweight are the values that
                // launch validates and parses.
                price = bd1.getString("price");
                productweight = bd1.getString("productweight");
                productprice = bd1.getString("productprice");
                tv_proprice_pl01.setText(price);
                break;
            case 230:
                Bundle bd2 = data.getExtras();
                pack = bd2.getString("pack");
                // packID is what validation checks and the request sends; pack is the name added
                // to the saved record.
                packID = bd2.getString("packID");
                tv_propack_pl01.setText(pack);
                break;

            case 240:
                Bundle bd3 = data.getExtras();
                sendAddress = bd3.getString("sendAddress");
                sendAddressID = bd3.getString("sendAddressID");
                // An address longer than 12 characters is shown as its first 10 plus "...". For
                // example, a 15-character address shows 10 characters and the ellipsis, while one
                // of up to 12 is shown whole. The full text stays in sendAddress.
                if (sendAddress.length() > 12) {
                    StringBuilder sb03 = new StringBuilder(sendAddress);
                    String substring = sb03.substring(0, 10).toString();
                    String newsendAddress = substring + "...";
                    tv_prosendaddress_pl01.setText(newsendAddress);
                } else {
                    String newsendAddress = sendAddress;
                    tv_prosendaddress_pl01.setText(newsendAddress);
                }
                break;

            case 250:
                Bundle bd4 = data.getExtras();
                productAddress = bd4.getString("productAddress");
                productAddressID = bd4.getString("productAddressID");
                // Same shortening as the send address; the full text stays in productAddress for
                // the saved record.
                if (productAddress.length() > 12) {
                    StringBuilder sb04 = new StringBuilder(productAddress);
                    String substring = sb04.substring(0, 10).toString();
                    String newproductAddress = substring + "...";
                    tv_prosourseaddress_pl01.setText(newproductAddress);
                } else {
                    String newproductAddress = productAddress;
                    tv_prosourseaddress_pl01.setText(newproductAddress);
                }
                break;
        }
    }


    /**
     * 启动系统裁剪图片
     */
    private void startPhotoZoom(Uri uri, int wSize, int hsize) {
        // Asks a crop activity for a 1 by 1.5 crop scaled to wSize by hsize and returned inline as
        // a bitmap, launched with request code 108. photoFile is resolved from the uri first.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        photoFile = uri2File(uri);
        Log.e("TAG", "uri:" + uri.toString());

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1.5);
        intent.putExtra("outputX", wSize);
        intent.putExtra("outputY", hsize);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 108);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void setPicToView(Intent picdata) {
        // Reads the "data" bitmap from a crop result and sets it as the image view's background
        // rather than as its image; with no extras nothing changes.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            Drawable drawable = new BitmapDrawable(photo);

            iv_productimage_pl01.setBackgroundDrawable(drawable);

        }
    }

    /**
     * 使用系统当前日期加以调整作为照片的名称
     */
    private String getPhotoFileName() {
        // The quoted 'IMG' is literal text, so the result has the form IMG_yyyyMMdd_HHmmss.jpg
        // with the current time filled in, and names repeat within the same second.
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

    /**
     * 将uri转换为File
     */
    private File uri2File(Uri uri) {

        // Queries the media provider for only the file-path column of the given uri, then wraps
        // that path in a File.
        String[] proj = {MediaStore.Images.Media.DATA};

        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null,
                null, null);

        int actual_image_column_index = actualimagecursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

        // Reads the first row, on the basis that the uri names a single image.
        actualimagecursor.moveToFirst();

        String img_path = actualimagecursor
                .getString(actual_image_column_index);

        File file = new File(img_path);

        return file;
    }
}
