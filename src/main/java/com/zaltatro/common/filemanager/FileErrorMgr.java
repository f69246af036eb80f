/*
 * Process-wide holder for file-error handling: errno-style detail codes, a retry count, lists of
 * standby cache and download directories, a Long-to-Integer map and cache path strings. It is
 * reached through getInstance. processError is its only behaviour and touches none of the instance
 * fields.
 */
package com.zaltatro.common.filemanager;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.downloadengine.DownloadEngine;
import com.zaltatro.common.filemanager.downloadengine.DownloadStateInfo;
import com.zaltatro.common.filemanager.job.RuntimeFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class FileErrorMgr{
	public static final String TG = "FileErrorMgr";
	/**
	 * Values equal the Linux errno numbers named beside them; 122 is EDQUOT there.
	 */
	public static final int DETAIL_ENOENT = 2;       // No such file or directory.
	public static final int DETAIL_EACCES = 13;      // Permission denied.
	public static final int DETAIL_EROFS = 30;       // Read-only file system.
	public static final int DETAIL_EBUSY = 16;       // Device or resource busy.
	public static final int DETAIL_ENOTDIR = 20;     // Not a directory.
	public static final int DETAIL_DQE = 122;        // Quota exceeded.
	
	public static final int NUM_MAX_TRY = 3;
	
	public static volatile FileErrorMgr mInstance = null;
	
	/**
	 * Vector synchronises each call, while the download-directory ArrayList below does not.
	 */
	public final List<String> mStandbyCacheDirs = new Vector<String>();
	public final ArrayList<String> mStandbyDownloadDirs = new ArrayList<String>();
	public final HashMap<Long, Integer> mMap = new HashMap<Long, Integer>();
	
	public boolean mIsAddedDir1 = false;
	public boolean mIsAddedDir2 = false;
	
	public String mCacheAbsDirOfAppMusic;
	public String mCacheAbsDirOfEnvMusic;
	public String mCacheDir;
	
	/**
	 * Creates the instance when the static field is still null and returns the stored one
	 * otherwise.
	 */
	public static FileErrorMgr getInstance() {
		if (mInstance == null) {
			mInstance = new FileErrorMgr();
		}
		return mInstance;
	}
	
	public boolean processError(DownloadEngine engine, RuntimeFile file, DownloadStateInfo stateInfo){
		// 错误处理已停用，仅读取暂存路径
		if (engine != null && file != null && stateInfo != null && TextUtils.isEmpty(file.getTempPath())) {
		}
		// Result is false in every case, whether or not the arguments are null or the temp path is
		// empty, because the if body does nothing.
		return false;
	}
}
