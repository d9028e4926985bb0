/*
 * Shop dialog button handler that only dismisses the dialog, leaving gold and items as they were.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class DismissShopAltListener implements DialogInterface.OnClickListener {
	final ShopActivity activity;


	DismissShopAltListener(ShopActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
