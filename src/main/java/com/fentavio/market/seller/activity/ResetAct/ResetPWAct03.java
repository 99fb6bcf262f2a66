/*
 * Third step of the password reset, where the new password is checked locally and then sent to the
 * server. A password must pass CheckUtil.checkPassWord, be 8 to 16 characters long, and not
 * consist only of ASCII digits or only of ASCII letters. It must also contain at least one ASCII
 * letter or digit. A passing password is sent in a FindPassWordB03Req together with the SMS code
 * and raw phone number from step two, the stored personId and the device serial. A respCode of
 * "200" opens ResetPWAct04. Any other reply shows the server's message or a network toast.
 */
package com.fentavio.market.seller.activity.ResetAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.FindPassWordB03Req;
import com.fentavio.market.seller.activity.net.response.bean.FindPassWordB03Res;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;
import com.fentavio.market.util.DeviceUtils;

import org.json.JSONObject;

/**
 * 3. 重置密码
 * 输入重置的新密码，点击下一步进入密码重置成功界面
 */
public class ResetPWAct03 extends RHCActivity implements View.OnClickListener {
    private Button bt_next_rpw03;
    private EditText et_password_rpw03;

    /**
     * These counters are fields but are reset before each count, so repeated clicks do not add up.
     */
    private int digitCount = 0;
    private int letterCount = 0;
    private int validCharCount = 0;
    private String sms_code;
    private String phonenumber_rpw02;
    private int index;
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_reset_pwact03);
        findVB();
        initView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_reset_pwact03;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void findVB() {
        //密码输入框
        et_password_rpw03 = findViewById(R.id.et_password_rpw03);
        bt_next_rpw03 = findViewById(R.id.bt_next_rpw03);
    }

    private void initView() {
        Intent mIntent = getIntent();
        // Both values come from ResetPWAct02's intent and are sent unchanged in the reset request.
        sms_code = mIntent.getStringExtra("sms_code");
        phonenumber_rpw02 = mIntent.getStringExtra("phonenumber_rpw02");
        index = 0;

        bt_next_rpw03.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_rpw03:
                String password = et_password_rpw03.getText().toString().trim();

                if (!CheckUtil.checkPassWord(password)){
                    Toast.makeText(getApplicationContext(),"请输入新密码!", Toast.LENGTH_SHORT).show();
                }else {
                    //密码的长度：8~16位，英文数字符号混合：不能全是数字、全是字母或全是符号
                    if (password.length() < 8 || password.length() > 16) {
                        Toast.makeText(getApplicationContext(),"请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                    } else {
                        validCharCount = 0;
                        digitCount = 0;
                        letterCount = 0;
                        // Counts only ASCII a–z, A–Z and 0–9. Symbols and non-ASCII letters add to
                        // neither counter.
                        for (int i = 0; i< password.length(); i++){
                            if (password.charAt(i) >= 'a' && password.charAt(i) <= 'z'){
                                validCharCount++;
                                letterCount++;
                            }
                            if (password.charAt(i) >= 'A' && password.charAt(i) <= 'Z'){
                                validCharCount++;
                                letterCount++;
                            }
                            if (password.charAt(i) >= '0' && password.charAt(i) <= '9'){
                                validCharCount++;
                                digitCount++;
                            }
                        }
                        Log.e("TAG", "a:" + validCharCount);
                        Log.e("TAG", "j:" + digitCount);
                        Log.e("TAG", "k:" + letterCount);
                        // No ASCII letter or digit at all, for example "!!!!!!!!", gives
                        // validCharCount 0 and is rejected.
                        if (validCharCount == 0){
                            Log.e("TAG", "a:" + validCharCount);
                            Toast.makeText(getApplicationContext(),"请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                        }else if(digitCount == password.length()){
                            Log.e("TAG", "j:" + digitCount);
                            Toast.makeText(getApplicationContext(),"请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                        }else if (letterCount == password.length()){
                            Log.e("TAG", "k:" + letterCount);
                            Toast.makeText(getApplicationContext(),"请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT).show();
                        } else {
                            validCharCount = 0;
                            digitCount = 0;
                            letterCount = 0;

                            //找回密码
                            //获取当前设备序列号
                            NetURL.terminalId = DeviceUtils.getSerialNumber(this);

                            // If personId was never stored, an empty string is sent in its place.
                            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config",getActivity().MODE_PRIVATE);
                            String personId = sharedPreferences.getString("personId","");

                            FindPassWordB03Req findPassWordB03Req = new FindPassWordB03Req(NetURL.authCode, sms_code, password, personId, phonenumber_rpw02, NetURL.terminalId);
                            Log.e("TAG", "findPassWordB03Req  :" + findPassWordB03Req.toString());
                            Response.Listener<JSONObject> resetPWListener = new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    String resJson = response.toString();
                                    Log.e("TAG", "resJson  :" + resJson);
                                    //使用Gson解析Json数据
                                    Gson gson = GsonFactory.getGson();
                                    // Parses the reply into FindPassWordB03Res with the shared
                                    // Gson from GsonFactory.
                                    FindPassWordB03Res findPassWordB03Res = gson.fromJson(resJson, FindPassWordB03Res.class);
                                    // Only a respCode of exactly "200" counts as success. This
                                    // screen is then finished, so back from the success screen
                                    // does not return here.
                                    if (findPassWordB03Res != null && findPassWordB03Res.respCode.equals("200")) {
                                        //当密码重置成功时，跳转至密码重置成功界面
                                        Intent mIntent = new Intent(getApplicationContext(),ResetPWAct04.class);
                                        startActivity(mIntent);
                                        finish();
                                    } else {
                                        // A parsed reply with another code shows its respMsg, and
                                        // a null parse result falls back to the generic network
                                        // toast.
                                        if (findPassWordB03Res != null) {
                                            Log.e("TAG", "findPassWordB03Res.resCode:" + findPassWordB03Res.respCode);
                                            Toast.makeText(ResetPWAct03.this, findPassWordB03Res.respMsg, Toast.LENGTH_SHORT).show();
                                        } else {
                                            //服务器异常
                                            Toast.makeText(ResetPWAct03.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                }
                            };
                            Response.ErrorListener resetPWErrorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("TAG", error.getMessage(), error);
                                    Toast.makeText(ResetPWAct03.this, "网络异常！", Toast.LENGTH_SHORT).show();
                                }
                            };
                            // Sends the request. The result arrives later in resetPWListener or
                            // resetPWErrorListener, and this screen stays open until a success
                            // reply arrives.
                            NetUtil.RequestNetvoid(this, findPassWordB03Req, NetURL.URLB03findpwd, resetPWListener, resetPWErrorListener);
                        }
                    }
                }
                break;
        }
    }
}
