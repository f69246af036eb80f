/*
 * Binds a service registry to Android Binder IPC. asInterface returns either the in-process object
 * or a ServiceManagerProxy. The proxy packs each call into a Parcel and sends it under a numbered
 * transaction, and ServiceManagerStub unpacks that Parcel on the receiving side and calls the
 * matching abstract method. Proxy and stub share one descriptor string and one code per method,
 * from 1 for registerCallback to 6 for removeServices. Each side must write and read arguments in
 * the same order, and a boolean travels as an int, 1 for true and 0 for false.
 */
package app.ipc.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

public class ServiceManagerHelper {

	/**
	 * Returns null for a null binder. queryLocalInterface yields the object attached under the
	 * same descriptor when the binder lives in this process, so calls skip marshalling. Any other
	 * binder, including one whose local interface has another type, is wrapped in a new proxy.
	 */
	public static IRemoteServiceManager asInterface(IBinder binder) {
		if (binder == null) return null;

		IInterface iInterface = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");

		return iInterface != null && iInterface instanceof IRemoteServiceManager ? (IRemoteServiceManager) iInterface : new ServiceManagerHelper.ServiceManagerProxy(binder);
	}

	/**
	 * Receiving side. Subclasses supply the IRemoteServiceManager methods, and the attachInterface
	 * call in the constructor is what lets asInterface find this object locally.
	 */
	public static abstract class ServiceManagerStub extends Binder implements IRemoteServiceManager{

		public ServiceManagerStub() {this.attachInterface(this, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data,Parcel reply, int flags) throws RemoteException {
			// Each case checks the caller's descriptor with enforceInterface and reads arguments
			// in the order the proxy wrote them. It then runs the method and calls
			// writeNoException before writing any result, so the proxy's readException sees
			// success. A boolean is true only when the int read equals 1, so an incoming 2 would
			// read as false.
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					return true;
				}
				case 1: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					this.registerCallback(data.readStrongBinder(),data.readInt()==1);
					reply.writeNoException();
					return true;
				}
				case 2: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					this.addService(data.readString(), data.readStrongBinder(),data.readInt()==1);
					reply.writeNoException();
					return true;
				}
				case 3: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					IBinder result = this.getServiceByName(data.readString(), data.readInt()==1);
					reply.writeNoException();
					reply.writeStrongBinder(result);
					return true;
				}
				case 4: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					IBinder result = this.waitForService(data.readString(), data.readInt()==1);
					reply.writeNoException();
					reply.writeStrongBinder(result);
					return true;
				}
				case 5: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					IBinder result = this.getOrStartService(data.readString(), data.readInt()==1);
					reply.writeNoException();
					reply.writeStrongBinder(result);
					return true;
				}
				case 6: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.core.IServiceManagerService");
					this.removeServices(data.createStringArray(),data.readInt()==1);
					reply.writeNoException();
					return true;
				}
			}
			// Codes outside 1 to 6 fall back to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

	}

	/**
	 * Caller side, used when the binder is remote. It holds no state beyond that binder.
	 */
	public static class ServiceManagerProxy implements IRemoteServiceManager {

		public IBinder remote;

		public ServiceManagerProxy(IBinder binder) {this.remote = binder;}

		@Override
		public IBinder asBinder() {
			return remote;
		}

		@Override
		public void registerCallback(IBinder callback, boolean unBindDelayed) throws RemoteException {
			// Parcels come from the platform pool and are recycled in finally, so they are
			// returned even when the transaction or readException throws.
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				// The string handed to OaidMonitor.writeParcelToken is the same descriptor the
				// stub checks with enforceInterface.
				OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");
				data.writeStrongBinder(callback);
				data.writeInt(unBindDelayed?1:0);

				// A flags value of 0 makes this a two-way call with a filled reply. readException
				// then rethrows any exception the stub reported in place of the no-exception
				// marker.
				OaidMonitor.binderTransact(remote, 1, data, reply, 0);
				reply.readException();
			} finally {
				OaidMonitor.parcelRecycle(reply);
				OaidMonitor.parcelRecycle(data);
			}
		}

		@Override
		public void addService(String serviceName, IBinder service, boolean publish) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");
				data.writeString(serviceName);
				data.writeStrongBinder(service);
				data.writeInt(publish?1:0);

				OaidMonitor.binderTransact(remote, 2, data, reply, 0);
				reply.readException();
			} finally {
				OaidMonitor.parcelRecycle(reply);
				OaidMonitor.parcelRecycle(data);
			}
		}

		@Override
		public IBinder getServiceByName(String serviceName, boolean created) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");
				data.writeString(serviceName);
				data.writeInt(created?1:0);
				OaidMonitor.binderTransact(remote, 3, data, reply, 0);
				reply.readException();
				// The binder is read only after readException, matching the stub, which writes the
				// no-exception marker before the result. The binder can be null when the stub's
				// method returned null.
				return reply.readStrongBinder();
			} finally {
				OaidMonitor.parcelRecycle(reply);
				OaidMonitor.parcelRecycle(data);
			}
		}

		@Override
		public IBinder waitForService(String serviceName, boolean created) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");
				data.writeString(serviceName);
				data.writeInt(created?1:0);
				OaidMonitor.binderTransact(remote, 4, data, reply, 0);
				reply.readException();
				return reply.readStrongBinder();
			} finally {
				OaidMonitor.parcelRecycle(reply);
				OaidMonitor.parcelRecycle(data);
			}
		}

		@Override
		public IBinder getOrStartService(String serviceName, boolean create) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");
				data.writeString(serviceName);
				data.writeInt(create?1:0);
				OaidMonitor.binderTransact(remote, 5, data, reply, 0);
				reply.readException();
				return reply.readStrongBinder();
			} finally {
				OaidMonitor.parcelRecycle(reply);
				OaidMonitor.parcelRecycle(data);
			}
		}

		@Override
		public void removeServices(String[] serviceName, boolean reset) throws RemoteException {
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try {
				OaidMonitor.writeParcelToken(data, "com.zaltatro.framework.service.ipc.core.IServiceManagerService");
				// writeStringArray records the length before the elements, and the stub reads them
				// back with createStringArray. A null array round-trips as null.
				data.writeStringArray(serviceName);
				data.writeInt(reset?1:0);
				OaidMonitor.binderTransact(remote, 6, data, reply, 0);
				reply.readException();
			} finally {
				OaidMonitor.parcelRecycle(reply);
				OaidMonitor.parcelRecycle(data);
			}
		}
	}

}
