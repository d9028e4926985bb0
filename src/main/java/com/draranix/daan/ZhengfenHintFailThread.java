package com.draranix.daan;

import android.os.Message;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenHintFailThread extends Thread {
    /** 外部类对象 */
    final ZhengfenHintListener listener;

    /**
     * 构造器
     * @param listener ZhengfenHintListener
     */
    ZhengfenHintFailThread(ZhengfenHintListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The not-enough image stays about a second, then 100 hides it.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = 100;
        this.listener.activity.handler.sendMessage(msg);
    }
}
