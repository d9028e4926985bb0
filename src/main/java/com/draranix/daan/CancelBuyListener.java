package com.draranix.daan;

import android.content.DialogInterface;

final class CancelBuyListener implements DialogInterface.OnClickListener {
	final AnswerActivity activity;


	CancelBuyListener(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Only closes the dialog. AnswerActivity is left unchanged.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
