/*
 * Chooses where a track's audio stream comes from and returns the stream's native pointer as a
 * long. When isHigh is set, makeStream prefers the wrapper's own file, then a finished cache file
 * named from hash and quality. Otherwise it asks the file manager for a download-backed stream
 * under the listen holder type. The singleton registers a download callback at construction that
 * removes finished or failed task ids from mAllFiles, which cancelAll also empties; both use the
 * map as their lock.
 */
package com.zaltatro.common.player.manager;

import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.zaltatro.common.filemanager.IDownloadListener;
import com.zaltatro.common.filemanager.downloadengine.entity.FileDownloadState;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.FileManagerImpl;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import app.common.AppConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PlayCacheMgr {
    public static final String TAG = "PlayCacheMgr";

    public final Map<String, KGFile> mAllFiles = new HashMap<String, KGFile>();
    public String mCachePath = AppConstants.CACHE_PATH;

    /**
     * Holder's static field is created when Holder is first loaded, which happens on the first get
     * call, so construction is lazy and done once by class initialization.
     */
    public static PlayCacheMgr get() {
        return PlayCacheMgr.Holder.instance;
    }

    public static class Holder {
        public static final PlayCacheMgr instance = new PlayCacheMgr();
    }

    private PlayCacheMgr() {
        // callback is an instance field initializer, which runs before this constructor body, so
        // the registered listener is not null.
        FileServiceUtil.registerCallback(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType(), callback, false);
    }

    public long makeStream(KGMusicWrapper wrapper, boolean isHigh) {
        if (wrapper == null) {
            // A null wrapper yields 0 instead of a stream pointer.
            return 0;
        }

        cancelAll();

        // 如果是本地音频,直接获取stream
        String localPath = wrapper.getFilePath();
        // With isHigh false, both file checks are skipped and the stream always comes from the
        // file manager branch.
        if (fileValid(localPath) && isHigh) {

            return makeLocalStream(localPath);
        }

        // For hash abc and quality 128, this is done/abc_128 under mCachePath.
        String donePath = makeCacheDonePath(makeFileName(wrapper.getHashValue(), wrapper.getAudioQuality()));

        // 缓存存在,stream缓存
        if (fileValid(donePath) && isHigh) {
            return makeLocalStream(donePath);
        }

        FileHolder holder = new FileHolder();
        holder.setHoldername(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getName());
        holder.setHoldertype(FileHolderType.FILE_HOLDER_TYPE_LISTEN.getType());
        return FileManagerImpl.getInstance().makeStream(wrapper.getInnerKGfile(), holder).getStreamPtr();
    }

    private String makeCacheDonePath(String fileName) {
        File done = new File(mCachePath, "done");

        // Creates the done directory as a side effect whenever a path is built, even if the file
        // is never found.
        if (!done.exists()) {
            done.mkdirs();
        }


        return new File(done, fileName).getAbsolutePath();

    }

    private String makeFileName(String hashStr, int quality) {
        return hashStr + "_" + quality;
    }

    private String makeFilePath(String fileName) {
        return new File(mCachePath, fileName).getAbsolutePath();
    }

    public void cancelAll() {
        synchronized (mAllFiles) {
            mAllFiles.clear();

            Iterator<KGFile> iter = mAllFiles.values().iterator();
            while (iter.hasNext()) {
                KGFile kgFile = iter.next();

                iter.remove();
            }
        }
    }

    private boolean fileValid(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    private long makeLocalStream(String path) {
        return FileManagerImpl.getInstance().makeLocalStream(path).getStreamPtr();
    }

    public IDownloadListener callback = new IDownloadListener() {
        @Override
        public void onStateChanged(long taskId, KGDownloadingInfo info, int errorCode) throws RemoteException {
            int state = info.getDownloadState();
            if (state == FileDownloadState.FILE_DOWNLOAD_STATE_SUCCEEDED.ordinal() || state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
                if (state == FileDownloadState.FILE_DOWNLOAD_STATE_FAILED.ordinal()) {
                    String logStr = "";
                    logStr += "(";
                    logStr += "error=" + errorCode;
                    logStr += ")";
                }

                synchronized (mAllFiles) {
                    // Keys are the task id as a decimal string, so task 42 removes key 42;
                    // intermediate states leave the map untouched.
                    mAllFiles.remove("" + taskId);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onProgressChanged(long taskId, KGDownloadingInfo info) throws RemoteException {
        }
    };
}
