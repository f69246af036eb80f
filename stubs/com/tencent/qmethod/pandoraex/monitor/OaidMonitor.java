/*
 * Stands for Tencent qmethod (PandoraEx) privacy monitors, which are not served: the monitor
 * wraps a system call so that privacy-sensitive calls can be watched. This replacement just makes
 * the wrapped call.
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder calls of the hand-written AIDL proxies and stubs.
 */
public class OaidMonitor {

    public static boolean binderTransact(IBinder binder, int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return binder.transact(code, data, reply, flags);
    }

    public static void writeParcelToken(Parcel parcel, String interfaceName) {
        parcel.writeInterfaceToken(interfaceName);
    }

    public static void parcelRecycle(Parcel parcel) {
        if (parcel != null) {
            parcel.recycle();
        }
    }
}
