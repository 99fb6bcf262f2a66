package com.fentavio.market.util;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

/**
 * 跳转工具
 */
public class IntentUtils {
    /**
     * 模拟返回键 (must run off the UI thread)
     */
    public static void goBack() {
        new Instrumentation().sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
    }

    /**
     * 拨打电话
     */
    public static void callPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
