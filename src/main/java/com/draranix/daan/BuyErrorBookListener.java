package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

final class BuyErrorBookListener implements DialogInterface.OnClickListener {
	final AnswerActivity activity;


	BuyErrorBookListener(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Closes the dialog first, then opens the shop on top of AnswerActivity.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, ShopActivity.class));
	}
}
