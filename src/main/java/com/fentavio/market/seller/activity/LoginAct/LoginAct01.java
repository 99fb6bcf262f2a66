/*
 * Runs the first sign-up step. The user enters a phone number and password, both are checked on
 * the device, and only then is the number sent to the server in a PhoneNumIsExistB06Req through
 * NetUtil.RequestNetvoid. The password must pass CheckUtil.checkPassWord, be 8 to 16 characters
 * long, and contain ASCII letters or digits without being all digits or all letters. A respCode of
 * "200" opens a confirmation dialog whose 确定 button saves the number and password in the "config"
 * preferences and opens LoginAct02; other replies and failures end in a toast. The agreement text
 * opens LoginAct01_01 instead.
 */
package com.fentavio.market.seller.activity.LoginAct;

import Dialog.RealNameDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.net.request.bean.PhoneNumIsExistB06Req;
import com.fentavio.market.seller.activity.net.response.bean.PhoneNumIsExistB06Res;
import com.fentavio.market.seller.activity.util.CheckEmailUtil;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.GsonFactory;
import com.fentavio.market.seller.activity.util.NetURL;
import com.fentavio.market.seller.activity.util.NetUtil;

import org.json.JSONObject;

/**
 * Handles clicks on the two views it registers itself as listener for, so onClick is the only
 * entry point for user actions.
 */
public class LoginAct01 extends RHCActivity implements View.OnClickListener {

    private EditText et_phonenumber;
    private EditText et_password;
    private Button bt_next;
    private String phonenumber;
    private String password;
    private TextView tv_agreement_login01;
    private int i = 0;
    /**
     * Tallies filled by the password loop in onClick. They are fields rather than locals, so they
     * are zeroed at the start of each click and again before the request is sent.
     */
    private int validCharCount = 0;
    private int digitCount = 0;
    private int letterCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_act01);
        // findVB has to run before initView, because initView attaches listeners to the views
        // findVB looks up and would otherwise hit null.
        findVB();
        initView();
    }


    @Override
    protected int getContentLayoutRes() {
        // Returns the same layout that onCreate passes to setContentView.
        return R.layout.activity_login_act01;
    }

    @Override
    public void afterInitContentLayout() {
    }

    private void findVB() {
        // 输入电话号码的 编辑框
        et_phonenumber = (EditText) this.findViewById(R.id.et_phonenumber);
        et_password = (EditText) this.findViewById(R.id.et_password);

        // 下一步按钮
        bt_next = (Button) this.findViewById(R.id.bt_next_login01);
        // 协议按钮
        tv_agreement_login01 = (TextView) this
                .findViewById(R.id.tv_agreement_login01);
    }

    private void initView() {
        bt_next.setOnClickListener(this);

        // 隐私协议
        tv_agreement_login01.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 获取点击按钮的ID
        switch (v.getId()) {

            // 下一步按钮
            case R.id.bt_next_login01:
                // An earlier click may have stopped at a toast without reaching the reset below;
                // zeroing here keeps its counts from adding onto this one.
                validCharCount = 0;
                digitCount = 0;
                letterCount = 0;
                // Text is read fresh from both fields on every click, and the response callbacks
                // later use these same fields.
                phonenumber = et_phonenumber.getText().toString();
                password = et_password.getText().toString();
                // The number must pass both CheckUtil.checkPhoneNumber and
                // CheckEmailUtil.isMobileNO. If either fails, the same toast is shown and the
                // password is not looked at.
                if (CheckUtil.checkPhoneNumber(phonenumber) == false) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码!",
                            Toast.LENGTH_SHORT).show();
                } else if (CheckEmailUtil.isMobileNO(phonenumber) == false) {
                    Toast.makeText(getApplicationContext(), "请输入正确的手机号码!",
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 手机号码通过验证后再验证密码
                    if (CheckUtil.checkPassWord(password) == false
                            || password.length() < 8) {
                        Toast.makeText(getApplicationContext(), "请输入至少8位英文数字混合密码!",
                                Toast.LENGTH_SHORT).show();
                    } else {

                        // Reached only when checkPassWord accepted the password and it has at
                        // least 8 characters.
                        Log.e("TAG", "password.length() :" + password.length());
                        // Shorter passwords were turned away above, so only the upper bound can
                        // fire here: a 17-character password stops at this toast, and a
                        // 16-character one goes on.
                        if (password.length() < 8 || password.length() > 16) {
                            Toast.makeText(getApplicationContext(),
                                    "请输入8~16位英文数字符号混合密码!", Toast.LENGTH_SHORT)
                                    .show();
                        } else {

                            // validCharCount: 字母和数字个数, letterCount: 字母个数, digitCount: 数字个数
                            for (int i = 0; i < password.length(); i++) {
                                // Codes 97 to 122 are lowercase a to z, 65 to 90 are uppercase A
                                // to Z, and 48 to 57 are the digits 0 to 9. Any other character,
                                // such as a symbol or a non-ASCII letter, adds to no counter.
                                if(password.charAt(i) >= 97 && password.charAt(i) <= 122){
                                    Log.e("TAG", "password.charAt(" + i + ")");
                                    validCharCount++;
                                    letterCount++;
                                }
                                if (password.charAt(i) >= 65 && password.charAt(i) <= 90){
                                    Log.e("TAG", "password.charAt(" + i + ")");
                                    validCharCount++;
                                    letterCount++;
                                }
                                if (password.charAt(i) >= 48 && password.charAt(i) <= 57){
                                    Log.e("TAG", "password.charAt(" + i + ")");
                                    validCharCount++;
                                    digitCount++;
                                }
                            }
                            Log.e("TAG", "a:" + validCharCount);
                            Log.e("TAG", "j:" + digitCount);
                            Log.e("TAG", "k:" + letterCount);

                            // Worked cases for 8 characters: "!!!!!!!!" gives validCharCount 0 and
                            // is rejected. "12345678" has digitCount 8, equal to the length, and
                            // is rejected; "abcdefgh" is rejected the same way by letterCount.
                            // "abcd1234" and "abcdefg!" pass, since neither count reaches the
                            // length.
                            if (validCharCount == 0) {
                                Log.e("TAG", "a:" + validCharCount);
                                Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!",
                                        Toast.LENGTH_SHORT).show();
                            } else if (digitCount == password.length()) {
                                Log.e("TAG", "j:" + digitCount);
                                Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!",
                                        Toast.LENGTH_SHORT).show();
                            } else if (letterCount == password.length()) {
                                Log.e("TAG", "k:" + letterCount);
                                Toast.makeText(getApplicationContext(), "请输入8~16位英文数字符号混合密码!",
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // Counts are cleared once the password is accepted, before the
                                // asynchronous request starts.
                                validCharCount = 0;
                                digitCount = 0;
                                letterCount = 0;
                                // The request takes the token and terminal id from static fields
                                // on NetURL, so it sends whatever values were last stored there.
                                PhoneNumIsExistB06Req phoneNumIsExistB06Req = new PhoneNumIsExistB06Req(
                                        NetURL.authCode, // 安全令牌
                                        phonenumber, // 手机账号
                                        NetURL.terminalId // 设备信息
                                );
                                Log.e("Tag", "phoneNumIsExistB06Req.toString :" + phoneNumIsExistB06Req.toString());
                                // Runs when the server replies. The reply JSON is turned back into
                                // text and parsed with the shared Gson from GsonFactory into a
                                // PhoneNumIsExistB06Res.
                                Response.Listener<JSONObject> login01Listener = new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onResponse(JSONObject response) {
                                        String resJson = response.toString();
                                        Log.e("TAG", "resJson :" + resJson);
                                        Gson gson = GsonFactory.getGson();
                                        PhoneNumIsExistB06Res phoneNumIsExistB06Res = gson.fromJson(
                                                resJson,
                                                PhoneNumIsExistB06Res.class);
                                        Log.e("Tag", "phoneNumIsExistB06Res.toString :" + phoneNumIsExistB06Res.toString());
                                        // Three outcomes: respCode "200" opens the confirmation
                                        // dialog, any other parsed reply shows the server's
                                        // respMsg, and no parsed reply shows the network-error
                                        // toast.
                                        if (phoneNumIsExistB06Res != null
                                                && phoneNumIsExistB06Res.respCode
                                                .equals("200")) {
                                            RealNameDialog.Builder builder01 = new RealNameDialog.Builder(
                                                    LoginAct01.this);
                                            builder01.setTitle("手机号确认").setMessage("我们将对您的手机号出校验码" + phonenumber);
                                            // The positive button is labelled 取消 and only closes
                                            // the dialog; the negative button below, labelled 确定,
                                            // is the one that goes on.
                                            builder01.setPositiveButton("取消",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                            );
                                            builder01.setNegativeButton("确定",
                                                    new DialogInterface
                                                            .OnClickListener() {
                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            SharedPreferences sharedPreferences = getSharedPreferences(
                                                                    "config",
                                                                    Context.MODE_PRIVATE);
                                                            SharedPreferences.Editor edit = sharedPreferences
                                                                    .edit();
                                                            // LoginAct03 reads these same "config" keys,
                                                            // registPhoneNumber and registpassword, to log in,
                                                            // so a rename must be made in both places.
                                                            edit.putString(
                                                                    "registPhoneNumber",
                                                                    phonenumber);
                                                            edit.putString(
                                                                    "registpassword",
                                                                    password);
                                                            // commit writes synchronously, so the values are
                                                            // stored before the next screen is started and can
                                                            // read them.
                                                            edit.commit();
                                                            Intent mIntent = new Intent(
                                                                    LoginAct01.this,
                                                                    LoginAct02.class);
                                                            mIntent.putExtra(
                                                                    "phonenumber",
                                                                    phonenumber);
                                                            mIntent.putExtra(
                                                                    "password",
                                                                    password);

                                                            startActivity(mIntent);
                                                            // Finishing removes this screen from the back stack,
                                                            // so going back from LoginAct02 does not return
                                                            // here.
                                                            LoginAct01.this
                                                                    .finish();
                                                            dialog.dismiss();
                                                        }
                                                    });
                                            builder01.create()
                                                    .show();
                                        } else if (phoneNumIsExistB06Res != null) {
                                            Log.e("TAG", "phoneNumIsExistB06Res.resCode:" + phoneNumIsExistB06Res.respCode);
                                            Toast.makeText(
                                                    LoginAct01.this,
                                                    phoneNumIsExistB06Res.respMsg,
                                                    Toast.LENGTH_SHORT)
                                                    .show();
                                        } else {
                                            Toast.makeText(LoginAct01.this,
                                                    "网络异常！",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                };
                                // Request failures are logged and shown with the same toast used
                                // when the reply cannot be parsed.
                                Response.ErrorListener login01ErrorListener = new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Log.e("TAG", error.getMessage(), error);
                                        Toast.makeText(LoginAct01.this,
                                                "网络异常！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                };
                                // 调用request
                                NetUtil.RequestNetvoid(
                                        this,
                                        phoneNumIsExistB06Req,
                                        NetURL.URLB06phonenumIsExist,
                                        login01Listener,
                                        login01ErrorListener);

                            }
                        }
                    }
                }
                break;

            // 协议
            case R.id.tv_agreement_login01:
                // The agreement link opens LoginAct01_01 without finishing this screen, so back
                // returns to the filled-in form.
                Intent argeementIntent = new Intent(
                        LoginAct01.this,
                        LoginAct01_01.class);
                startActivity(argeementIntent);
                break;

            default:
                break;
        }
    }

}
