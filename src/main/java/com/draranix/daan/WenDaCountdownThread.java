/*
 * Per-question countdown that counts i from activity.baseScore down to 0. While answers are
 * enabled, it sends each value to the handler and sleeps one second.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 问答模式界面
 *
 */
final class WenDaCountdownThread extends Thread {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaCountdownThread(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        for (int i = this.activity.baseScore; i >= 0; i--) {
            // With answers disabled, nothing is sent or slept, and i keeps dropping without delay.
            if (this.activity.answerEnabled) {
                Message msg = new Message();
                msg.what = i;
                this.activity.handler.sendMessage(msg);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // While paused, i is pushed back by one, so the same value is sent again; for example,
            // 7 repeats until paused clears.
            if (this.activity.paused) {
                i = i + 1;
            }
        }
    }
}
