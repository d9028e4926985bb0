// Stand-in for the Umeng analytics SDK: no analytics here; calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** No online configuration exists here, so every key reads as "". */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
