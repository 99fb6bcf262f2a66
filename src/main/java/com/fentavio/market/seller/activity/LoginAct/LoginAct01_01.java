/*
 * Shows the agreement page by loading NetURL.URLgetHtml into the screen's WebView, once onCreate
 * has set the layout and looked the view up.
 */
package com.fentavio.market.seller.activity.LoginAct;

import android.os.Bundle;
import android.webkit.WebView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.util.NetURL;

public class LoginAct01_01 extends RHCActivity {

    // 隐私协议的界面 LoginAct01_01
    private WebView webview_login01_01;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_act01_01);
        // findVB must come first, since initView calls loadUrl on the WebView it finds.
        findVB();
        initView();
    }

    private void initView() {
        webview_login01_01.loadUrl(NetURL.URLgetHtml);
    }

    private void findVB() {
        webview_login01_01 = (WebView) this.findViewById(R.id.webview_login01_01);
    }

    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout onCreate sets.
        return R.layout.activity_login_act01_01;
    }

    @Override
    public void afterInitContentLayout() {
    }
}
