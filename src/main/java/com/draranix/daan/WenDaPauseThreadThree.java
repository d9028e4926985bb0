/*
 * Thread that pauses the question countdown for 1.5 seconds. It then sends code 110 so
 * WenDaHandler hides reviveImage, and lowers the paused flag.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 问答模式界面
 *
 */
final class WenDaPauseThreadThree extends Thread {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaPauseThreadThree(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.paused = true;
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 110; // 取消暂停时间
        this.activity.handler.sendMessage(msg);
        // Cleared only after the message is queued, so the countdown resumes after the hide
        // request.
        this.activity.paused = false;

    }
}
