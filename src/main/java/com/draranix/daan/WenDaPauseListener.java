/*
 * Opens PauseActivity with the integer extra pause set to 2. WenDaActivity is not finished, so it
 * stays under the pause screen.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 问答模式界面
 *
 */
final class WenDaPauseListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaPauseListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity,
                PauseActivity.class).putExtra("pause", 2));

    }
}
