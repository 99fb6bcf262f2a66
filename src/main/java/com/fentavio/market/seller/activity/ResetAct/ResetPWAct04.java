/*
 * Final step of the password reset. Tapping "done" logs the seller out locally. It clears the auth
 * code and terminal ID held in NetURL and blanks every listed key in the "config" preferences. It
 * also empties the product store through ProductDAO.clean, then finishes this screen and opens
 * LoginAct04.
 */
package com.fentavio.market.seller.activity.ResetAct;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.LoginAct.LoginAct04;
import com.fentavio.market.seller.activity.sql.ProductDAO;
import com.fentavio.market.seller.activity.util.NetURL;

/**
 * 4. 密码重置成功
 * 点击完成进入登录界面，并清空所有数据
 */
public class ResetPWAct04 extends RHCActivity implements View.OnClickListener {
    private Button bt_next_rpw04;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_reset_pwact04);
        findVB();
        initView();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_reset_pwact04;
    }

    @Override
    public void afterInitContentLayout() {

    }

    private void findVB() {
        bt_next_rpw04  = findViewById(R.id.bt_next_rpw04);
    }

    private void initView() {
        bt_next_rpw04.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next_rpw04:
                // Clears the shared values that the other screens read, such as the bridge in
                // RepairsWebAct01.
                NetURL.authCode = "";
                NetURL.terminalId = "";

                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("config",getActivity().MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // Keys are set to empty strings rather than removed, so later getString calls
                // return "" instead of their defaults.
                edit.putString("registPhoneNumber","");
                edit.putString("registpassword","");
                edit.putString("personId","");
                edit.putString("test01","");

                edit.putString("loginphonenumber","");
                edit.putString("jPushRegistrationID","");
                edit.putString("loginpassword","");
                edit.putString("personId","");
                edit.putString("merchantId","");
                edit.putString("companyId","");
                edit.putString("shopID","");
                edit.putString("shopname","");
                edit.putString("shopphone","");
                edit.putString("saleItems","");

                edit.putString("shopaddressID","");
                edit.putString("shopsendaddressID","");
                edit.putString("shopaddress","");
                edit.putString("shopsendaddress","");

                edit.putString("realname_cardnum","");
                edit.putString("realname_cardpassword","");
                edit.putString("shopimage","");
                edit.putString("realname","");
                edit.putString("realIDcard","");
                // commit writes synchronously before the login screen starts, so that screen reads
                // the blanked values. Its boolean result is ignored.
                edit.commit();

                ProductDAO productDAO = new ProductDAO(getContext());
                productDAO.clean();

                // finish only marks this activity to close, so the login screen is still started
                // on the next line.
                getActivity().finish();
                Intent login04Intent = new Intent(getContext(), LoginAct04.class);
                getActivity().startActivity(login04Intent);

                break;
        }
    }
}
