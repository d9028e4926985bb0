/*
 * Dialog button listener that only closes the dialog it is attached to.
 */
package com.draranix.daan;

import android.content.DialogInterface;

/**
 * 问答模式界面
 *
 */
final class WenDaDismissListener implements DialogInterface.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaDismissListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
