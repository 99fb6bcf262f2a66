/*
 * Shows a splash layout for two seconds, then opens FristLaucherAct02 and closes itself, with
 * onDestroy cancelling the timer so the jump does not fire after the screen is gone.
 */
package com.fentavio.market.seller.activity.tworeleaseactivity.LoginAct;

import android.content.Intent;
import android.os.Bundle;

import com.fentavio.market.core.RHCActivity;
import com.fentavio.market.seller.R;

import java.util.Timer;
import java.util.TimerTask;

public class FirstLaucherAct00 extends RHCActivity {

    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // The Timer runs the task on its own background thread, so starting the next screen
            // and calling finish() are handed to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(FirstLaucherAct00.this,FristLaucherAct02.class));
                    finish();
                }
            });

        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_laucher_act00);
        // A single run after 2000 ms; the same TimerTask instance is scheduled here and not
        // reused.
        timer.schedule(task, 2000);
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_first_laucher_act00;
    }

    @Override
    public void afterInitContentLayout() {

    }
}
