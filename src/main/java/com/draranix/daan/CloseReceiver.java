package com.draranix.daan;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseReceiver extends BroadcastReceiver {
	final Activity activity;


	CloseReceiver(Activity a) {
		activity = a;
	}

	/**
	 * Registered for PauseActivity's "CLOSE" broadcast; any broadcast it gets closes its screen.
	 */
	public final void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
