/*
 * Provides two device identifiers: a UUID derived from the telephony device id and cached in a
 * static field, and the ANDROID_ID setting read fresh on each call.
 */
package com.fentavio.market.seller.activity.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceUtils {
	private static UUID uuid = null;

	public static UUID getDeviceUUID(Context context) {
		if (context == null) return null;
		// The UUID is cached only once a non-null device id has been seen; while the id is null,
		// null is returned and the next call tries again.
		if (uuid == null) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String id = tm.getDeviceId();// 当前 设备ID  15位移动设备识别码
			if (id != null) {
				// nameUUIDFromBytes is deterministic, so the same device id always gives the same
				// UUID; getBytes uses the platform default charset.
				uuid = UUID.nameUUIDFromBytes(id.getBytes());
			}
		}
		return uuid;
	}

	/**
	 * @param context
	 * @return 返回设备的 ANDROID_ID
	 */
	public static String getDeviceId(Context context) {
		// Not cached: each call reads the setting again.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id;
	}

}
