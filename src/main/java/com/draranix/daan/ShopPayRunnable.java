/*
 * Runnable that refreshes ShopPayActivity's gold display by calling its updateGoldText whenever it
 * is run.
 */
package com.draranix.daan;

/**
 * 商店购买界面
 *
 */
final class ShopPayRunnable implements Runnable {
    /** 外部类对象 */
    final ShopPayActivity activity;

    /**
     * 构造器
     * 
     * @param activity ShopPayActivity
     */
    ShopPayRunnable(ShopPayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.updateGoldText();
    }
}
