package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

final class DismissAndOpenShopListener implements DialogInterface.OnClickListener {
	final ResultActivity activity;
	

	DismissAndOpenShopListener(ResultActivity a) {
		activity = a;
	}

	/**
	 * Closes the dialog first, then opens the shop on top of ResultActivity.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, ShopActivity.class));
	}
}
