/*
 * Starts a payment through the Alipay SDK when the screen's button is tapped and shows the outcome
 * as a toast. The tap spawns a worker thread that calls PayTask.payV2 with the fixed orderInfo
 * string and waits for its result map. That map is posted as a message to mHandler, which runs on
 * the main thread and reads it through PayResult. The handler also has a branch that reads
 * authorization results through AuthResult.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.AliPay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

import java.util.Map;

public class PayTextActivity extends RHCActivity {

    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";

    /**
     * Message codes in msg.what that tell mHandler whether msg.obj holds a payment result or an
     * authorization result.
     */
    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Fixed, URL-encoded order string handed unchanged to payV2; this class neither builds nor
     * alters it.
     */
    final String orderInfo="biz_content=%7B%22total_amount%22%3D%220.01%22%2C%22product_code%22%3D%22QUICK_MSECURITY_PAY%22%2C%22subject%22%3D%22Demo%22%2C%22store_id%22%3D%2210000%22%2C%22out_trade_no%22%3D%22874163618243936256%22%7D&timestamp=2017%2C06%2C12%2C15%2C17%2C04&sign=UuLprEC34nSp0hqxd8V9jT6WXi0sniy759esYb7lUBctNHdd3BsOVUJSRF0sFaIoFUO4%2BkwM0MV6DdBc8r%2FBW7%2BnA12loPvGhD60%2F50m4MRAQAEGwVyy09SNl4wZarLhqNtvxUd27EGi99rvHPfXmGVEaydOv%2BijXpQmzJkEEremBJO%2F2NGK9NO9XzKeK%2FcEfd%2BnbaPFz3qYKb5jBC1TfEiA1v%2BfQu9s2P5qNSRUcEVWL5rh3PF%2BMJ5E7QtyVrnxSYDknsy3WVBRLNpQRuAPwrrtqUKpjSvkHSJUVXsoTycVAicJGn91cPOXVH56VPJIZa0rSJ7TMuvowJB9rNDExQ%3D%3D&sign_type=RSA2&charset=utf-8&app_id=YOUR_APP_ID&method=alipay.trade.app.pay&norify_url=%2Fv1%2Fali%2FcallBack&version=1.0";
    /**
     * Created as a field while the activity is constructed on the main thread, so the no-argument
     * Handler binds to that thread's looper and the toasts below run on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("tag", "resultInfo:"+ resultInfo);
                    Log.e("tag", "resultStatus:"+ resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayTextActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other status, including a null one, is reported as failure.
                        Toast.makeText(PayTextActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(PayTextActivity.this,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(PayTextActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_text);
        // bt_01 must exist in activity_pay_text, or findViewById returns null and this call
        // throws.
        findViewById(R.id.bt_01).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    //异步调用支付宝服务器进行支付
                    final Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 does not return until the payment flow ends, which is why it
                            // runs here on a worker thread instead of on the UI thread.
                            PayTask alipay = new PayTask(PayTextActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("tag", "result:"+result.toString());
                            // This thread cannot touch views, so the result goes back through
                            // mHandler.
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // Each tap starts a new thread, so repeated taps start separate payment calls.
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                }

        });

    }


    /**
     * Returns the same layout that onCreate also sets directly.
     */
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_pay_text;
    }

    @Override
    public void afterInitContentLayout() {

    }


}
