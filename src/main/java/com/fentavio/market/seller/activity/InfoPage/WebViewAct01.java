/*
 * Shows a web page in a WebView, loading the URL string that arrives in the "uri" intent extra,
 * which MyMessage fills from a message's content.
 */
package com.fentavio.market.seller.activity.InfoPage;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class WebViewAct01 extends RHCActivity {

    private WebView webview;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same layout is returned by getContentLayoutRes, so both refer to one screen.
        setContentView(R.layout.activity_web_view_act01);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        String uri = intent.getStringExtra("uri");
        webview = findViewById(R.id.webview);
        // The extra is passed to loadUrl as received, and the page is loaded once when the
        // activity is created.
        webview.loadUrl(uri);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_web_view_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

}
