/*
 * Click listener that goes from the question screen back to WenDaStartActivity. It first dismisses
 * the result popup if it is showing, and it finishes WenDaActivity afterwards.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 问答模式界面
 *
 */
final class WenDaBackToStartListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaBackToStartListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The popup is closed before the activity finishes, so it is not left attached to a
        // finishing window.
        if (this.activity.resultPopup.isShowing()) {
            this.activity.resultPopup.dismiss();
            }
        Intent intent = new Intent(this.activity, WenDaStartActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
