/*
 * Cancels the held dialog, skipping it when null, then finishes the given context; that context
 * has to be an Activity for the cast to succeed.
 */
package com.draranix.daan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class DismissAndFinishListener implements View.OnClickListener {
	final DialogBuilder owner;
	private final Context context;
	private final Dialog dialog;


	DismissAndFinishListener(DialogBuilder a, Dialog b, Context c) {
		owner = a;
		dialog = b;
		context = c;
	}

	public final void onClick(View v) {
		if (dialog != null) {
			dialog.cancel();
		}
		((Activity) context).finish();
	}
}
