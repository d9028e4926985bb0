/*
 * Click listener that returns from the scored mode to ZhengfenStartActivity. It first dismisses
 * the result popup if it is showing, and it finishes ZhengfenActivity afterwards.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenBackToStartListener implements View.OnClickListener {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenBackToStartListener(ZhengfenActivity activity) {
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
        Intent intent = new Intent(this.activity, ZhengfenStartActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
