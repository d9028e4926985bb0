package com.draranix.daan;

import android.content.DialogInterface;

final class StartCancelListener implements DialogInterface.OnClickListener {
	final BaikeListActivity activity;

	StartCancelListener(BaikeListActivity a) {
		activity = a;
	}

	/**
	 * Closes the start dialog without answering.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
