package com.draranix.daan.util;

import android.content.Context;

/**
 * 礼品卡校验
 */
public final class ActivationChecker {

	private ActivationChecker() {
	}

	/**
	 * @return 1 表示礼品卡有效
	 */
	public static int verify(String code, Context context) {
		// Cards are issued by the maker; this project holds none, so no code is accepted.
		return 0;
	}
}
