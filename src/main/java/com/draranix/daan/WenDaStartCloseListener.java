/*
 * Close button on the question-mode start screen: it plays the start sound when app.isAnjian is
 * true, then finishes the activity.
 */
package com.draranix.daan;

import android.view.View;

/**
 * 开始播放界面
 *
 */
final class WenDaStartCloseListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaStartActivity activity;

    /**
     * 构造器
     * 
     * @param activity WenDaStartActivity
     */
    WenDaStartCloseListener(WenDaStartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.app.isAnjian()) {
            // Volume 0.1 on both channels, priority 0, no loop, normal rate 1.
            this.activity.soundPool.play(this.activity.startSoundId, 0.1F,
                    0.1F, 0, 0, 1);
        }
        this.activity.finish();
    }
}
