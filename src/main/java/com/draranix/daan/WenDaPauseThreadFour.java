/*
 * Thread that marks the question screen paused for 1.5 seconds, then posts code 110 and clears
 * paused. WenDaHandler answers that code by hiding reviveImage.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 问答模式界面
 *
 */
final class WenDaPauseThreadFour extends Thread {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaPauseThreadFour(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        // While paused is true, WenDaCountdownThread resends its current value instead of counting
        // down.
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
