/*
 * Binder interface through which download progress and state changes are reported, possibly across
 * processes. Stub is the receiving side: a subclass implements the two callbacks and onTransact
 * unpacks each incoming Parcel into one of them. Proxy is the sending side: it writes the
 * descriptor, the id, an optional KGDownloadingInfo and, for state changes, an int, then
 * transacts. Both sides must write and read fields in the same order and agree on transaction
 * codes, or the receiver misreads the Parcel.
 */
package com.zaltatro.common.filemanager;

import android.os.RemoteException;

import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;

/**
 * 下载事件监听接口
 */
public interface IDownloadListener extends android.os.IInterface{
	/**
	 * Receiving side; the constructor registers this Binder under DESCRIPTOR so asInterface can
	 * find it locally.
	 */
	public static abstract class Stub extends android.os.Binder implements com.zaltatro.common.filemanager.IDownloadListener{
		public static final java.lang.String DESCRIPTOR = "com.zaltatro.common.filemanager.IDownloadListener";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.zaltatro.common.filemanager.IDownloadListener interface, generating a proxy if needed.
		 */
		public static com.zaltatro.common.filemanager.IDownloadListener asInterface(android.os.IBinder obj){
			// A null binder yields a null listener rather than a Proxy.
			if ((obj == null)){
				return null;
			}
			// When the binder lives in this process, queryLocalInterface returns the Stub itself,
			// so calls run directly with no Parcel.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.zaltatro.common.filemanager.IDownloadListener))){
				return ((com.zaltatro.common.filemanager.IDownloadListener) iin);
			}
			// Binder from another process: wrap it so each call becomes a transaction.
			return new com.zaltatro.common.filemanager.IDownloadListener.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder(){
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException{
			switch (code) {
				case INTERFACE_TRANSACTION:{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_onProgressChanged:{
					// Throws SecurityException if the Parcel does not start with this DESCRIPTOR,
					// before any field is read.
					data.enforceInterface(DESCRIPTOR);
					long id;
					id = data.readLong();
					com.zaltatro.common.filemanager.entity.KGDownloadingInfo downloadingInfo;
					// A leading 0 means the sender passed null; any other value means a
					// KGDownloadingInfo follows.
					if ((0 != data.readInt())){
						downloadingInfo = com.zaltatro.common.filemanager.entity.KGDownloadingInfo.CREATOR.createFromParcel(data);
					}else{
						downloadingInfo = null;
					}
					this.onProgressChanged(id, downloadingInfo);
					// Lets the Proxy's readException return normally instead of rethrowing.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_onStateChanged:{
					data.enforceInterface(DESCRIPTOR);
					long id;
					id = data.readLong();
					com.zaltatro.common.filemanager.entity.KGDownloadingInfo downloadingInfo;
					if ((0 != data.readInt())){
						downloadingInfo = com.zaltatro.common.filemanager.entity.KGDownloadingInfo.CREATOR.createFromParcel(data);
					}else{
						downloadingInfo = null;
					}
					// state is written after the info, so it has to be read after it too.
					int state;
					state = data.readInt();
					this.onStateChanged(id, downloadingInfo, state);
					reply.writeNoException();
					return true;
				}
			}
			// Codes other than the two callbacks and the interface query go to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements com.zaltatro.common.filemanager.IDownloadListener{
			public android.os.IBinder mRemote;

			public Proxy(android.os.IBinder remote){
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder(){
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor(){
				return DESCRIPTOR;
			}

			@Override
			public void onProgressChanged(long id, com.zaltatro.common.filemanager.entity.KGDownloadingInfo downloadingInfo) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					// onTransact checks the descriptor before reading anything, so it has to be
					// written first.
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeLong(id);
					if ((downloadingInfo != null)){
						_data.writeInt(1);
						downloadingInfo.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					// Code 1 equals TRANSACTION_onProgressChanged, since FIRST_CALL_TRANSACTION is
					// 1.
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 1, _data, _reply, 0);
					// Rethrows an exception the receiving side wrote into the reply, if any.
					_reply.readException();
				}finally{
					// Both Parcels are released in finally, so this also happens when writing or
					// the transaction throws.
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			@Override
			public void onStateChanged(long id, com.zaltatro.common.filemanager.entity.KGDownloadingInfo downloadingInfo, int state) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeLong(id);
					if ((downloadingInfo != null)){
						_data.writeInt(1);
						downloadingInfo.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(state);
					// Code 2 equals TRANSACTION_onStateChanged.
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 2, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}
		}

		/**
		 * The Proxy passes 1 and 2 as literals, so changing these offsets without changing it
		 * would send calls to the wrong case.
		 */
		public static final int TRANSACTION_onProgressChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		public static final int TRANSACTION_onStateChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
	}

	/**
	 * 进度更新回调
	 * 
	 * @param id
	 * @param downloadingInfo
	 *            下载信息接口
	 * @throws RemoteException
	 */
	void onProgressChanged(long id, KGDownloadingInfo downloadingInfo) throws android.os.RemoteException;

	/**
	 * 状态更新回调
	 * 
	 * @param id
	 * @param downloadingInfo
	 *            下载信息接口
	 * @param state
	 *            状态码
	 * @throws RemoteException
	 */
	void onStateChanged(long id, KGDownloadingInfo downloadingInfo, int state) throws android.os.RemoteException;
}
