/*
 * Decides whether a track file is on the device from download records, file-holder records and a
 * disk check, and caches each answer per file user key in a shared static map. isLocal is the
 * cached form of isLocalFile. isLocalByNameAndQuality applies it to a name-and-quality search and
 * writes false back for files missing on disk.
 */
package app.localfile;

import android.text.TextUtils;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.utils.DelFile;

import app.album.classification.DjFileStore;
import app.album.classification.FileHolderDao;
import app.util.FileUtils;
import app.util.LogUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class LocalFileChecker {
    /**
     * An empty name gives false without a search; otherwise the loop stops at the first match that
     * isLocal accepts and whose path exists.
     */
    public static boolean isLocalByNameAndQuality(String name, int quality) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        boolean found = false;
        List<KGFile> matches = DjFileStore.searchByNameQuality(name, quality);
        if (matches != null) {
            for (KGFile file : matches) {
                if (isLocal(file)) {
                    if (FileUtils.isFileExists(file.getFilepath())) {
                        found = true;
                        break;
                    }
                    // A file marked local in the cache but missing on disk is stored as false, so
                    // later isLocal calls reject it.
                    LocalMarkCache.putCache(file.getFileuserkey(), false);
                }
            }
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("BLUE", "isFileLocalByMusicNameAndQuality " + name + ": " + found);
        }
        return found;
    }

    public static boolean isLocal(KGFile file) {
        return isLocalFile(file, true);
    }

    /**
     * A null file or an empty user key gives false and is not cached. With useCache, a stored
     * answer is returned without further lookup; otherwise the computed answer is stored.
     */
    public static boolean isLocalFile(KGFile file, boolean useCache) {
        List<FileHolder> holders;
        File localFile;
        if (file == null) {
            return false;
        }
        if (TextUtils.isEmpty(file.getFileuserkey())) {
            return false;
        }
        if (useCache && LocalMarkCache.getCache().containsKey(file.getFileuserkey())) {
            return ((Boolean) LocalMarkCache.getCache().get(file.getFileuserkey())).booleanValue();
        }
        boolean localResult;
        KGFileDownloadInfo fileDownloadInfoByKey = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
        // Without download info the answer comes from holders by file id: true if any holder has
        // the local type. A failed query counts as no holders.
        if (fileDownloadInfoByKey == null) {
            try {
                holders = FileHolderDao.queryByFileId(file.getFileid());
            } catch (Exception e) {
                LogUtils.handleException(e);
                holders = null;
            }
            if (holders != null && holders.size() > 0) {
                localResult = false;
                for (FileHolder holder : holders) {
                    if (holder.getHoldertype() == FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType()) {
                        localResult = true;
                    }
                }
            } else {
                localResult = false;
            }
        } else {
            // With download info, only download state 1 goes on to the holder-type check; any
            // other state gives false.
            localResult = fileDownloadInfoByKey.getDownloadState() == 1 ? hasLocalHolder(file) : false;
        }
        // Even a positive record needs a non-empty path to an existing file.
        if (localResult) {
            String filepath = file.getFilepath();
            if (TextUtils.isEmpty(filepath)) {
                localFile = null;
            } else {
                localFile = new DelFile(filepath);
            }
            if (localFile == null || !localFile.exists()) {
                localResult = false;
            }
        }
        if (useCache) {
            LocalMarkCache.putCache(file.getFileuserkey(), localResult);
        }
        return localResult;
    }

    /**
     * Expects a non-null file. Holders come from the file id when it is positive, else from mix
     * id, hash and quality; a null list gives false.
     */
    public static boolean hasLocalHolder(KGFile kgFile) {
        List<FileHolder> holders;
        if (kgFile.getFileid() > 0) {
            holders = FileServiceUtil.getMusicHolderByFileId(kgFile.getFileid());
        } else {
            holders = FileHolderDao.queryByMixHashAndQuality(kgFile.getMixId(), kgFile.getMusichash(), kgFile.getQualitytype());
        }
        if (holders == null) {
            if (LogUtils.toastEnabled) {
                LogUtils.debug("setupLocalMark", "holderList is null");
            }
            return false;
        }
        int byteAt = FileHolderType.FILE_HOLDER_TYPE_LOCAL.getType() | FileHolderType.FILE_HOLDER_TYPE_OFFLINE.getType();
        int holderType = 0;
        // The types of all holders are ORed together, so the result is true when any holder shares
        // a bit with the local or offline type.
        for (FileHolder holder : holders) {
            holderType |= holder.getHoldertype();
        }
        return (holderType & byteAt) != 0;
    }

    /**
     * Static map shared by every caller, keyed by file user key, holding the last local answer for
     * each key.
     */
    public static class LocalMarkCache {
        public static ConcurrentHashMap<String, Boolean> cache = new ConcurrentHashMap<>();

        static {
            new ConcurrentHashMap<>();
        }

        public static ConcurrentHashMap getCache() {
            return cache;
        }

        public static void putCache(String uuid, boolean isLocal) {
            if (!TextUtils.isEmpty(uuid)) {
                cache.put(uuid, Boolean.valueOf(isLocal));
            }
        }
    }
}
