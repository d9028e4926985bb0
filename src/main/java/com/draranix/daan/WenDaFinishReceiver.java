/*
 * Broadcast receiver that finishes WenDaActivity on any broadcast it is registered for; the
 * intent's action and extras are not read.
 */
package com.draranix.daan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 问答模式界面
 *
 */
final class WenDaFinishReceiver extends BroadcastReceiver {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaFinishReceiver(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
