/*
 * Reads a string from the app's manifest meta-data, looking it up by the name of a META constant.
 */
package com.fentavio.market.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ManifestUtils {
    public enum META {
        serverHost,
        appVersionTag;
    }

    /**
     * 得到配置文件中指定key的值
     */
    public static String getMetaData(Context context, META key) {
        // If the package lookup fails, the empty string is returned.
        String resultData = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().
                    getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // toString gives the constant's name, so manifest entries must be named exactly
            // serverHost or appVersionTag.
            resultData = applicationInfo.metaData.getString(key.toString());
        } catch (PackageManager.NameNotFoundException e) {
        }
        return resultData;
    }
}
