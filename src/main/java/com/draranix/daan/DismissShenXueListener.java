/*
 * Dismisses the clicked dialog on the ShenXue start screen; the button index passed in is not
 * consulted.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class DismissShenXueListener implements DialogInterface.OnClickListener {
	final ShenXueStartActivity activity;


	DismissShenXueListener(ShenXueStartActivity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
