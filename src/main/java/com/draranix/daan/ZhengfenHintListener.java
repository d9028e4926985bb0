/*
 * Hint button for the scored mode. When hints remain it spends one, shows and saves the new count,
 * and answers the question correctly. Otherwise it shows a not-enough image and starts
 * ZhengfenHintFailThread.
 */
package com.draranix.daan;

import android.view.View;

/**
 * 正分模式 ZhengfenActivity
 *
 */
final class ZhengfenHintListener implements View.OnClickListener {
    /** 外部类对象 */
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenHintListener(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.helpCount > 0) {
            this.activity.helpCount = this.activity.helpCount - 1;
            this.activity.helpNumText.setText("x" + this.activity.helpCount);
            // Saved through app at once; this is the same counter ShopAdapter reads for type 0
            // items.
            this.activity.app.setTzdaCount(this.activity.helpCount);
            // Disabled so a second tap cannot spend another hint on this question; for example, 3
            // becomes 2 and shows x2.
            this.activity.helpButton.setEnabled(false);// 设置按钮为不可点击
            this.activity.clickCorrectAnswer();
        } else {
            this.activity.statusImage.setVisibility(View.VISIBLE);
            this.activity.statusImage
                    .setBackgroundResource(R.drawable.not_enough);
            new ZhengfenHintFailThread(this).start();// 显示数量不足图标
        }
    }
}
