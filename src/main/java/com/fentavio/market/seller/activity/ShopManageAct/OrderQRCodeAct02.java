/*
 * Shows a QR-code screen that moves on by itself. onCreate binds the layout and button, then
 * starts a worker thread that waits three seconds and posts message 1 to mHandler. mHandler opens
 * OrderQRCodeAct03 and finishes this screen. Until then, the button opens OrderDetailAct01.
 */
package com.fentavio.market.seller.activity.ShopManageAct;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.MyOrderAct.OrderDetailAct01;

public class OrderQRCodeAct02 extends RHCActivity implements View.OnClickListener {
    private Button bt_orderdetail_ordqrcode02;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_qrcode_act02);
        findVB();
        initView();
    }

    private void findVB() {
        bt_orderdetail_ordqrcode02 = (Button)findViewById(R.id.bt_orderdetail_ordqrcode02);
    }

    private void initView() {
        //线程休眠三秒
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, no message is sent, so the screen stays open
                    // and never moves on by itself.
                    Thread.sleep(3000);
                    // mHandler is assigned when the activity object is built, before onCreate
                    // runs, so it is already set here even though it is declared further down;
                    // handing off through it moves the screen change to the thread that created
                    // the handler.
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    mHandler.sendMessage(message);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

        bt_orderdetail_ordqrcode02.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_order_qrcode_act02;
    }

    @Override
    public void afterInitContentLayout() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_orderdetail_ordqrcode02:
                Intent orderdetailIntent = new Intent(getApplicationContext(),OrderDetailAct01.class);
                // This screen is not finished here, so the timed switch to OrderQRCodeAct03 still
                // fires later.
                startActivity(orderdetailIntent);
                break;
            default:
                break;
        }

    }

    //设置handler，线程休眠三秒，开启新界面
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only code 1 is acted on; any other message is ignored.
            if (msg.what == 1){
                Intent orderqrcode03Intent = new Intent(getApplicationContext(),OrderQRCodeAct03.class);
                startActivity(orderqrcode03Intent);
                //关闭掉当前页面
                finish();
            }
        }
    };
}
