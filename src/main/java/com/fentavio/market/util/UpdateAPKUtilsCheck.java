/*
 * Stores the check's outcome in the static isUpDate, 1 for a newer version and 0 otherwise, and
 * never prompts; the URL is ignored.
 */
package com.fentavio.market.util;

import android.content.Context;

/**
 * 只检查是否有新版本,结果记在isUpDate
 */
public class UpdateAPKUtilsCheck extends UpdateAPKUtils {
    //0表示已经是最新的了 1表示要升级了
    public static int isUpDate = 0;

    public UpdateAPKUtilsCheck(Context context) {
        super(context);
    }

    @Override
    protected void onChecked(boolean hasNewVersion, String url) {
        isUpDate = hasNewVersion ? 1 : 0;
    }
}
