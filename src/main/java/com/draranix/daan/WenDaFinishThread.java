/*
 * After a 1.2 second delay, queues message -1 for the activity's handler, then calls finishGame on
 * this background thread.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 问答模式界面
 *
 */
final class WenDaFinishThread extends Thread {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * 
     * @param activity WenDaActivity
     */
    WenDaFinishThread(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1200); // 暂停1.2秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        // WenDaHandler treats values at or below 0 as a countdown end: it clears the help
        // animation and loads the next question.
        msg.what = -1;// finish退出
        this.activity.handler.sendMessage(msg);
        this.activity.finishGame();
    }
}
