/*
 * Within one process, asInterface returns the Stub itself, so calls run directly. From another
 * process it returns a Proxy. The Proxy writes the descriptor token and the arguments into a
 * Parcel and transacts with the method's code. The implementer extends Stub, whose onTransact
 * checks the token, reads the arguments in the same order and calls the abstract method.
 */
package app.lib.common.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback handed to the message pusher service (MessagePusherService) with a topic: the
 * service answers a tag request with onTagResponse, or onCancelled when the request is dropped.
 * Transaction codes: 1 onTagResponse, 2 onCancelled.
 */
public interface ServiceCallback extends IInterface {

    /**
     * The Proxy's interface token and the Stub's enforceInterface both use this string; if they
     * differ, enforceInterface throws SecurityException on the receiving side.
     */
    String DESCRIPTOR = "com.zaltatro.framework.service.ipc.iservice.msgpush.IServiceCallback";

    void onTagResponse(boolean isSuccess, String tagJson) throws RemoteException;

    void onCancelled() throws RemoteException;

    abstract class Stub extends Binder implements ServiceCallback {

        /**
         * Proxy and Stub must agree on these codes; if only one side changes, a call reaches the
         * wrong method or falls through to super.onTransact.
         */
        public static final int TRANSACTION_onTagResponse = 1;
        public static final int TRANSACTION_onCancelled = 2;

        public Stub() {
            // attachInterface lets queryLocalInterface in asInterface find this object within the
            // same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local object for a binder of this process, else a proxy; null for a null binder.
         */
        public static ServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ServiceCallback) {
                return (ServiceCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Descriptor queries carry no interface token, so this case skips
                // enforceInterface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTagResponse: {
                    data.enforceInterface(DESCRIPTOR);
                    // The boolean travels as an int, 1 or 0, and any non-zero value reads back as
                    // true; the reads must follow the Proxy's write order, int then string.
                    boolean isSuccess = data.readInt() != 0;
                    String tagJson = data.readString();
                    onTagResponse(isSuccess, tagJson);
                    // The no-exception header lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancelled:
                    data.enforceInterface(DESCRIPTOR);
                    onCancelled();
                    reply.writeNoException();
                    return true;
                default:
                    // Any other code goes to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements ServiceCallback {
            public final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onTagResponse(boolean isSuccess, String tagJson) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(isSuccess ? 1 : 0);
                    data.writeString(tagJson);
                    remote.transact(TRANSACTION_onTagResponse, data, reply, 0);
                    // readException rethrows an exception that the remote side wrote into the
                    // reply.
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCancelled() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onCancelled, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
