/*
 * Builds the prompt dialogs shared across screens. Each method creates a new AlertDialog and shows
 * it at once, so callers need a live Activity on the UI thread. Positive buttons hand work to
 * listeners defined elsewhere in the app, and a button with a null listener simply dismisses the
 * dialog.
 */
package com.draranix.daan.util;

import android.app.Activity;
import android.app.AlertDialog;

import com.draranix.daan.DismissAndOpenShopListener;
import com.draranix.daan.EduApplication;
import com.draranix.daan.OpenPayListener;
import com.draranix.daan.ParentActivity;
import com.draranix.daan.ShopPayPurchaseListener;

/**
 * 各处共用的提示对话框
 */
public final class DialogUtil {

	private DialogUtil() {
	}

	/**
	 * 礼品卡激活结果
	 */
	public static void showActivationResult(Activity activity, boolean success) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		// One dialog serves both outcomes. Only the message depends on success.
		builder.setMessage(success ? "礼品卡激活成功!" : "礼品卡无效,激活失败!");
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}

	/**
	 * 永久去广告: 花费500金币(与商店相同)
	 */
	public static void showRemoveAdDialog(ParentActivity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("是否花费500金币永久去广告~~");
		// This dialog only asks the question. Spending the gold and removing the ads happen in
		// ShopPayPurchaseListener.
		builder.setPositiveButton("是", new ShopPayPurchaseListener(activity));
		builder.setNegativeButton("否", null);
		builder.create().show();
	}

	/**
	 * 答题奖励: 答满 answers 道题奖励2次提示(由调用方加上)
	 */
	public static void showAnswerAwardDialog(Activity activity, int answers) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("答题奖励");
		builder.setMessage("您已经答了" + answers + "道题,奖励您2次提示机会!");
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}

	/**
	 * 推荐商店里的错题本
	 */
	public static void showCuotibenDialog(Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("商店里的错题本可以记下您答错的题目,是否去商店看看?");
		// Confirming hands the activity to DismissAndOpenShopListener. Cancelling just closes the
		// dialog.
		builder.setPositiveButton("确认", new DismissAndOpenShopListener(activity));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 金币不足, 用语同 ShopActivity.showCoinDialog
	 */
	public static void showCoinDialog(Activity activity) {
		EduApplication app = (EduApplication) activity.getApplication();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		// The dialog cannot be cancelled, so Back does not close it and the player must tap a
		// button.
		builder.setCancelable(false);
		// Until hasEnoughAnswers is true, only a notice with one button shows. After that,
		// confirming opens the free-points path through OpenPayListener.
		if (!app.hasEnoughAnswers()) {
			builder.setMessage("金币不足,升学及非常问答可以获得金币");
			builder.setPositiveButton("确认", null);
		} else {
			builder.setMessage("您的金币不足,是否免费获取一些");
			builder.setPositiveButton("确认", new OpenPayListener(activity));
			builder.setNegativeButton("取消", null);
		}
		builder.create().show();
	}
}
