/*
 * Stands for the Tencent qmethod (PandoraEx) privacy monitor "OaidMonitor": each method makes the system call it
 * wraps (the monitor only records calls for compliance reports, which this stand-in leaves out).
 */
package com.tencent.qmethod.pandoraex.monitor;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class OaidMonitor {

    private OaidMonitor() {
    }

    public static void writeParcelToken(Parcel parcel, String descriptor) {
        parcel.writeInterfaceToken(descriptor);
    }

    public static boolean binderTransact(IBinder binder, int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
        return binder.transact(code, data, reply, flags);
    }

    public static void parcelRecycle(Parcel parcel) {
        parcel.recycle();
    }
}
