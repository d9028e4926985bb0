/*
 * Click listener that dismisses the result popup if it is showing, returns to EduMainActivity_new
 * and finishes the question screen.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 问答模式界面
 *
 */
final class WenDaHomeListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaHomeListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.resultPopup.isShowing()) {
            this.activity.resultPopup.dismiss();
            }
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing main activity in the task.
        // setFlags also replaces any other flags on the intent.
        this.activity.startActivity(new Intent(this.activity,
                EduMainActivity_new.class).setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP));
        this.activity.finish();
    }
}
