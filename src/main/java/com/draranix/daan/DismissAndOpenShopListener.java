package com.draranix.daan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class DismissAndOpenShopListener implements DialogInterface.OnClickListener {
	final Activity activity;
	

	public DismissAndOpenShopListener(Activity a) {
		activity = a;
	}

	/**
	 * Closes the dialog first, then opens the shop on top of the current screen.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, ShopActivity.class));
	}
}
