package com.draranix.daan;

import android.view.View;

import com.draranix.daan.util.DialogUtil;

final class RemoveAdClickListener implements View.OnClickListener {
	final AnswerActivity activity;


	RemoveAdClickListener(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Opens the shared DialogUtil remove-ads dialog, with the answer screen as its host.
	 */
	public final void onClick(View v) {
		DialogUtil.showRemoveAdDialog(activity);
	}
}
