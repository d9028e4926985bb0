/*
 * Dialog button listener bound to a ShopPayActivity; clicking it runs an empty onClick, so no
 * state is changed.
 */
package com.draranix.daan;

import android.content.DialogInterface;

/**
 * 商店购买界面
 *
 */
final class ShopPayDismissListener implements DialogInterface.OnClickListener {
    /**
     * 外部类对象
     */
    final ShopPayActivity activity;

    /**
     * 构造器
     * 
     * @param activity ShopPayActivity
     */
    ShopPayDismissListener(ShopPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {}
}
