package com.zaltatro.common.filemanager;

import com.zaltatro.common.filemanager.entity.FileHolder;
import com.zaltatro.common.filemanager.entity.FileHolderType;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

import app.album.classification.DjFileStore;
import app.album.classification.DownloadInfoDao;
import app.album.classification.FileHolderDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class KGRecordManager {
    public static boolean addHolderToFileId(long j, FileHolder fileHolder) {
        // The DAO returns -1 when the insert fails.
        return FileHolderDao.insertHolder(j, fileHolder.getHoldername(), fileHolder.getHoldertype()) != -1;
    }

    public static int bulkInsertDownloadInfo(KGFileDownloadInfo[] kGFileDownloadInfoArr) {
        return DownloadInfoDao.insertAll(kGFileDownloadInfoArr);
    }

    public static int bulkInsertFileHolder(long[] jArr, String str, int i) {
        return FileHolderDao.insertHolders(jArr, str, i);
    }

    public static void bulkInsertKGFile(KGFile[] kGFileArr) {
        DjFileStore.insertBatched(kGFileArr);
    }

    public static long createDownloadFile(KGFile kGFile, FileHolder fileHolder) {
        // A null file returns -1 without touching the store.
        if (kGFile == null) {
            return -1L;
        }
        return DjFileStore.insertWithHolder(kGFile, fileHolder);
    }

    /**
     * Holder rows and download-info rows for the ID are removed as well. The result reflects only
     * whether a file row was deleted.
     */
    public static boolean deleteFile(long j) {
        int deleteById = DjFileStore.deleteById(j);
        FileHolderDao.deleteByFileId(j);
        DownloadInfoDao.deleteByFileId(j);
        return deleteById != 0;
    }

    public static boolean deleteFiles(long[] jArr) {
        DjFileStore.deleteByIds(jArr);
        FileHolderDao.deleteByFileIds(jArr);
        DownloadInfoDao.deleteByFileIds(jArr);
        return false;
    }

    public static void deleteHolderWithFileId(long j, FileHolder fileHolder) {
        FileHolderDao.deleteByFileIdAndType(j, fileHolder.getHoldertype());
    }

    public static List<KGFile> findLocalFileByHash(String str, long j) {
        return DjFileStore.listByMixAndHash(str, j);
    }

    public static KGFile findLocalFileWithHashAndQuality(String str, long j, int i, DjFileStore.FileSelector fileSelector) {
        return DjFileStore.findByQualityAndMix(str, j, i, fileSelector);
    }

    public static KGFile findLocalFileWithKey(String str, DjFileStore.FileSelector fileSelector) {
        return DjFileStore.findByUserKey(str, fileSelector);
    }

    public static List<KGFileDownloadInfo> getDownloadInfoByHolder(int i) {
        return DownloadInfoDao.queryByHolderType(i);
    }

    public static KGFileDownloadInfo getDownloadInfoByid(long j) {
        return DownloadInfoDao.queryByFileId(j);
    }

    public static KGFile getFileById(long j) {
        return DjFileStore.findById(j);
    }

    /**
     * Drops NONE entries and duplicate types, keeping each type at the position where it first
     * appears.
     */
    public static List<FileHolderType> getFileHolderTypesOfFile(long fileId) {
        List<FileHolder> queryByFileId = FileHolderDao.queryByFileId(fileId);
        ArrayList arrayList = new ArrayList();
        for (FileHolder fileHolder : queryByFileId) {
            FileHolderType make = FileHolderType.make(fileHolder.getHoldertype());
            if (make != FileHolderType.FILE_HOLDER_TYPE_NONE && !arrayList.contains(make)) {
                arrayList.add(make);
            }
        }
        return arrayList;
    }

    public static List<KGFile> getFilesByIds(long[] jArr) {
        return DjFileStore.findByIds(jArr);
    }

    public static ArrayList<KGFile> getKGFileInUserKey(Collection<KGFile> collection) {
        return DjFileStore.findByUserKeysChunked(collection);
    }

    public static List<FileHolder> getMusicHolderByFileId(long fileId) {
        return FileHolderDao.queryByFileId(fileId);
    }

    public static void insertDownloadInfo(long fileId, long mixId, String mixIdStr, String filePath, String thumbUrl, long fileSize, String md5, String quality) {
        DownloadInfoDao.insertInfo(fileId, mixId, mixIdStr, filePath, thumbUrl, fileSize, md5, quality);
    }

    public static boolean isHolderExist(long j, FileHolder fileHolder) {
        List<FileHolder> queryByFileIdAndType = FileHolderDao.queryByFileIdAndType(j, fileHolder.getHoldertype());
        // A null result from the DAO is treated the same as no holder.
        return queryByFileIdAndType != null && queryByFileIdAndType.size() > 0;
    }

    public static KGFileDownloadInfo queryDownloadInfoWithMixIdHashAndQuality(long j, String str, int quality) {
        return DownloadInfoDao.queryByMixAndQuality(j, str, quality);
    }

    public static void updateFilePath(long fileId, String filePath) {
        DjFileStore.updateFilePath(fileId, filePath);
    }

    public static void updateMusicInfoInFile(KGFile kGFile) {
        DjFileStore.updateFile(kGFile);
    }
}
