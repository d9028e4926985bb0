package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

final class CoinGetListener implements DialogInterface.OnClickListener {
	final BaikeListActivity activity;

	CoinGetListener(BaikeListActivity a) {
		activity = a;
	}

	/**
	 * Closes the dialog, then opens the pay screen on top of the pack list.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ShopPayActivity.class);
		activity.startActivity(intent);
	}
}
