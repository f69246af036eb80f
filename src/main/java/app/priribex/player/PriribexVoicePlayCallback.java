/*
 * Defines a binder callback for voice and playback events, with both ends of its marshalling. The
 * Stub side is the object a process implements and hands out. It registers itself under the
 * interface descriptor, and onTransact decodes transaction codes 1 to 6 into calls on its abstract
 * methods, writing any result into the reply. Proxy2 is the calling side and encodes the same six
 * methods with the same codes and argument order. Stub.asInterface picks between them, so callers
 * in the implementing process reach the object directly while others go through a proxy.
 */
package app.priribex.player;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public interface PriribexVoicePlayCallback extends IInterface {
    int getStatus() throws RemoteException;

    int getVolume() throws RemoteException;

    void notifyPlaybackEvent(int orderCode, long msgInt, String msgStr) throws RemoteException;

    void notifyVoiceEvent(String str, int i, String str2) throws RemoteException;

    void notifyVoiceStatus(String str, int i, boolean z, int i2) throws RemoteException;

    void setVoiceActive(String msg, boolean active) throws RemoteException;

    public static abstract class Stub extends Binder implements PriribexVoicePlayCallback {
        public Stub() {
            // attachInterface lets queryLocalInterface find this object again, so within the same
            // process asInterface returns it directly instead of wrapping it in a proxy.
            attachInterface(this, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
        }

        public static PriribexVoicePlayCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Any binder not registered locally under this descriptor, such as one from another
            // process, gets a Proxy2.
            IInterface iIn = obj.queryLocalInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
            if (iIn != null && (iIn instanceof PriribexVoicePlayCallback)) {
                return (PriribexVoicePlayCallback) iIn;
            }
            return new Proxy2(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The stub is its own binder, whereas Proxy2 returns the remote binder it wraps.
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each numbered case first checks the descriptor with enforceInterface, which throws a
            // SecurityException on mismatch. It then reads the arguments in exactly the order the
            // matching Proxy2 method wrote them, runs the method, and writes the no-exception
            // marker before any result. Returning true tells Binder the code was handled.
            switch (code) {
                case 1:
                    data.enforceInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    int _result = getVolume();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    int _result2 = getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result2);
                    return true;
                case 3:
                    data.enforceInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    String _arg0 = data.readString();
                    // Booleans arrive as ints, and any nonzero value is true, matching the 1 or 0
                    // the proxy writes.
                    boolean _arg1 = data.readInt() != 0;
                    setVoiceActive(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    String _arg02 = data.readString();
                    int _arg12 = data.readInt();
                    // Code 4 has the layout string, int, boolean-as-int, int, the order in which
                    // notifyVoiceStatus in Proxy2 writes them.
                    boolean _arg2 = data.readInt() != 0;
                    int _arg3 = data.readInt();
                    notifyVoiceStatus(_arg02, _arg12, _arg2, _arg3);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    String _arg03 = data.readString();
                    int _arg13 = data.readInt();
                    String _arg22 = data.readString();
                    notifyVoiceEvent(_arg03, _arg13, _arg22);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    int _arg04 = data.readInt();
                    // The second argument of code 6 is a long; reading it with readInt would
                    // misalign the string that follows.
                    long _arg14 = data.readLong();
                    String _arg23 = data.readString();
                    notifyPlaybackEvent(_arg04, _arg14, _arg23);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the platform's descriptor query by writing the interface name, with
                    // no enforceInterface check.
                    reply.writeString("com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy2 implements PriribexVoicePlayCallback {
            /**
             * Binder of the implementing process; every proxy call is sent through it.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // app.priribex.player.PriribexVoicePlayCallback
            public int getVolume() throws RemoteException {
                Parcel data = Parcel.obtain();
                // Parcels are taken from the pool, and both are recycled in the finally block even
                // when the transaction or readException throws.
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    // Code 1 must stay paired with getVolume in onTransact above. The two getters
                    // send no arguments and read one int back.
                    OaidMonitor.binderTransact(this.remote, 1, data, reply, 0);
                    // Rethrows an exception that the stub side wrote into the reply in place of a
                    // result.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexVoicePlayCallback
            public int getStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    OaidMonitor.binderTransact(this.remote, 2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexVoicePlayCallback
            public void setVoiceActive(String msg, boolean active) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    data.writeString(msg);
                    // Code 3 sends the message string, then the flag as 1 or 0, matching the reads
                    // in case 3.
                    data.writeInt(active ? 1 : 0);
                    OaidMonitor.binderTransact(this.remote, 3, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexVoicePlayCallback
            public void notifyVoiceStatus(String arg1, int arg2, boolean arg3, int arg4) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    data.writeString(arg1);
                    data.writeInt(arg2);
                    data.writeInt(arg3 ? 1 : 0);
                    data.writeInt(arg4);
                    OaidMonitor.binderTransact(this.remote, 4, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexVoicePlayCallback
            public void notifyVoiceEvent(String arg1, int arg2, String arg3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    data.writeString(arg1);
                    data.writeInt(arg2);
                    // Code 5 sends string, int, string, and case 5 reads them back in that order.
                    data.writeString(arg3);
                    OaidMonitor.binderTransact(this.remote, 5, data, reply, 0);
                    reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(reply);
                    OaidMonitor.parcelRecycle(data);
                }
            }

            @Override // app.priribex.player.PriribexVoicePlayCallback
            public void notifyPlaybackEvent(int orderCode, long msgInt, String msgStr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    OaidMonitor.writeParcelToken(data, "com.zaltatro.android.priribex.player.IPriribexVoicePlayCallback");
                    data.writeInt(orderCode);
                    // The value is written as a long to match readLong in case 6.
                    data.writeLong(msgInt);
                    data.writeString(msgStr);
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
