/*
 * Connects JPush session tracking to an RHCActivity by registering resume and pause listeners that
 * forward to JPushInterface.
 */
package com.fentavio.market.seller.activity.util;

import cn.jpush.android.api.JPushInterface;

import com.fentavio.market.core.RHCActivity;

public class JPushUtils {
    public static void init(RHCActivity activity){

        // The key is the class's toString, i.e. "class " followed by the full class name, and it
        // is the same key for both listeners.
        activity.registListener(JPushUtils.class.toString(), new RHCActivity.OnResumeListener() {
            @Override
            public void onResume(RHCActivity activity) {
                JPushInterface.onResume(activity);
            }
        });

        activity.registListener(JPushUtils.class.toString(), new RHCActivity.OnPauseListener() {
            @Override
            public void onPause(RHCActivity activity) {
                JPushInterface.onPause(activity);
            }
        });

    }

}
