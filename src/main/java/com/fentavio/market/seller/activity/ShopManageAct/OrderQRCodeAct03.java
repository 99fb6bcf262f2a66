/*
 * Final QR-code screen after OrderQRCodeAct02's timed switch: it binds the layout and registers
 * this activity as the listener of its single button, and a tap opens OrderDetailAct01 and
 * finishes this screen so that Back skips it.
 */
package com.fentavio.market.seller.activity.ShopManageAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.MyOrderAct.OrderDetailAct01;

public class OrderQRCodeAct03 extends RHCActivity implements View.OnClickListener {
    private Button bt_orderdetail_ordqrcode03;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_qrcode_act03);
        findVB();
        initView();
    }

    private void findVB() {
        bt_orderdetail_ordqrcode03 = (Button)findViewById(R.id.bt_orderdetail_ordqrcode03);
    }

    private void initView() {

        bt_orderdetail_ordqrcode03.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_qrcode_act03;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        // Only the one button is registered with this listener, so the default branch is not
        // reached by the shown code.
        switch (v.getId()){
            case R.id.bt_orderdetail_ordqrcode03:
                Intent orderdetailIntent = new Intent(getApplicationContext(),OrderDetailAct01.class);
                // The detail screen is started before finish() so it is already on top when this
                // screen leaves the stack.
                startActivity(orderdetailIntent);
                //关闭掉当前页面
                finish();
                break;
            default:
                break;
        }

    }

}
