/*
 * Fixed countdown from 90 to 0. Each step lowers activity.remainingSeconds, sends i to the handler
 * and sleeps one second.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenCountdownThread extends Thread {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenCountdownThread(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        for (int i = 90; i >= 0; i--) {
            this.activity.remainingSeconds = this.activity.remainingSeconds - 1;
            Message msg = new Message();
            msg.what = i;
            this.activity.handler.sendMessage(msg);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A pause undoes the step: i repeats, and remainingSeconds is lowered then restored.
            // For example, 40 drops to 39 during the sleep and returns to 40.
            if (this.activity.paused) {
                i = i + 1;
                this.activity.remainingSeconds = this.activity.remainingSeconds + 1;
            }
        }
    }
}
