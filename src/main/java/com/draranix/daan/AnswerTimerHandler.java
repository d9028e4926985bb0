/*
 * Drives the answer screen from messages whose what field is either a control code or the seconds
 * left on the question timer. Each tick updates the progress bar and countdown text; the final
 * ticks mark the question as missed, and a tick at zero or below moves to the next question or,
 * after the last one, fills in and shows the score popup.
 */
package com.draranix.daan;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class AnswerTimerHandler extends Handler {
	final AnswerActivity activity;

	AnswerTimerHandler(AnswerActivity a) {
		activity = a;
	}

	public final void handleMessage(Message msg) {
		// 100 hides the time-over banner, 110 hides the revive image, other values are timer ticks
		if (msg.what == 100) {
			activity.statusImage.setVisibility(View.INVISIBLE);
		} else if (msg.what == 110) {
			activity.reviveImage.setVisibility(View.INVISIBLE);
		} else {
			// The bar shows one less than the tick, so a tick of 6 sets progress 5.
			activity.answerTimer.setProgress(msg.what - 1);
			if (msg.what <= 5) {
				activity.startHelpAnimation();
				activity.heroImage.setBackgroundResource(R.drawable.smile);
			}
			// A tick of 1 is where time runs out: the question counts as an error and answering is
			// blocked.
			if (msg.what == 1) {
				activity.app.incrementQuestionErrorNum();
				activity.disableAnswerButtons();
				activity.heroImage.setBackgroundResource(R.drawable.smile);
				activity.statusImage.setVisibility(View.VISIBLE);
				activity.statusImage.setBackgroundResource(R.drawable.time_over);
			}
			if (msg.what > 0) {
				TextView view = activity.timerText;
				view.setText("计时:" + (msg.what - 1));
			}
			if (msg.what <= 0) {
				activity.helpButton.clearAnimation();
				if (activity.currentIndex < activity.questions.size() - 1) {
					activity.currentIndex = activity.currentIndex + 1;
					activity.resetQuestionView();
				} else {
					// Skipped while the activity is finishing, so the popup is not shown over a
					// closing screen.
					if (!activity.isFinishing()) {

						activity.running = false;
						activity.rightText.setText(activity.correctCount + "");
						activity.wrongText
								.setText((activity.questionNum - activity.correctCount) + "");
						// Each correct answer is worth 2 points, so 4 of 5 correct shows right 4,
						// wrong 1, score 8.
						activity.scoreDialogText.setText((activity.correctCount * 2) + "");

						activity.answerLog
								.setRightCount((activity.correctCount));
						activity.answerLog
								.setWrongCount((activity.questionNum - activity.correctCount));
						activity.answerLog
								.setScore((activity.correctCount * 2));

						activity.showStarScore(activity.correctCount );
						activity.app.getRecentList().add(activity.answerLog);

						activity.popupWindow
								.showAtLocation(
										(View) activity.findViewById(R.id.answer),
										Gravity.CENTER, 0, 0);
						// showPopAd2 runs only for steps 1, 3, 6 and 9.
						if (1 == activity.step
								|| 3 == activity.step
								|| 6 == activity.step
								|| 9 == activity.step) {
							activity.showPopAd2(activity);
						}
					}
				}
			}
		}
	}
}
