/*
 * First step of the password reset. On "next", the trimmed phone number is checked with CheckUtil.
 * A bad number only shows a toast. A good one opens ResetPWAct02 with two forms of the number, and
 * this screen is finished so back does not return to it.
 */
package com.fentavio.market.seller.activity.ResetAct;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.util.CheckUtil;
import com.fentavio.market.seller.activity.util.CommonUtil;

/**
 * 1. 找回密码
 * 输入手机号，点击下一步进入重置密码第二步
 */
public class ResetPWAct01 extends RHCActivity implements View.OnClickListener {

    private Button bt_next_rpw01;
    private EditText et_phonenumber_rpw01;
    private String phonenumber_rpw01;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_reset_pwact01);
        findVB();
        initView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_reset_pwact01;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void findVB() {
        //手机号输入框
        et_phonenumber_rpw01 = findViewById(R.id.et_phonenumber_rpw01);
        bt_next_rpw01 = findViewById(R.id.bt_next_rpw01);
    }

    private void initView() {
        bt_next_rpw01.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_rpw01:

                // Trimming happens before validation, so leading or trailing spaces do not make a
                // number fail the check.
                phonenumber_rpw01 = et_phonenumber_rpw01.getText().toString().trim();
                if (!CheckUtil.checkPhoneNumber(phonenumber_rpw01)) {
                    Toast.makeText(getApplicationContext(),"请输入正确的手机号码!", Toast.LENGTH_SHORT).show();
                }else {
                    // The form from CommonUtil goes under "phonenumber_rpw01" and is only
                    // displayed by step two. The raw trimmed number goes under "phonenumber_rpw02"
                    // and is the one used in the verification-code request.
                    String phonenumber = CommonUtil.getPhonenumber(phonenumber_rpw01);
                    Intent mintent = new Intent(getApplicationContext(), ResetPWAct02.class);
                    mintent.putExtra("phonenumber_rpw01", phonenumber);
                    mintent.putExtra("phonenumber_rpw02",phonenumber_rpw01);
                    startActivity(mintent);
                    finish();
                }

                break;
        }
    }






}
