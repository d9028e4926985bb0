/*
 * Dismisses the settings dialog it is attached to, with no change to the switches or app state.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class SettingDismissAltListener implements DialogInterface.OnClickListener {
	final SettingActivity2 activity;

	SettingDismissAltListener(SettingActivity2 a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
