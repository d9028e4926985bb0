/*
 * Keeps WenDaActivity paused for 1.5 seconds, then posts code 110, which hides reviveImage in
 * WenDaHandler, and sets paused back to false.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 问答模式界面
 *
 */
final class WenDaPauseThreadTwo extends Thread {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaPauseThreadTwo(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Raised before sleeping so WenDaCountdownThread repeats its current value meanwhile.
        this.activity.paused = true;
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 110; // 取消暂停时间
        this.activity.handler.sendMessage(msg);
        this.activity.paused = false;
    }
}
