/*
 * Defines a Binder interface with two calls, queryBinder(int), which returns an IBinder, and
 * reset(), along with a stub and proxy pair. asInterface returns the local object when the binder
 * lives in the same process and a BinderPoolProxy otherwise. The proxy writes the descriptor and
 * arguments into a Parcel, sends transaction 1 or 2, and reads the reply. On the stub side,
 * onTransact checks the descriptor, calls the matching method and writes the reply in the order
 * the proxy reads it.
 */
package app.dravalor;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public interface IBinderPool extends IInterface {
    public abstract IBinder queryBinder(int processToken) throws RemoteException;

    public abstract void reset() throws RemoteException;

    /**
     * Subclasses supply queryBinder and reset; the constructor registers this object under the
     * descriptor so queryLocalInterface can find it.
     */
    public abstract static class BinderPoolStub extends Binder implements IBinderPool {

        public BinderPoolStub() {
            this.attachInterface(this, "com.zaltatro.framework.service.IBinderPool");
        }

        public static IBinderPool asInterface(IBinder obj) {
            if (obj == null) {
                // A null binder gives null.
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.zaltatro.framework.service.IBinderPool");
                // A same-process caller gets the implementation itself, so its calls skip
                // marshalling; any other binder is wrapped in a proxy.
                return iin != null && iin instanceof IBinderPool ? (IBinderPool) iin : new BinderPoolStub.BinderPoolProxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.zaltatro.framework.service.IBinderPool");
                    // The int read here is the processToken the proxy wrote after the descriptor.
                    IBinder _result = this.queryBinder(data.readInt());
                    // The no-exception marker must come before the result because the proxy calls
                    // readException before readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(_result);
                    return true;
                case 2:
                    data.enforceInterface("com.zaltatro.framework.service.IBinderPool");
                    this.reset();
                    reply.writeNoException();
                    return true;
                // Binder's interface-descriptor query, answered with the descriptor and no
                // enforceInterface check.
                case 1598968902:
                    reply.writeString("com.zaltatro.framework.service.IBinderPool");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class BinderPoolProxy implements IBinderPool {
            public IBinder remote;

            public BinderPoolProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public IBinder queryBinder(int processToken) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                IBinder _result;
                try {
                    // The helper is given the same descriptor that the stub side checks with
                    // enforceInterface.
                    OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.IBinderPool");
                    _data.writeInt(processToken);
                    // Flags 0 makes the call synchronous, so the reply parcel is filled before
                    // readException runs.
                    OaidMonitor.binderTransact(this.remote, 1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    // Both parcels are released even when the transaction or readException throws.
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

                return _result;
            }

            @Override
            public void reset() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.IBinderPool");
                    OaidMonitor.binderTransact(this.remote, 2, _data, _reply, 0);
                    // No result is read; this only rethrows an exception that the remote side
                    // wrote into the reply.
                    _reply.readException();
                } finally {
                    OaidMonitor.parcelRecycle(_reply);
                    OaidMonitor.parcelRecycle(_data);
                }

            }
        }
    }
}
