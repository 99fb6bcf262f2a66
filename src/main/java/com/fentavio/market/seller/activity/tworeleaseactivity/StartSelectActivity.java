/*
 * Routes the first launch to FirstLaucherAct00 and every later launch to MainTwoActivity,
 * remembered through the firstStart entry in the private config preferences.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct.FirstLaucherAct00;
import com.fentavio.market.seller.activity.tworeleaseactivity.MainPageAct.MainTwoActivity;

public class StartSelectActivity extends RHCActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_select);
        SharedPreferences preferences=getSharedPreferences("config",Context.MODE_PRIVATE);
        String first=preferences.getString("firstStart", "");
        SharedPreferences.Editor  editor=preferences.edit();
        // A missing key reads as the empty default and counts as first start; any stored value,
        // here no, means a later start.
        if(first==null||first.equals("")){//first为空，表示第一次启动
            editor.putString("firstStart","no");
            // commit writes synchronously, so the flag is stored before this screen hands off.
            editor.commit();//提交数据
            startActivity(new Intent(StartSelectActivity.this,FirstLaucherAct00.class));
            // finish removes this router from the back stack, so Back from the next screen does
            // not come here again.
            finish();
        }else{
            startActivity(new Intent(StartSelectActivity.this,MainTwoActivity.class));
            finish();
        }
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_start_select;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
