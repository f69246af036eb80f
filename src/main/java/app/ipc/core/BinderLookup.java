/*
 * Lookup by service name, returning either a plain Binder or a Binder that also implements
 * BinderLink.
 */
package app.ipc.core;

import android.os.Binder;

/**
 * 按服务名查找 Binder
 */

public interface BinderLookup {

    Binder getBinder(String serviceName);

    <T extends Binder & BinderLink> T getService(String serviceName);

}
