package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenPayListener implements DialogInterface.OnClickListener {
	final ShopActivity activity;
	

	OpenPayListener(ShopActivity a) {
		activity = a;
	}

	/**
	 * Closes the dialog, then opens the pay screen on top of the shop.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ShopPayActivity.class);
		activity.startActivity(intent);
	}
}
