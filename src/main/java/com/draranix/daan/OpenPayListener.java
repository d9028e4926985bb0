package com.draranix.daan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class OpenPayListener implements DialogInterface.OnClickListener {
	final Activity activity;
	

	public OpenPayListener(Activity a) {
		activity = a;
	}

	/**
	 * Closes the dialog, then opens the pay screen on top of the current screen.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(activity, ShopPayActivity.class);
		activity.startActivity(intent);
	}
}
