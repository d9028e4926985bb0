/*
 * When the dialog is cancelled, removes every child view from the layout it was given, leaving
 * that layout empty.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.widget.RelativeLayout;

final class ClearLayoutOnCancelListener implements DialogInterface.OnCancelListener {
	final DialogBuilder owner;
	private final RelativeLayout layout;


	ClearLayoutOnCancelListener(DialogBuilder a, RelativeLayout l) {
		owner = a;
		layout = l;
	}

	public final void onCancel(DialogInterface dialog) {
		layout.removeAllViews();
	}
}
