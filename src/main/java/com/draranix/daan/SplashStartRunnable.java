/*
 * Runnable that leaves the splash screen: it opens EduMainActivity_new, then finishes
 * SplashActivity so back does not return to it.
 */
package com.draranix.daan;

import android.content.Intent;

/**
 * 启动页
 *
 */
final class SplashStartRunnable implements Runnable {
    /** 外部类对象 */
    final SplashActivity activity;

    /**
     * 构造器
     * 
     * @param activity SplashActivity
     */
    SplashStartRunnable(SplashActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(this.activity, EduMainActivity_new.class);
        this.activity.startActivity(intent);
        this.activity.finish();

    }

}
