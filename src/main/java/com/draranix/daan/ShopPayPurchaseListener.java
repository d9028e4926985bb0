/*
 * Dialog button listener that removes ads for 500 gold. With at least 500 it sets the ads status
 * through app, deducts the gold and shows a restart notice; otherwise it shows an
 * insufficient-gold message.
 */
package com.draranix.daan;

import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 商店购买界面
 *
 */
public final class ShopPayPurchaseListener implements DialogInterface.OnClickListener {
    /** 外部类对象 */
    final ParentActivity activity;

    /**
     * 构造器
     * 
     * @param activity ShopPayActivity, or any screen that offers the same purchase
     */
    public ShopPayPurchaseListener(ParentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Exactly 500 is enough: 620 gold leaves 120, while 499 only shows the message.
        if (this.activity.app.getGold() >= 500) {
            this.activity.app.setAdsStatus();
            this.activity.app.setGold(this.activity.app.getGold() - 500);
            Toast.makeText(this.activity, "重新启动游戏后,将不会再显示任何广告了!", 1000)
                    .show();
        } else {
            Toast.makeText(this.activity, "金币数量不足！！", 1000)
                    .show();// 提示用户金币数量不足
        }
    }
}
