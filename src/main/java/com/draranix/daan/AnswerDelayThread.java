/*
 * Runs on its own thread to hold the answer screen paused for 1.5 seconds, then asks the handler
 * to hide the revive image.
 */
package com.draranix.daan;

import android.os.Message;

final class AnswerDelayThread extends Thread {
	final AnswerActivity activity;
	

	AnswerDelayThread(AnswerActivity a) {
		activity = a;
	}

	public final void run() {
		activity.paused = true;
		try {
			sleep(1500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		// 110 tells the handler to hide the revive image
		msg.what = 110;
		activity.handler.sendMessage(msg);
		activity.paused = false;
	}
}
