/*
 * Background thread that keeps the activity's paused flag true for 1.5 seconds, then queues
 * message code 110 on the activity's handler and clears the flag.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 暂停计时的子线程
 *
 */
final class AnswerTimerThread extends Thread {
    /** 外部类对象 */
    final AnswerActivity activity;

    /**
     * 构造器,实例化活动
     * 
     * @param activity 本活动
     */
    AnswerTimerThread(AnswerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.paused = true;
        try {
            Thread.sleep(1500); // 暂停1.5秒
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 110; // 取消暂停时间
        // The message is queued before paused is reset. An interrupted sleep also reaches this
        // point, so the pause simply ends early.
        this.activity.handler.sendMessage(msg);
        this.activity.paused = false;

    }
}
