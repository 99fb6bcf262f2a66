/*
 * Gives a terminal number for the device: the build serial, or the ANDROID_ID secure setting when
 * the serial is null or equals Build.UNKNOWN.
 */
package com.fentavio.market.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备信息
 */
public class DeviceUtils {
    /**
     * 终端号: 设备序列号, 取不到时用ANDROID_ID
     */
    public static String getSerialNumber(Context context) {
        String serial = Build.SERIAL;
        if (serial == null || Build.UNKNOWN.equals(serial)) {
            serial = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return serial;
    }
}
