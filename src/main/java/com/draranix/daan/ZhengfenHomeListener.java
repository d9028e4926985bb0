/*
 * Click listener that dismisses the result popup if it is showing, returns to EduMainActivity_new
 * and finishes the scored-mode screen.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenHomeListener implements View.OnClickListener {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenHomeListener(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.resultPopup.isShowing()) {
            this.activity.resultPopup.dismiss();
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing main activity. setFlags
        // replaces any other intent flags.
        this.activity.startActivity(new Intent(this.activity,
                EduMainActivity_new.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
        this.activity.finish();
    }
}
