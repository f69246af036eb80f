/*
 * Binder interface for file-level download events (failure, stop, start, completion, already
 * complete, next-track caching, per-slice progress of huge files, deletion by holder), possibly
 * delivered across processes. Stub.onTransact turns each incoming Parcel into one of the eight
 * callbacks, and Stub.Proxy turns each callback into a Parcel sent with a code from 1 to 8. Each
 * method has its own field layout; most begin with the source string and an optional KGFile
 * preceded by a presence int. Reads in a case and writes in the matching Proxy method must stay in
 * the same order.
 */
package com.zaltatro.common.filemanager;

import com.zaltatro.common.filemanager.entity.KGFile;

public interface IFileEventListener extends android.os.IInterface{
	/**
	 * Receiving side: a subclass implements the eight callbacks; the constructor attaches this
	 * Binder under DESCRIPTOR so local lookups find it.
	 */
	public static abstract class Stub extends android.os.Binder implements com.zaltatro.common.filemanager.IFileEventListener{
		public static final java.lang.String DESCRIPTOR = "com.zaltatro.common.filemanager.IFileEventListener";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.zaltatro.common.filemanager.IFileEventListener interface, generating a proxy if needed.
		 */
		public static com.zaltatro.common.filemanager.IFileEventListener asInterface(android.os.IBinder obj){
			// A null binder gives a null listener.
			if ((obj == null)){
				return null;
			}
			// When the binder is in this process the Stub itself comes back and calls skip
			// marshalling.
			android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof com.zaltatro.common.filemanager.IFileEventListener))){
				return ((com.zaltatro.common.filemanager.IFileEventListener) iin);
			}
			// Binder from another process: wrap it so each callback is sent as a transaction.
			return new com.zaltatro.common.filemanager.IFileEventListener.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder(){
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException{
			switch (code) {
				// Answers interface queries with DESCRIPTOR so a caller can check what this binder
				// implements.
				case INTERFACE_TRANSACTION:{
					reply.writeString(DESCRIPTOR);
					return true;
				}
				// Layout: source string, presence int and KGFile, fileType, filterTypes, source
				// type, source ID.
				case TRANSACTION_onDownloadFailed:{
					// Each case starts this way; a descriptor mismatch throws SecurityException
					// before any field is read.
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					// A leading 0 means the sender passed null; for example the Proxy writes 0 for
					// a null kgFile and this branch sets kgFile to null.
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					int fileType;
					fileType = data.readInt();
					int[] filterTypes;
					// createIntArray returns null when the sender wrote a null array, so
					// filterTypes may arrive null.
					filterTypes = data.createIntArray();
					int downloadSourceType;
					downloadSourceType = data.readInt();
					int downloadSourceID;
					downloadSourceID = data.readInt();
					this.onDownloadFailed(downloadSource, kgFile, fileType, filterTypes, downloadSourceType, downloadSourceID);
					// Lets the Proxy's readException return normally.
					reply.writeNoException();
					return true;
				}
				// Same layout as onDownloadFailed minus the trailing source ID.
				case TRANSACTION_onCacheNextMusicOver:{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					int fileType;
					fileType = data.readInt();
					int[] filterTypes;
					filterTypes = data.createIntArray();
					int downloadSourceType;
					downloadSourceType = data.readInt();
					this.onCacheNextMusicOver(downloadSource, kgFile, fileType, filterTypes, downloadSourceType);
					reply.writeNoException();
					return true;
				}
				// No filterTypes here: only fileType and source type follow the KGFile.
				case TRANSACTION_onDownloadStop:{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					int fileType;
					fileType = data.readInt();
					int downloadSourceType;
					downloadSourceType = data.readInt();
					this.onDownloadStop(downloadSource, kgFile, fileType, downloadSourceType);
					reply.writeNoException();
					return true;
				}
				// Same layout as onCacheNextMusicOver; only the code differs.
				case TRANSACTION_onDownloadComplete:{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					int fileType;
					fileType = data.readInt();
					int[] filterTypes;
					filterTypes = data.createIntArray();
					int downloadSourceType;
					downloadSourceType = data.readInt();
					this.onDownloadComplete(downloadSource, kgFile, fileType, filterTypes, downloadSourceType);
					reply.writeNoException();
					return true;
				}
				// No fileType: after filterTypes come result and a boolean carried as an int.
				case TRANSACTION_onDownloadCompleteAlready:{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					int[] filterTypes;
					filterTypes = data.createIntArray();
					int result;
					result = data.readInt();
					boolean isHugeFile;
					// Any nonzero int reads as true; the Proxy writes 1 or 0.
					isHugeFile = (0 != data.readInt());
					this.onDownloadCompleteAlready(downloadSource, kgFile, filterTypes, result, isHugeFile);
					reply.writeNoException();
					return true;
				}
				// Only case without a source string or KGFile: fileType, then holder names, then
				// paths. The two arrays are read separately, so either may be null and their
				// lengths may differ.
				case TRANSACTION_onDeleteFileByHolder:{
					data.enforceInterface(DESCRIPTOR);
					int fileType;
					fileType = data.readInt();
					java.lang.String[] holderNameArray;
					holderNameArray = data.createStringArray();
					java.lang.String[] pathArray;
					pathArray = data.createStringArray();
					this.onDeleteFileByHolder(fileType, holderNameArray, pathArray);
					reply.writeNoException();
					return true;
				}
				// Ends at filterTypes; unlike the other download events no source type is sent.
				case TRANSACTION_onDownloadStarted:{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					int fileType;
					fileType = data.readInt();
					int[] filterTypes;
					filterTypes = data.createIntArray();
					this.onDownloadStarted(downloadSource, kgFile, fileType, filterTypes);
					reply.writeNoException();
					return true;
				}
				// After the KGFile come three hash strings in the order current, empty,
				// downloaded, then filterTypes, the slice sequence number and the slice count.
				// Swapping two of the strings on one side would still parse but hand the wrong
				// hash to each parameter.
				case TRANSACTION_onDownloadHugeSlice:{
					data.enforceInterface(DESCRIPTOR);
					java.lang.String downloadSource;
					downloadSource = data.readString();
					com.zaltatro.common.filemanager.entity.KGFile kgFile;
					if ((0 != data.readInt())){
						kgFile = com.zaltatro.common.filemanager.entity.KGFile.CREATOR.createFromParcel(data);
					}else{
						kgFile = null;
					}
					java.lang.String curHash;
					curHash = data.readString();
					java.lang.String emptyHash;
					emptyHash = data.readString();
					java.lang.String downloadedHash;
					downloadedHash = data.readString();
					int[] filterTypes;
					filterTypes = data.createIntArray();
					int curSequence;
					curSequence = data.readInt();
					int totalSize;
					totalSize = data.readInt();
					this.onDownloadHugeSlice(downloadSource, kgFile, curHash, emptyHash, downloadedHash, filterTypes, curSequence, totalSize);
					reply.writeNoException();
					return true;
				}
			}
			// Codes other than the eight callbacks and the interface query go to Binder's default
			// handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Sending side: each method packs its arguments in the order its case in onTransact reads
		 * them and passes a literal code.
		 */
		public static class Proxy implements com.zaltatro.common.filemanager.IFileEventListener{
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

			/**
			 * Sent with code 1; writes every argument, ending with the source ID.
			 */
			@Override
			public void onDownloadFailed(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, int fileType, int[] filterTypes, int downloadSourceType, int downloadSourceID) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					// The descriptor has to come first because each case checks it before reading
					// fields.
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(fileType);
					// A null array is written as length -1, which createIntArray on the other side
					// turns back into null.
					_data.writeIntArray(filterTypes);
					_data.writeInt(downloadSourceType);
					_data.writeInt(downloadSourceID);
					// Code 1 equals TRANSACTION_onDownloadFailed, since FIRST_CALL_TRANSACTION is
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

			/**
			 * Sent with code 2 (TRANSACTION_onCacheNextMusicOver); layout ends at the source type.
			 */
			@Override
			public void onCacheNextMusicOver(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, int fileType, int[] filterTypes, int downloadSourceType) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(fileType);
					_data.writeIntArray(filterTypes);
					_data.writeInt(downloadSourceType);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 2, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			/**
			 * Sent with code 3 (TRANSACTION_onDownloadStop); no filterTypes are written.
			 */
			@Override
			public void onDownloadStop(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, int fileType, int downloadSourceType) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(fileType);
					_data.writeInt(downloadSourceType);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 3, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			/**
			 * Sent with code 4 (TRANSACTION_onDownloadComplete); same layout as code 2.
			 */
			@Override
			public void onDownloadComplete(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, int fileType, int[] filterTypes, int downloadSourceType) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(fileType);
					_data.writeIntArray(filterTypes);
					_data.writeInt(downloadSourceType);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 4, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			/**
			 * Sent with code 5 (TRANSACTION_onDownloadCompleteAlready); writes no fileType.
			 */
			@Override
			public void onDownloadCompleteAlready(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, int[] filterTypes, int result, boolean isHugeFile) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeIntArray(filterTypes);
					_data.writeInt(result);
					// Parcel has no boolean write here, so true goes as 1 and false as 0.
					_data.writeInt(((isHugeFile) ? (1) : (0)));
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 5, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			/**
			 * Sent with code 6 (TRANSACTION_onDeleteFileByHolder); carries no source or KGFile.
			 */
			@Override
			public void onDeleteFileByHolder(int fileType, java.lang.String[] holderNameArray, java.lang.String[] pathArray) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeInt(fileType);
					// Null arrays are written as length -1 and arrive as null.
					_data.writeStringArray(holderNameArray);
					_data.writeStringArray(pathArray);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 6, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			/**
			 * Sent with code 7 (TRANSACTION_onDownloadStarted); stops after filterTypes.
			 */
			@Override
			public void onDownloadStarted(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, int fileType, int[] filterTypes) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					_data.writeInt(fileType);
					_data.writeIntArray(filterTypes);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 7, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}

			/**
			 * Sent with code 8 (TRANSACTION_onDownloadHugeSlice).
			 */
			@Override
			public void onDownloadHugeSlice(java.lang.String downloadSource, com.zaltatro.common.filemanager.entity.KGFile kgFile, java.lang.String curHash, java.lang.String emptyHash, java.lang.String downloadedHash, int[] filterTypes, int curSequence, int totalSize) throws android.os.RemoteException{
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				try {
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.writeParcelToken(_data, DESCRIPTOR);
					_data.writeString(downloadSource);
					if ((kgFile != null)){
						_data.writeInt(1);
						kgFile.writeToParcel(_data, 0);
					}else{
						_data.writeInt(0);
					}
					// Hash order here must match the case's read order: current, empty,
					// downloaded.
					_data.writeString(curHash);
					_data.writeString(emptyHash);
					_data.writeString(downloadedHash);
					_data.writeIntArray(filterTypes);
					_data.writeInt(curSequence);
					_data.writeInt(totalSize);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.binderTransact(mRemote, 8, _data, _reply, 0);
					_reply.readException();
				}finally{
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_reply);
					com.tencent.qmethod.pandoraex.monitor.OaidMonitor.parcelRecycle(_data);
				}
			}
		}

		/**
		 * Codes run from 1 to 8, since FIRST_CALL_TRANSACTION is 1; the Proxy passes these as
		 * literals, so renumbering here without changing it would send calls to the wrong case.
		 */
		public static final int TRANSACTION_onDownloadFailed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		public static final int TRANSACTION_onCacheNextMusicOver = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		public static final int TRANSACTION_onDownloadStop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		public static final int TRANSACTION_onDownloadComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
		public static final int TRANSACTION_onDownloadCompleteAlready = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
		public static final int TRANSACTION_onDeleteFileByHolder = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
		public static final int TRANSACTION_onDownloadStarted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
		public static final int TRANSACTION_onDownloadHugeSlice = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
	}

	/**
	 * 任务下载失败返回
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param fileType
	 *            下载文件类型
	 * @param filterTypes
	 *            下载文件类型
	 * @param downloadSourceType
	 *            下载源类型
	 * @param downloadSourceID
	 *            下载源id
	 */
	void onDownloadFailed(String downloadSource, KGFile kgFile, int fileType, int[] filterTypes, int downloadSourceType, int downloadSourceID) throws android.os.RemoteException;
	/**
	 * 预缓存下一首歌完毕返回
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param fileType
	 *            下载文件类型
	 * @param filterTypes
	 *            下载文件类型
	 * @param downloadSourceType
	 *            下载源类型
	 */
	void onCacheNextMusicOver(String downloadSource, KGFile kgFile, int fileType, int[] filterTypes, int downloadSourceType) throws android.os.RemoteException;
	/**
	 * 下载暂停返回
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param fileType
	 *            下载文件类型
	 * @param downloadSourceType
	 *            下载源类型
	 */
	void onDownloadStop(String downloadSource, KGFile kgFile, int fileType, int downloadSourceType) throws android.os.RemoteException;
	/**
	 * 下载完毕返回
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param fileType
	 *            下载文件类型
	 * @param filterTypes
	 *            下载文件类型
	 * @param downloadSourceType
	 *            下载源类型
	 */
	void onDownloadComplete(String downloadSource, KGFile kgFile, int fileType, int[] filterTypes, int downloadSourceType) throws android.os.RemoteException;
	/**
	 * 已下载完毕返回
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param filterTypes
	 *            下载文件类型
	 * @param result
	 *            已下载结果
	 * @param isHugeFile
	 *            是否是大文件
	 */
	void onDownloadCompleteAlready(String downloadSource, KGFile kgFile, int[] filterTypes, int result, boolean isHugeFile) throws android.os.RemoteException;
	/**
	 * 按持有者删除文件回调
	 * 
	 * @param fileType
	 *            文件类型
	 * @param holderNameArray
	 *            文件持有者名称数组
	 * @param pathArray
	 *            文件路径数组
	 */
	void onDeleteFileByHolder(int fileType,String[] holderNameArray,String[] pathArray) throws android.os.RemoteException;
	/**
	 * 开始下载回调
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param fileType
	 *            下载文件类型
	 * @param filterTypes
	 *            下载文件类型
	 */
	void onDownloadStarted(String downloadSource, KGFile kgFile, int fileType, int[] filterTypes) throws android.os.RemoteException;
	/**
	 * 大文件分片下载结束后回调
	 * 
	 * @param downloadSource
	 *            下载源数字签名
	 * @param kgFile
	 *            下载中间件文件信息封装类
	 * @param filterTypes
	 *            下载文件类型
	 * @param curHash
	 *            本次下载大文件分片数组的hash
	 * @param emptyHash
	 *            本次下载大文件分片封装类空hash
	 * @param downloadedHash
	 *            本次下载大文件分片封装类相对于上个一分片累次下载hash
	 * @param curSequence
	 *            当前文件分片位置
	 * @param totalSize
	 *            一共多少个分片
	 */
	void onDownloadHugeSlice(String downloadSource, KGFile kgFile, String curHash, String emptyHash, String downloadedHash, int[] filterTypes, int curSequence, int totalSize) throws android.os.RemoteException;
}
