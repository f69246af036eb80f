/*
 * Declares a binder interface for driving a segment player from another process, together with the
 * Stub and Proxy2 classes that carry each call across a Parcel. A caller gets an
 * ISegmentPlayerService from Stub.asInterface. In the same process that is the implementing object
 * itself. Otherwise it is a Proxy2, which writes the descriptor and the arguments into a Parcel,
 * sends them under a transaction code, and reads back an exception header and any result. On the
 * receiving side Stub.onTransact checks the descriptor, reads the arguments in the same order,
 * calls the matching method and writes the reply. Descriptor, codes and argument order must agree
 * exactly on both sides, or each side misreads the other's data.
 */
package app.dj.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.framework.service.segmentplayer.SegmentWrapper;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Every method declares RemoteException because, through Proxy2, each one is a cross-process call
 * that can fail when the remote process is gone.
 */
public interface ISegmentPlayerService extends IInterface {
    void init() throws RemoteException;

    void release() throws RemoteException;

    boolean isPlaying() throws RemoteException;

    void pause() throws RemoteException;

    void stop() throws RemoteException;

    void play() throws RemoteException;

    long getCurrentPosition3() throws RemoteException;

    long getDuration3() throws RemoteException;

    void clearQueue() throws RemoteException;

    /**
     * On the wire, medias goes as a typed array and start follows as an int, 1 or 0.
     */
    void replaceQueue(SegmentWrapper[] medias, boolean start)throws RemoteException;

    void setBinder(IBinder binder)throws RemoteException;

    String getPath2() throws RemoteException;

    /**
     * Sent as the typed array, then position, then extra, in that order.
     */
    void setQueue(SegmentWrapper[] container, int position, int extra)throws RemoteException;

    /**
     * May return null; the reply uses a leading int to say whether an object follows, so null
     * survives the crossing as null.
     */
    KGMusicWrapper getCurrentMedia2()throws RemoteException;

    SegmentWrapper getCurrentSegment()throws RemoteException;

    SegmentWrapper[] getQueue()throws RemoteException;

    /**
     * The boolean result travels as an int and is decoded as true for any nonzero value.
     */
    boolean seek(int position)throws RemoteException;

    /**
     * Ids travel as a long array, so a null array reaches the other side as null. The int result
     * is passed back unchanged.
     */
    int removeTrackById2(long[] ids, boolean redownload)throws RemoteException;

    /**
     * Receiving half: a concrete subclass supplies the method bodies, and Stub routes each
     * incoming transaction to them.
     */
    public abstract class Stub extends Binder implements ISegmentPlayerService {
        /**
         * Interface token that Proxy2 writes first in every request and that enforceInterface
         * checks on arrival. It also keys the local lookup in asInterface, so both sides must use
         * exactly this string.
         */
        private static final java.lang.String DESCRIPTOR = "com.zaltatro.framework.service.segmentplayer.IDJSegmentPlayerService";
        /**
         * Transaction codes shared by Proxy2 and onTransact, one per method, covering 1 through 18
         * with no gaps. Codes 4 (stop) and 6 (play) have no named constant and appear as literals
         * on both sides.
         */
        static final int TRANSACTION_clearQueue = 7;
        static final int TRANSACTION_getCurrentMedia2 = 13;
        static final int TRANSACTION_getCurrentPosition3 = 9;
        static final int TRANSACTION_getCurrentSegment = 15;
        static final int TRANSACTION_getDuration3 = 8;
        static final int TRANSACTION_getPath2 = 10;
        static final int TRANSACTION_getQueue = 14;
        static final int TRANSACTION_init = 1;
        static final int TRANSACTION_isPlaying = 3;
        static final int TRANSACTION_pause = 5;
        static final int TRANSACTION_release = 2;
        static final int TRANSACTION_removeTrackById2 = 17;
        static final int TRANSACTION_replaceQueue = 11;
        static final int TRANSACTION_seek = 16;
        static final int TRANSACTION_setBinder = 18;
        static final int TRANSACTION_setQueue = 12;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface find it, so
         * asInterface can skip the proxy for callers in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If the binder lives in this process and was attached under
         * DESCRIPTOR, the object itself is returned and calls are direct. In every other case it
         * is wrapped in Proxy2, so each call becomes a transaction.
         */
        public static ISegmentPlayerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // The instanceof test covers a local interface registered under the same
                // descriptor but of another type; such a binder is also wrapped in Proxy2 rather
                // than cast.
                return (iin == null || !(iin instanceof ISegmentPlayerService)) ? new ISegmentPlayerService.Stub.Proxy2(obj) : (ISegmentPlayerService) iin;
            }
        }

        /**
         * Each branch first calls enforceInterface, which throws SecurityException when the
         * request's token differs from DESCRIPTOR. It then reads the arguments in the order Proxy2
         * wrote them and invokes the method. writeNoException is written before any result, so the
         * proxy's readException finds a clean header. Returning true marks the code as handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            KGMusicWrapper media;
            int seekPosition;
            SegmentWrapper segment;
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    this.init();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    this.stop();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface(DESCRIPTOR);
                    this.pause();
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    this.play();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clearQueue:
                    data.enforceInterface(DESCRIPTOR);
                    this.clearQueue();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDuration3:
                    data.enforceInterface(DESCRIPTOR);
                    long time = this.getDuration3();
                    reply.writeNoException();
                    reply.writeLong(time);
                    return true;
                case TRANSACTION_getCurrentPosition3:
                    data.enforceInterface(DESCRIPTOR);
                    // time was declared in the getDuration3 case. Cases of one switch share a
                    // single block scope, so only the declaration is borrowed and the value is
                    // assigned afresh here.
                    time = this.getCurrentPosition3();
                    reply.writeNoException();
                    reply.writeLong(time);
                    return true;
                case TRANSACTION_getPath2:
                    data.enforceInterface(DESCRIPTOR);
                    String path = this.getPath2();
                    reply.writeNoException();
                    reply.writeString(path);
                    return true;
                case TRANSACTION_replaceQueue:
                    data.enforceInterface(DESCRIPTOR);
                    // createTypedArray reads a length prefix and builds each element with
                    // SegmentWrapper.CREATOR. A null array sent by the proxy arrives as null.
                    SegmentWrapper[] medias = data.createTypedArray(SegmentWrapper.CREATOR);
                    // Any nonzero int counts as true, matching the 1 or 0 that Proxy2 writes.
                    boolean start = 0 != data.readInt();
                    this.replaceQueue(medias, start);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setQueue:
                    data.enforceInterface(DESCRIPTOR);
                    SegmentWrapper[] container = data.createTypedArray(SegmentWrapper.CREATOR);
                    // Read order position then extra must mirror Proxy2.setQueue's writes.
                    int position = data.readInt();
                    int extra = data.readInt();
                    this.setQueue(container, position, extra);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getCurrentMedia2:
                    data.enforceInterface(DESCRIPTOR);
                    media = this.getCurrentMedia2();
                    reply.writeNoException();
                    // A leading 1 or 0 tells the proxy whether an object follows. Flag 1 on
                    // writeToParcel is PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a
                    // return value.
                    if (media != null) {
                        reply.writeInt(1);
                        media.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_getQueue:
                    data.enforceInterface(DESCRIPTOR);
                    SegmentWrapper[] queue = this.getQueue();
                    reply.writeNoException();
                    // Flag 1 marks the elements as return values. A null array is written with
                    // length -1 and reaches the proxy as null.
                    reply.writeTypedArray(queue, 1);
                    return true;
                case TRANSACTION_getCurrentSegment:
                    data.enforceInterface(DESCRIPTOR);
                    segment = this.getCurrentSegment();
                    reply.writeNoException();
                    // Same presence marker as getCurrentMedia2, so a null segment crosses as null.
                    if (segment != null) {
                        reply.writeInt(1);
                        segment.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case TRANSACTION_seek:
                    data.enforceInterface(DESCRIPTOR);
                    // The position is taken as an int, as Proxy2.seek writes it.
                    seekPosition = data.readInt();
                    boolean seeked = this.seek(seekPosition);
                    reply.writeNoException();
                    reply.writeInt(seeked?1:0);
                    return true;
                case TRANSACTION_removeTrackById2:
                    data.enforceInterface(DESCRIPTOR);
                    // A null array written by the proxy comes back from createLongArray as null.
                    long[] ids = data.createLongArray();
                    boolean redownload = 0 != data.readInt();
                    int removed = this.removeTrackById2(ids, redownload);
                    reply.writeNoException();
                    reply.writeInt(removed);
                    return true;
                case TRANSACTION_setBinder:
                    data.enforceInterface(DESCRIPTOR);
                    // The binder object itself is received, not a copy of data, so the
                    // implementation can link a death recipient to the caller's object.
                    IBinder binder = data.readStrongBinder();
                    this.setBinder(binder);
                    reply.writeNoException();
                    return true;
                // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION. The reply carries only
                // the descriptor, with no enforceInterface and no exception header, so a peer can
                // ask which interface this binder implements.
                case 1598968902:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Unrecognized codes are left to Binder.onTransact.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client half: holds the remote binder and turns each interface call into one transaction
         * with flags 0, so the call blocks until the reply arrives.
         */
        public static class Proxy2 implements ISegmentPlayerService {
            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * The remote binder every transaction is sent to; asBinder returns it.
             */
            public IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void init() throws RemoteException {
                // Pattern shared by every Proxy2 method: take two pooled parcels, write the token,
                // send, then let readException rethrow any exception the remote side reported.
                // Both parcels are recycled in finally, so they go back to the pool even when the
                // transaction or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_init, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    // Must come after readException, since the result follows the exception header
                    // in the reply.
                    _result = 0 != _reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public void pause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public void stop() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    // Code 4 is stop's slot; onTransact matches it as the literal case 4.
                    OaidMonitor.binderTransact(this.remote, 4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public void play() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    // Code 6 is play's slot; onTransact matches it as the literal case 6.
                    OaidMonitor.binderTransact(this.remote, 6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public long getCurrentPosition3() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_getCurrentPosition3, _data, _reply, 0);
                    _reply.readException();
                    // Read with readLong to match the writeLong in onTransact.
                    _result = _reply.readLong();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public long getDuration3() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_getDuration3, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public void clearQueue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_clearQueue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public void replaceQueue(SegmentWrapper[] medias, boolean start) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    // Flag 0 because the array is an argument, not a return value. The order is
                    // typed array, then start as 1 or 0, which onTransact's replaceQueue case
                    // reads back in the same order.
                    _data.writeTypedArray(medias, 0);
                    _data.writeInt(start ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, TRANSACTION_replaceQueue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public void setBinder(IBinder binder) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    // Passes the binder object itself across the boundary, letting the receiver
                    // observe this caller's lifetime.
                    _data.writeStrongBinder(binder);
                    OaidMonitor.binderTransact(this.remote, TRANSACTION_setBinder, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public String getPath2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_getPath2, _data, _reply, 0);
                    _reply.readException();
                    // The value is read as the remote side wrote it with writeString, so a null
                    // path comes back as null.
                    _result = _reply.readString();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public void setQueue(SegmentWrapper[] container, int position, int extra) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    // The write order container, position, extra must match the reads in
                    // onTransact's setQueue case.
                    _data.writeTypedArray(container, 0);
                    _data.writeInt(position);
                    _data.writeInt(extra);
                    OaidMonitor.binderTransact(this.remote, TRANSACTION_setQueue, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }

            @Override
            public KGMusicWrapper getCurrentMedia2() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                KGMusicWrapper _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_getCurrentMedia2, _data, _reply, 0);
                    _reply.readException();
                    // Zero means the remote side had no current media, and null is returned
                    // without touching the parcel further.
                    if (0 != _reply.readInt()) {
                        _result = KGMusicWrapper.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public SegmentWrapper getCurrentSegment() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                SegmentWrapper _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_getCurrentSegment, _data, _reply, 0);
                    _reply.readException();
                    // Same presence marker as getCurrentMedia2: zero yields null.
                    if (0 != _reply.readInt()) {
                        _result = SegmentWrapper.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public SegmentWrapper[] getQueue() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                SegmentWrapper[] _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);

                    OaidMonitor.binderTransact(this.remote, TRANSACTION_getQueue, _data, _reply, 0);
                    _reply.readException();
                    // A length of -1 in the reply yields null rather than an empty array.
                    _result = _reply.createTypedArray(SegmentWrapper.CREATOR);
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public boolean seek(int position) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    // The position is written as an int, as onTransact's seek case reads it.
                    _data.writeInt(position);
                    OaidMonitor.binderTransact(this.remote, TRANSACTION_seek, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public int removeTrackById2(long[] ids, boolean redownload) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                int _result;
                try {
                    OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
                    // A null ids array is written as length -1 and arrives as null. The flag
                    // follows as 1 or 0.
                    _data.writeLongArray(ids);
                    _data.writeInt(redownload ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, TRANSACTION_removeTrackById2, _data, _reply, 0);
                    _reply.readException();
                    // The int written by the remote removeTrackById2, read only after the
                    // exception header.
                    _result = _reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }
        }
    }
}
