/*
 * Dialog button listener that closes the dialog and opens ShopActivity on top of the question
 * screen. The question screen is not finished and stays in place underneath.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 问答模式界面
 *
 */
final class WenDaShopDialogListener implements DialogInterface.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaShopDialogListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.startActivity(new Intent(this.activity,
                ShopActivity.class));
    }
}
