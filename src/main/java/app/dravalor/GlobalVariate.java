/*
 * Defines a store of typed values under int keys that can be reached across processes, in the
 * usual Binder interface shape. A caller in another process gets a Proxy from asInterface; the
 * Proxy writes each call into a Parcel after the interface token and sends it with a fixed
 * transaction code. On the owning side, the Stub's onTransact reads the same fields in the same
 * order, calls the real method and writes an exception marker before any result. Both sides must
 * agree on the codes, the descriptor and the field order of every call, because the parcels carry
 * no field names.
 */
package app.dravalor;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder interface of the values that both processes share (BinderPool code 1): typed values
 * under int keys, each set either locally or also passed on to the other side (tellRemote).
 */
public interface GlobalVariate extends IInterface {

    void clear() throws RemoteException;

    /** Every value with the time it was set, keyed by its key. */
    Map getAll() throws RemoteException;

    boolean getBoolean(int key) throws RemoteException;

    int getInt(int key) throws RemoteException;

    long getLong(int key) throws RemoteException;

    String getString(int key) throws RemoteException;

    Bundle getBundle(int key) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    void reset() throws RemoteException;

    void setBoolean(boolean tellRemote, int key, boolean value) throws RemoteException;

    void setInt(boolean tellRemote, int key, int value) throws RemoteException;

    void setLong(boolean tellRemote, int key, long value) throws RemoteException;

    void setString(boolean tellRemote, int key, String value) throws RemoteException;

    void setBundle(boolean tellRemote, int key, Bundle value) throws RemoteException;

    /**
     * Extended by the side that actually holds the values. Its onTransact turns incoming
     * transactions into calls on the subclass's own methods.
     */
    abstract class Stub extends Binder implements GlobalVariate {

        /**
         * Each proxy request starts with this token, and enforceInterface checks it, so the string
         * must be identical in both processes or every call fails on the receiving side.
         */
        static final String DESCRIPTOR = "app.dravalor.GlobalVariate";

        /**
         * The codes run one after another, from FIRST_CALL_TRANSACTION for clear to +13 for
         * setBundle. onTransact uses the first and last as its range check, so a new method needs
         * the next free code, and that bound has to move with it.
         */
        static final int TRANSACTION_clear = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_getAll = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getBoolean = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getInt = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getLong = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getString = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getBundle = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_reset = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_setBoolean = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_setInt = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_setLong = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_setString = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_setBundle = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            // Attaching itself under DESCRIPTOR is what lets queryLocalInterface find this object
            // when the binder is used inside the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object in this process, else a proxy to the other side; null stays null. */
        public static GlobalVariate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Returns the attached Stub only when the binder lives in this process, so local calls
            // skip parceling. Across processes it returns null, and the binder is wrapped in a
            // Proxy.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GlobalVariate) {
                return (GlobalVariate) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface query is answered before enforceInterface. Such a request does not
            // start with this interface's token.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside this interface's range go to Binder's own handling before the token
            // check, since they were not written by a Proxy of this interface.
            if (code < TRANSACTION_clear || code > TRANSACTION_setBundle) {
                return super.onTransact(code, data, reply, flags);
            }
            // This consumes the token the Proxy wrote first, so the reads that follow start at the
            // caller's first argument.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_clear:
                    clear();
                    // The marker comes before any result, because the Proxy's call runs
                    // readException first and reads the result after it. Leaving it out would make
                    // the Proxy read the result as the marker.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAll:
                    Map all = getAll();
                    reply.writeNoException();
                    reply.writeMap(all);
                    return true;
                case TRANSACTION_getBoolean:
                    boolean b = getBoolean(data.readInt());
                    reply.writeNoException();
                    // Booleans travel as ints, 1 or 0, and the Proxy takes any nonzero value as
                    // true.
                    reply.writeInt(b ? 1 : 0);
                    return true;
                case TRANSACTION_getInt:
                    int i = getInt(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(i);
                    return true;
                case TRANSACTION_getLong:
                    long l = getLong(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(l);
                    return true;
                case TRANSACTION_getString:
                    String s = getString(data.readInt());
                    reply.writeNoException();
                    reply.writeString(s);
                    return true;
                case TRANSACTION_getBundle:
                    Bundle bundle = getBundle(data.readInt());
                    reply.writeNoException();
                    reply.writeBundle(bundle);
                    return true;
                case TRANSACTION_isEnabled:
                    boolean enabled = isEnabled();
                    reply.writeNoException();
                    reply.writeInt(enabled ? 1 : 0);
                    return true;
                case TRANSACTION_reset:
                    reset();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setBoolean: {
                    // Reads tellRemote, key and value in exactly the order the Proxy's setters
                    // write them. All three are ints here, so a changed order on one side only
                    // would mix them up without any error.
                    boolean tell = data.readInt() != 0;
                    int key = data.readInt();
                    setBoolean(tell, key, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setInt: {
                    boolean tell = data.readInt() != 0;
                    int key = data.readInt();
                    setInt(tell, key, data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLong: {
                    boolean tell = data.readInt() != 0;
                    int key = data.readInt();
                    setLong(tell, key, data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setString: {
                    boolean tell = data.readInt() != 0;
                    int key = data.readInt();
                    setString(tell, key, data.readString());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBundle: {
                    boolean tell = data.readInt() != 0;
                    int key = data.readInt();
                    // The bundle is read with this class's loader so that Parcelable values inside
                    // it can be rebuilt; the Proxy's getBundle does the same with its reply.
                    setBundle(tell, key, data.readBundle(getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Stands in for the store in another process. Each method builds a request with start,
         * adds its arguments, passes it to call and then reads the result from the reply and
         * recycles it.
         */
        private static class Proxy implements GlobalVariate {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * call owns both parcels. The request is always recycled in finally, so a caller must
             * not touch it again. On success the caller receives the reply and must recycle it; on
             * failure the reply is recycled here before the exception is rethrown. Flags 0 make
             * the call wait until the other side has answered.
             */
            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    // Turns an exception that the Stub side wrote into the reply back into a
                    // thrown exception here, before any result is read.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            /**
             * The token comes first so that enforceInterface in onTransact can match it before
             * reading the arguments.
             */
            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void clear() throws RemoteException {
                // The reply holds only the exception marker, so it is recycled at once.
                call(TRANSACTION_clear, start()).recycle();
            }

            @Override
            public Map getAll() throws RemoteException {
                Parcel reply = call(TRANSACTION_getAll, start());
                try {
                    // The map comes back as writeMap wrote it; the class loader lets values that
                    // are not plain types be rebuilt.
                    return reply.readHashMap(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean getBoolean(int key) throws RemoteException {
                Parcel data = start();
                data.writeInt(key);
                Parcel reply = call(TRANSACTION_getBoolean, data);
                try {
                    // Matches the Stub's writeInt of 1 or 0 for the stored boolean.
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public int getInt(int key) throws RemoteException {
                Parcel data = start();
                data.writeInt(key);
                Parcel reply = call(TRANSACTION_getInt, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public long getLong(int key) throws RemoteException {
                Parcel data = start();
                data.writeInt(key);
                Parcel reply = call(TRANSACTION_getLong, data);
                try {
                    return reply.readLong();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public String getString(int key) throws RemoteException {
                Parcel data = start();
                data.writeInt(key);
                Parcel reply = call(TRANSACTION_getString, data);
                try {
                    return reply.readString();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Bundle getBundle(int key) throws RemoteException {
                Parcel data = start();
                data.writeInt(key);
                Parcel reply = call(TRANSACTION_getBundle, data);
                try {
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel reply = call(TRANSACTION_isEnabled, start());
                try {
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public void reset() throws RemoteException {
                call(TRANSACTION_reset, start()).recycle();
            }

            @Override
            public void setBoolean(boolean tellRemote, int key, boolean value) throws RemoteException {
                Parcel data = start();
                // tellRemote goes first, then key, then value, which is the order in which
                // onTransact reads them back.
                data.writeInt(tellRemote ? 1 : 0);
                data.writeInt(key);
                data.writeInt(value ? 1 : 0);
                call(TRANSACTION_setBoolean, data).recycle();
            }

            @Override
            public void setInt(boolean tellRemote, int key, int value) throws RemoteException {
                Parcel data = start();
                data.writeInt(tellRemote ? 1 : 0);
                data.writeInt(key);
                data.writeInt(value);
                call(TRANSACTION_setInt, data).recycle();
            }

            @Override
            public void setLong(boolean tellRemote, int key, long value) throws RemoteException {
                Parcel data = start();
                data.writeInt(tellRemote ? 1 : 0);
                data.writeInt(key);
                // Uses writeLong to match readLong on the Stub side; an int written here would
                // leave the Stub reading past the request's end.
                data.writeLong(value);
                call(TRANSACTION_setLong, data).recycle();
            }

            @Override
            public void setString(boolean tellRemote, int key, String value) throws RemoteException {
                Parcel data = start();
                data.writeInt(tellRemote ? 1 : 0);
                data.writeInt(key);
                data.writeString(value);
                call(TRANSACTION_setString, data).recycle();
            }

            @Override
            public void setBundle(boolean tellRemote, int key, Bundle value) throws RemoteException {
                Parcel data = start();
                data.writeInt(tellRemote ? 1 : 0);
                data.writeInt(key);
                // A null bundle is allowed by writeBundle and comes back as null from readBundle
                // on the Stub side.
                data.writeBundle(value);
                call(TRANSACTION_setBundle, data).recycle();
            }
        }
    }
}
