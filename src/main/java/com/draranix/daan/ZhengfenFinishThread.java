/*
 * After a 0.5 second delay, queues message -1 for the activity's handler, then calls finishGame on
 * this background thread.
 */
package com.draranix.daan;

import android.os.Message;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenFinishThread extends Thread {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenFinishThread(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500); // 暂停0.5秒
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        // ZhengfenHandler treats values at or below 0 as a countdown end and moves to the next
        // question.
        msg.what = -1;// finish退出
        this.activity.handler.sendMessage(msg);
        this.activity.finishGame();
    }
}
