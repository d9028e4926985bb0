package com.draranix.daan;

import android.os.Message;

final class QuestionTimerThread extends Thread {
	final AnswerActivity activity;


	QuestionTimerThread(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Counts down from timeLimit to 0, one tick a second. While paused the tick is held and not
	 * sent again; the thread ends once running is cleared, a newer countdown has taken its place
	 * as timerThread, or the screen is closing.
	 */
	public final void run() {
		for (int i = activity.timeLimit; i >= 0 && activity.running
				&& activity.timerThread == this && !activity.isFinishing(); i--) {
			if (!activity.paused) {
				Message msg = new Message();
				msg.what = i;
				activity.handler.sendMessage(msg);
			}
			try {
				sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (activity.paused) {
				i = i + 1;
			}
		}
	}
}
