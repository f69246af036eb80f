/*
 * Defines a message-push interface for Android Binder IPC, with MessagePusherStub as the receiving
 * side and MessagePusherProxy as the caller side. asInterface returns the local object when the
 * binder lives in this process. Otherwise it returns a proxy that writes the descriptor and
 * arguments into a Parcel, sends them under the method's transaction code, and reads back any
 * exception and int result. The stub's onTransact dispatches those codes to the abstract methods
 * that a subclass implements. Six of the nine methods take a string and a ServiceCallback, and the
 * callback crosses as its binder.
 */
package app.ipc.push;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.qmethod.pandoraex.monitor.OaidMonitor;

import app.lib.common.callback.ServiceCallback;

public interface MessagePusherService extends IInterface {

	/**
	 * Holds only the IPC plumbing; subclasses implement the nine interface methods. The
	 * attachInterface call in the constructor is what lets asInterface find this object without a
	 * proxy.
	 */
	abstract class MessagePusherStub extends Binder implements MessagePusherService {

		public MessagePusherStub() {this.attachInterface(this, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");}

		/**
		 * Returns null for a null binder. A local interface that is not a MessagePusherService is
		 * wrapped in a proxy like any remote binder.
		 */
		public static MessagePusherService asInterface(IBinder binder) {

			if (binder == null) return null;

			IInterface iInterface = binder.queryLocalInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");

			return iInterface != null && iInterface instanceof MessagePusherService ? (MessagePusherService) iInterface : new MessagePusherStub.MessagePusherProxy(binder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Codes are matched by value, so the case order (4, 7, 5, 6, 8, 9) need not follow the
			// method order. Each value must equal what the proxy sends; for example,
			// unsubscribeTopic uses 7 on both sides. Every case checks the descriptor with
			// enforceInterface before reading and calls writeNoException before writing any
			// result.
			switch (code) {
				case INTERFACE_TRANSACTION: {
					reply.writeString("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					return true;
				}
				case 1: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					int _arg0 = data.readInt();
					// Any nonzero int reads as true; the proxy writes 1 or 0.
					boolean _arg1 = 0 != data.readInt();
					long _arg2 = data.readLong();
					this.scheduleMessage(_arg0, _arg1, _arg2);
					reply.writeNoException();
					return true;
				}
				case 2: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					// Reads no arguments; only the descriptor check comes before the call.
					int _result = this.getPendingCount();
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}
				case 3: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					int _result1 = this.getPushStatus();
					reply.writeNoException();
					reply.writeInt(_result1);
					return true;
				}
				case 4: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					String _arg0 = data.readString();
					// The callback arrives as a binder and is turned back into a ServiceCallback
					// through its own Stub.asInterface before the method sees it.
					ServiceCallback _arg1 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
					this.subscribeTopic(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				case 7: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					String _arg0 = data.readString();
					ServiceCallback _arg1 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
					this.unsubscribeTopic(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				case 5: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					String _arg0 = data.readString();
					ServiceCallback _arg1 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
					this.addTopic(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				case 6: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					String _arg0 = data.readString();
					ServiceCallback _arg1 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
					this.removeTopic(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				case 8: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					String _arg0 = data.readString();
					ServiceCallback _arg1 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
					this.updateTopic(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
				case 9: {
					data.enforceInterface("com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					String _arg0 = data.readString();
					ServiceCallback _arg1 = ServiceCallback.Stub.asInterface(data.readStrongBinder());
					this.registerCallback(_arg0,_arg1);
					reply.writeNoException();
					return true;
				}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Caller side. It holds only the remote binder, and each method makes one two-way
		 * transaction.
		 */
		public static class MessagePusherProxy implements MessagePusherService {

			/**
			 * Public and reassignable; asBinder returns whatever binder it currently holds.
			 */
			public IBinder remote;

			public MessagePusherProxy(IBinder binder) {this.remote = binder;}

			@Override
			public IBinder asBinder() {
				return this.remote;
			}

			@Override
			public int getPendingCount() throws RemoteException {
				// Both Parcels come from the platform pool and are recycled in finally, reply
				// first, whether the transaction succeeds or throws.
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					// The string handed to OaidMonitor.writeParcelToken is the same descriptor the
					// stub checks with enforceInterface.
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					OaidMonitor.binderTransact(remote, 2, _data, _reply, 0);
					// readException rethrows any exception the stub reported, and the int result
					// is read only after it returns normally.
					_reply.readException();
					_result = _reply.readInt();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
				// _result is returned after finally because the try block assigns it on every path
				// that does not throw.
				return _result;
			}

			@Override
			public void scheduleMessage(int messageType, boolean async, long messageId) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeInt(messageType);
					_data.writeInt(async ? 1 : 0);
					_data.writeLong(messageId);
					// Arguments go in the order int, int, long, the same order the stub's case 1
					// reads them.
					OaidMonitor.binderTransact(remote, 1, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public void subscribeTopic(String topic, ServiceCallback sink) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeString(topic);
					// A null sink is sent as a null binder; otherwise the binder from
					// sink.asBinder() is sent.
					_data.writeStrongBinder((((sink != null)) ? (sink.asBinder()) : (null)));
					OaidMonitor.binderTransact(remote, 4, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public void unsubscribeTopic(String topic, ServiceCallback sink) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeString(topic);
					_data.writeStrongBinder((((sink != null)) ? (sink.asBinder()) : (null)));
					// Uses code 7, not 5. The codes follow neither the declaration order nor the
					// alphabet, so a new method needs a value that is unused on both sides.
					OaidMonitor.binderTransact(remote, 7, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public void addTopic(String topic, ServiceCallback sink) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeString(topic);
					_data.writeStrongBinder((((sink != null)) ? (sink.asBinder()) : (null)));
					OaidMonitor.binderTransact(remote, 5, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public void removeTopic(String topic, ServiceCallback sink) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeString(topic);
					_data.writeStrongBinder((((sink != null)) ? (sink.asBinder()) : (null)));
					OaidMonitor.binderTransact(remote, 6, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public void updateTopic(String topic, ServiceCallback sink) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeString(topic);
					_data.writeStrongBinder((((sink != null)) ? (sink.asBinder()) : (null)));
					OaidMonitor.binderTransact(remote, 8, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public int getPushStatus() throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				int _result;
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					OaidMonitor.binderTransact(remote, 3, _data, _reply, 0);
					_reply.readException();
					// Same shape as getPendingCount, but under transaction 3.
					_result = _reply.readInt();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
				return _result;
			}

			@Override
			public void registerCallback(String action, ServiceCallback sink) throws RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					OaidMonitor.writeParcelToken(_data, "com.zaltatro.framework.service.ipc.iservice.msgpush.IMessagePusherService");
					_data.writeString(action);
					_data.writeStrongBinder((((sink != null)) ? (sink.asBinder()) : (null)));
					// Uses code 9, which the stub's case 9 reads in the same string-then-binder
					// order.
					OaidMonitor.binderTransact(remote, 9, _data, _reply, 0);
					_reply.readException();
				} finally {
					OaidMonitor.parcelRecycle(_reply);
					OaidMonitor.parcelRecycle(_data);
				}
			}
		}
	}

	/**
	 * The methods below are carried by these codes: scheduleMessage 1, getPendingCount 2,
	 * getPushStatus 3, subscribeTopic 4, addTopic 5, removeTopic 6, unsubscribeTopic 7,
	 * updateTopic 8, registerCallback 9.
	 */
	int getPendingCount() throws RemoteException;

	void scheduleMessage(int messageType, boolean async, long messageId) throws RemoteException;

	void subscribeTopic(String topic, ServiceCallback sink) throws RemoteException;

	void unsubscribeTopic(String topic, ServiceCallback sink) throws RemoteException;

	void addTopic(String topic, ServiceCallback sink) throws RemoteException;

	void removeTopic(String topic, ServiceCallback sink) throws RemoteException;

	void updateTopic(String topic, ServiceCallback sink) throws RemoteException;

	int getPushStatus() throws RemoteException;

	void registerCallback(String action, ServiceCallback sink)throws RemoteException;

}
