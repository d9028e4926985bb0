package com.draranix.daan;

import android.os.Message;

final class NextQuestionThread extends Thread {
	final AnswerActivity activity;


	NextQuestionThread(AnswerActivity a) {
		activity = a;
	}

	/**
	 * Waits 1.2 s so the marked answer stays visible. -1 then reaches the handler's tick branch,
	 * which loads the next question or, after the last one, shows the score popup.
	 */
	public final void run() {
		try {
			sleep(1200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = -1;
		activity.handler.sendMessage(msg);
	}
}
