/*
 * Plays the button sound at volume 0.1 on both channels, once at normal rate, then opens
 * ShenXueActivity and finishes the result screen.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

final class ShenXueClickListener implements View.OnClickListener {
	final ResultActivity activity;
	

	ShenXueClickListener(ResultActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		activity.soundPool.play(activity.buttonSoundId, 0.1F, 0.1F, 0, 0, 1.0F);
		Intent intent = new Intent(activity, ShenXueActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
