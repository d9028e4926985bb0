/*
 * Result screen dialog handler whose only action is to dismiss the clicked dialog.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class ResultDismissListener implements DialogInterface.OnClickListener {
	final ResultActivity activity;
	

	ResultDismissListener(ResultActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
