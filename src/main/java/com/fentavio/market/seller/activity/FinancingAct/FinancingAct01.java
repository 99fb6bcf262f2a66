/*
 * Shows the first screen of a financing flow and wires its three controls. The back image closes
 * the screen. The submit image and the next button both open FinancingAct02 and then close this
 * screen, so pressing back from the next screen does not return here.
 */
package com.fentavio.market.seller.activity.FinancingAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

public class FinancingAct01 extends RHCActivity implements View.OnClickListener{
    private ImageView iv_back_financingAct01,
            iv_submit_financingAct01;
    private Button bt_financingAct01;

    /**
     * The order matters: the layout must be set before findVB can find views, and findVB must run
     * before initView attaches listeners to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financing_act01);
        findVB();
        initView();
        initNet();
    }

    private void findVB(){
        iv_back_financingAct01 = (ImageView) findViewById(R.id.iv_back_financingAct01);
        iv_submit_financingAct01 = (ImageView) findViewById(R.id.iv_submit_financingAct01);
        bt_financingAct01 = (Button) findViewById(R.id.bt_financingAct01);
    }

    private void initView(){
        iv_back_financingAct01.setOnClickListener(this);
        iv_submit_financingAct01.setOnClickListener(this);
        bt_financingAct01.setOnClickListener(this);
    }


    private void initNet(){

    }
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_financing_act01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_financingAct01://返回键点击跳转
                finish();
                break;
            case R.id.iv_submit_financingAct01:
                // finish() runs right after startActivity, so this activity leaves the back stack
                // as FinancingAct02 opens.
                Intent financingAct02Intent = new Intent(this,FinancingAct02.class);
                startActivity(financingAct02Intent);
                finish();
                break;
            case R.id.bt_financingAct01://下一步按钮点击跳转
                // Same navigation as the submit image, so either control moves the flow on to
                // FinancingAct02.
                Intent financingAct02Intent_bt = new Intent(this,FinancingAct02.class);
                startActivity(financingAct02Intent_bt);
                finish();
                break;
            default:
                break;
        }
    }
}
