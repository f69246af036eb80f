/*
 * Defines the binder interface through which player callbacks, possibly in another process, are
 * queried and notified, along with the calling-side marshalling for it. Stub.asInterface turns an
 * IBinder into a usable object, returning a local implementation when one is found and otherwise a
 * Proxy2. Each Proxy2 method writes the interface descriptor and its arguments into pooled Parcels
 * and sends them under a fixed transaction code from 1 to 6. It then rethrows any exception
 * reported in the reply, reads an int for the two getters, and recycles both parcels in a finally
 * block.
 */
package app.priribex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public interface PriribexPlayerCallback extends IInterface {
    /**
     * PlayerCallbackDispatcher reads this before each notifyEvent and treats it as a bit set,
     * testing only the value 4.
     */
    int getMode() throws RemoteException;

    /**
     * PlayerCallbackDispatcher.addCallback uses this as the identity key: two callbacks reporting
     * the same value count as duplicates.
     */
    int getPlayerState() throws RemoteException;

    void notifyEvent(int event, int value, String payload) throws RemoteException;

    void notifyVoiceChange(int status, String msg, boolean state) throws RemoteException;

    void setRepeatMode(int repeatMode) throws RemoteException;

    void setShuffleMode(int shuffleMode) throws RemoteException;

    public static abstract class Stub extends Binder implements PriribexPlayerCallback {
        public static PriribexPlayerCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface yields an object only when this binder lives in the current
            // process and was registered under this descriptor; any other binder, including a
            // remote one, is wrapped in a proxy.
            IInterface iIn = obj.queryLocalInterface("com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
            if (iIn != null && (iIn instanceof PriribexPlayerCallback)) {
                return (PriribexPlayerCallback) iIn;
            }
            return new Proxy2(obj);
        }

        public static class Proxy2 implements PriribexPlayerCallback {
            /**
             * Binder of the implementing side; every call is sent through it, and asBinder returns
             * it unchanged.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // app.priribex.player.PriribexPlayerCallback
            public int getPlayerState() throws RemoteException {
                // Parcels come from the platform pool and are recycled in the finally block, even
                // when the transaction or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
                    // Code 1 selects getPlayerState. Codes 1 to 6 follow the order of the methods
                    // in this class and must agree with the receiving side.
                    OaidMonitor.binderTransact(this.remote, 1, data, reply, 0);
                    // Rethrows an exception reported by the remote side before the result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexPlayerCallback
            public int getMode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
                    OaidMonitor.binderTransact(this.remote, 2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexPlayerCallback
            public void setShuffleMode(int shuffleMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
                    // Code 3 carries one int argument and expects nothing back beyond the
                    // exception status.
                    data.writeInt(shuffleMode);
                    OaidMonitor.binderTransact(this.remote, 3, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexPlayerCallback
            public void setRepeatMode(int repeatMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
                    // Code 4 uses the same layout as setShuffleMode, with the repeat mode as its
                    // only argument.
                    data.writeInt(repeatMode);
                    OaidMonitor.binderTransact(this.remote, 4, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexPlayerCallback
            public void notifyVoiceChange(int status, String msg, boolean state) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
                    data.writeInt(status);
                    data.writeString(msg);
                    // The boolean travels as an int, 1 for true and 0 for false, after the status
                    // int and the message string.
                    data.writeInt(state ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, 5, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexPlayerCallback
            public void notifyEvent(int event, int value, String payload) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexPlayerCallback");
                    data.writeInt(event);
                    data.writeInt(value);
                    // Written in the order event, value, payload, and a receiver must read them in
                    // that order. The dispatcher sends event 2 with value 0 and the channel url
                    // through here.
                    data.writeString(payload);
                    OaidMonitor.binderTransact(this.remote, 6, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }
        }
    }
}
