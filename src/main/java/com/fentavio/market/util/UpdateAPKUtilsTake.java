/*
 * Used when the user asks to update: with a newer version it opens the download at once, otherwise
 * it shows a short "already the latest version" toast.
 */
package com.fentavio.market.util;

import android.content.Context;

/**
 * 用户要求升级: 有新版本直接下载,否则提示已是最新
 */
public class UpdateAPKUtilsTake extends UpdateAPKUtils {
    public UpdateAPKUtilsTake(Context context) {
        super(context);
    }

    @Override
    protected void onChecked(boolean hasNewVersion, String url) {
        if (hasNewVersion) {
            download(url);
        } else {
            ToastUtils.showShort(context, "已是最新版本!");
        }
    }
}
