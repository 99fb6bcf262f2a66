/*
 * Shows the seller's settings tab. It has a header with the shop picture, shop name and login
 * phone, three rows that open the account-safety, shop and message-notification screens, and a
 * logout action. On setup it binds the views, fills the header from the "config"
 * SharedPreferences, wires the clicks, and then sends two Volley requests. onResume sends both
 * requests again. The shop-info reply rewrites the shop keys in "config" and refreshes the header,
 * the balance reply stores a summed total there, and logout blanks those keys, so "config" is the
 * store this screen reads and writes.
 */
package com.fentavio.market.seller.activity.HomepageAct.MainPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.SetPage.AccountAndSafeAct01;
import com.fentavio.market.seller.activity.SetPage.MessageInformAct01;
import com.fentavio.market.seller.activity.SetPage.ShopSetAct01;
import com.fentavio.market.seller.activity.net.request.bean.Balance03Req;
import com.fentavio.market.seller.activity.net.request.bean.GetShopInfo23Req;
import com.fentavio.market.seller.activity.net.response.bean.Balance03Res;
import com.fentavio.market.seller.activity.net.response.bean.GetShopInfo23Res;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.CommonUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.json.JSONObject;

//设置-Fragment
public class FragmentSet extends FragmentBase implements View.OnClickListener {
    private View setFragment;
    private View childContentView;

    private CircleImageView iv_picture_sf;
    private TextView tv_shopname_sf;
    private TextView tv_phonenumber_sf;
    private TextView tv_accountandsafe_sf;
    private TextView tv_shopset_sf;
    private TextView tv_infoset_sf;

    private View ll_accountandsafe_fragmentset;
    private View ll_shopset_fragmentset;
    private View ll_infoset_fragmentset;

    private TextView tv_exit_fragmentset;//注销登录

    /**
     * Set by logout. The shop-info callback checks it so that a reply arriving after logout does
     * not write shop keys back into "config" or update the header views.
     */
    private boolean loggedOut;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_set;
    }

    @Override
    protected void initView(View mChildContentView) {

        // Order matters: findVB assigns the view fields that initView and setClickListener
        // dereference, so it must run first. initNet goes last because its callbacks write into
        // those same views.
        findVB(mChildContentView);//连接控件

        initView();//初始化控件

        setClickListener();//设置监听

        initNet();//访问网络
    }

    /**
     * Reads the ids cached in "config" and sends two independent requests, shop info (23) and
     * balance (3). Their replies can arrive in either order, and each one writes only its own
     * keys. A missing key reads as an empty string and is sent as is.
     */
    private void initNet() {
        //获取共享存储
        final SharedPreferences sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        final String personId = sp.getString("personId", "");
        final String merchantId = sp.getString("merchantId", "");
        final String test01 = sp.getString("test01", "");
        final String shopID = sp.getString("shopID", "");
        Log.e("TAG", "personId:" + personId);
        Log.e("TAG", "merchantId:" + merchantId);
        Log.e("TAG", "test01:" + test01);

        Log.e("Tag", "test01:" + test01);
        Log.e("Tag", "personId:" + personId);
        Log.e("Tag", "merchantId:" + merchantId);
        Log.e("Tag", "shopID:" + shopID);


      /*-------------------------------------------------------------*/
        //23-获取店铺信息
        GetShopInfo23Req getShopInfo23Req = new GetShopInfo23Req(NetURL.authCode, merchantId, NetURL.terminalId);
        Log.e("Tag", "getShopInfo23Req.toString:" + getShopInfo23Req.toString());
        //请求成功-回调方法
        Response.Listener<JSONObject> shopsetListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson :" + resJson);
                //解析json
                Gson gson = GsonFactory.getGson();
                GetShopInfo23Res getShopInfo23Res = gson.fromJson(resJson, GetShopInfo23Res.class);
                Log.e("TAG", "getShopInfo23Res.toString :" + getShopInfo23Res.toString());
                // Storage and the header are updated only for a non-null reply with respCode "200"
                // while still logged in. A non-200 reply, or any reply after logout, is only
                // logged. Only a null parse result shows the network toast.
                if (!loggedOut && getShopInfo23Res != null && getShopInfo23Res.respCode.equals("200")) {
                    //保存店铺信息
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("shopID", getShopInfo23Res.shopId);
                    edit.putString("shopname", getShopInfo23Res.shopName);
                    edit.putString("shopphone", getShopInfo23Res.phone);
                    edit.putString("shopimage", getShopInfo23Res.image);
                    Log.e("TAG", "shopID :" + getShopInfo23Res.shopId);
                    Log.e("TAG", "shopname :" + getShopInfo23Res.shopName);
                    Log.e("TAG", "shopphone :" + getShopInfo23Res.phone);
                    Log.e("TAG", "shopimage :" + getShopInfo23Res.image);
                    // commit writes synchronously, so the new shop values are stored before the
                    // picture and name are refreshed. A null or empty image URL skips Picasso and
                    // leaves the current picture in place.
                    edit.commit();
                    //加载图片
                    if (getShopInfo23Res.image != null && !"".equals(getShopInfo23Res.image))
                        Picasso.with(FragmentSet.this.getContext()).load(getShopInfo23Res.image).into(iv_picture_sf);
                    //加载店铺名称

                    String shopname = getShopInfo23Res.shopName;
                    String shopphone = getShopInfo23Res.phone;

                    String phonenumber = CommonUtil.getPhonenumber(shopphone);

                    // Only the shop name reaches the header here. The phone line keeps the login
                    // number that initView set.
                    tv_shopname_sf.setText(shopname);
                } else if (getShopInfo23Res != null) Log.e("TAG", "getShopInfo23Res.resCode:" + getShopInfo23Res.respCode);
                else Toast.makeText(FragmentSet.this.getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        //请求失败-回调方法
        Response.ErrorListener shopsetErrorListener = new Response.ErrorListener() {
            // Failures are only logged, so the header keeps whatever initView loaded from storage.
            @Override
            public void onErrorResponse(VolleyError error) {
                //获取错误信息
                Log.e("TAG", error.getMessage(), error);
            }
        };
        // Both requests go through NetUtil with their own success and error listeners, so one
        // failing does not stop the other.
        NetUtil.RequestNetvoid(getContext(), getShopInfo23Req, NetURL.URL23getshopinfo, shopsetListener, shopsetErrorListener);


             /*---------更新输入余额----------*/
        //3-获取输入余额
        Balance03Req balance03Req = new Balance03Req(NetURL.authCode, NetURL.terminalId, personId, merchantId);
        Log.e("TAG", "balance03Req：" + balance03Req.toString());
        //请求成功-回调方法
        Response.Listener<JSONObject> balanceListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                Log.e("TAG", "resJson：" + resJson);
                //解析json
                Gson gson = GsonFactory.getGson();
                Balance03Res balance03Res = gson.fromJson(resJson, Balance03Res.class);

                // Both account strings are parsed as doubles and summed. For example, unionAccount
                // "12.5" and rhcAccount "7.5" give 20.0, which is stored as the string "20.0"
                // under "totalbalance". This screen saves the total but does not display it.
                if (balance03Res != null && balance03Res.respCode.equals("200")) {
                    //将接口返回的两个值的字符串转化为Double类型
                    Double unionAccount = Double.parseDouble(balance03Res.unionAccount);
                    Double rhcAccount = Double.parseDouble(balance03Res.rhcAccount);
                    //相加
                    Double totalbalance = unionAccount + rhcAccount;
                    //保存进去
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("totalbalance", totalbalance + "");
                    Log.e("TAG", "totalbalance :" + totalbalance);
                    edit.commit();

                } else if (balance03Res != null) {
                    Log.e("TAG", "balance03Res.resCode:" + balance03Res.respCode);
                    Log.e("TAG", "balance03Res.toString：" + balance03Res.toString());
                } else Toast.makeText(FragmentSet.this.getContext(), "请连接网络", Toast.LENGTH_SHORT).show();

            }
        };
        //请求失败-回调方法
        Response.ErrorListener balanceErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //获取错误信息
                Log.e("TAG", error.getMessage(), error);
            }
        };
        NetUtil.RequestNetvoid(getContext(), balance03Req, NetURL.URL03balance, balanceListener, balanceErrorListener);
    }

    //初始化
    private void initView() {

        //获取共享存储
        SharedPreferences sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
        // The header is filled from values cached in "config", so the screen has content before
        // any reply arrives. On a first run or after logout these keys are empty strings, which
        // gives blank text. The early return below keeps Picasso from being called with an empty
        // image path.
        String shopname = sp.getString("shopname", "");
        String shopimage = sp.getString("shopimage", "");
        String loginphonenumber = sp.getString("loginphonenumber", "");

        String phonenumber = CommonUtil.getPhonenumber(loginphonenumber);

        tv_shopname_sf.setText(shopname);
        tv_phonenumber_sf.setText(phonenumber);
        //加载图片
        if (shopimage == null || "".equals(shopimage)) return;
        else Picasso.with(FragmentSet.this.getContext()).load(shopimage).into(iv_picture_sf);
    }


    //连接控件
    private void findVB(View mChildContentView) {
        // Kept as a field so the inflated layout stays reachable after setup.
        childContentView = mChildContentView;

        iv_picture_sf = (CircleImageView) mChildContentView.findViewById(R.id.iv_picture_sf);
        tv_shopname_sf = (TextView) mChildContentView.findViewById(R.id.tv_shopname_sf);
        tv_phonenumber_sf = (TextView) mChildContentView.findViewById(R.id.tv_phonenumber_sf);


        ll_accountandsafe_fragmentset = mChildContentView.findViewById(R.id.ll_accountandsafe_fragmentset);
        ll_shopset_fragmentset = mChildContentView.findViewById(R.id.ll_shopset_fragmentset);
        ll_infoset_fragmentset = mChildContentView.findViewById(R.id.ll_infoset_fragmentset);

        tv_exit_fragmentset = (TextView) mChildContentView.findViewById(R.id.tv_exit_fragmentset);
    }

    //设置监听
    private void setClickListener() {
        // All seven views route to onClick. The picture, shop name and phone number have no case
        // there, so tapping them does nothing.
        iv_picture_sf.setOnClickListener(this);
        tv_shopname_sf.setOnClickListener(this);
        tv_phonenumber_sf.setOnClickListener(this);

        ll_accountandsafe_fragmentset.setOnClickListener(this);
        ll_shopset_fragmentset.setOnClickListener(this);
        ll_infoset_fragmentset.setOnClickListener(this);

        tv_exit_fragmentset.setOnClickListener(this);

    }

    //监听事件
    @Override
    public void onClick(View v) {
        // Each settings row starts its own activity on top of this screen. The exit item logs out.
        switch (v.getId()) {
            case R.id.ll_shopset_fragmentset:
                //意图
                Intent shopsetIntent = new Intent(FragmentSet.this.getContext(), ShopSetAct01.class);
                startActivity(shopsetIntent);
                break;
            case R.id.ll_infoset_fragmentset:
                //意图-消息通知设置
                Intent messageinforIntent = new Intent(FragmentSet.this.getContext(), MessageInformAct01.class);
                startActivity(messageinforIntent);
                break;
            case R.id.ll_accountandsafe_fragmentset:
                //意图-账号安全设置
                Intent accountAndSafeIntent = new Intent(FragmentSet.this.getContext(), AccountAndSafeAct01.class);
                startActivity(accountAndSafeIntent);
                break;

            // Logout first resets NetURL's auth code and login flag and raises loggedOut, so
            // pending shop-info replies are ignored. It then blanks the stored account, shop, card
            // and balance keys and commits them synchronously. Finally it empties the ProductDAO
            // store, opens the login screen and finishes the host activity, so the user cannot
            // return here.
            case R.id.tv_exit_fragmentset:
                //回归初始化
                NetURL.authCode = "";
                NetURL.isInLogin = 0;
                loggedOut = true;
                //清除已设置的用户信息
                SharedPreferences sp = getActivity().getSharedPreferences("config", getActivity().MODE_PRIVATE);
                final SharedPreferences.Editor edit = sp.edit();

                edit.putString("registPhoneNumber", "");
                edit.putString("registpassword", "");//新密码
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

                //刷新
                edit.commit();

                //清除数据库
                ProductDAO productDAO = new ProductDAO(this.getContext());
                productDAO.clean();

                //意图--回到登录界面--并销毁现在活动页面
                Intent login04Intent = new Intent(FragmentSet.this.getContext(), LoginAct04.class);
                getActivity().startActivity(login04Intent);
                getActivity().finish();

                break;
        }
    }

    //刷新界面/从别的页面返回时重新加载数据
    @Override
    public void onResume() {
        // Resends both requests each time the fragment resumes, for example after returning from a
        // settings screen, so changes made there reach the header.
        super.onResume();
        initNet();//刷新界面/从别的页面返回时重新加载数据
    }

    /**
     * Resolves a content Uri to a File by querying the media DATA column and reading the path from
     * the first row. managedQuery ties the cursor's lifecycle to the host activity.
     */
    private File uri2File(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = getActivity().managedQuery(uri, proj, null, null, null);
        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        actualimagecursor.moveToFirst();
        String img_path = actualimagecursor.getString(actual_image_column_index);
        File file = new File(img_path);
        return file;
    }
}
