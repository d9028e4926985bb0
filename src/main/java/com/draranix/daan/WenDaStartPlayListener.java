/*
 * Play button on the start screen: it plays the click sound if enabled, launches WenDaActivity and
 * finishes the start screen so back skips it.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 开始播放界面  WenDaStartActivity
 *
 */
final class WenDaStartPlayListener implements View.OnClickListener {
    /**外部类对象*/
    final WenDaStartActivity activity;

    /**
     * 构造器
     * @param activity WenDaStartActivity
     */
    WenDaStartPlayListener(WenDaStartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.app.isAnjian()) {
            // Quiet one-shot playback: volume 0.1 per channel, priority 0, no loop, rate 1.
            this.activity.soundPool.play(
                    this.activity.startSoundId, 0.1F, 0.1F, 0, 0, 1);
        }
        Intent intent = new Intent(this.activity, WenDaActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
