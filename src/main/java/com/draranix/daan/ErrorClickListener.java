/*
 * Handles a tap on the answer screen's wrong-question control: if app.isFdj() is false it shows
 * the buy dialog; otherwise it opens ErrorQuestionActivity, or shows a short toast when
 * getQuestionList() is empty.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

final class ErrorClickListener implements View.OnClickListener {
	final AnswerActivity activity;


	ErrorClickListener(AnswerActivity a) {
		activity = a;
	}

	public final void onClick(View v) {
		if (!activity.app.isFdj()) {
			activity.showBuyDialog();
		} else {
			// An empty list gets the toast, and no screen is started.
			if (activity.app.getQuestionList().size() == 0) {
				Toast.makeText(activity, "你没有错题", Toast.LENGTH_SHORT)
						.show();
			} else {
				activity.startActivity(new Intent(activity,
						ErrorQuestionActivity.class));
			}
		}
	}
}
