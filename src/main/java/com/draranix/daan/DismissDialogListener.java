/*
 * Closes the dialog from the result screen by dismissing it, which does not run its cancel
 * listener.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ResultActivity activity;


	DismissDialogListener(ResultActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
