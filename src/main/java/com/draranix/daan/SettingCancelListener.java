/*
 * Cancel handler for the settings dialog: turns the map switch back off, then dismisses the
 * dialog.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class SettingCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity2 activity;

	SettingCancelListener(SettingActivity2 a) {
		activity = a;
	}

	public final void onClick(DialogInterface d, int which) {
		activity.mapSwitch.setChecked(false);
		d.dismiss();
	}
}
