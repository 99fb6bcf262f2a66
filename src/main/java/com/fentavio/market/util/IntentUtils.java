/*
 * Navigation helpers: goBack presses Back on whichever RHCActivity getResumedActivity returns, and
 * callPhone opens the dialer with a number already filled in.
 */
package com.fentavio.market.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fentavio.market.core.RHCActivity;

/**
 * 跳转工具
 */
public class IntentUtils {
    /**
     * 返回: 前台界面按一次返回键 (onBackPressed on the UI thread, so screens that save on Back do)
     */
    public static void goBack() {
        // With no resumed activity, goBack does nothing.
        final RHCActivity activity = RHCActivity.getResumedActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.onBackPressed();
                }
            });
        }
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer, so the user still places the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
