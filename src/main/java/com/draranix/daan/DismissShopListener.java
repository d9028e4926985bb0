/*
 * Dismisses a shop dialog when the button it is attached to is clicked, without starting any other
 * screen.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class DismissShopListener implements DialogInterface.OnClickListener {
	final ShopActivity activity;

	DismissShopListener(ShopActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
