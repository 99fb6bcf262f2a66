/*
 * Bare test screen that only shows the activity_test_act01 layout; it binds no views and reads no
 * extras.
 */
package com.fentavio.market.seller.activity.Test;

import android.app.Activity;
import android.os.Bundle;

import com.fentavio.market.seller.R;

/**
 * 测试页面 由TestAct02的按钮打开
 */
public class TestAct01 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_act01);
    }
}
