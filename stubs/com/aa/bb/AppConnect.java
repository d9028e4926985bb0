// Stand-in for the AppConnect ad/offer-wall SDK: shows no ad or wall and contacts nothing.
// It keeps one points balance for the app, starting at 0; no offer is ever completed here,
// so only awardPoints raises it. Results are posted to the main thread, never given inside the call.
package com.aa.bb;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

public class AppConnect {
	private static final String CURRENCY_NAME = "积分";
	private static AppConnect instance;
	private static int points = 0;

	private AppConnect() {
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public static AppConnect getInstance(String appId, String appPid, Context context) {
		return getInstance(context);
	}

	public void showOffers(Context context) {
	}

	public void showAppOffers(Context context) {
	}

	public void showMore(Context context) {
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context) {
	}

	public void showMiniAd(Context context, LinearLayout layout, int seconds) {
	}

	public void checkUpdate(Context context) {
	}

	public void initUninstallAd(Context context) {
	}

	public void close() {
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		postPoints(notifier, points);
	}

	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		points += amount;
		postPoints(notifier, points);
	}

	/** Fails for 0 or for more than the balance; otherwise reports what is left. */
	public void spendPoints(int amount, final UpdatePointsNotifier notifier) {
		if (amount <= 0 || amount > points) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					notifier.getUpdatePointsFailed("spend failed");
				}
			});
			return;
		}
		points -= amount;
		postPoints(notifier, points);
	}

	private static void postPoints(final UpdatePointsNotifier notifier, final int total) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				notifier.getUpdatePoints(CURRENCY_NAME, total);
			}
		});
	}
}
