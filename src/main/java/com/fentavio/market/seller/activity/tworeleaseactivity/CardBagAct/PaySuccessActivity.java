/*
 * Shows a payment-success screen with a back icon and one button. Both of them only close the
 * activity, which returns the user to the screen that opened it.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.CardBagAct;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class PaySuccessActivity extends RHCActivity implements View.OnClickListener{
    private ImageView iv_back;
    private Button bt_01;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Sets the layout, then finds the views and attaches this activity as their listener. The
        // lookup has to come first, or initView would use null fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        findView();
        initView();
    }

    private void findView() {
        iv_back=(ImageView)findViewById(R.id.iv_back);
        bt_01=(Button)findViewById(R.id.bt_01);
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        bt_01.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay_success;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {
        // The icon and the button both simply finish. Other ids fall through with no action.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_01:
                finish();
                break;
        }
    }
}
