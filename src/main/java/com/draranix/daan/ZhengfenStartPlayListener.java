/*
 * Play button on the scored-mode start screen: it plays the click sound if enabled, launches
 * ZhengfenActivity and finishes the start screen so back skips it.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenStartPlayListener implements View.OnClickListener {
    final ZhengfenStartActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenStartActivity
     */
    ZhengfenStartPlayListener(ZhengfenStartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        if (this.activity.app.isAnjian()) {
            // Quiet one-shot playback at volume 0.1, no loop, rate 1.
            this.activity.soundPool.play(this.activity.soundId, 0.1F, 0.1F, 0, 0, 1);
        }
        Intent intent = new Intent(this.activity, ZhengfenActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
