/*
 * Broadcast receiver that finishes ZhengfenActivity on any broadcast it is registered for, without
 * reading the intent.
 */
package com.draranix.daan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenFinishReceiver extends BroadcastReceiver {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenFinishReceiver(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.activity.finish();
    }
}
