/*
 * Packs level, subject, step and a count of 5 into the answer intent, hides the subject view and
 * starts the answer screen; step 10 also finishes this screen.
 */
package com.draranix.daan;

import android.view.View;

final class LevelStartRunnable implements Runnable {
	final ShenXueStartActivity activity;
	

	LevelStartRunnable(ShenXueStartActivity a) {
		activity = a;
	}

	public final void run() {
		// Evaluated left to right, so level 2 becomes the string "3", not "21".
		activity.answerIntent.putExtra("level", activity.level + 1 + "");
		activity.answerIntent.putExtra("subject", activity.subjectCode);
		activity.answerIntent.putExtra("step", activity.clickCount);
		activity.answerIntent.putExtra("num", 5);
		activity.subjectView.setVisibility(View.INVISIBLE);
		activity.startActivity(activity.answerIntent);
		if (activity.clickCount == 10) {
			activity.finish();
		}
	}
}
