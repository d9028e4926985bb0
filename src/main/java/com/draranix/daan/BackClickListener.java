package com.draranix.daan;

import android.content.Intent;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final AnswerActivity activity;


	BackClickListener(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Opens PauseActivity as the Back key does; pause is 1 in encyclopedia mode.
	 */
	public final void onClick(View v) {
		boolean isBaike = activity.questionNum > 5;
		activity.startActivity(new Intent(activity, PauseActivity.class)
				.putExtra("pause", isBaike ? 1 : 0));
	}
}
