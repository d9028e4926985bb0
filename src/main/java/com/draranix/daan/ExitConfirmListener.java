package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final MyMapView activity;


	ExitConfirmListener(MyMapView a) {
		activity = a;
	}

	/**
	 * CLEAR_TOP removes activities above an existing main screen, and the board then finishes as
	 * well.
	 */
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.startActivity(new Intent(activity,
				EduMainActivity_new.class).setFlags(
				Intent.FLAG_ACTIVITY_CLEAR_TOP));
		activity.finish();
	}
}
