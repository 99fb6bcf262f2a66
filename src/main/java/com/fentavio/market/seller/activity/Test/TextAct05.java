/*
 * Inflates a pay layout and routes its pay button's clicks to onClick, which dispatches on the
 * clicked view's id.
 */
package com.fentavio.market.seller.activity.Test;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.view.PayPopupWindow;

public class TextAct05 extends Activity implements View.OnClickListener {

    private Button bt_pay;

    // 支付弹窗口
    private PayPopupWindow payPopupWindow;
    private Context mContext;
    /**
     * Stored as a float, so amounts carry single-precision rounding.
     */
    private float payNum = 88.8f;//支付金额
    private String payPwd = "123456";//支付密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_act05);
        bt_pay = (Button)findViewById(R.id.bt_pay);

        bt_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
     switch (v.getId()){
         case R.id.bt_pay:
             break;

     }
    }
}
