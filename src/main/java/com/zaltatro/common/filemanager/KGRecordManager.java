/*
 * Static facade over three stores: DjFileStore for file records, FileHolderDao for the holders a
 * file belongs to, and DownloadInfoDao for download records. Most methods are single-store
 * pass-throughs. The ones that combine stores are the deletions, which clear a file id from all
 * three, and the holder queries that turn holder rows into types or a yes/no answer.
 */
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
    /**
     * True unless the insert returns -1.
     */
    public static boolean addHolderToFileId(long fileId, FileHolder fileHolder) {
        return FileHolderDao.insertHolder(fileId, fileHolder.getHoldername(), fileHolder.getHoldertype()) != -1;
    }

    public static int bulkInsertDownloadInfo(KGFileDownloadInfo[] kGFileDownloadInfoArr) {
        return DownloadInfoDao.insertAll(kGFileDownloadInfoArr);
    }

    public static int bulkInsertFileHolder(long[] fileIds, String holderName, int holderType) {
        return FileHolderDao.insertHolders(fileIds, holderName, holderType);
    }

    public static void bulkInsertKGFile(KGFile[] kGFileArr) {
        DjFileStore.insertBatched(kGFileArr);
    }

    /**
     * A null file gives -1 without touching the store.
     */
    public static long createDownloadFile(KGFile kGFile, FileHolder fileHolder) {
        if (kGFile == null) {
            return -1L;
        }
        return DjFileStore.insertWithHolder(kGFile, fileHolder);
    }

    /**
     * Holder and download-info rows for the id are deleted too; the result reflects only whether
     * the file row itself was removed.
     */
    public static boolean deleteFile(long fileId) {
        int deleteById = DjFileStore.deleteById(fileId);
        FileHolderDao.deleteByFileId(fileId);
        DownloadInfoDao.deleteByFileId(fileId);
        return deleteById != 0;
    }

    public static boolean deleteFiles(long[] fileIds) {
        DjFileStore.deleteByIds(fileIds);
        FileHolderDao.deleteByFileIds(fileIds);
        DownloadInfoDao.deleteByFileIds(fileIds);
        return false;
    }

    /**
     * Removes only the holder row whose type matches fileHolder; the holder name is not used.
     */
    public static void deleteHolderWithFileId(long fileId, FileHolder fileHolder) {
        FileHolderDao.deleteByFileIdAndType(fileId, fileHolder.getHoldertype());
    }

    public static List<KGFile> findLocalFileByHash(String hash, long mixId) {
        return DjFileStore.listByMixAndHash(hash, mixId);
    }

    public static KGFile findLocalFileWithHashAndQuality(String hash, long mixId, int qualityType, DjFileStore.FileSelector fileSelector) {
        return DjFileStore.findByQualityAndMix(hash, mixId, qualityType, fileSelector);
    }

    public static KGFile findLocalFileWithKey(String userKey, DjFileStore.FileSelector fileSelector) {
        return DjFileStore.findByUserKey(userKey, fileSelector);
    }

    public static List<KGFileDownloadInfo> getDownloadInfoByHolder(int holderType) {
        return DownloadInfoDao.queryByHolderType(holderType);
    }

    public static KGFileDownloadInfo getDownloadInfoByid(long fileId) {
        return DownloadInfoDao.queryByFileId(fileId);
    }

    public static KGFile getFileById(long fileId) {
        return DjFileStore.findById(fileId);
    }

    /**
     * Converts each holder row into a FileHolderType, dropping FILE_HOLDER_TYPE_NONE and
     * duplicates while keeping first-seen order.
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

    public static List<KGFile> getFilesByIds(long[] fileIds) {
        return DjFileStore.findByIds(fileIds);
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

    /**
     * Matches by holder type only; a null or empty list means no such holder.
     */
    public static boolean isHolderExist(long fileId, FileHolder fileHolder) {
        List<FileHolder> queryByFileIdAndType = FileHolderDao.queryByFileIdAndType(fileId, fileHolder.getHoldertype());
        return queryByFileIdAndType != null && queryByFileIdAndType.size() > 0;
    }

    public static KGFileDownloadInfo queryDownloadInfoWithMixIdHashAndQuality(long mixId, String musicHash, int quality) {
        return DownloadInfoDao.queryByMixAndQuality(mixId, musicHash, quality);
    }

    public static void updateFilePath(long fileId, String filePath) {
        DjFileStore.updateFilePath(fileId, filePath);
    }

    public static void updateMusicInfoInFile(KGFile kGFile) {
        DjFileStore.updateFile(kGFile);
    }
}
