/*
 * Cancels the dialog on a button click; cancel, unlike dismiss, also runs the dialog's cancel
 * listener.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final DialogBuilder owner;

	CancelDialogListener(DialogBuilder that) {
		owner = that;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
