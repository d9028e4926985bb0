/*
 * Opens the wrong-question review for the question screen. When app.isFdj is true, it shows
 * ErrorQuestionActivity, or a short toast if the question list is empty. When it is false, the
 * activity shows its buy dialog.
 */
package com.draranix.daan;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * 问答模式界面
 *
 */
final class WenDaErrorListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaErrorListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.app.isFdj()) {
            if (this.activity.app.getQuestionList().size() == 0) {// 判断是否有错题
                Toast.makeText(this.activity, "你没有错题", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The game activity is not finished, so it stays beneath the review screen.
                this.activity.startActivity(new Intent(this.activity,
                        ErrorQuestionActivity.class));
            }
        } else {
            this.activity.showBuyDialog();// 显示是否购买对话框
        }
    }
}
