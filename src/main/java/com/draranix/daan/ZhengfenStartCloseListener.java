/*
 * Close button on the scored-mode start screen: it plays soundId when app.isAnjian is true, then
 * finishes the activity.
 */
package com.draranix.daan;

import android.view.View;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenStartCloseListener implements View.OnClickListener {
    final ZhengfenStartActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenStartActivity
     */
    ZhengfenStartCloseListener(ZhengfenStartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.app.isAnjian()) {
            // Volume 0.1 per channel, priority 0, no loop, rate 1.
            this.activity.soundPool.play(this.activity.soundId, 0.1F, 0.1F, 0, 0, 1);
        }
        this.activity.finish();
    }
}
