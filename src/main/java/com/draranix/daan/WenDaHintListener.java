package com.draranix.daan;

import android.view.View;

/**
 * 问答模式界面
 *
 */
final class WenDaHintListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaHintListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 如果用完，显示数量不足
        if (this.activity.helpCount > 0) { // 如果数量大于0
            // Decrements the hint count, shows it and saves it through app before the answer is
            // picked. For example, 3 becomes 2.
            this.activity.helpCount = this.activity.helpCount - 1;
            this.activity.helpNumText.setText("x"// 显示重置的数量
                    + this.activity.helpCount);
            this.activity.app// 保存数量
                    .setTzdaCount(this.activity.helpCount);
            // The button is disabled so one question can use a hint only once.
            this.activity.helpButton.setEnabled(false);// 设置按钮为不可点击
            this.activity.clickCorrectAnswer();
        } else {
            // At zero, the not-enough image is shown, and a WenDaHintFailThread is started with
            // this listener.
            this.activity.statusImage.setVisibility(View.VISIBLE);
            this.activity.statusImage
                    .setBackgroundResource(R.drawable.not_enough);
            new WenDaHintFailThread(this).start();// 显示数量不足图标
        }
    }
}
