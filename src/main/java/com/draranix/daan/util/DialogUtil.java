package com.draranix.daan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.draranix.daan.DismissAndOpenShopListener;
import com.draranix.daan.EduApplication;
import com.draranix.daan.OpenPayListener;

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
		builder.setMessage(success ? "礼品卡激活成功!" : "礼品卡无效,激活失败!");
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}

	/**
	 * 永久去广告: 花费500金币(与商店相同)
	 */
	public static void showDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("提示");
		builder.setMessage("是否花费500金币永久去广告~~");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				EduApplication app = (EduApplication) activity.getApplication();
				if (app.getGold() >= 500) {
					app.setAdsStatus();
					app.setGold(app.getGold() - 500);
					Toast.makeText(activity, "重新启动游戏后,将不会再显示任何广告了!", 1000).show();
				} else {
					Toast.makeText(activity, "金币数量不足！！", 1000).show();
				}
			}
		});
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
		builder.setCancelable(false);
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
