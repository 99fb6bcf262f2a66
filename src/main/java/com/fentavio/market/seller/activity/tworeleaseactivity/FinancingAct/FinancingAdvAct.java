/*
 * Shows a financing screen with a back icon that closes it. A submit button and an add icon both
 * lead to the same path, which opens FinancingFormActivity and finishes this screen so it is not
 * left on the back stack.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.FinancingAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class FinancingAdvAct extends RHCActivity implements View.OnClickListener{
    private ImageView iv_back;
    private Button bt_submit;
    private ImageView iv_add;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before findVB, because the lookups need the inflated views.
        setContentView(R.layout.activity_financing_adv_act);
        findVB();
        initView();
    }

    private void findVB() {
        // Fills the three view fields. initView dereferences them, so this must run first.
        iv_back=(ImageView)findViewById(R.id.iv_back);
        iv_add=(ImageView)findViewById(R.id.iv_add);
        bt_submit=(Button)findViewById(R.id.bt_submit);
    }

    private void initView() {
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_financing_adv_act;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View view) {
        // bt_submit and iv_add run the same submit path. A click from an unknown id does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                // 提报
                submit();
                break;
            case R.id.iv_add:
                // 提报
                submit();
                break;
        }
    }

    private void submit() {
        // Starts the form and then finishes this activity, so back from the form returns to the
        // screen that opened this one.
        Intent intent = new Intent(FinancingAdvAct.this,FinancingFormActivity.class);
        startActivity(intent);
        finish();
    }
}
