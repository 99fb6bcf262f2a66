/*
 * Runs a manual test screen for the seller app. onCreate binds the buttons to one click handler,
 * loads a web page into the WebView, and creates a ProductDAO and a Volley queue. It also builds a
 * category-list POST request from a JSON literal and keeps it for later. onClick dispatches on the
 * clicked view's id. Its cases enqueue that stored request, run add, delete, update, find, findAll
 * or clean on ProductDAO with fixed Publish05Req records, open two other test activities, or send
 * a company-id request whose reply is parsed with Gson.
 */
package com.fentavio.market.seller.activity.Test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.Login01Req;
import com.fentavio.market.seller.activity.net.request.bean.Publish05Req;
import com.fentavio.market.seller.activity.net.request.bean.getCompanyIdB06Req;
import com.fentavio.market.seller.activity.net.response.bean.GetCompanyIdB06Res;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TestAct02 extends Activity implements View.OnClickListener {
    private Button bt_test02;
    private Button bt_test02_add;
    private Button bt_test02_delete;
    private Button bt_test02_update;
    private Button bt_test02_find;
    private Button bt_test02_findall;
    private Button bt_test03_findall;
    private Button bt_test04_findall;
    private Button bt_test05_findall;
    private Button bt_test06_findall;
    private Button bt_getcompany_findall;

    private WebView webview;
    private ProgressBar progressbar;

    /*测试*/
    private JsonObjectRequest jsonObjectRequest;
    /**
     * Created in onCreate before any click can arrive, so every onClick case that sends a request
     * can assume it exists.
     */
    private RequestQueue requestQueue;
    private Login01Req login01Req;
    /**
     * Holds a reference to this activity as its context; every database case in onClick goes
     * through this one instance.
     */
    private ProductDAO productDAO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_act02);

        bt_test02 = (Button) findViewById(R.id.bt_test02);
        bt_test02_add = (Button) findViewById(R.id.bt_test02_add);
        bt_test02_delete = (Button) findViewById(R.id.bt_test02_delete);
        bt_test02_update = (Button) findViewById(R.id.bt_test02_update);
        bt_test02_find = (Button) findViewById(R.id.bt_test02_find);
        bt_test02_findall = (Button) findViewById(R.id.bt_test02_findall);
        bt_test03_findall = (Button) findViewById(R.id.bt_test03_findall);
        webview = (WebView) findViewById(R.id.webview);
        progressbar = (ProgressBar) findViewById(R.id.progressbar);
        bt_test04_findall = (Button) findViewById(R.id.bt_test04_findall);
        bt_test05_findall = (Button) findViewById(R.id.bt_test05_findall);
        bt_test06_findall = (Button) findViewById(R.id.bt_test06_findall);
        bt_getcompany_findall = (Button) findViewById(R.id.bt_getcompany_findall);


        bt_test02_add.setOnClickListener(this);
        bt_test02_delete.setOnClickListener(this);
        bt_test02_update.setOnClickListener(this);
        bt_test02_find.setOnClickListener(this);
        bt_test02_findall.setOnClickListener(this);
        bt_test03_findall.setOnClickListener(this);
        bt_test04_findall.setOnClickListener(this);
        bt_test05_findall.setOnClickListener(this);
        bt_test06_findall.setOnClickListener(this);
        bt_getcompany_findall.setOnClickListener(this);

        /*加载网页*/
        webview.loadUrl("https://www.baidu.com/index.php?tn=02049043_62_pg");
        // Installed right after loadUrl inside onCreate, before that load can finish, so the first
        // page's finish callback still reaches this client.
        webview.setWebViewClient(new WebViewClient() {
            //当网页加载完成的时候 加载完成网页呀
            @Override
            public void onPageFinished(WebView view, String url) {
                progressbar.setVisibility(View.GONE);//进度条隐藏
            }

            //跳转网页的时候会调用的方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same view and returning true keeps navigation inside
                // the WebView instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });

        productDAO = new ProductDAO(this);
        // Uses the application context rather than the activity, so the queue does not hold on to
        // this screen.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        Log.e("TAG", "requestQueue 创建");

        // Request body sent by the bt_test02 button; the embedded newlines are whitespace that
        // JSONTokener skips.
        String json01 = "{\"ver\":\"0\",\"authCode\":\"234\",\"terminalId\":\"2343\",\"personId\":\"20000000006\",\n" +
                "\"companyId\":\"9d4b7f8fd9c9423aa46ab20abecee3ff\"}\n";

        JSONTokener jsonTokener = new JSONTokener(json01);
        try {
            // nextValue returns a plain Object; the cast holds because the literal opens with a
            // brace, so the tokener yields a JSONObject.
            JSONObject jsonObject = ((JSONObject) jsonTokener.nextValue());

            // Posts the parsed body to the category-list URL; both listeners only log, so the
            // reply is never stored or shown.
            jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, NetURL.URLB40getproductitemList, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("TAG", "jsonObjectRequest 类目");
                    Log.d("TAG", "response 类目:" + response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("TAG", error.getMessage(), error);
                }
            });
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // Registered after the request is built, so a click on bt_test02 reuses the object
        // prepared above.
        bt_test02.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Each case is keyed on a view id registered in onCreate; an id with no matching case does
        // nothing.
        switch (v.getId()) {
            case R.id.bt_test02:
                // Enqueues the same request object on every click; Volley calls its listeners on
                // the main thread when the reply arrives.
                requestQueue.add(jsonObjectRequest);
                Log.e("TAG", "类目");
                break;

            case R.id.bt_test02_add:

                //2.插入产品
                Publish05Req publish05Req001 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "1", "10000000155", "10000000155", "676", "野生蘑菇", 2.9, "野生蘑菇", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                productDAO.add(publish05Req001);
                Publish05Req publish05Req002 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "2", "10000000155", "10000000155", "676", "黄瓜", 2.9, "黄瓜", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                productDAO.add(publish05Req002);
                Publish05Req publish05Req003 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "3", "10000000155", "10000000155", "676", "橘子", 2.9, "橘子", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                productDAO.add(publish05Req003);
                Publish05Req publish05Req004 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "4", "10000000155", "10000000155", "676", "罗布", 2.9, "罗布", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                productDAO.add(publish05Req004);
                break;


            /**
             *  删除产品
             */
            case R.id.bt_test02_delete:
                Publish05Req publishReq3 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "1", "10000000155", "10000000155", "676", "野生蘑菇", 2.9, "野生蘑菇", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                // Removes the four records by the same keys that the add case used.
                productDAO.delete("1");
                productDAO.delete("2");
                productDAO.delete("3");
                productDAO.delete("4");
                productDAO.delete("");
                break;


            case R.id.bt_test02_update:
                Publish05Req publish05Req03 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "3", "10000000155", "10000000155", "676", "秋子", 2.9, "秋子", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                // Reuses key "3" from the third added record with different name fields, so
                // running add, update and then find shows the change.
                productDAO.update(publish05Req03);
                break;

            case R.id.bt_test02_find:
                Publish05Req publish05Req04 = new Publish05Req(NetURL.authCode, NetURL.terminalId, "add", "", "10000000155", "10000000155", "676", "野生蘑菇", 2.9, "野生蘑菇", "1", null, 10.2, "ca0849a6c73a497cb08329d839285007");
                // Looks up key "3", the record the update case changes.
                Publish05Req publish05Req = productDAO.find("3");
                Log.e("Tag", "publish05Req  find:" + publish05Req.toString());
                break;

            case R.id.bt_test02_findall:
                List<Publish05Req> listAll = productDAO.findAll();
                // Logs the whole table through the list's toString, one entry per stored record.
                Log.e("Tag", "listAll  findall:" + listAll.toString());
                break;

            case R.id.bt_test03_findall:
                // Despite the button's name, this case calls clean on the DAO rather than reading
                // anything.
                productDAO.clean();
                break;


            case R.id.bt_test04_findall:
                // Each navigation case starts a new activity and leaves this one on the back
                // stack.
                Intent intent04 = new Intent(this, TestAct03.class);
                startActivity(intent04);
                break;


            case R.id.bt_test05_findall:
                Intent intent05 = new Intent(this, TestAct01.class);
                startActivity(intent05);
                break;

            /**
             * 测试http   06
             */
            case R.id.bt_getcompany_findall:
                // Built on every click from the shared auth code, terminal id and version held in
                // NetURL.
                getCompanyIdB06Req getCompanyidReq = new getCompanyIdB06Req(NetURL.authCode, "", NetURL.terminalId, NetURL.ver);
                Log.e("TAG", "getCompanyID :" + getCompanyidReq.toString());
                Response.Listener<JSONObject> getCompanyidListener = new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson getCompanyID:" + resJson);
                        //吧json转为bean对象
                        Gson gson = GsonFactory.getGson();
                        GetCompanyIdB06Res getCompanyIdB06Res = gson.fromJson(resJson, GetCompanyIdB06Res.class);
                        Log.e("TAG", "getCompanyIdB06Res :" + getCompanyIdB06Res.toString());
                        // The null check comes first so that equals is never called on a missing
                        // code. Example: a reply with respCode "200" only logs.
                        if (getCompanyIdB06Res.respCode != null && getCompanyIdB06Res.respCode.equals("200")) {
                            Log.e("TAG", "resJson getCompanyIdB06Res:" + resJson);
                            Log.e("TAG", "getCompanyIdB06Res.toString() :" + getCompanyIdB06Res.toString());
                        } else if (getCompanyIdB06Res.respCode != null) {
                            Toast.makeText(getApplicationContext(), getCompanyIdB06Res.respMsg, Toast.LENGTH_SHORT).show();
                            Log.e("TAG", "getCompanyIdB06Res.resCode:" + getCompanyIdB06Res.respCode);
                        } else {
                            Log.e("TAG", "registB03.resCode:验证码错误");
                            Toast.makeText(getApplicationContext(), "验证码错误!", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                Response.ErrorListener getCompanyidErrorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", error.getMessage(), error);
                    }
                };

                // Hands the request bean, the target URL and both listeners to NetUtil; the
                // listeners above run when that call gets a reply or fails.
                NetUtil.RequestNetvoid(this, getCompanyidReq, NetURL.URLB06getcompanyid, getCompanyidListener, getCompanyidErrorListener);
                break;

        }
    }
}
