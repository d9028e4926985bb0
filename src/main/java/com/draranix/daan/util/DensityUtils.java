/*
 * Stateless helpers for text sizing, looking up string resources by name, and HTML line breaks,
 * plus a dialog that shows the app label and its versionName.
 */
package com.draranix.daan.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 字体大小换算及文字资源
 */
public final class DensityUtils {

	private DensityUtils() {
	}

	/**
	 * 像素值换算为 setTextSize 用的 sp 值(px / scaledDensity, 四舍五入)
	 */
	public static int pxToSp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// For example, 45 px at scaledDensity 1.5 gives 30.0 + 0.5, which truncates to 30. 46 px
		// gives about 30.67 + 0.5, which truncates to 31.
		return (int) (px / scale + 0.5f);
	}

	/**
	 * 读取名为 key 的字符串资源
	 */
	public static String loadText(Context context, String key) {
		int id = context.getResources().getIdentifier(key, "string",
				context.getPackageName());
		// For an unknown key getIdentifier returns 0, and getString then throws
		// Resources.NotFoundException.
		return context.getString(id);
	}

	/**
	 * 供 Html.fromHtml 使用: 换行变为 &lt;br&gt;
	 */
	public static String formatText(Context context, String text) {
		// "\r\n" is replaced first. Replacing a lone "\n" first would leave a stray "\r" before
		// each break.
		return text.replace("\r\n", "<br>").replace("\n", "<br>");
	}

	/**
	 * 题目上方的科目栏: 科目及其细目
	 */
	public static String combineText(String subject, String detail) {
		return subject + " - " + detail;
	}

	/**
	 * 版本信息: 应用名称及 versionName
	 */
	public static void showVersionInfo(Context context) {
		PackageManager pm = context.getPackageManager();
		String version = "";
		try {
			// If the package lookup fails, version stays empty and the dialog still shows.
			version = pm.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("版本信息");
		builder.setMessage(context.getApplicationInfo().loadLabel(pm) + "\n版本: " + version);
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}
}
