/*
 * Reads the ANDROID_ID secure setting through the context's content resolver. The class holds no
 * state.
 */
package com.draranix.daan.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public final class DeviceUtil {

	private DeviceUtil() {
	}

	/**
	 * 设备号(ANDROID_ID)
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
