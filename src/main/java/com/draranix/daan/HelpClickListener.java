package com.draranix.daan;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	final AnswerActivity activity;


	HelpClickListener(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Spends one hint, saves the count and answers the question right. With none left, not_enough
	 * is shown and the handler's 100 hides it a second later.
	 */
	public final void onClick(View v) {
		if (activity.helpCount > 0) {
			activity.helpCount = activity.helpCount - 1;
			activity.helpNumText.setText("x" + activity.helpCount);
			activity.app.setTzdaCount(activity.helpCount);
			// One hint per question.
			activity.helpButton.setEnabled(false);
			activity.clickRightAnswer();
		} else {
			activity.statusImage.setVisibility(View.VISIBLE);
			activity.statusImage.setBackgroundResource(R.drawable.not_enough);
			activity.handler.sendEmptyMessageDelayed(100, 1000L);
		}
	}
}
