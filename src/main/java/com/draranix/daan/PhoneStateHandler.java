/*
 * Call-state listener for SongService. When the phone starts ringing it stops the service with
 * stopSelf, an idle state only prints a log line, and other states are ignored. Every state is
 * then passed on to the superclass. The package-visible constructor delegates to the private one
 * and does not use its byte argument.
 */
package com.draranix.daan;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 服务来电沉睡处理器
 *
 */
final class PhoneStateHandler extends PhoneStateListener {
    final SongService service;

    /**
     * 构造器
     * 
     * @param service SongService
     */
    private PhoneStateHandler(SongService service) {
        super();
        this.service = service;
    }

    /**
     * 构造器
     * 
     * @param service SongService
     * @param ignored 未使用
     */
    PhoneStateHandler(SongService service, byte ignored) {
        this(service);
    }

    @Override
    public final void onCallStateChanged(final int state,
            final String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                System.out.println("空闲状态");// 无任何状态时
                break;
            case TelephonyManager.CALL_STATE_RINGING: // 电话响起时
                System.out.println("来电话时停止音乐");
                this.service.stopSelf();
                break;
            default:
                break;
        }
        // Runs after the switch for every state, so the base listener also sees each change.
        super.onCallStateChanged(state, incomingNumber);
    }
}
