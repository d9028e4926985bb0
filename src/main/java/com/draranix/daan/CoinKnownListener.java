package com.draranix.daan;

import android.content.DialogInterface;

final class CoinKnownListener implements DialogInterface.OnClickListener {
	final BaikeListActivity activity;

	CoinKnownListener(BaikeListActivity a) {
		activity = a;
	}

	/**
	 * Closes the not-enough-gold dialog.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
