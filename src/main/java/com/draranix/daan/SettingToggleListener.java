/*
 * Map toggle callback: turning it on also opens the close-map dialog, and the new state is saved
 * to the app either way.
 */
package com.draranix.daan;

import com.draranix.daan.util.ToggleCallback;

final class SettingToggleListener implements ToggleCallback {
	final SettingActivity2 activity;

	SettingToggleListener(SettingActivity2 a) {
		activity = a;
	}

	@Override
	public final void onToggle(boolean isChecked) {
		if (isChecked) {
			activity.showCloseMapDialog();
		}
		activity.app.setCloseMap(isChecked);
	}
}
