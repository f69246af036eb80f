/*
 * Reads and writes the download-progress rows of the dj_file_downloading table through the app's
 * content resolver and maps each row onto a KGFileDownloadInfo. Every query method hands its
 * cursor to readList, which builds the objects and closes the cursor. The update methods match
 * rows with a "fileid =?" selection, so they touch every downloading row of that file id. Most
 * methods catch provider exceptions and log them, so callers get null, an empty list or -1 instead
 * of an exception. deleteByFileIds and insertAll catch nothing, so their exceptions reach the
 * caller.
 */
package app.album.classification;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.provider.table.DownloadingFileTable;
import app.provider.table.FileTable;
import app.provider.uri.ProviderContract;
import app.util.ClassTracker;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoDao extends ReadWriteCache<KGFileDownloadInfo> {
    /**
     * Reads the ten columns readList expects and returns them in cursor order. A null cursor gives
     * an empty list, never null, and the cursor is closed in every case.
     */
    public static List<KGFileDownloadInfo> readList(Cursor cursor) {
        List<KGFileDownloadInfo> list = new ArrayList<>();
        try {
            if (cursor != null) {
                try {
                    // An exception partway through, such as a missing column, is printed and the
                    // loop stops, so the list keeps only the rows read before it.
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        KGFileDownloadInfo downloadInfo = new KGFileDownloadInfo();
                        downloadInfo.setFileID(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                        downloadInfo.setDownloadSize(cursor.getLong(cursor.getColumnIndexOrThrow("downloadsize")));
                        downloadInfo.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("downloadurl")));
                        downloadInfo.setDownloadState(cursor.getInt(cursor.getColumnIndexOrThrow("downloadstate")));
                        downloadInfo.setTempPath(cursor.getString(cursor.getColumnIndexOrThrow("temppath")));
                        downloadInfo.setFileHash(cursor.getString(cursor.getColumnIndexOrThrow("filehash")));
                        downloadInfo.setMusicHash(cursor.getString(cursor.getColumnIndexOrThrow("musichash")));
                        downloadInfo.setFilekey(cursor.getString(cursor.getColumnIndexOrThrow("filekey")));
                        downloadInfo.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("filesize")));
                        downloadInfo.setAddTime(cursor.getLong(cursor.getColumnIndexOrThrow("addtime")));
                        list.add(downloadInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            // Closing happens in finally, so the cursor is released whether the loop ends normally
            // or after a caught exception.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }
        return list;
    }

    /**
     * Sorts the matches by _id ascending and returns the first, which is the oldest row for that
     * file id. It returns null when the query fails or finds nothing.
     */
    public static KGFileDownloadInfo queryByFileId(long fileId) {
        Cursor query = null;
        try {
            query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), DownloadingFileTable.contentUri, null, "fileid =?", new String[]{fileId + ""}, BaseColumns._ID);
        } catch (SQLiteDatabaseCorruptException e) {
            LogUtils.handleException(e);
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                LogUtils.error(Log.getStackTraceString(e));
            }
        }
        // A failed query leaves the cursor null; the method returns null here without calling
        // readList.
        if (query == null) {
            return null;
        }
        List<KGFileDownloadInfo> readList = readList(query);
        return (readList == null || readList.size() <= 0) ? null : readList.get(0);
    }

    /**
     * Writes both sizes unconditionally, so passing 0 resets a column to 0, unlike
     * updateUrlAndHash.
     */
    public static void updateSizes(long fileId, long downloadSize, long fileSize) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("downloadsize", downloadSize);
        contentValues.put("filesize", fileSize);
        try {
            KGCommonApplication.getContext().getContentResolver().update(DownloadingFileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static void updateStateAndPath(long fileId, int downloadState, String tempPath) {
        ContentValues contentValues = new ContentValues();
        // -1 means "leave the state alone" and an empty tempPath leaves the path alone. With both
        // left alone no update is sent and no change is notified.
        if (downloadState != -1) {
            contentValues.put("downloadstate", downloadState);
        }
        if (!TextUtils.isEmpty(tempPath)) {
            contentValues.put("temppath", tempPath);
        }
        if (contentValues.size() > 0) {
            try {
                if (KGCommonApplication.getContext().getContentResolver().update(DownloadingFileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""}) > 0) {
                    // Notify observers of the file entry's sub-URI 2 once a row was updated
                    KGCommonApplication.getContext().getContentResolver().notifyChange(ContentUris.withAppendedId(ContentUris.withAppendedId(FileTable.contentUri, fileId), 2L), null);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Only non-empty strings and positive sizes are written. For example, url "u", hash "" and
     * sizes 0 and 1024 update just downloadurl and downloadsize. This method can never clear a
     * field or set a size to 0.
     */
    public static void updateUrlAndHash(long fileId, String url, String hash, long fileSize, long downloadSize) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(url)) {
            contentValues.put("downloadurl", url);
        }
        if (!TextUtils.isEmpty(hash)) {
            contentValues.put("filehash", hash);
        }
        if (fileSize > 0) {
            contentValues.put("filesize", fileSize);
        }
        if (downloadSize > 0) {
            contentValues.put("downloadsize", downloadSize);
        }
        if (contentValues.size() > 0) {
            try {
                KGCommonApplication.getContext().getContentResolver().update(DownloadingFileTable.contentUri, contentValues, "fileid =?", new String[]{fileId + ""});
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Rows come newest first (_id descending). A download that has several holders of the
     * requested type appears once per holder.
     */
    public static List<KGFileDownloadInfo> queryByHolderType(int holderType) {
        Cursor query = null;
        try {
            // Filtering on holdertype drops downloading rows with no holder row, because their
            // joined holdertype is NULL and never equals the argument. Query failures are
            // swallowed and readList turns the null cursor into an empty list.
            query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), ProviderContract.rawQueryUri, null, "SELECT * FROM dj_file_downloading LEFT JOIN dj_file_holder ON dj_file_downloading.fileid = dj_file_holder.fileid WHERE holdertype=? ORDER BY _id DESC", new String[]{holderType + ""}, null);
        } catch (Exception e) {
        }
        return readList(query);
    }

    // fileSize is not written to the row
    public static long insertInfo(long fileId, long downloadSize, String downloadUrl, String tempPath, String fileHash, long fileSize, String musicHash, String fileKey) {
        // The row is written without downloadstate or addtime, as well as without fileSize.
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileid", Long.valueOf(fileId));
        contentValues.put("downloadsize", Long.valueOf(downloadSize));
        contentValues.put("downloadurl", downloadUrl);
        contentValues.put("temppath", tempPath);
        contentValues.put("filehash", fileHash);
        contentValues.put("musichash", musicHash);
        contentValues.put("filekey", fileKey);
        try {
            Uri insert = KGCommonApplication.getContext().getContentResolver().insert(DownloadingFileTable.contentUri, contentValues);
            if (insert != null) {
                // The new row id is taken from the end of the URI the provider returns. A null
                // URI, or any of the three caught exceptions, yields -1. Other runtime exceptions
                // propagate to the caller.
                return ContentUris.parseId(insert);
            }
        } catch (IllegalArgumentException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        } catch (IllegalStateException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        } catch (SQLException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        }
        return -1L;
    }

    /**
     * Every exception is caught. It is logged only when LogUtils.toastEnabled is set, otherwise
     * the failure is silent.
     */
    public static void deleteByFileId(long fileId) {
        try {
            KGCommonApplication.getContext().getContentResolver().delete(DownloadingFileTable.contentUri, "fileid =?", new String[]{fileId + ""});
        } catch (SQLException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * The ids are written into the selection as literals with no arguments. For example, {5, 7}
     * becomes "fileid in (5,7)".
     */
    public static void deleteByFileIds(long[] fileIds) {
        StringBuilder sb = new StringBuilder();
        sb.append("fileid");
        sb.append(" in (");
        for (long fileId : fileIds) {
            sb.append(fileId);
            sb.append(",");
        }
        // This removes the comma after the last id, so the method expects at least one id; a null
        // array throws before this point.
        sb.deleteCharAt(sb.length() - 1);
        StringBuilder append = sb.append(")");
        KGCommonApplication.getContext().getContentResolver().delete(DownloadingFileTable.contentUri, append.toString(), null);
    }

    /**
     * Returns 0 for null or empty input, otherwise the row count reported by bulkInsert. Like
     * insertInfo, it does not copy filesize, download state or add time from the entities.
     */
    public static int insertAll(KGFileDownloadInfo[] downloadInfos) {
        if (downloadInfos == null || downloadInfos.length == 0) {
            return 0;
        }
        ContentValues[] contentValuesArr = new ContentValues[downloadInfos.length];
        for (int i = 0; i < downloadInfos.length; i++) {
            contentValuesArr[i] = new ContentValues();
            contentValuesArr[i].put("fileid", Long.valueOf(downloadInfos[i].getFileID()));
            contentValuesArr[i].put("downloadsize", Long.valueOf(downloadInfos[i].getDownloadSize()));
            contentValuesArr[i].put("downloadurl", downloadInfos[i].getDownloadUrl());
            contentValuesArr[i].put("temppath", downloadInfos[i].getTempPath());
            contentValuesArr[i].put("filehash", downloadInfos[i].getFileHash());
            contentValuesArr[i].put("musichash", downloadInfos[i].getMusicHash());
            contentValuesArr[i].put("filekey", downloadInfos[i].getFilekey());
        }
        return KGCommonApplication.getContext().getContentResolver().bulkInsert(DownloadingFileTable.contentUri, contentValuesArr);
    }

    public static KGFileDownloadInfo queryByMixAndQuality(long mixId, String musicHash, int qualityType) {
        Cursor query = null;
        // The mix id and music hash condition comes from ClassTracker.buildWhereClause and is
        // appended after the quality filter.
        String where = " and " + ClassTracker.buildWhereClause("dj_file.mix_id", mixId, "dj_file.musichash", musicHash);
        // The columns are named one by one from dj_file_downloading. dj_file also has fileid and
        // musichash, and SELECT * would return those names twice for readList to resolve.
        String sql = "SELECT dj_file_downloading.fileid,dj_file_downloading.downloadsize,dj_file_downloading.downloadurl,dj_file_downloading.downloadstate,dj_file_downloading.temppath,dj_file_downloading.filehash,dj_file_downloading.musichash,dj_file_downloading.filekey,dj_file_downloading.filesize,dj_file_downloading.addtime FROM dj_file_downloading LEFT JOIN dj_file ON dj_file_downloading.fileid = dj_file.fileid WHERE dj_file.qualitytype = ?" + where;
        try {
            query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), DownloadingFileTable.rawQueryUri3, null, sql, new String[]{qualityType + ""}, null);
        } catch (Exception e) {
        }
        List<KGFileDownloadInfo> readList = readList(query);
        // The SQL has no ORDER BY, so when several rows match, which one comes first is up to
        // SQLite. Null means no match or a failed query.
        if (readList == null || readList.size() <= 0) {
            return null;
        }
        return readList.get(0);
    }
}
