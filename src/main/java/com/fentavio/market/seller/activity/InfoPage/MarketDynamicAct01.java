/*
 * Shows a screen with one text view that opens a MarketDynamicDialog when tapped. onCreate sets
 * the layout, findVB binds the text view, and initView registers this activity as its click
 * listener. onClick then builds and shows a new dialog on each tap.
 */
package com.fentavio.market.seller.activity.InfoPage;

import Dialog.MarketDynamicDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class MarketDynamicAct01 extends RHCActivity implements View.OnClickListener {

    private TextView tv_showdialog_marketdynamic;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_dynamic_act01);
        // findVB must run before initView, because initView calls setOnClickListener on the field
        // that findVB fills.
        findVB();
        initView();
    }

    /**
     * 绑定View
     */
    private void findVB() {
        tv_showdialog_marketdynamic = findViewById(R.id.tv_showdialog_marketdynamic);
    }

    private void initView() {
        tv_showdialog_marketdynamic.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_market_dynamic_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_showdialog_marketdynamic:
                MarketDynamicDialog marketDynamicDialog = new MarketDynamicDialog(this);
                marketDynamicDialog.show();
                break;
        }
    }
}
