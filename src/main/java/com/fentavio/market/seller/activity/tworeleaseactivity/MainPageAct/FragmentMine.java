/*
 * Builds the seller app's personal page: an avatar that opens login or a photo picker, cache size
 * and clearing, a financing entry, about, share and update rows, and a logout button. Login state
 * comes from the static NetURL.isInLogTwo flag and from ids cached in the "config"
 * SharedPreferences. initView wires the views and dialogs and then calls initNet, which onResume
 * calls again; initNet uploads any pending avatar file and fetches seller info to show the server
 * avatar. A picked photo is only previewed and held in mfile until the next initNet run or logout
 * uploads it, and skipReloadCount lets picker round trips skip the info reload.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCAcceptor;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.FinancingList32Req;
import com.fentavio.market.seller.activity.net.request.bean.SellerInfo03Req;
import com.fentavio.market.seller.activity.net.response.bean.FinancingList32Res;
import com.fentavio.market.seller.activity.net.response.bean.GetSellerInfoB41Res;
import com.fentavio.market.seller.activity.net.response.bean.Publish05Res;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingAdvAct;
import com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct.FinancingListActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.LoginActivity;
import com.fentavio.market.seller.activity.tworeleaseactivity.MineAct.AboutActivity;
import com.fentavio.market.seller.activity.util.DateUtils;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.MyDataCleanManager;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.ProgressHUD;
import com.fentavio.market.seller.activity.view.SetHeaderImageAlert;
import com.fentavio.market.util.ImagePickerUtils;
import com.fentavio.market.util.NetUtils;
import com.fentavio.market.util.PermissionsUtils;
import com.fentavio.market.util.ToastUtils;
import com.fentavio.market.util.UpdateAPKUtilsCheck;
import com.fentavio.market.util.UpdateAPKUtilsTake;
import com.fentavio.market.view.CircleImageView;
import com.fentavio.market.widget.ShareAlert;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 我的 Fragment
 */
public class FragmentMine extends FragmentTwoBase implements View.OnClickListener {

    private CircleImageView iv_to_login;
    private View ll_clear_cache;
    private View ll_toFinancing;
    private View ll_to_about;
    private View ll_share_friend;
    private TextView tv_cahce_size;
    /**
     * Last computed cache size text; the clear-cache dialog's cancel listener writes it to the
     * label once the dialog closes.
     */
    private String totalCacheSize;
    private View ll_up_data;
    /**
     * Number of upcoming initNet calls that skip the seller-info request; onClick sets it to 2
     * when the avatar picker opens, and initNet counts it down.
     */
    private int skipReloadCount;
    private Button bt_exit;
    private TextView tv_login_phoneNum;
    private String loginphonenumber;
    private String personId;
    private String merchantId;
    private SetHeaderImageAlert setHeaderImageAlert;
    /**
     * Avatar picked but not yet uploaded; set by either picker callback and cleared only when the
     * upload answers respCode "200".
     */
    private File mfile;
    private ProgressHUD mProgressHUD;
    private TextView tv_update;
    private ShareAlert shareAlert;
    /**
     * Link card reused by the WeChat, Moments, QQ and Qzone share options; built once in
     * initShare.
     */
    private UMWeb web;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View mChildContentView) {
        // findVB must run first, because init, initPhoto and initNet all use the view fields it
        // fills.
        findVB(mChildContentView);
        init();
        initPhoto();
        initShare();
        //请求网络，如果在本回话中已经登录，则请求用户个人信息（判断是否有头像、更改头像)
        initNet();
    }

    /**
     * Called from initView and from every onResume, so a pending avatar upload and the seller-info
     * reload happen each time the page comes back while logged in.
     */
    private void initNet() {
        Log.e("TAG", "NetURL.isInLogTwo:" + NetURL.isInLogTwo);
        // A zero login flag makes this a no-op, so logged-out users keep the layout's default
        // avatar and phone text.
        if (NetURL.isInLogTwo != 0) {
            // The pending upload runs before the skip check, so a photo picked during a skipped
            // round trip is still uploaded on return.
            if (mfile != null && !"".equals(mfile)) {
                postPhoto();
            }

            Log.e("TAG", "isClickPause:" + skipReloadCount);
            // Example: after an avatar click sets 2, the next call drops it to 1, the one after to
            // 0, and only the third call reloads.
            if (skipReloadCount == 1 || skipReloadCount == 2) {
                --skipReloadCount;
            } else {
                //已经登陆完成
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                // Empty strings are the defaults, so a missing id is sent as "" rather than
                // failing here.
                loginphonenumber = sharedPreferences.getString("loginphonenumber", "");
                personId = sharedPreferences.getString("personId", "");
                merchantId = sharedPreferences.getString("merchantId", "");
                Log.e("TAG", "开始执行数据请求代码");
                //显示退出登陆按钮
                bt_exit.setVisibility(View.VISIBLE);
                tv_login_phoneNum.setText(loginphonenumber);

                //请求服务器数据
                SellerInfo03Req sellerInfo03Req = new SellerInfo03Req(NetURL.authCode, merchantId, personId, NetURL.terminalId);
                Log.e("Tag", "sellerInfo03Req.toString:" + sellerInfo03Req.toString());
                Response.Listener<JSONObject> sellerInfoListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson :" + resJson);
                        Gson gson = GsonFactory.getGson();
                        GetSellerInfoB41Res getSellerInfoB41Res = gson.fromJson(resJson, GetSellerInfoB41Res.class);
                        Log.e("TAG", "getSellerInfoB41Res.toString :" + getSellerInfoB41Res.toString());
                        // Only a "200" answer with a non-empty image URL replaces the avatar;
                        // otherwise the local preview or default image stays.
                        if (getSellerInfoB41Res != null && getSellerInfoB41Res.respCode.equals("200")) {
                            //首先判断服务器有没有图片，有的话，显示，没有的话，就算了吧
                            if (getSellerInfoB41Res.image != null && !"".equals(getSellerInfoB41Res.image)) {
                                //替换头像
                                Picasso.with(getContext())
                                        .load(getSellerInfoB41Res.image).
                                        into(iv_to_login);
                            }
                        } else if (getSellerInfoB41Res != null) {
                            //显示状态
                            Log.e("TAG", "getShopInfo23Res.resCode:" + getSellerInfoB41Res.respCode);
                        } else {
                            Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                Response.ErrorListener sellerInfoErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                };
                // Both listeners run later on the response thread; the request itself returns at
                // once, so the phone number and exit button show before any avatar arrives.
                NetUtil.RequestNetvoid(getContext(), sellerInfo03Req, NetURL.URL03sellerInfo, sellerInfoListener, sellerInfoErrorListener);
            }
        }

    }

    private void findVB(View mChildContentView) {
        iv_to_login = (CircleImageView) mChildContentView.findViewById(R.id.iv_to_login);
        ll_clear_cache = mChildContentView.findViewById(R.id.ll_clear_cache);
        ll_toFinancing = mChildContentView.findViewById(R.id.ll_toFinancing);
        ll_to_about = mChildContentView.findViewById(R.id.ll_to_about);
        ll_share_friend = mChildContentView.findViewById(R.id.ll_share_friend);
        ll_up_data = mChildContentView.findViewById(R.id.ll_up_data);
        tv_cahce_size = (TextView) mChildContentView.findViewById(R.id.tv_cahce_size);
        bt_exit = (Button) mChildContentView.findViewById(R.id.bt_exit);
        tv_login_phoneNum = (TextView) mChildContentView.findViewById(R.id.tv_login_phoneNum);
        tv_update = (TextView) mChildContentView.findViewById(R.id.tv_update);

    }

    /**
     * Sets the static labels, registers this fragment as click listener for every row, and caches
     * personId.
     */
    private void init() {
        //更新APK
        //0表示，已经是最新的了
        //1表示，要升级了，
        if (UpdateAPKUtilsCheck.isUpDate == 0) {
            tv_update.setText("已是最新版本");
        } else {
            tv_update.setText("有新版本可用");
        }
        //缓存
        try {
            totalCacheSize = MyDataCleanManager.getTotalCacheSize(getContext());
            tv_cahce_size.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        iv_to_login.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_toFinancing.setOnClickListener(this);
        ll_to_about.setOnClickListener(this);
        ll_share_friend.setOnClickListener(this);
        ll_up_data.setOnClickListener(this);
        bt_exit.setOnClickListener(this);
        // Read here as well, so postPhoto has an owner id even when initNet skips its own
        // preferences read.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        personId = sharedPreferences.getString("personId", "");
    }

    /**
     * 初始化友盟分享
     */
    private void initShare() {
        //分享
        UMImage umImage = new UMImage(getContext(), R.drawable.ic_rhc_seller_share_logo);//本地的图片
        web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.fentavio.market.seller");
        web.setTitle("今日行情、最新资讯一手掌控");
        web.setThumb(umImage);
        web.setDescription("我们是农贸市场管家");

        shareAlert = new ShareAlert((RHCActivity) getActivity());
        View.OnClickListener onClickListenerWX = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction action = new ShareAction(getActivity());
                action.setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(umShareListener).share();
            }
        };
        View.OnClickListener onClickListenerWXCircle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction action = new ShareAction(getActivity());
                action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(umShareListener).share();
            }
        };
        // Sina gets plain text with the link appended plus the local logo image instead of the web
        // card.
        View.OnClickListener onClickListenerXLWB = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage umImage = new UMImage(getContext(), R.drawable.ic_rhc_seller_share_logo);
                ShareAction action = new ShareAction(getActivity());
                action.setPlatform(SHARE_MEDIA.SINA).withText("今日行情、最新资讯一手掌控http://a.app.qq.com/o/simple.jsp?pkgname=com.fentavio.market.seller").withMedia(umImage).setCallback(umShareListener).share();
            }
        };
        View.OnClickListener onClickListenerQQ = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction action = new ShareAction(getActivity());
                action.setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(umShareListener).share();
            }
        };
        View.OnClickListener onClickListenerQQCircle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareAction action = new ShareAction(getActivity());
                action.setPlatform(SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener).share();
            }
        };
        View.OnClickListener onClickListenerCopyLink = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same link that the web card points to, using the older android.text
                // clipboard API.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText("http://a.app.qq.com/o/simple.jsp?pkgname=com.fentavio.market.seller");
                ToastUtils.showShort(getContext(), "复制成功！");
            }
        };
        shareAlert.setOnClickListeners(onClickListenerWX, onClickListenerWXCircle, onClickListenerXLWB, onClickListenerQQ, onClickListenerQQCircle, onClickListenerCopyLink);

    }

    /**
     * 初始化头像选择
     */
    private void initPhoto() {
        //设置图片监听器
        View.OnClickListener onClickListenerTakePhoto = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The camera path opens the camera only inside the permission accept callback,
                // while the album path below asks for no permission.
                PermissionsUtils.autoRequestPermission((RHCActivity) getActivity(), new RHCAcceptor.Acceptor() {
                    @Override
                    public void accept(boolean isRunOnUiThread) {
                        ImagePickerUtils imagePickerUtils = new ImagePickerUtils((RHCActivity) getActivity());
                        imagePickerUtils.loadByTakePhoto(new RHCAcceptor.Acceptor1<File>() {
                            @Override
                            public void accept(File file, boolean isRunOnUiThread) {
                                // A null file means nothing was picked, so the old avatar and any
                                // earlier pending file are kept.
                                if (file != null) {
                                    Picasso.with(getContext())
                                            .load(file).
                                            into(iv_to_login);
                                    mfile = file;
                                }
                            }
                        });
                    }
                }, Manifest.permission.CAMERA);
            }
        };
        View.OnClickListener onClickListenerPhotoList = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePickerUtils imagePickerUtils = new ImagePickerUtils((RHCActivity) getActivity());
                imagePickerUtils.loadByPhotoAlbum(new RHCAcceptor.Acceptor1<File>() {
                    @Override
                    public void accept(File file, boolean isRunOnUiThread) {
                        if (file != null) {
                            Picasso.with(getContext())
                                    .load(file).
                                    into(iv_to_login);
                            mfile = file;
                        }
                    }
                });
            }
        };
        // getContext() is cast to RHCActivity, so this fragment must be hosted by an RHCActivity.
        setHeaderImageAlert = new SetHeaderImageAlert((RHCActivity) getContext());
        setHeaderImageAlert.setOnClickListeners(onClickListenerTakePhoto, onClickListenerPhotoList);
    }

    @Override
    public void onClick(View v) {
        // Taps on the avatar and the financing row send logged-out users to LoginActivity instead
        // of acting.
        switch (v.getId()) {
            case R.id.iv_to_login:
                if (NetURL.isInLogTwo == 0) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // Opening the picker leaves and re-enters the page; the count of 2 keeps those
                    // resumes from re-fetching seller info and overwriting the fresh preview with
                    // the server image.
                    skipReloadCount = 2;
                    setHeaderImageAlert.showAtActivity(getActivity());
                }

                break;
            case R.id.ll_toFinancing:
                if (NetURL.isInLogTwo == 0) {
                    Intent toLoginActivity = new Intent(getContext(), LoginActivity.class);
                    // Extra key "form" with value "formfinancing" tells LoginActivity where the
                    // user came from.
                    toLoginActivity.putExtra("form", "formfinancing");
                    startActivity(toLoginActivity);
                } else {
                    getRecordNet();
                }
                break;
            case R.id.ll_clear_cache:
                // The cache is cleared and re-measured at once, but the label only changes when
                // the progress dialog is cancelled.
                MyDataCleanManager.clearAllCache(getContext());
                try {
                    totalCacheSize = MyDataCleanManager.getTotalCacheSize(getContext());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dialog is cancelable, so a back press also triggers the listener and updates
                // the label early.
                mProgressHUD = ProgressHUD.show(getContext(), "请稍候...", true, false, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        //对话框取消后刷新缓存大小
                        tv_cahce_size.setText(totalCacheSize);
                    }
                });
                // With 1000 ms total and a 1000 ms interval, onTick runs once at start and
                // onFinish about a second later; cancel() then fires the cancel listener that
                // shows the new size.
                CountDownTimer cdt = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mProgressHUD.show();
                    }

                    @Override
                    public void onFinish() {
                        mProgressHUD.cancel();
                    }
                };
                cdt.start();
                break;
            case R.id.ll_to_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.ll_share_friend:
                shareAlert.showAtActivity(getActivity());
                Log.e("tag", "获取当前年月日 " + DateUtils.StringData());
                Log.e("tag", "根据当前日期获得是星期几 " + DateUtils.getWeek(DateUtils.StringData()));
                Log.e("tag", "获取今天往后一周的日期（几月几号） " + DateUtils.getSevendate().toString());
                Log.e("tag", "获取今天往后一周的集合 " + DateUtils.get7week().toString());
                Log.e("tag", "获取今天往后一周的集合02 " + DateUtils.get7date().toString());
                break;
            case R.id.ll_up_data:
                // Example: with "已是最新版本" shown it only toasts; any other text starts the update
                // check.
                String updateText = tv_update.getText().toString().trim();
                if ("已是最新版本".equals(updateText)) {
                    ToastUtils.showShort(getContext(), "已是最新版本!");
                } else {
                    //升级APK
                    UpdateAPKUtilsTake updateAPKUtilsTake = new UpdateAPKUtilsTake(getActivity());
                    updateAPKUtilsTake.checkUpdate();
                }
                break;
            case R.id.bt_exit:
                //退出登陆之前，上传修改过的头像
                if (NetURL.isInLogTwo == 1 && mfile != null) {
                    postPhoto();
                }
                //退出登陆撤出个人信息
                NetURL.isLoginFormRepair = 0;
                NetURL.isInLogTwo = 0;
                NetURL.authCode = "";
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("registPhoneNumber", "");
                edit.putString("registpassword", "");
                // isExit is set to "1" while the account and shop fields are blanked.
                edit.putString("isExit", "1");
                edit.putString("address", "");
                edit.putString("personnalName", "");
                edit.putString("companyNameSelect", "");
                edit.putString("companyIdSelect", "");
                edit.putString("personId", "");
                edit.putString("test01", "");
                edit.putString("jPushRegistrationID", "");

                edit.putString("personId", "");
                edit.putString("merchantId", "");
                edit.putString("companyId", "");
                edit.putString("shopID", "");
                edit.putString("shopname", "");
                edit.putString("shopphone", "");
                edit.putString("saleItems", "");
                edit.putString("shopaddressID", "");
                edit.putString("shopsendaddressID", "");
                edit.putString("shopaddress", "");
                edit.putString("shopsendaddress", "");
                edit.putString("realname_cardnum", "");
                edit.putString("realname_cardpassword", "");
                edit.putString("shopimage", "");
                edit.putString("realname", "");
                edit.putString("realIDcard", "");
                edit.putString("totalbalance", "");
                edit.putString("cardNo", "");
                // commit writes synchronously, so the cleared values are stored before
                // LoginActivity starts and reads them.
                edit.commit();
                startActivity(new Intent(getContext(), LoginActivity.class));
                // Finishing the host activity removes this page from the back stack, so Back
                // cannot return to the logged-out screen.
                getActivity().finish();
        }
    }

    /**
     * 查询融资记录
     */
    private void getRecordNet() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        String personId = sharedPreferences.getString("personId", "");
        String merchantId = sharedPreferences.getString("merchantId", "");
        // test01 is only logged and takes no part in the request.
        String test01 = sharedPreferences.getString("test01", "");
        Log.e("TAG", "test01 :" + test01);
        // The two zeros are passed through to FinancingList32Req unchanged.
        FinancingList32Req financingList32Req = new FinancingList32Req(NetURL.authCode, NetURL.terminalId, merchantId, personId, 0, 0);
        Log.e("Tag", "financingList32Req:" + financingList32Req.toString());
        Response.Listener<JSONObject> financingListListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson financingList32Res:" + resJson);
                Gson gson = GsonFactory.getGson();
                FinancingList32Res financingList32Res = gson.fromJson(resJson, FinancingList32Res.class);
                Log.e("TAG", "financingList32Res.toString:" + financingList32Res.toString());
                if (financingList32Res != null && financingList32Res.respCode.equals("200")) {
                    //有融资记录则进入列表，否则进入融资介绍页
                    if (financingList32Res.order != null && financingList32Res.order.size() != 0) {
                        startActivity(new Intent(getContext(), FinancingListActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), FinancingAdvAct.class));
                    }
                } else if (financingList32Res != null) {
                    Log.e("TAG", "financingList32Res.resCode:" + financingList32Res.respCode);
                    // Non-"200" answers show the server's respMsg to the user.
                    ToastUtils.showShort(getContext(), financingList32Res.respMsg);
                } else {
                    ToastUtils.showShort(getContext(), "网络异常！");
                }
            }
        };
        Response.ErrorListener financingListErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", error.getMessage(), error);
                // Network errors toast the same text as an unparsable answer.
                ToastUtils.showShort(getContext(), "网络异常！");
            }
        };
        NetUtil.RequestNetvoid(getContext(), financingList32Req, NetURL.URL32financingList, financingListListener, financingListErrorListener);
    }

    @Override
    public void onResume() {
        // The cache size is re-measured on every resume, so space freed or used elsewhere shows
        // when the page comes back.
        super.onResume();
        try {
            totalCacheSize = MyDataCleanManager.getTotalCacheSize(getContext());
            tv_cahce_size.setText(totalCacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call is what the skipReloadCount countdown is meant for when returning from the
        // picker.
        initNet();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 上传头像
     */
    private void postPhoto() {
        NetUtils netUtils = new NetUtils(getContext());
        Map<String, String> formParams = new HashMap<>();
        // The values are copied into the map now, so a later change to NetURL.authCode or personId
        // does not affect this request.
        formParams.put("authCode", NetURL.authCode);
        formParams.put("terminalId", NetURL.terminalId);
        formParams.put("owner_id", personId);
        formParams.put("owner_code", "user");
        if (mfile != null) {
            Log.e("TAG", "mfile.toString() :" + mfile.toString());
            Log.e("TAG", "mfile.getAbsolutePath() :" + mfile.getAbsolutePath());
            Log.e("TAG", "mfile.getPath() :" + mfile.getPath());
            Log.e("TAG", "mfile.getName() :" + mfile.getName());
            Log.e("TAG", "mfile.length() :" + mfile.length());
            // The application context is captured up front, so the error toast still works after
            // logout has finished the activity.
            final Context appContext = getContext().getApplicationContext();
            netUtils.uploadImage(NetURL.URLB43postimage, formParams, "file", mfile, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    String resJson = response.toString();
                    Log.e("TAG", "resJson uploadImage:" + resJson);
                    Gson gson = GsonFactory.getGson();
                    Publish05Res publish05Res01 = gson.fromJson(resJson, Publish05Res.class);
                    Log.e("TAG", "publish05Res01.toString:" + publish05Res01);
                    // Clearing mfile only on success is what stops initNet and logout from sending
                    // the same picture again.
                    if (publish05Res01 != null && publish05Res01.respCode.equals("200")) {
                        Log.e("TAG", "图片上传成功");
                        mfile = null;
                    }
                }
            }, new Response.ErrorListener() {
                // Upload failures are logged and shown to the user. mfile stays set, so the next
                // initNet run or logout tries again.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", "图片上传失败", error);
                    Toast.makeText(appContext, "头像上传失败！", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Log.e("TAG", "图片没有改变，没有上传");
        }
    }

    /**
     * 友盟分享回调
     */
    private UMShareListener umShareListener = new UMShareListener() {

        /**
         * 分享启动时回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each result callback toasts with the SHARE_MEDIA value's text followed by a fixed
            // message; onStart does nothing.
            Log.d("plat", "platform" + platform);
            Toast.makeText(getContext(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable is only logged when present; the toast shows either way.
            Toast.makeText(getContext(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // Cancelling the share shows its own toast, separate from success and failure.
            Toast.makeText(getContext(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
