/*
 * Closes a settings dialog by dismissing it, regardless of which button index was passed.
 */
package com.draranix.daan;

import android.content.DialogInterface;

final class SettingDismissListener implements DialogInterface.OnClickListener {
	final SettingActivity2 activity;

	SettingDismissListener(SettingActivity2 a) {
		activity = a;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
