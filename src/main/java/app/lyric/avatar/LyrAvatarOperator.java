/*
 * Binder contract for controlling an avatar across processes: twenty operations covering lifecycle
 * (init, start, stop, clear, release), state queries and setters, plus registering a lyric-change
 * callback. Stub is the receiving side. It checks the interface token on each numbered
 * transaction, dispatches to the abstract methods a service implements, and writes results into
 * the reply. Proxy2 is the calling side. It packs arguments into a Parcel, sends them under each
 * method's code through OaidMonitor helpers, and unpacks the reply. Both halves must agree on the
 * descriptor, on each method's code, and on the order and type of every value.
 */
package app.lyric.avatar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.zaltatro.common.player.manager.IKGLyricChangeListener;
import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

/**
 * Every method can throw RemoteException, because through Proxy2 each call is a blocking
 * cross-process transaction that fails if the remote side dies or the transaction cannot be
 * delivered.
 */
public interface LyrAvatarOperator extends IInterface {
    void clear() throws RemoteException;

    long getAvatarDuration() throws RemoteException;

    String getAvatarId() throws RemoteException;

    String getAvatarPath() throws RemoteException;

    long getAvatarPosition() throws RemoteException;

    long getAvatarTime() throws RemoteException;

    String getAvatarUrl() throws RemoteException;

    void init() throws RemoteException;

    boolean isAvatarLoaded() throws RemoteException;

    boolean isAvatarRunning() throws RemoteException;

    boolean isAvatarVisible() throws RemoteException;

    boolean registerLyricListener(IKGLyricChangeListener listener, int type) throws RemoteException;

    void release() throws RemoteException;

    void seekAvatar(long position) throws RemoteException;

    void setAvatarDelay(long delay) throws RemoteException;

    void setAvatarLoop(boolean loop) throws RemoteException;

    void setAvatarMuted(boolean muted) throws RemoteException;

    void setAvatarVisible(boolean visible) throws RemoteException;

    void start() throws RemoteException;

    void stop() throws RemoteException;

    /**
     * Implementations extend Stub and supply the twenty abstract operations; Stub itself supplies
     * only the Binder plumbing, asInterface, and the nested Proxy2.
     */
    public static abstract class Stub extends Binder implements LyrAvatarOperator {
        /**
         * This string identifies the contract on both ends; Proxy2 sends it as the token and
         * onTransact enforces it, so every peer that talks to this interface must use exactly the
         * same value.
         */
        private static final String DESCRIPTOR = "com.zaltatro.framework.service.lyravataropr.ILyrAvatarOperatorService";

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface return the Stub itself when the binder lives in the caller's own
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Converts a raw binder into a usable LyrAvatarOperator; a null binder yields null rather
         * than a Proxy2 wrapping nothing.
         */
        public static LyrAvatarOperator asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // For a binder in the same process this returns the object attached in the Stub
            // constructor, so calls skip parceling entirely; for a remote binder it returns null.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if (localInterface == null || !(localInterface instanceof LyrAvatarOperator)) {
                // Anything that is not a local LyrAvatarOperator is wrapped, so all calls on it go
                // through Parcel transactions under the codes in Proxy2.
                return new Proxy2(binder);
            }
            return (LyrAvatarOperator) localInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    // enforceInterface reads the token the caller wrote first and rejects the call
                    // if it does not match DESCRIPTOR, which is why it precedes every argument
                    // read in each case.
                    data.enforceInterface(DESCRIPTOR);
                    init();
                    // The no-exception header must come before any result, because the proxy calls
                    // readException before reading the value; writing the result first would
                    // misalign the reply.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    String avatarId = getAvatarId();
                    reply.writeNoException();
                    reply.writeString(avatarId);
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAvatarRunning = isAvatarRunning();
                    reply.writeNoException();
                    // Booleans travel as an int, 1 for true and 0 for false; the proxy treats any
                    // nonzero value as true.
                    reply.writeInt(isAvatarRunning ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    String avatarUrl = getAvatarUrl();
                    reply.writeNoException();
                    reply.writeString(avatarUrl);
                    return true;
                case 5:
                    data.enforceInterface(DESCRIPTOR);
                    long avatarDuration = getAvatarDuration();
                    reply.writeNoException();
                    reply.writeLong(avatarDuration);
                    return true;
                case 6:
                    data.enforceInterface(DESCRIPTOR);
                    long avatarPosition = getAvatarPosition();
                    reply.writeNoException();
                    reply.writeLong(avatarPosition);
                    return true;
                case 7:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the single int argument Proxy2.setAvatarVisible wrote and maps nonzero
                    // to true, mirroring the encoding used for boolean replies.
                    setAvatarVisible(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAvatarVisible = isAvatarVisible();
                    reply.writeNoException();
                    reply.writeInt(isAvatarVisible ? 1 : 0);
                    return true;
                case 9:
                    data.enforceInterface(DESCRIPTOR);
                    setAvatarLoop(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface(DESCRIPTOR);
                    String avatarPath = getAvatarPath();
                    reply.writeNoException();
                    reply.writeString(avatarPath);
                    return true;
                case 11:
                    data.enforceInterface(DESCRIPTOR);
                    start();
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(DESCRIPTOR);
                    // The position arrives as the only long in the request, matching the one
                    // writeLong in Proxy2.seekAvatar.
                    seekAvatar(data.readLong());
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(DESCRIPTOR);
                    boolean isAvatarLoaded = isAvatarLoaded();
                    reply.writeNoException();
                    reply.writeInt(isAvatarLoaded ? 1 : 0);
                    return true;
                case 14:
                    data.enforceInterface(DESCRIPTOR);
                    setAvatarMuted(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(DESCRIPTOR);
                    clear();
                    reply.writeNoException();
                    return true;
                case 16:
                    data.enforceInterface(DESCRIPTOR);
                    setAvatarDelay(data.readLong());
                    reply.writeNoException();
                    return true;
                case 17:
                    data.enforceInterface(DESCRIPTOR);
                    long avatarTime = getAvatarTime();
                    reply.writeNoException();
                    reply.writeLong(avatarTime);
                    return true;
                case 18:
                    data.enforceInterface(DESCRIPTOR);
                    release();
                    reply.writeNoException();
                    return true;
                case 19:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy wrote them, binder then int; the
                    // received binder is turned back into a listener through
                    // IKGLyricChangeListener.Stub.asInterface so the implementation can call back
                    // to the registering process.
                    boolean registerLyricListener = registerLyricListener(IKGLyricChangeListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(registerLyricListener ? 1 : 0);
                    return true;
                case 20:
                    data.enforceInterface(DESCRIPTOR);
                    stop();
                    reply.writeNoException();
                    return true;
                // INTERFACE_TRANSACTION
                case 1598968902:
                    // Answers the Binder framework's interface-name query without calling
                    // enforceInterface, since that query carries no token to check.
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling instead of being
                    // treated as handled.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation: each method serializes its arguments, transacts under its
         * own code with flags 0 so the call waits for the reply, and decodes the reply in the
         * order onTransact wrote it.
         */
        public static class Proxy2 implements LyrAvatarOperator {
            /**
             * The remote binder every transaction goes to; asBinder hands back this object rather
             * than the proxy itself.
             */
            public IBinder mRemote;

            public Proxy2(IBinder remote) {
                this.mRemote = remote;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void init() throws RemoteException {
                // Each call takes a request and a reply parcel and returns both in the finally
                // block, so they are released even when the transaction or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written before anything else because onTransact enforces it as
                    // the first read of every request.
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // The code 1 here selects case 1 in onTransact, which runs init on the remote
                    // side.
                    OaidMonitor.binderTransact(this.mRemote, 1, data, reply, 0);
                    // Rethrows any exception the remote side recorded in the reply; for void calls
                    // this is the only thing read back.
                    reply.readException();
                } finally {
                    // Reply and request are recycled on every exit path, including early returns
                    // from the try block in the value-returning methods.
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public String getAvatarId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 2, data, reply, 0);
                    reply.readException();
                    // The string is read only after readException has consumed the header,
                    // matching the writeNoException then writeString order in case 2.
                    return reply.readString();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean isAvatarRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 3, data, reply, 0);
                    reply.readException();
                    // Decodes the 1/0 int written by case 3, so any nonzero value counts as
                    // running.
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public String getAvatarUrl() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public long getAvatarDuration() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 5, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public long getAvatarPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 6, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public String getAvatarPath() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // Uses code 10, not the next number after getAvatarPosition's 6, because codes
                    // follow the Stub's switch rather than the declaration order in this class.
                    OaidMonitor.binderTransact(this.mRemote, 10, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void start() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 11, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void seekAvatar(long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // The argument goes after the token and before the transaction; onTransact
                    // reads it with readLong right after enforceInterface.
                    data.writeLong(time);
                    OaidMonitor.binderTransact(this.mRemote, 12, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setAvatarVisible(boolean visible) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // The boolean is sent as 1 or 0, and case 7 in the Stub turns any nonzero int
                    // back into true.
                    data.writeInt(visible ? 1 : 0);
                    OaidMonitor.binderTransact(this.mRemote, 7, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean isAvatarVisible() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 8, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean isAvatarLoaded() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 13, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setAvatarLoop(boolean flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // Uses code 9, which case 9 maps to setAvatarLoop; the int written here is the
                    // only argument that case reads.
                    data.writeInt(flag ? 1 : 0);
                    OaidMonitor.binderTransact(this.mRemote, 9, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setAvatarMuted(boolean muted) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeInt(muted ? 1 : 0);
                    OaidMonitor.binderTransact(this.mRemote, 14, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void clear() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 15, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void setAvatarDelay(long delay) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    data.writeLong(delay);
                    // Code 16 reaches setAvatarDelay; the long written just above is the single
                    // value case 16 reads back.
                    OaidMonitor.binderTransact(this.mRemote, 16, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public long getAvatarTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 17, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void release() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    OaidMonitor.binderTransact(this.mRemote, 18, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public boolean registerLyricListener(IKGLyricChangeListener listener, int type) throws RemoteException {
                // Starts as false and is set only when the reply carries a nonzero int, so a 0
                // reply returns false.
                boolean registered = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder instead of throwing here; otherwise
                    // its binder is sent so the remote side can hold it and call back.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // The type follows the binder because case 19 reads readStrongBinder first and
                    // readInt second; swapping these writes would desynchronize the parcel.
                    data.writeInt(type);
                    OaidMonitor.binderTransact(this.mRemote, 19, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        registered = true;
                    }
                    return registered;
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override
            public void stop() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, Stub.DESCRIPTOR);
                    // Code 20 is the last in the Stub's switch; the reply carries only the
                    // exception header, read just below.
                    OaidMonitor.binderTransact(this.mRemote, 20, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }
        }
    }
}
