/*
 * Dialog button listener that holds a ShopPayActivity reference; its onClick changes no state and
 * performs no action.
 */
package com.draranix.daan;

import android.content.DialogInterface;

/**
 * 商店购买界面
 *
 */
final class ShopPayCancelListener implements DialogInterface.OnClickListener {
    /** 外部类对象 */
    final ShopPayActivity activity;

    /**
     * 构造器
     * 
     * @param activity ShopPayActivity
     */
    ShopPayCancelListener(ShopPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, final int which) {}
}
