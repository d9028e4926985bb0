/*
 * Main-thread handler for the question screen. Code 100 hides statusImage and code 110 hides
 * reviveImage. Any other value is a tick from WenDaCountdownThread, or -1 from WenDaFinishThread.
 */
package com.draranix.daan;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 问答模式界面
 *
 */
final class WenDaHandler extends Handler {
    /**外部类对象*/
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaHandler(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 100) {// 提示false时，消除提示图片
            this.activity.statusImage.setVisibility(View.INVISIBLE);
        } else if (msg.what == 110) {
            this.activity.reviveImage.setVisibility(View.INVISIBLE);
        } else {
            // Progress trails the tick by one, so tick 10 sets progress 9.
            this.activity.answerTimer.setProgress(msg.what - 1);
            int tick = msg.what;
            // At 6 or fewer, the hero image changes and the help button pulses.
            if (tick <= 6) {
                this.activity.heroImage
                        .setBackgroundResource(R.drawable.smile);
                this.activity.pulseHelpButton();
            }
            // Tick 1 is the timeout: it counts an error, locks the answers and takes two lives.
            // For example, 3 lives become 1, and 2 become 0, which shows the result unless the
            // activity is finishing.
            if (tick == 1) {
                this.activity.app.incrementQuestionErrorNum();
                this.activity.disableAnswers();
                this.activity.heroImage
                        .setBackgroundResource(R.drawable.smile);
                this.activity.statusImage.setVisibility(View.VISIBLE);
                this.activity.statusImage
                        .setBackgroundResource(R.drawable.time_over);
                this.activity.lives = this.activity.lives - 2; // 超时扣两次命
                this.activity.updateLights();
                if (this.activity.lives <= 0 && !this.activity.isFinishing()) {
                    this.activity.showResult();
                }
            }
            if (tick > 0) {
                // Shows one less than the tick, so tick 1 reads 0.
                this.activity.timerText.setText("计时:" + (tick - 1));
            }
            // At zero or below, the help animation stops and the next question loads.
            if (msg.what <= 0) {
                this.activity.helpButton.clearAnimation();
                this.activity.loadNextQuestion();
            }
        }
    }
}
