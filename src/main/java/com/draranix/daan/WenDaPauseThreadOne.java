/*
 * Marks the question screen paused for 1.5 seconds, then posts code 110, which WenDaHandler uses
 * to hide reviveImage, and resets paused.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 问答模式界面
 *
 */
final class WenDaPauseThreadOne extends Thread {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaPauseThreadOne(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Set first so the countdown thread holds its value during the whole sleep.
        this.activity.paused = true;
        try {
            Thread.sleep(1500); // 暂停1.5秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 110; // 取消暂停时间
        this.activity.handler.sendMessage(msg);
        this.activity.paused = false;
    }
}
