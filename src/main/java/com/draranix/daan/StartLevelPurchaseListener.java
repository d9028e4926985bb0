/*
 * Confirms buying access to a level: if the app has enough gold it deducts the price, unlocks the
 * stage that matches that price, and opens either the map or the start screen with the level;
 * otherwise it shows the coin dialog.
 */
package com.draranix.daan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.draranix.daan.util.DialogUtil;

final class StartLevelPurchaseListener implements DialogInterface.OnClickListener {
	private final EduApplication application;
	private final int price;
	private final int level;
	private final Activity activity;

	StartLevelPurchaseListener(EduApplication app, int p, int l, Activity a) {
		application = app;
		price = p;
		level = l;
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		if (application.getGold() >= price) {
			application.setGold((application.getGold() - price));
			// The price picks what is unlocked: with 150 gold and price 100, gold drops to 50 and
			// setOpenChuZhong runs; other prices are charged but unlock nothing.
			if (price == 100) {
				application.setOpenChuZhong();
			} else if (price == 200) {
				application.setOpenDaxue();
			} else if (price == 500) {
				application.setOpenShengdoushi();
			}
			Intent intent = new Intent();
			intent.putExtra("level", level);
			if (!application.isCloseMap()) {
				intent.setClass(activity, MyMapView.class);
			} else {
				intent.setClass(activity, ShenXueStartActivity.class);
			}
			activity.startActivity(intent);
			activity.finish();
		} else {
			DialogUtil.showCoinDialog(activity);
		}
	}
}
