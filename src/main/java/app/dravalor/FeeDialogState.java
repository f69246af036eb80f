/*
 * Defines a Binder remote interface for a store keyed by int that holds int, long, boolean, String
 * and Bundle values and can return the whole map, so one process can read and write values held by
 * another. A caller gets an instance through Stub.asInterface. That method returns the local
 * object when the binder lives in the same process, and otherwise wraps the binder in Proxy2.
 * Proxy2 packs each call's arguments into a Parcel under a numeric transaction code, and
 * Stub.onTransact on the receiving side unpacks them in the same order and calls the concrete
 * implementation. Both sides must share the descriptor string, the TRANSACTION_ numbers and the
 * field order of every Parcel.
 */
package app.dravalor;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Every method declares RemoteException because, through Proxy2, each call is a cross-process
 * transaction that can fail. The concrete subclass of Stub supplies the actual storage.
 */
public  interface FeeDialogState extends IInterface {
    /**
     * Sends no arguments and returns no result, so only the descriptor token crosses the wire;
     * what gets reset is up to the implementation.
     */
    public abstract void reset() throws RemoteException;

    /**
     * The leading boolean crosses the wire as an int, 1 for true and 0 for false, ahead of the key
     * and the value. Every setter uses this layout.
     */
    public abstract void setInt(boolean playClose, int key, int value) throws RemoteException;
    public abstract void setLong(boolean playClose,int key,long value) throws RemoteException;

    /**
     * A null Bundle is allowed: it is sent as a 0 marker with no payload and reaches the
     * implementation as null.
     */
    public abstract void setBundle(boolean playClose, int key, android.os.Bundle value)
            throws RemoteException;

    public abstract void setString(boolean playClose, int key, String value)
            throws RemoteException;


    public abstract void setBoolean(boolean playClose, int key, boolean value)
            throws RemoteException;


    public abstract void clear() throws RemoteException;


    /**
     * The map is written with Parcel.writeMap and read back as a HashMap, so its keys and values
     * must be types a Parcel can write. On the proxy side the result is a newly built map rather
     * than the server's own instance.
     */
    public abstract java.util.Map getAll() throws RemoteException;


    /**
     * A getter sends only the key. What it returns for a key that was never set is decided by the
     * implementation, because the reply has no "absent" marker here.
     */
    public abstract boolean getBoolean(int key) throws RemoteException;


    public abstract int getInt(int key) throws RemoteException;

    public abstract long getLong(int key) throws RemoteException;


    public abstract java.lang.String getString(int key) throws RemoteException;


    public abstract boolean isEnabled() throws RemoteException;


    /**
     * Null is a valid result and is carried as a 0 marker, so callers must check for it.
     */
    public abstract android.os.Bundle getBundle(int key) throws RemoteException;

    /**
     * Server-side base: a concrete subclass implements the interface methods, and this class turns
     * incoming transactions into calls on them.
     */
    public abstract static class Stub extends android.os.Binder implements FeeDialogState {
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on the same
            // binder return it, which is what lets asInterface skip the proxy for in-process
            // callers.
            this.attachInterface(this, "com.zaltatro.framework.service.IGlobalVariate");
        }

        /**
         * Returns null for a null binder, the local object when the binder was created in this
         * process, and a new Proxy2 otherwise. A new proxy is built on every call, so callers that
         * want a single instance should keep the result.
         */
        public static FeeDialogState asInterface(android.os.IBinder obj) {
            if(obj == null) {
                return null;
            }

            android.os.IInterface iin = obj.queryLocalInterface("com.zaltatro.framework.service.IGlobalVariate");
            // The instanceof check covers a local object registered under this descriptor that
            // does not implement FeeDialogState; such an object gets wrapped in a proxy instead of
            // being cast.
            return ((iin == null) || (!(iin instanceof FeeDialogState))) ? new FeeDialogState.Stub.Proxy2(obj) : ((FeeDialogState)iin);
        }


        @Override
        public android.os.IBinder asBinder() {
            // Stub is itself the Binder, so the object handed to other processes is this instance.
            return this;
        }

        /**
         * Dispatches on the transaction code. For each listed code other than the descriptor
         * query, it checks the interface token in data, reads the arguments in exactly the order
         * Proxy2 wrote them, calls the implementation, writes a no-exception header followed by
         * any result, and returns true to mark the call as handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws RemoteException {
            boolean _result = false;
            switch(code) {
                // Answers the platform's descriptor query with the same string the other cases
                // enforce, without enforcing a token first.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString("com.zaltatro.framework.service.IGlobalVariate");
                    _result = true;
                    break;
                }
                case TRANSACTION_reset: {
                    // enforceInterface throws SecurityException when the token at the head of data
                    // differs from this descriptor, so a caller built against another interface
                    // fails here before any argument is read.
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    this.reset();
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_clear: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    this.clear();
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_isEnabled: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    boolean _result2 = this.isEnabled();
                    reply.writeNoException();
                    // Booleans go back as 1 or 0, and Proxy2 treats any nonzero int as true.
                    reply.writeInt(_result2 ? 1 : 0);
                    _result = true;
                    break;
                }
                case TRANSACTION_getAll: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    java.util.Map _result3 = this.getAll();
                    reply.writeNoException();
                    // writeMap accepts null and the matching readHashMap then returns null, so a
                    // null from getAll passes through to the caller.
                    reply.writeMap(_result3);
                    _result = true;
                    break;
                }
                case TRANSACTION_setInt: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    // Java evaluates arguments left to right, so the three readInt calls consume
                    // flag, key and value in that order. For example, a Proxy2 writing 1, 7 and 42
                    // ends up as setInt(true, 7, 42).
                    this.setInt(data.readInt() != 0,data.readInt(),data.readInt());
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_getInt: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    // The int result follows the no-exception header, which is the order
                    // Proxy2.getInt reads it back.
                    int _result1 = this.getInt(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(_result1);
                    _result = true;
                    break;
                }
                case TRANSACTION_setBoolean: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    // Both booleans are decoded with 0 != readInt(), matching the 1/0 encoding in
                    // Proxy2.setBoolean, so any nonzero int from another client also reads as
                    // true.
                    this.setBoolean((0 != data.readInt()),data.readInt(),(0 != data.readInt()));
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_getBoolean: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    boolean _result1 = this.getBoolean(data.readInt());
                    reply.writeNoException();
                    reply.writeInt((_result1) ? 1 :0);
                    _result = true;
                    break;
                }
                case TRANSACTION_setLong: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    // Only the value, which comes last, is read with readLong, matching
                    // Proxy2.setLong's writeLong. The flag and key before it stay plain ints.
                    this.setLong(data.readInt() != 0,data.readInt(),data.readLong());
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_getLong: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    long _result1 = this.getLong(data.readInt());
                    reply.writeNoException();
                    reply.writeLong(_result1);
                    _result = true;
                    break;
                }
                case TRANSACTION_setString: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    // readString returns null when the sender wrote a null String, so setString
                    // can receive null values.
                    this.setString((0 != data.readInt()),data.readInt(),data.readString());
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_getString: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    java.lang.String _result1 = this.getString(data.readInt());
                    reply.writeNoException();
                    reply.writeString(_result1);
                    _result = true;
                    break;
                }
                case TRANSACTION_setBundle: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    // The third int is the presence marker. Only when it is nonzero is a Bundle
                    // built from the remaining bytes; otherwise null is passed and nothing more is
                    // read.
                    this.setBundle((0 != data.readInt()), data.readInt(),((0 != data.readInt()) ? android.os.Bundle.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    _result = true;
                    break;
                }
                case TRANSACTION_getBundle: {
                    data.enforceInterface("com.zaltatro.framework.service.IGlobalVariate");
                    android.os.Bundle _result1 = this.getBundle(data.readInt());
                    reply.writeNoException();
                    // Mirrors the marker that Proxy2.getBundle reads: a 1 followed by the Bundle
                    // contents, or a lone 0 for null. PARCELABLE_WRITE_RETURN_VALUE marks the
                    // write as a return value.
                    if(_result1 != null) {
                        reply.writeInt(1);
                        _result1.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    _result = true;
                    break;
                }
                // Codes not listed here, including any TRANSACTION_ value added without a case,
                // fall through to Binder.onTransact and its result.
                default: {
                    _result = super.onTransact(code, data, reply, flags);
                    break;
                }
            }
            return _result;
        }

        /**
         * Client side, used when the binder belongs to another process. Each method obtains a
         * request Parcel and a reply Parcel, writes the descriptor token and the arguments,
         * performs the transaction and reads back the result.
         */
        public static class Proxy2 implements FeeDialogState {
            /**
             * The binder every transaction goes to. It is set in the constructor, but because the
             * field is public, replacing it redirects every later call.
             */
            public android.os.IBinder remote;

            public Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void reset() throws RemoteException {
                // Both Parcels come from the platform pool and are returned in the finally block
                // even when the transaction or a read throws, so neither is lost on failure.
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    // The token written here must be the same descriptor string that Stub checks
                    // with enforceInterface, or the receiving side rejects the call.
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    // Flags of 0 request a two-way call, whose reply the next line reads.
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_reset, data, reply, 0);
                    // Rethrows an exception that the remote side recorded in the reply. After
                    // Stub's writeNoException, it just consumes the header so that results can be
                    // read after it.
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }


            @Override
            public void setInt(boolean playClose,int key, int value) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    // The argument order here must match Stub's read order: flag, then key, then
                    // value.
                    data.writeInt(playClose ? 1 :0);
                    data.writeInt(key);
                    data.writeInt(value);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setInt, data, reply, 0);
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }


            @Override
            public void setLong(boolean playClose,int key, long value) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(playClose ? 1 :0);
                    data.writeInt(key);
                    // Written as a 64-bit long to match readLong in Stub; the earlier fields stay
                    // ints.
                    data.writeLong(value);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setLong, data, reply, 0);
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setBundle(boolean playClose,int key, android.os.Bundle value)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(playClose ? 1 :0);
                    data.writeInt(key);
                    // The 1 or 0 marker comes before the Bundle so that Stub can tell null apart
                    // from an empty Bundle. writeToParcel uses flags 0 because this is an
                    // argument, not a return value.
                    if(value != null) {
                        data.writeInt(1);
                        value.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setBundle, data, reply, 0);
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setString(boolean playClose,int key, String value)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(playClose ? 1:0);
                    data.writeInt(key);
                    // writeString accepts null, which Stub reads back as null.
                    data.writeString(value);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setString, data, reply, 0);
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setBoolean(boolean playClose, int key, boolean value)
                    throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(playClose ? 1 :0);
                    data.writeInt(key);
                    // Encodes the value the same way as the flag, so Stub decodes both with the
                    // same nonzero test.
                    data.writeInt(value ? 1:0);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_setBoolean, data, reply, 0);
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void clear() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_clear, data, reply, 0);
                    reply.readException();
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public java.util.Map getAll() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getAll, data, reply, 0);
                    reply.readException();
                    // The class loader of Proxy2 is used to rebuild any custom Parcelable or
                    // Serializable values inside the map; values whose classes it cannot reach
                    // cannot be rebuilt.
                    java.util.Map _result = reply.readHashMap(this.getClass().getClassLoader());
                    return _result;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean getBoolean(int key) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(key);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getBoolean, data, reply, 0);
                    reply.readException();
                    // Any nonzero int counts as true, matching Stub's 1/0 write.
                    boolean res = reply.readInt() != 0;
                    return res;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public int getInt(int key) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(key);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getInt, data, reply, 0);
                    reply.readException();
                    // Read only after readException, because the result follows the no-exception
                    // header in the reply.
                    int res = reply.readInt();
                    return res;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public long getLong(int key) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(key);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getLong, data, reply, 0);
                    reply.readException();
                    // Read as a long to match Stub's writeLong; reading it as an int would take
                    // only part of the value.
                    long res = reply.readLong();
                    return res;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public java.lang.String getString(int key) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(key);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getString, data, reply, 0);
                    reply.readException();
                    // Returns null when the implementation returned null, because Stub passes the
                    // result straight to writeString.
                    String res = reply.readString();
                    return res;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }



            @Override
            public boolean isEnabled() throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_isEnabled, data, reply, 0);
                    reply.readException();
                    // isEnabled sends no key; the request holds only the descriptor token, and the
                    // reply holds the header and one int.
                    boolean _result = 0 != reply.readInt();
                    return _result;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }


            @Override
            public android.os.Bundle getBundle(int key) throws RemoteException {
                android.os.Parcel data = android.os.Parcel.obtain();
                android.os.Parcel reply = android.os.Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.IGlobalVariate");
                    data.writeInt(key);
                    OaidMonitor.binderTransact(this.remote, Stub.TRANSACTION_getBundle, data, reply, 0);
                    reply.readException();
                    // Reads the presence marker first. A reply of 0 yields null without reading
                    // further, while a 1 is followed by the Bundle that Stub wrote.
                    android.os.Bundle res = ((0 != reply.readInt()) ? android.os.Bundle.CREATOR.createFromParcel(reply) : null);
                    return res;
                }
                finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }



        }

        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, which keeps the lower codes
         * free for the platform's own transactions. Proxy2 and Stub must use the same number for
         * each method, so renumbering breaks calls between processes that were built with
         * different numbering.
         */
        static final int TRANSACTION_reset = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_getAll = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_setInt = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_getInt = (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_setBoolean = (IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_getBoolean = (IBinder.FIRST_CALL_TRANSACTION + 7);

        static final int TRANSACTION_setLong = (IBinder.FIRST_CALL_TRANSACTION + 8);

        static final int TRANSACTION_getLong = (IBinder.FIRST_CALL_TRANSACTION + 9);

        static final int TRANSACTION_setString = (IBinder.FIRST_CALL_TRANSACTION + 10);

        static final int TRANSACTION_getString = (IBinder.FIRST_CALL_TRANSACTION + 11);

        static final int TRANSACTION_setBundle = (IBinder.FIRST_CALL_TRANSACTION + 12);

        /**
         * The highest code is FIRST_CALL_TRANSACTION + 13. A new method needs an unused offset, a
         * matching case in onTransact and a Proxy2 method that writes its arguments in the order
         * that case reads them.
         */
        static final int TRANSACTION_getBundle = (IBinder.FIRST_CALL_TRANSACTION + 13);
    }
}
