/*
 * Dialog button listener that closes the dialog and opens ShopActivity. The scored-mode screen is
 * not finished, so the player can return to it.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenShopDialogListener implements
        DialogInterface.OnClickListener {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenShopDialogListener(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(this.activity, ShopActivity.class);
        this.activity.startActivity(intent);
    }
}
