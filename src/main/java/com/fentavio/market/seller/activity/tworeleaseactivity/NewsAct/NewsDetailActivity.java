/*
 * Loads one news item by id and shows it in a WebView. initView reads the "id" extra and
 * configures the WebView. initNet then sends a request carrying that id through NetUtil to the
 * news-detail URL and parses the JSON reply with Gson. On respCode "200" it builds an HTML page
 * from the title, creation time, source, read count and content. Other codes show the server's
 * respMsg or a generic network-error toast, and transport errors show the generic toast. initView
 * must run first, because the request and the listener use id and webview.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.NewsAct;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.NewsDetail39Req;
import com.fentavio.market.seller.activity.net.response.bean.NewsDetail39Res;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

public class NewsDetailActivity extends RHCActivity {

    private WebView webview;
    /**
     * Taken from the intent extra "id"; if the extra is missing this is null and is sent in the
     * request as is.
     */
    private String id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        initView();
        // Called after initView so that id is already read when the request is built.
        initNet();
    }

    private void initNet() {
        // Only the second constructor argument carries a value; the other four are empty strings.
        NewsDetail39Req newsDetail39Req=new NewsDetail39Req("",id,"","","");
        Log.e("TAG","newsDetail39Req.toString:"+newsDetail39Req.toString());
        Response.Listener<JSONObject> newsDetailListener=new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG","已获取数据");
                String resJson = response.toString();
                Log.e("TAG","resJson newsDetail39Req:"+resJson);
                // The shared Gson from GsonFactory is used, so parsing follows that factory's
                // configuration.
                Gson gson= GsonFactory.getGson();
                NewsDetail39Res newsDetail39Res = gson.fromJson(resJson, NewsDetail39Res.class);
                Log.e("TAG","newsDetail39Res :"+newsDetail39Res.toString());
                // Success means exactly the string "200"; a null or any other code goes to the
                // message branch.
                if (newsDetail39Res.respCode!=null&&newsDetail39Res.respCode.equals("200")){
                    String readCount;
                    // A missing read count is shown as "0"; the other fields are concatenated as
                    // they arrive, so a null title would appear as the text "null".
                    if (newsDetail39Res.readCount==null){
                        readCount="0";
                    }else {
                        readCount=newsDetail39Res.readCount;
                    }
                    // The style rule caps images at 100% width and wraps long words in .content;
                    // the viewport meta fixes the page to the device width and turns off zoom.
                    String html="<!DOCTYPE html>\n" +
                            "<html>\n" +
                            "\t<head>\n" +
                            "<style>img{max-width:100% !important;} .content{word-wrap: break-word;}</style>"+
                            "\t\t<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                            "\t\t<meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" name=\"viewport\">\n" +
                            "\t\n" +
                            "\t\t<title></title>\n" +
                            "\t</head>\n" +
                            "\t<body>\n" +
                            "\t\t<h3 align=\"center\">"+newsDetail39Res.title+"</h3>\n" +
                            "\t\t<HR style=\" margin: .8rem .1rem ;width=\"100%\" color=#F2F2F; SIZE=1>\n" +
                            "\t\t<div id=\"\">\n" +
                            "\t\t\t<a style=\"margin-right: .8rem;color:#989A99 ;\">"+newsDetail39Res.createTime+"</a>\t\n" +
                            "\t\t</div>\n" +
                            "\t\t\n" +
                            "\t\t<div id=\"\" style=\"margin-top: .5rem;margin-bottom: .5rem;\">\n" +
                            "\t\t<div class=\"content\"><a style=\"margin-right: .1rem;color:#989A99 ;\">"+newsDetail39Res.srcFrom+"</a>  <a style=\"margin-right: .1rem;color:#989A99 ;margin-left: 3rem;\">"+"阅读:"+"</a>  <a style=\"color: #989A99;\">"+readCount+"</a>\t\n" +
                            "\t\t</div></div>\n" +
                            "\t\t<div class=\"content\">"+newsDetail39Res.content+"</div>\n" +
                            "\t</body>\n" +
                            "</html>\n";
                    // Loaded with an empty base URL, MIME type "text/html", utf-8 encoding and no
                    // history URL.
                    webview.loadDataWithBaseURL("",html,"text/html", "utf-8", null);
                }else{
                    // A non-200 reply shows the server's respMsg when it is present and logs the
                    // code; otherwise the generic network-error toast appears.
                    if (newsDetail39Res != null && newsDetail39Res.respMsg!= null) {
                        Toast.makeText(getContext(), newsDetail39Res.respMsg, Toast.LENGTH_SHORT).show();
                        Log.e("TAG","newsDetail39Res.resCode:"+newsDetail39Res.respCode);
                    }else {
                        Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        };
        Response.ErrorListener newsDetailErrorListener=new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are logged and shown as a generic network-error toast.
                Log.e("TAG",error.getMessage(), error);
                Toast.makeText(getContext(), "网络异常！", Toast.LENGTH_SHORT).show();
            }
        };
        Log.e("TAG","开始请求数据");
        // The request is handed to NetUtil with the two listeners, which handle the reply or the
        // error when it arrives.
        NetUtil.RequestNetvoid(getContext(), newsDetail39Req,NetURL.URL39newsDetail,newsDetailListener,newsDetailErrorListener);
    }

    private void initView() {
        id = getIntent().getStringExtra("id");
        webview = (WebView)findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        // The wide viewport together with overview mode makes the page open zoomed out to fit the
        // screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置下面代码，图片完全和屏幕适配。
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_news_detail;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
