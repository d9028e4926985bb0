package com.draranix.daan;

import android.content.Intent;
import android.view.View;

final class OkClickListener implements View.OnClickListener {
	final AnswerActivity activity;


	OkClickListener(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Closes the score popup and the round. After the tenth subject the stage result opens;
	 * otherwise the board, the subject picker or the pack list below shows again.
	 */
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
		// The board paused itself before it opened this round; it goes on now.
		activity.app.setActive(true);
		if (activity.step == 10) {
			activity.startActivity(new Intent(activity, ResultActivity.class));
		}
		activity.finish();
	}
}
