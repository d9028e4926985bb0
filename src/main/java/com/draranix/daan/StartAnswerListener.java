package com.draranix.daan;

import android.content.DialogInterface;

final class StartAnswerListener implements DialogInterface.OnClickListener {
	final BaikeListActivity activity;

	StartAnswerListener(BaikeListActivity a) {
		activity = a;
	}

	/**
	 * Closes the start dialog and answers the pack that was tapped.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startAnswer(activity.selectedItem);
	}
}
