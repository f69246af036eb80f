/*
 * Contract for a binder holder that reports liveness, takes a binder and releases it.
 */
package app.ipc.core;

import android.os.IBinder;

/**
 * 定义了基本的恢复、存活、释放操作
 *
 */

public interface BinderLink {

    boolean isAlive();
    void attachBinder(IBinder binder);
    void release();

}
