/*
 * Switches background music with the sound toggle: on resumes music and starts SongService, off
 * pauses it and stops the service, and either way the choice is saved and clearAnjian is called.
 */
package com.draranix.daan;

import android.content.Intent;

import com.draranix.daan.util.ToggleCallback;

final class SoundToggleListener implements ToggleCallback {
	final SettingActivity2 activity;

	SoundToggleListener(SettingActivity2 a) {
		activity = a;
	}

	@Override
	public final void onToggle(boolean isChecked) {
		if (isChecked) {
			// songService may be null, so it is only called when set, while the service is started
			// or stopped regardless.
			if (null != activity.songService) {
				activity.songService.playBgMusic();
			}
			Intent intent = new Intent(activity, SongService.class);
			activity.startService(intent);
		} else {
			if (null != activity.songService) {
				activity.songService.pauseMusic();
			}
			Intent intent = new Intent(activity, SongService.class);
			activity.stopService(intent);
		}
		
		activity.app.setBsEnabled(isChecked);
		activity.app.clearAnjian();
	}
}
