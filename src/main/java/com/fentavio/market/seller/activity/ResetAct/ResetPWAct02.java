/*
 * Second step of the password reset. The order in onCreate matters. initView reads the raw phone
 * number from the intent and starts the countdown. Only after that does initNet build the
 * GetvalidatorB04 request with that number and send it once automatically. Clicking the resend
 * text restarts the countdown and sends the same request object again. "Next" checks the entered
 * code and forwards it with the raw phone number to ResetPWAct03. onDestroy cancels the countdown.
 */
package com.fentavio.market.seller.activity.ResetAct;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.GetvalidatorB04;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.seller.activity.util.TimeCount;
import com.fentavio.market.util.DeviceUtils;

import org.json.JSONObject;

/**
 * 2. 找回密码
 * 输入验证码，点击下一步进入重置密码第三步
 */
public class ResetPWAct02 extends RHCActivity implements View.OnClickListener {
    /**
     * 验证码倒计时
     **/
    private TimeCount time;

    private String phonenumber_rpw02;
    private GetvalidatorB04 getvalidatorB04;

    private TextView tv_show_phonenumber_rpw02;
    private TextView tv_send_sms_code_rpw02;
    private EditText et_sms_code_rpw02;
    private Button bt_next_rpw02;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_reset_pwact02);
        findVB();
        initView();
        // Must run after initView, or phonenumber_rpw02 is still null when the request is built.
        initNet();
    }

    private void initNet() {
        //获取当前设备序列号
        NetURL.terminalId = DeviceUtils.getSerialNumber(this);
        //非密码发送验证码请求(重置密码)
        getvalidatorB04 = new GetvalidatorB04(NetURL.authCode, phonenumber_rpw02,NetURL.terminalId,1);
        //自动获取验证码
        NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String resJson = response.toString();
                // A successful response is only logged, and nothing on screen changes.
                Log.e("TAG", "resJson 自动获取验证码    01:" + resJson);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "resJson 自动获取验证码    01  error:" + error.toString());
                Toast.makeText(ResetPWAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_reset_pwact02;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void findVB() {
        tv_show_phonenumber_rpw02 = findViewById(R.id.tv_show_phonenumber_rpw02);
        tv_send_sms_code_rpw02 = findViewById(R.id.tv_send_sms_code_rpw02);
        et_sms_code_rpw02 = findViewById(R.id.et_sms_code_rpw02);
        bt_next_rpw02 = findViewById(R.id.bt_next_rpw02);
    }

    private void initView() {

        Intent mIntent = getIntent();
        // The formatted number is only shown on screen, while the raw number is kept for requests
        // and the next step.
        String phonenumber = mIntent.getStringExtra("phonenumber_rpw01");
        phonenumber_rpw02 = mIntent.getStringExtra("phonenumber_rpw02");
        //实例化倒计时
        time = new TimeCount(60 * 1000, 1000, tv_send_sms_code_rpw02,getResources().getColor(R.color.colorblue));
        time.start();

        tv_show_phonenumber_rpw02.setText(phonenumber);

        bt_next_rpw02.setOnClickListener(this);
        tv_send_sms_code_rpw02.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_sms_code_rpw02:
                //开始计时
                time.start();

                //手动获取验证码
                NetUtil.RequestNetvoid02(this, getvalidatorB04, NetURL.URLB04getvalidator, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        String resJson = response.toString();
                        Log.e("TAG", "resJson 手动获取验证码   02:" + resJson);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("TAG", "resJson 手动获取验证码   02  error:" + error.toString());
                        Toast.makeText(ResetPWAct02.this, "网络异常！", Toast.LENGTH_SHORT).show();
                    }
                });

                break;

            case R.id.bt_next_rpw02:
                String sms_code = et_sms_code_rpw02.getText().toString().trim();
                // The code is checked with the same CheckUtil.checkPassWord used for passwords.
                // Any failure only shows a toast and stays on this screen.
                if (!CheckUtil.checkPassWord(sms_code)){
                    Toast.makeText(getApplicationContext(),"请输入验证码!", Toast.LENGTH_SHORT).show();
                }else {
                    Intent mIntent = new Intent(getApplicationContext(), ResetPWAct03.class);
                    mIntent.putExtra("sms_code", sms_code);
                    mIntent.putExtra("phonenumber_rpw02",phonenumber_rpw02);
                    startActivity(mIntent);
                    // Finished after starting step three, so back from there skips this screen.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer ticks against this screen's TextView after it is
        // gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }
}
