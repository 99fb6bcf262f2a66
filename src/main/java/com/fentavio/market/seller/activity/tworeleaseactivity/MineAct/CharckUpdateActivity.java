/*
 * Shows a screen with one button; each click creates a new UpdateAPKUtilsTake for this activity
 * and calls checkUpdate. The layout is set directly in onCreate.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.MineAct;

import android.os.Bundle;
import android.view.View;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;
import com.fentavio.market.util.UpdateAPKUtilsTake;

public class CharckUpdateActivity extends RHCActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charck_update);
        findViewById(R.id.bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh helper is built on every click, so repeated taps start separate checks.
                new UpdateAPKUtilsTake(CharckUpdateActivity.this).checkUpdate();
            }
        });
    }

    @Override
    protected int getContentLayoutRes() {
        return 0;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
