/*
 * Declares a binder interface for an alarm held in another process, with calls to enable it,
 * repeat it, stop it and set its time and volume, and queries for its running, snooze and timing
 * state. Stub runs on the serving side: onTransact turns each incoming transaction code into a
 * call on the abstract methods and writes any result into the reply. Proxy2 runs on the calling
 * side: each method packs its arguments after the interface token, sends them to the remote binder
 * under the matching code, and unpacks the reply. Both sides must share DESCRIPTOR and the
 * transaction numbering.
 */
package app.alarm.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * 闹钟相关
 */
public interface MusicAlarmService extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements MusicAlarmService
    {
        /**
         * Identity string shared by both sides: attachInterface registers it, enforceInterface
         * checks incoming data against it, INTERFACE_TRANSACTION reports it, and Proxy2 hands it
         * to writeParcelToken, so changing it on one side alone makes calls fail the interface
         * check.
         */
        private static final String DESCRIPTOR = "com.zaltatro.common.musicalarm.IMusicAlarmService";

        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registering this object under DESCRIPTOR lets queryLocalInterface find it in the
            // same process, so asInterface can return it directly instead of wrapping it in a
            // proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a MusicAlarmService interface,
         * generating a proxy if needed.
         */
        public static MusicAlarmService asInterface(android.os.IBinder obj)
        {
            // A null binder gives null rather than a proxy, so callers must check the result
            // before use.
            if ((obj == null))
            {
                return null;
            }
            // queryLocalInterface returns the registered object only when the binder lives in this
            // process; the instanceof check rejects some other interface registered under the same
            // descriptor.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof MusicAlarmService)))
            {
                return ((MusicAlarmService) iin);
            }
            // For a binder in another process, calls go through Proxy2, which marshals them into
            // Binder transactions; a fresh wrapper is made on every asInterface call, not cached.
            return new MusicAlarmService.Stub.Proxy2(obj);
        }

        /**
         * On the serving side the stub is itself the binder, so it returns this object; Proxy2
         * returns the remote handle instead.
         */
        @Override
        public android.os.IBinder asBinder()
        {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            // Each case reads arguments in the same order and types that Proxy2 writes them, calls
            // the implementation, then writes the no-exception header before any result; returning
            // true tells Binder the code was handled.
            switch (code)
            {
                // The framework's descriptor query is answered without enforceInterface and
                // without reading data; only the descriptor is written back.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                // Setters reply with the no-exception header alone, and the matching Proxy2 method
                // reads nothing after it.
                case TRANSACTION_setEnabled:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Booleans arrive as ints and any nonzero value counts as true, so 1 and 7
                    // both enable, and only 0 disables.
                    setEnabled((0 != data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setRepeat:
                {
                    data.enforceInterface(DESCRIPTOR);
                    setRepeat((0 != data.readInt()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop:
                {
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isRunning:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isRunning();
                    reply.writeNoException();
                    // The result goes back as 1 or 0 after the header; Proxy2 decodes it with the
                    // same nonzero test.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_setAlarmTime:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The long is passed through exactly as read; this layer does no range or
                    // validity check on the alarm time.
                    setAlarmTime(data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAlarmTime:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getAlarmTime();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getStartTime:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getStartTime();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getDuration:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getDuration();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_isAlarmSet:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isAlarmSet();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getVolume:
                {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = this.getVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_setVolume:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // The int is forwarded unchanged, so a value like -5 or 1000 reaches setVolume
                    // as is; any clamping has to happen in the implementation.
                    setVolume(data.readInt());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSnoozing:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isSnoozing();
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
            }
            // Codes with no case here fall through to Binder's default handling, which answers the
            // framework's own codes and reports the rest as not handled.
            return super.onTransact(code, data, reply, flags);
        }

        /** Remote-side proxy; parcel handling goes through OaidMonitor. */
        public static class Proxy2 implements MusicAlarmService
        {
            /**
             * Remote binder that every call is sent to; set once in the constructor and returned
             * by asBinder so the proxy's target can be passed on.
             */
            public android.os.IBinder mRemote;

            public Proxy2(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override
            public android.os.IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException
            {
                // Both parcels come from a shared pool, so each must be recycled exactly once,
                // which the finally block does whether the transaction succeeds or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    // The interface token has to come first in the data parcel, because the stub's
                    // enforceInterface reads it before any argument.
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    _data.writeInt(((enabled) ? (1) : (0)));
                    // Flag 0 asks for a blocking two-way call: the thread waits until the stub's
                    // onTransact has run and filled _reply.
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_setEnabled, _data, _reply, 0);
                    // readException must be the first read of the reply: it consumes the header
                    // the stub wrote with writeNoException and rethrows any exception the remote
                    // side reported.
                    _reply.readException();
                }
                finally
                {
                    // Reply is recycled before data; after this neither parcel may be touched,
                    // which is why every result is read inside the try.
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            @Override
            public void setRepeat(boolean repeat) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    _data.writeInt(((repeat) ? (1) : (0)));
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_setRepeat, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            @Override
            public void stop() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            @Override
            public boolean isRunning() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_isRunning, _data, _reply, 0);
                    _reply.readException();
                    // Reading after readException keeps the reply cursor aligned: the header comes
                    // first, then the 1 or 0 the stub wrote.
                    _result = (0 != _reply.readInt());
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }

            @Override
            public void setAlarmTime(long alarmTime) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    // The time goes as a full 64-bit long to match the stub's readLong; writing an
                    // int here would misalign that read.
                    _data.writeLong(alarmTime);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_setAlarmTime, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            @Override
            public long getAlarmTime() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_getAlarmTime, _data, _reply, 0);
                    _reply.readException();
                    // If the transaction or readException throws, this assignment is skipped and
                    // the exception leaves the method, so an unassigned _result is never returned.
                    _result = _reply.readLong();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }

            @Override
            public long getStartTime() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_getStartTime, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }

            @Override
            public long getDuration() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_getDuration, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }

            @Override
            public boolean isAlarmSet() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_isAlarmSet, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }

            @Override
            public int getVolume() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_getVolume, _data, _reply, 0);
                    _reply.readException();
                    // Volume comes back as the raw int the implementation gave, with no scaling or
                    // range applied on either side.
                    _result = _reply.readInt();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }

            @Override
            public void setVolume(int vol) throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    // Only the volume follows the token; the stub reads exactly one int, so the
                    // argument count and types here must stay in step with its case.
                    _data.writeInt(vol);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_setVolume, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
            }

            @Override
            public boolean isSnoozing() throws RemoteException
            {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try
                {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    OaidMonitor.binderTransact(mRemote, Stub.TRANSACTION_isSnoozing, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                }
                finally
                {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }
                return _result;
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, e.g. setAlarmTime is
         * FIRST_CALL_TRANSACTION + 4; the stub and every proxy must use the same numbers, or a
         * call runs a different method on the other side.
         */
        static final int TRANSACTION_setEnabled = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setRepeat = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_stop = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_setAlarmTime = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getAlarmTime = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getStartTime = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_getDuration = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_isAlarmSet = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getVolume = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setVolume = (IBinder.FIRST_CALL_TRANSACTION + 10);
        /**
         * isSnoozing holds the highest code, FIRST_CALL_TRANSACTION + 11, giving twelve codes from
         * +0 to +11.
         */
        static final int TRANSACTION_isSnoozing = (IBinder.FIRST_CALL_TRANSACTION + 11);
    }

    /**
     * Through Proxy2 each method here can throw RemoteException when the transaction fails or the
     * remote process dies; through a local Stub it is a plain method call.
     */
    public void setEnabled(boolean enable) throws RemoteException;

    public void setRepeat(boolean repeat) throws RemoteException;

    public void stop() throws RemoteException;

    public boolean isRunning() throws RemoteException;

    /**
     * Whatever long is given crosses unchanged; this interface attaches no unit or range to it.
     */
    public void setAlarmTime(long alarmTime) throws RemoteException;

    public long getAlarmTime() throws RemoteException;

    /**
     * getStartTime and getDuration each return one long from the implementation; nothing in this
     * layer relates the two values.
     */
    public long getStartTime() throws RemoteException;

    public long getDuration() throws RemoteException;

    public boolean isAlarmSet() throws RemoteException;

    public int getVolume() throws RemoteException;

    public void setVolume(int vol) throws RemoteException;

    public boolean isSnoozing() throws RemoteException;
}
