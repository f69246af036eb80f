/*
 * Defines a Binder callback interface through which a file-manager side reports four events: cache
 * clearing with a string argument, a stop caused by a network change with an int status, a full
 * disk, and failure to create a target file. A caller turns an IBinder into this interface with
 * Stub.asInterface, which returns the local object when one is attached in the same process and a
 * Proxy otherwise. Proxy writes the descriptor and the arguments into a Parcel and sends a
 * synchronous transaction whose code matches a TRANSACTION constant. Stub.onTransact on the
 * receiving side checks the descriptor, reads the arguments in the same order and calls the
 * implementation.
 */
package com.zaltatro.common.filemanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public interface IFileInteractiveEventListener extends IInterface {

    /**
     * Base class for receivers: subclasses supply the four callback methods, and onTransact
     * dispatches incoming calls to them.
     */
    public static abstract class Stub extends Binder implements IFileInteractiveEventListener {
        public static final String DESCRIPTOR = "com.zaltatro.common.filemanager.IFileInteractiveEventListener";
        /**
         * Transaction codes; the Proxy methods pass these same numbers as literals and onTransact
         * switches on them, so any change must be made on both sides.
         */
        public static final int TRANSACTION_onCantCreateTargetFile = 4;
        public static final int TRANSACTION_onClearCache = 1;
        public static final int TRANSACTION_onDiskFull = 3;
        public static final int TRANSACTION_onStopByNetworkChanged = 2;

        /**
         * Client-side object that forwards each call over the remote binder held in mRemote.
         */
        public static class Proxy implements IFileInteractiveEventListener {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public void onClearCache(String str) throws RemoteException {
                // obtain carries the request and obtain2 the reply; the finally block recycles
                // both, reply first, even when the transaction throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The descriptor token must come first because onTransact calls
                    // enforceInterface before reading any argument.
                    OaidMonitor.writeParcelToken(obtain, Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    // Flag 0 makes the call synchronous rather than one-way, so the caller blocks
                    // until the reply arrives.
                    OaidMonitor.binderTransact(this.mRemote, 1, obtain, obtain2, 0);
                    // Rethrows here an exception recorded in the reply; otherwise the call returns
                    // normally.
                    obtain2.readException();
                } finally {
                    OaidMonitor.parcelRecycle(obtain2);
                    OaidMonitor.parcelRecycle(obtain);
                }
            }

            @Override // com.zaltatro.common.filemanager.IFileInteractiveEventListener
            public void onStopByNetworkChanged(int networkStatus) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(obtain, Stub.DESCRIPTOR);
                    // The int follows the token, matching the readInt in onTransact.
                    obtain.writeInt(networkStatus);
                    OaidMonitor.binderTransact(this.mRemote, 2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    OaidMonitor.parcelRecycle(obtain2);
                    OaidMonitor.parcelRecycle(obtain);
                }
            }

            @Override // com.zaltatro.common.filemanager.IFileInteractiveEventListener
            public void onDiskFull() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(obtain, Stub.DESCRIPTOR);
                    // This event carries no arguments after the token.
                    OaidMonitor.binderTransact(this.mRemote, 3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    OaidMonitor.parcelRecycle(obtain2);
                    OaidMonitor.parcelRecycle(obtain);
                }
            }

            @Override // com.zaltatro.common.filemanager.IFileInteractiveEventListener
            public void onCantCreateTargetFile() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(obtain, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    OaidMonitor.parcelRecycle(obtain2);
                    OaidMonitor.parcelRecycle(obtain);
                }
            }
        }

        /**
         * Registering this object under DESCRIPTOR lets asInterface in the same process return it
         * directly instead of wrapping it in a Proxy.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If queryLocalInterface finds an object of this interface, it
         * is returned as is and calls become plain method calls; otherwise the binder is wrapped
         * in a new Proxy.
         */
        public static IFileInteractiveEventListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IFileInteractiveEventListener)) {
                return new Proxy(iBinder);
            }
            return (IFileInteractiveEventListener) queryLocalInterface;
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            switch (i) {
                case 1:
                    // enforceInterface throws SecurityException when the parcel's token does not
                    // match DESCRIPTOR, so a call built for another interface is rejected before
                    // any argument is read.
                    parcel.enforceInterface(DESCRIPTOR);
                    onClearCache(parcel.readString());
                    // Written only after the callback returns, so the Proxy's readException finds
                    // no error.
                    parcel2.writeNoException();
                    return true;
                case 2:
                    parcel.enforceInterface(DESCRIPTOR);
                    onStopByNetworkChanged(parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                case 3:
                    parcel.enforceInterface(DESCRIPTOR);
                    onDiskFull();
                    parcel2.writeNoException();
                    return true;
                case 4:
                    parcel.enforceInterface(DESCRIPTOR);
                    onCantCreateTargetFile();
                    parcel2.writeNoException();
                    return true;
                // Matches IBinder.INTERFACE_TRANSACTION and answers an interface query with the
                // descriptor, without calling enforceInterface.
                case 1598968902:
                    parcel2.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(i, parcel, parcel2, i2);
            }
        }
    }

    /**
     * When an implementation is reached through a Proxy, it runs in the receiving process on a
     * binder thread; when asInterface returns the local object, it runs on the caller's thread.
     */
    void onCantCreateTargetFile() throws RemoteException;

    void onClearCache(String str) throws RemoteException;

    void onDiskFull() throws RemoteException;

    void onStopByNetworkChanged(int i) throws RemoteException;
}
