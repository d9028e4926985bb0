/*
 * Dismisses the dialog, starts the main screen with CLEAR_TOP so any screens above an existing
 * main instance are closed, then finishes the current activity.
 */
package com.draranix.daan;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToMainListener implements DialogInterface.OnClickListener {
	final Activity activity;
	

	ReturnToMainListener(Activity a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity,
				EduMainActivity_new.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
