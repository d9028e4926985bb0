/*
 * A view click listener that cancels the dialog it holds; the dialog is used without a null check.
 */
package com.draranix.daan;

import android.app.Dialog;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	final DialogBuilder owner;
	private final Dialog dialog;


	DialogCancelListener(DialogBuilder a, Dialog b) {
		owner = a;
		dialog = b;
	}

	public final void onClick(View v) {
		dialog.cancel();
	}
}
