/*
 * Dialog button listener for the scored mode that only closes its dialog.
 */
package com.draranix.daan;

import android.content.DialogInterface;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenDismissListener implements DialogInterface.OnClickListener {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenDismissListener(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
