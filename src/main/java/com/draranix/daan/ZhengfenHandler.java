/*
 * Main-thread handler for the scored mode. It shows remainingSeconds and ends the game once time
 * runs out, then reacts to the message code itself.
 */
package com.draranix.daan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenHandler extends Handler {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenHandler(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Negative values are not shown.
        if (this.activity.remainingSeconds >= 0) {
            this.activity.timerText.setText("计时:"
                    + this.activity.remainingSeconds);
        }
        // 如果时间用完，显示结果
        if (this.activity.remainingSeconds <= 0
                && this.activity.remainingSeconds > -10
                && this.activity.answerEnabled && !this.activity.isFinishing()) {
            this.activity.timerText.setText("计时:" + 0); // 防止倒计时出现负数
            // -999 lies below the -10 bound, so the result shows once and later ticks skip both
            // blocks above.
            this.activity.remainingSeconds = -999;
            this.activity.showResult();
        }
        if (msg.what == 100) {// 提示false时，消除提示图片
            this.activity.statusImage.setVisibility(View.INVISIBLE);// 消除提示图片
        } else if (msg.what <= 0) {
            this.activity.helpButton.clearAnimation();
            this.activity.nextQuestion();
        }
    }
}
