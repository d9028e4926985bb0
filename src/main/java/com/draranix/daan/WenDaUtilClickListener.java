/*
 * Click listener that shows DialogUtil's remove-ads dialog, using the question screen as its
 * context.
 */
package com.draranix.daan;

import android.view.View;

import com.draranix.daan.util.DialogUtil;

/**
 * 问答模式界面
 *
 */
final class WenDaUtilClickListener implements View.OnClickListener {
    /** 外部类对象 */
    final WenDaActivity activity;

    /**
     * 构造器
     * @param activity WenDaActivity
     */
    WenDaUtilClickListener(WenDaActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogUtil.showRemoveAdDialog(this.activity);
    }
}
