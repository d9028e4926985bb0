/*
 * Click listener that shows DialogUtil's remove-ads dialog, using the scored-mode screen as its
 * context.
 */
package com.draranix.daan;

import android.view.View;

import com.draranix.daan.util.DialogUtil;

/**
 * 正分模式界面 ZhengfenActivity
 *
 */
final class ZhengfenUtilClickListener implements View.OnClickListener {
    final ZhengfenActivity activity;

    /**
     * 构造器
     * @param activity ZhengfenActivity
     */
    ZhengfenUtilClickListener(ZhengfenActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogUtil.showRemoveAdDialog(this.activity);
    }
}
