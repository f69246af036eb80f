/*
 * Wraps a remote file manager service in static methods so that callers never handle binder
 * failures themselves. getDefault fills the shared mFileManagerService on first use by querying a
 * binder pool and calling init. Nearly every wrapper fetches the service through getDefault,
 * forwards its arguments, and turns any failure into a default result such as false, null, -1 or
 * an empty list. A RemoteException usually clears the cached service through
 * resetServiceNoBindStatus, so the next call binds again. Other exceptions only print a stack
 * trace, and only when LogUtils.toastEnabled is set.
 */
package com.zaltatro.common.filemanager.service.util;

import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.IFileEventListener;
import com.zaltatro.common.filemanager.IFileManagerService;
import com.zaltatro.common.filemanager.KGDownloadJob;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

import app.common.AppConstants;
import app.util.FileDigest;
import app.util.FileUtils;
import app.util.LogUtils;
import app.dravalor.BinderPool;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * 工具类，负责同service的交互。
 */
public class FileServiceUtil {

	/** 是否连接 */
	public static boolean bConnected = false;

	/** remote aidl 对象 */
	public static IFileManagerService mFileManagerService;

	/**
	 * Log tag used only by resetServiceNoBindStatus.
	 */
	private static final String TAG = "FileServiceUtil";



	/**
	 * Returns the service's answer only when a service could be obtained. A missing service, a
	 * RemoteException and any other exception all yield false, and only the RemoteException drops
	 * the cached binding, so a false result cannot tell a refusal from a failure.
	 */
	public static boolean deleteDownload(long id) {
		try {
			if (getDefault() != null)
				return getDefault().deleteDownload(id);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}

	/**
	 * Void wrapper: every failure is swallowed, so the caller gets no sign that the seed request
	 * never reached the service.
	 */
	public static void generateShareSeed(String singerName, String songName, int hashCode) {

		try {
			if (getDefault() != null)
				getDefault().generateShareSeed(singerName, songName, hashCode);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 获得所有正在下载的任务信息列表
	 *
	 * @return 列表
	 */
	public static List<KGDownloadingInfo> getAllDownloadingInfos() {

		// Only RemoteException is caught here, so other runtime exceptions reach the caller.
		try {
			if (getDefault() != null) {
				return getDefault().getAllDownloadingInfos();
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}

		// The fallback is the immutable list from Collections.emptyList rather than null, so
		// callers must not add to it. A list obtained from the service is returned as the service
		// gave it.
		return Collections.emptyList();
	}


	/**
	 * Binds lazily. When no service is cached, bindToService runs and may still leave the field
	 * null, so callers must handle a null return. Nothing records a failed bind, so each later
	 * call tries to bind again.
	 */
	public static IFileManagerService getDefault() {
		if(mFileManagerService == null){
			bindToService();
		}
		return mFileManagerService;
	}

	/**
	 * Unlike getAllDownloadingInfos, this falls back to null rather than an empty list.
	 */
	public static List<KGDownloadingInfo> getDownloadingInfoInQueueByHolder(int holderCode) {

		List<KGDownloadingInfo> result = null;

		try {
			if (getDefault() != null) {
				result = getDefault().getDownloadingInfoInQueueByHolder(holderCode);
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/***
	 * 通过音乐id找到本地已经有的音乐
	 *
	 * @param id
	 * @return
	 */
	public static KGFile getFileById(long id) {

		KGFile result = null;

		try {
			// There is no null check here. If getDefault returns null, the NullPointerException
			// lands in the general catch, so the method still returns null but keeps the binding
			// state as it was.
			result = getDefault().getFileById(id);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null when no service is available or the call fails. Otherwise it returns the
	 * service's list for the holder code.
	 */
	public static List<KGFileDownloadInfo> getFileDownloadInfoByHolder(int id) {

		List<KGFileDownloadInfo> result = null;

		try {
			if (getDefault() != null) {
				result = getDefault().getFileDownloadInfoByHolder(id);
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null, not an empty list, when the service is missing or throws. Otherwise the list
	 * comes straight from the service for the given ids.
	 */
	public static List<KGFile> getFilesByIds(long[] file_ids) {

		List<KGFile> result = null;

		try {
			if (getDefault() != null) {
				result = getDefault().getFilesByIds(file_ids);
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}


	public static List<KGFile> getLocalFileByHash(String hash, long file_size) {

		try {
			// Sends the hash together with file_size. Any failure, including a missing service,
			// ends with null at the bottom.
			return getDefault().getLocalFileByHash(hash, file_size);

		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static List<FileHolder> getMusicHolderByFileId(long id) {

		List<FileHolder> result = null;

		try {
			// Same fallback pattern as getFileById: null on a missing service or on any exception.
			result = getDefault().getMusicHolderByFileId(id);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static KGFileDownloadInfo getFileDownloadInfoByKey(String key) {

		KGFileDownloadInfo result = null;

		try {
			// Looks the record up by key through the service's getFileDownloadInfo. Null means
			// either no match or a failed call.
			result = getDefault().getFileDownloadInfo(key);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static KGFileDownloadInfo[] getFileDownloadInfosByMixIdHash(long mixId,
																	   String hash,
																	   FileHolder holder) {

		KGFileDownloadInfo[] result = null;

		try {
			// Passes mixId, hash and holder together. Null on failure, so callers must check
			// before indexing the array.
			result = getDefault().getFileDownloadInfosByMixIdHash(mixId, hash, holder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;

	}

	public static String getFileHashOfEncrypt(String pathName) {
		String result = "";

		// Chooses where to hash. A path that FileUtils.isFilePath accepts is hashed by the
		// service's md5File, and any other string is hashed locally through FileDigest.
		if (FileUtils.isFilePath(pathName)) {
			try {
				// If this call fails, result keeps its initial empty string, so an empty return
				// means no hash was obtained.
				result = getDefault().md5File(pathName);
			} catch (RemoteException e) {
				resetServiceNoBindStatus();
				if (LogUtils.toastEnabled) {
					e.printStackTrace();
				}
			}catch (Exception e){
				if (LogUtils.toastEnabled) {
					e.printStackTrace();
				}
			}
		}else{
			// This branch runs in the calling process and sits outside the try block, so anything
			// computeMd5 throws reaches the caller.
			result = FileDigest.getInstance().computeMd5(new File(pathName));
		}

		return result;
	}



	/**
	 * 将文件以固定扩展名缓存下来
	 *
	 * @param filePath 要缓存的文件路径
	 * @param cachePath 缓存的路径
	 * @param ext 文件扩展名
	 * @return 缓存路径；服务调用失败时，若原路径不以临时文件后缀结尾则返回原路径，否则返回null
	 */
	public static String makeTempFile(String filePath, String cachePath, String ext) {
		try {
			// Only RemoteException is caught, and unlike most wrappers the cached binding is kept.
			// Other exceptions, including a NullPointerException when no service is available,
			// propagate to the caller.
			return getDefault().makeTempFile(filePath, cachePath, ext);
		} catch (RemoteException e) {
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(filePath) && !filePath.endsWith(AppConstants.TEMP_EXT)) {
			return filePath;
		}
		return null;
	}

	// 读取文件尾部数据
	public static int readFileTail(String filePath, byte[] buf) {

		int ret = -1;

		try {
			// -1 marks failure, whether from a missing service or an exception. Any other value is
			// whatever count the service returns for the tail read into buf.
			ret = getDefault().readFileTail(filePath, buf);

		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static boolean registerCallback(int flag, IDownloadListener iDownloadListener, boolean isAll) {

		boolean result = false;

		try {
			if (getDefault() != null) {
				// The listener goes to the service object cached at this moment. This class keeps
				// no record of registrations, so after a reset and rebind the listener must be
				// registered again to reach the new service.
				result = getDefault().registerCallback(flag, iDownloadListener, isAll);
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 注册一个事件监听
	 */
	public static void registerEventCallback(IFileEventListener listener) {
		try {
			if (getDefault() != null) {
				// As with registerCallback, the registration lives only on the currently cached
				// service and is not replayed after resetServiceNoBindStatus forces a new bind.
				getDefault().registerEventCallback(listener);
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 移除一个事件监听
	 */
	public static void removeEventCallback(IFileEventListener listener) {
		try {
			if (getDefault() != null) {
				// Removal reaches only the currently cached service. A listener registered before
				// a rebind is not removed from the old binding here.
				getDefault().removeEventCallback(listener);
			}
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the cached service whenever it is set, so the next getDefault
	 * call binds again. Callers use this after a RemoteException; other exceptions keep the
	 * binding.
	 */
	public static void resetServiceNoBindStatus() {
		LogUtils.debug(TAG, "FileServiceUtil------resetServiceNoBindStatus");
		// When no service is cached, bConnected is left unchanged.
		if (mFileManagerService != null) {
			mFileManagerService = null;
			bConnected = false;
		}
	}

	public static void setHolderTargetDirectory(int holder, String targetPath) {
		try {
			// No null check: a missing service raises a NullPointerException, which the general
			// catch swallows, so the target directory is silently not set.
			getDefault().setHolderTargetDirectory(holder, targetPath);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}

	public static void setMaxConcurrence(int maxConcurrencyCount, FileHolder holder) {

		try {
			// Same silent behaviour as setHolderTargetDirectory when no service is bound. The
			// limit is applied per FileHolder.
			getDefault().setMaxConcurrence(maxConcurrencyCount, holder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据类型设置优先队列
	 *
	 * @param queueType
	 */
	public static void setPriorityQueueType(String queueType) {
		try {
			// The queue type string is forwarded unchanged, and failures are swallowed like the
			// other void setters.
			getDefault().setPriorityQueueType(queueType);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}


	public static boolean startDownload(long id) {

		try {
			// False covers a refusal by the service, a missing service and any exception alike.
			if (getDefault() != null)
				return getDefault().startDownload(id);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean stopDownload(long id) {

		try {
			// Same result rules as startDownload: any failure collapses to false.
			if (getDefault() != null)
				return getDefault().stopDownload(id);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}


	public static void stopDownloadByHolder(FileHolder holder){
		try {
			// Void and unchecked: with no service, the NullPointerException is caught and the
			// holder's downloads are simply not stopped.
			getDefault().stopDownloadByHolder(holder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}

	}



	public static void unregisterCallback(int flag,
										  IDownloadListener iDownloadListener) {

		try {
			// Takes the same flag and listener object that were given to registerCallback.
			// Failures are swallowed.
			if (getDefault() != null)
				getDefault().unregisterCallback(flag, iDownloadListener);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 补充音乐信息
	 * @param file
	 */
	public static void updateMusicInfoInFile(KGFile file) {
		try {
			// Only RemoteException is caught, and the binding is not reset. A missing service
			// produces a NullPointerException that propagates to the caller.
			getDefault().updateMusicInfoInFile(file);
		} catch (RemoteException e) {
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * 更新优先cdn
	 * @param fileKey
	 * @return
     */
	public static boolean updatePriorityCDN(String fileKey,boolean priorityCDN){
		try{
			// Returns the service's answer for the file key, or false on any failure.
			return getDefault().updatePriorityCDN(fileKey, priorityCDN);
		}catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static String getCacheDirectoryByJSONArray() {
		// Always returns null and makes no service call.
		return null;
	}


	public static boolean deleteDownload(String selection, String holder) {
		try {
			// Forwards the selection and holder strings to the service's deleteDownload2. Returns
			// false on failure.
			return getDefault().deleteDownload2(selection, holder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}


	public static boolean deleteFile(long id, int type, boolean visibleInSongList) {
		// Delegates with makeHolder set to null.
		return deleteFile(id, type, visibleInSongList, null);
	}


	public static boolean deleteFile(long id, int type, boolean visibleInSongList, String makeHolder){

		try {
			String did = null;
			// did stays null outside the local process and becomes the literal "Empty" inside it,
			// as decided by KGCommonApplication.isLocalProcess. The service receives it as the
			// fourth argument.
			if(KGCommonApplication.isLocalProcess()){
				did = "Empty";
			}
			return getDefault().deleteFileById(id, type, visibleInSongList, did, makeHolder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}


	public static KGDownloadJob addDownloadFile(KGFile downloadFile,
												FileHolder fileHolder, boolean keepData, int ver) {
		try {
			// Only RemoteException is caught, so other exceptions from the service reach the
			// caller. Null means no service or a remote failure.
			if (getDefault() != null)
				return getDefault().addDownloadFile(
						downloadFile, fileHolder, keepData, ver);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static KGDownloadJob addDownloadFile(KGFile downloadFile,
												FileHolder fileHolder, boolean keepData) {

		// Uses 0 for ver.
		return addDownloadFile(downloadFile, fileHolder, keepData, 0);
	}


	public static long[] addDownloadFilesReturnIds(KGFile[] files, FileHolder holder, boolean keepData) {

		// Submits files in batches of at most 100. For example, 250 files give i = 0, 100 and 200
		// with batch sizes 100, 100 and 50, because k - i is 250, 150 and 50, each capped at 100.
		if (files != null && files.length > 0) {
			long[] ids = new long[files.length];
			// 分批提交，每批最多100个文件
			for (int i=0,k = files.length;i<k;i+=100) {
				int lenFrag1 = k-i;
				if(lenFrag1>100)
					lenFrag1 = 100;
				KGFile[] files_frag = new KGFile[lenFrag1];
				for(int j=0;j<lenFrag1;j++){
					files_frag[j] = files[i+j];
				}
				// Starts as a zero-length array, so a missing service or a RemoteException makes
				// the length check below fail for every non-empty batch.
				long[] ids_frag = new long[0];
				try {
					if (getDefault() != null)
						ids_frag = getDefault().addDownloadFilesReturnIds(files_frag, holder, keepData);
				} catch (RemoteException e) {
					// Here the binding is not reset, and the trace prints regardless of
					// LogUtils.toastEnabled.
					e.printStackTrace();
				}

				// All or nothing. A null or short id array from any batch discards every id
				// gathered so far and returns an empty array, even though earlier batches were
				// already sent to the service.
				if (ids_frag == null || ids_frag.length != lenFrag1) {
					return new long[0];
				} else {
					for(int j=0;j<lenFrag1;j++){
						// Batch entries are written back into the caller's array at their original
						// positions, and each id goes to the same index, so ids[n] pairs with
						// files[n].
						files[i+j] = files_frag[j];
						ids[i+j] = ids_frag[j];
					}
				}
			}
			return ids;
		}
		// A null or empty input returns an empty array without contacting the service.
		return new long[0];
	}

	public static KGDownloadJob insertDownloadFile(KGFile downloadFile,
												   FileHolder fileHolder, boolean keepData, boolean force) {
		try {
			// A missing service ends in the general catch. An IllegalArgumentException is handled
			// the same way, printed only and with the binding kept, and every failure returns
			// null.
			return getDefault().insertDownloadMusicFile(
					downloadFile, fileHolder, keepData, force);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		} catch (IllegalArgumentException e) {
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean stopDownload(String hash, FileHolder holder) {
		try {
			// Uses the service's stopDownload2 with the hash and holder. False on failure.
			return getDefault().stopDownload2(hash, holder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean deleteFileHolderByIDAndHolder(long fileID, FileHolder makeHolder, boolean visibleInScan){
		try {
			// Checks for a service first. deleteFileHolderByIDandHolder below makes the same
			// service call without the check, but its NullPointerException is caught, so both
			// return false when no service is available.
			if (getDefault() != null)
				return getDefault().deleteFileHolderByIdandHolder(fileID, makeHolder, visibleInScan);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}

	public static boolean deleteFileHolderByIDandHolder(long fileID, FileHolder makeHolder, boolean visibleInScan){
		try {
			// The service's answer is returned directly. Any failure yields false.
			return getDefault().deleteFileHolderByIdandHolder(fileID, makeHolder, visibleInScan);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}
	public static boolean deleteFileHolderByIDandHolder(long fileID, FileHolder makeHolder){
		// Uses false for visibleInScan.
		return deleteFileHolderByIDandHolder(fileID, makeHolder, false);
	}


	public static void setMaxConcurrence(int maxConcurrencyCount, String typeKey) {
		try {
			// Sets the limit by type key through the service's setMaxConcurrStr rather than by
			// FileHolder.
			getDefault().setMaxConcurrStr(maxConcurrencyCount, typeKey);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
	}

	public static boolean stopDownload(String selection, String holder) {
		try {
			// Forwards to stopDownload3 with the selection and holder strings. False on failure.
			return getDefault().stopDownload3(selection, holder);
		} catch (RemoteException e) {
			resetServiceNoBindStatus();
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}catch (Exception e){
			if (LogUtils.toastEnabled) {
				e.printStackTrace();
			}
		}
		return false;
	}





	public static void bindToService(){
		// 2: 文件管理服务的 binder 类型
		mFileManagerService = IFileManagerService.Stub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(2));
		// init runs only when the pool yields a binder, and bConnected becomes true only if init
		// returns normally. If init throws, the service stays cached with bConnected false, and
		// getDefault does not bind again because the field is no longer null.
		if(mFileManagerService!=null){
			try {
				mFileManagerService.init();
				bConnected = true;
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
