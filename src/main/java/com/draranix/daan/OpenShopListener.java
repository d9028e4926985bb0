/*
 * Starts ShopActivity from the result screen without dismissing or cancelling the dialog itself.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

final class OpenShopListener implements DialogInterface.OnClickListener {
	final ResultActivity activity;
	

	OpenShopListener(ResultActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(activity, ShopActivity.class));
	}
}
