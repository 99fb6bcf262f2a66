/*
 * Shows a payment-failed screen with a back icon and a confirm button. Both of them only close the
 * activity, which returns the user to the screen that opened it.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class PayFailedActivity extends RHCActivity  implements View.OnClickListener{
    private ImageView iv_back;
    private Button bt_back;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the layout directly, then finds the two views and makes this activity their click
        // listener. findView must run before initView, because initView uses the fields that
        // findView fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_failed);
        findView();
        initView();
    }

    private void findView() {
        iv_back=(ImageView)findViewById(R.id.iv_back);
        bt_back=(Button)findViewById(R.id.bt_back);
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        bt_back.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay_failed;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {
        // Both known ids end in finish. A click from any other view matches no case and does
        // nothing.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_back:
                // 点击确定，结束当前页面，回到上一个页面
                finish();
                break;
        }
    }
}
