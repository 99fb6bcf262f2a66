/*
 * Hosts a web page for repairs inside a WebView and gives its script access to the seller's stored
 * IDs. onCreate picks one of two page paths from the "isList" extra and appends it to a base taken
 * from the "market.url" system property, which has a built-in default. It then configures storage
 * and caching, reads personId and merchantId from the "config" preferences, copies authCode and
 * terminalId from NetURL, and loads the page. Links on the page's own scheme, host and port stay
 * in the WebView, and other links go to the system. Script reaches the activity through the bridge
 * object registered as "android".
 */
package com.fentavio.market.seller.activity.RepairsAct;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.util.NetURL;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RepairsWebAct01 extends RHCActivity {

    private WebView webview_repairs01;
    private View ll_pb_repairs01;
    private String authCode;
    private String terminalId;
    private String merchantId;
    private String personId;
    private String loadUrl;

    /**
     * Hides the loading overlay only when progress reaches exactly 100. The page can show the
     * overlay again through the bridge's addProgress.
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (newProgress == 100) {
                //隐藏加载framelayout
                ll_pb_repairs01.setVisibility(View.GONE);
            }
        }
    };

    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load a link to the same site as loadUrl. Any other
            // link is handed to the system as a view intent, and returning true keeps the WebView
            // from loading it.
            if (isAppPage(url)) {
                return false;
            }
            try {
                RepairsWebAct01.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            return true;
        }
    };

    /**
     * Compares scheme and host without regard to case, and port exactly. Uri.getPort returns -1
     * when no port is written, so a URL with an explicit default port does not match one that
     * omits it. A null url, or a null loadUrl before onCreate sets it, gives false.
     */
    private boolean isAppPage(String url) {
        if (url == null || loadUrl == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(loadUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost())
                && base.getPort() == target.getPort();
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_repairs_web_act01);

        //绑定控件
        webview_repairs01 = findViewById(R.id.webview_repairs01);
        ll_pb_repairs01 = findViewById(R.id.ll_pb_repairs01);

        //根据Intent参数选择要加载的页面
        String isList = getIntent().getStringExtra("isList");
        //页面所在的服务器,设置了market.url时从那里加载
        String webUrl = System.getProperty("market.url", "http://192.168.0.99:8080/");
        // A non-empty isList loads index.html. A null or empty isList loads repairs_list.html.
        if (isList != null && !"".equals(isList)){
            loadUrl = webUrl + "MyText04/index.html";
        }else {
            loadUrl = webUrl + "MyText04/repairs_list.html";
        }

        //通过反射禁止文件URL访问所有来源
        try {
            // Any failure while finding or calling the setter by reflection is only printed, so
            // the settings below are still applied.
            if (Build.VERSION.SDK_INT >= 16) {
                Class<?> clazz = webview_repairs01.getSettings().getClass();
                Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
                if (method != null) {
                    method.invoke(webview_repairs01.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        //开启DOM
        webview_repairs01.getSettings().setDomStorageEnabled(true);
        //设置应用缓存的最大容量
        webview_repairs01.getSettings().setAppCacheMaxSize(1024);
        //应用缓存路径
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        //开启缓存机制
        webview_repairs01.getSettings().setAppCachePath(appCachePath);
        webview_repairs01.getSettings().setAllowFileAccess(true);
        webview_repairs01.getSettings().setAppCacheEnabled(true);

        // Missing keys come back as empty strings, and the page then receives those from
        // getPersonId and getMerchantId. authCode and terminalId are copied from NetURL at this
        // moment, so later changes to NetURL do not reach the bridge.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config",getActivity().MODE_PRIVATE);
        personId = sharedPreferences.getString("personId","");
        merchantId = sharedPreferences.getString("merchantId","");
        authCode = NetURL.authCode;
        terminalId = NetURL.terminalId;

        //加载web资源
        webview_repairs01.loadUrl(loadUrl);
        //设置客户端
        webview_repairs01.setWebChromeClient(webChromeClient);
        //覆写shouldOverrideUrlLoading使得网页跳转在webview中进行，否则是选择浏览器
        webview_repairs01.setWebViewClient(webViewClient);
        WebSettings webSettings = webview_repairs01.getSettings();
        //设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置JavaScript和Android相互调用
        webview_repairs01.addJavascriptInterface(new JsInteration(this), "android");

    }

    /**
     * Returns the same layout that onCreate already sets directly.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_repairs_web_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    /**
     * Page script calls these methods on the "android" object. They run off the UI thread, so any
     * method that changes a view posts the change through runOnUiThread. The getters only return
     * fields filled in onCreate.
     */
    public class JsInteration {
        Context mContext;

        JsInteration(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void back() {
            RepairsWebAct01.this.finish();
        }

        @JavascriptInterface
        public String getAuthCode() {
            return authCode;
        }

        @JavascriptInterface
        public String getTerminalId() {
            return terminalId;
        }

        @JavascriptInterface
        public String getMerchantId() {
            return merchantId;
        }

        @JavascriptInterface
        public String getPersonId() {
            return personId;
        }

        @JavascriptInterface
        public void addProgress() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_pb_repairs01.setVisibility(View.VISIBLE);
                }
            });
        }

        @JavascriptInterface
        public void removeProgress() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_pb_repairs01.setVisibility(View.GONE);
                }
            });
        }

        @JavascriptInterface
        public void fun1FromAndroid(final String str) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Shows whatever text the page passes as a long toast on the UI thread.
                    Toast.makeText(RepairsWebAct01.this, str, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
