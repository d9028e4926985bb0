/*
 * A runnable whose run refreshes the shop's gold display.
 */
package com.draranix.daan;

final class ShopRefreshRunnable implements Runnable {
	final ShopActivity activity;

	ShopRefreshRunnable(ShopActivity a) {
		activity = a;
	}

	public final void run() {
		activity.updateGoldViews();
	}
}
