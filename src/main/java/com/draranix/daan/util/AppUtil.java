/*
 * Static helpers only, and the private constructor blocks instances. showAbout starts HelpActivity
 * from the context it is given.
 */
package com.draranix.daan.util;

import android.content.Context;
import android.content.Intent;

import com.draranix.daan.HelpActivity;

/**
 * 应用相关的界面入口
 */
public final class AppUtil {

	private AppUtil() {
	}

	/**
	 * 关于: 打开帮助界面
	 */
	public static void showAbout(Context context) {
		context.startActivity(new Intent(context, HelpActivity.class));
	}
}
