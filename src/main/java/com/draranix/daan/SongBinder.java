package com.draranix.daan;

import android.os.Binder;

/**
 * 服务
 *
 */
public final class SongBinder extends Binder {

    /** 外部类对象 */
    final SongService service;

    /**
     * 带参构造器
     * 
     * @param service SongService
     */
    public SongBinder(SongService service) {
        super();
        this.service = service;
    }

    /**
     * 返回service对象
     * 
     * @return service对象
     */
    public final SongService getService() {
        // Returns the service object itself, so a bound client can call its methods directly.
        return this.service;
    }
}
