/*
 * Shows centred toasts on the UI thread from any caller thread, with at most one managed toast
 * visible at a time. The shared static toast is cancelled before a new one replaces it, and cancel
 * hides whichever toast is current. A null context makes the show methods do nothing.
 */
package com.fentavio.market.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.fentavio.market.core.RHCThread;

public class ToastUtils {

    /**
     * The most recent toast. The next show call and cancel() use it to hide that toast.
     */
    private static Toast toast;
    
    public static void showLong(Context context, final String info) {
        if (context != null)
            new RHCThread.UIThread(context) {
                @Override
                public void run(Context context) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, info, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }.start();
    }

    public static void cancel(){
        if(toast!=null){
            toast.cancel();
        }
    }

    public static void showShort(Context context, final String info) {
        if (context != null)
            new RHCThread.UIThread(context) {
                @Override
                public void run(Context context) {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }.start();
    }


    /**
     * Shows a fixed request-failed message for the long duration.
     */
    public static void showNetWorkError(Context context) {
        showLong(context, "请求失败！");
    }
}
