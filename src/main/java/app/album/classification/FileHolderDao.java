/*
 * Manages the dj_file_holder rows that tie a file id to a holder type and a holder name, through
 * FileHolderTable on the app's content resolver. Plain queries go through readList.
 * queryJoinedHolders joins dj_file to filter by mix id or music hash and by quality, and reads its
 * rows through readListFiltered, which can also skip files whose path exists. Inserts and deletes
 * work on one file id or on an array of ids. Each method catches a different set of exceptions.
 */
package app.album.classification;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.filemanager.entity.FileHolder;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.provider.util.CursorUtil;
import app.provider.table.FileHolderTable;
import app.util.ClassTracker;
import app.util.FileUtils;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FileHolderDao extends ReadWriteCache<FileHolder> {
    /**
     * A null cursor gives an empty list. An Exception while reading keeps the rows read so far.
     * The cursor is closed afterwards either way.
     */
    public static List<FileHolder> readList(Cursor cursor) {
        List<FileHolder> list = new ArrayList<>();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    FileHolder fileHolder = new FileHolder();
                    fileHolder.setFileid(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                    fileHolder.setHoldertype(cursor.getInt(cursor.getColumnIndexOrThrow("holdertype")));
                    fileHolder.setHoldername(cursor.getString(cursor.getColumnIndexOrThrow("holdername")));
                    list.add(fileHolder);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } catch (Throwable t) {
            // Only Errors reach this branch, because Exceptions are caught above. The cursor is
            // closed here before the Error is rethrown.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
            throw t;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return list;
    }

    /**
     * Only SQLiteException is caught. Any other failure propagates, and a null URI from the
     * provider returns -1.
     */
    public static long insertHolder(long fileId, String holderName, int holderType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("fileid", fileId);
        contentValues.put("holdername", holderName);
        contentValues.put("holdertype", holderType);
        Uri uri = null;
        try {
            uri = KGCommonApplication.getContext().getContentResolver().insert(FileHolderTable.contentUri, contentValues);
        } catch (SQLiteException e) {
            LogUtils.handleException(e);
        }
        if (uri != null) {
            return ContentUris.parseId(uri);
        }
        return -1L;
    }

    /**
     * Holders come back sorted by holdertype. A failed query gives an empty list.
     */
    public static List<FileHolder> queryByFileId(long fileId) {
        Cursor query = null;
        try {
            query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileHolderTable.contentUri, null, "fileid =?", new String[]{fileId + ""}, "holdertype");
        } catch (Exception e) {
        }
        return readList(query);
    }

    public static List<FileHolder> queryByFileIdAndType(long fileId, int holderType) {
        Cursor query = null;
        try {
            // Every row shares one file id, so ordering by fileid leaves the order of the matching
            // holders unspecified.
            query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileHolderTable.contentUri, null, "fileid =? AND holdertype =?", new String[]{fileId + "", holderType + ""}, "fileid");
        } catch (Exception e) {
        }
        return readList(query);
    }

    /**
     * Only SQLException is caught and logged, and only when LogUtils.toastEnabled is set; other
     * exceptions reach the caller.
     */
    public static void deleteByFileId(long fileId) {
        try {
            KGCommonApplication.getContext().getContentResolver().delete(FileHolderTable.contentUri, "fileid =?", new String[]{fileId + ""});
        } catch (SQLException e) {
            if (LogUtils.toastEnabled) {
                LogUtils.handleException(e);
            }
        }
    }

    /**
     * Null or empty input returns -1, which keeps it apart from a successful delete of 0 rows. For
     * example, {3, 9} deletes with "fileid in (3,9)" and returns the provider's row count.
     */
    public static int deleteByFileIds(long[] fileIds) {
        if (fileIds == null || fileIds.length == 0) {
            return -1;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("fileid");
        stringBuffer.append(" in (");
        for (int i = 0; i < fileIds.length; i++) {
            stringBuffer.append(fileIds[i]);
            stringBuffer.append(",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        StringBuffer append = stringBuffer.append(")");
        return KGCommonApplication.getContext().getContentResolver().delete(FileHolderTable.contentUri, append.toString(), null);
    }

    public static void deleteByFileIdAndType(long fileId, int holderType) {
        try {
            KGCommonApplication.getContext().getContentResolver().delete(FileHolderTable.contentUri, "fileid =? AND holdertype =?", new String[]{fileId + "", holderType + ""});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    public static List<FileHolder> queryByMixAndHash(long mixId, String musicHash) {
        // anyQuality is true, so the 0 passed as qualityType is never used.
        return queryJoinedHolders(mixId, musicHash, 0, false, true);
    }

    public static List<FileHolder> queryByMixHashAndQuality(long mixId, String musicHash, int qualityType) {
        return queryJoinedHolders(mixId, musicHash, qualityType, false, false);
    }

    /**
     * Returns null rather than an empty list when there is neither a positive mix id nor a music
     * hash, so callers must check for null.
     */
    public static List<FileHolder> queryJoinedHolders(long mixId, String musicHash, int qualityType, boolean onlyNoPath, boolean anyQuality) {
        Cursor query = null;
        if (mixId <= 0 && TextUtils.isEmpty(musicHash)) {
            return null;
        }
        // Because the WHERE tests dj_file columns, holders without a matching dj_file row are
        // dropped even though the join is a LEFT JOIN.
        String where = ClassTracker.buildWhereClause("dj_file.mix_id", mixId, "dj_file.musichash", musicHash);
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ");
        sb.append("dj_file_holder");
        sb.append(" LEFT JOIN ");
        sb.append("dj_file");
        sb.append(" ON ");
        sb.append("dj_file_holder");
        sb.append(".");
        sb.append("fileid");
        sb.append("=");
        sb.append("dj_file");
        sb.append(".");
        sb.append("fileid");
        sb.append(" WHERE ");
        sb.append(where);
        // The quality is inlined as a number. For example, quality 3 appends " and
        // dj_file.qualitytype=3", and the query passes no selection arguments.
        if (!anyQuality) {
            sb.append(" and ");
            sb.append("dj_file");
            sb.append(".");
            sb.append("qualitytype");
            sb.append("=");
            sb.append(qualityType);
        }
        try {
            // SELECT * returns fileid from both tables. Because the join matches on fileid, both
            // hold the same value for every row kept, so reading "fileid" is unambiguous.
            query = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), FileHolderTable.rawQueryUri4, null, sb.toString(), null, null);
        } catch (Exception e) {
        }
        return readListFiltered(query, onlyNoPath);
    }

    /**
     * Reads the same three columns as readList. With onlyNoPath set it also needs the filepath
     * column, which the join with dj_file supplies.
     */
    public static List<FileHolder> readListFiltered(Cursor cursor, boolean onlyNoPath) {
        List<FileHolder> list = new ArrayList<>();
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // With onlyNoPath set, rows whose file path passes FileUtils.exists are skipped
                    if (!onlyNoPath || !FileUtils.exists(cursor.getString(cursor.getColumnIndexOrThrow("filepath")))) {
                        FileHolder fileHolder = new FileHolder();
                        fileHolder.setFileid(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                        fileHolder.setHoldertype(cursor.getInt(cursor.getColumnIndexOrThrow("holdertype")));
                        fileHolder.setHoldername(cursor.getString(cursor.getColumnIndexOrThrow("holdername")));
                        list.add(fileHolder);
                    }
                    cursor.moveToNext();
                }
            } catch (Exception e) {
            } catch (Throwable t) {
                // Errors close the cursor and are rethrown. Exceptions are swallowed, keep the
                // rows read so far, and fall through to the close below.
                CursorUtil.close(cursor);
                throw t;
            }
        }
        CursorUtil.close(cursor);
        return list;
    }

    /**
     * Gives every id the same holder name and type. It returns the bulkInsert count, or 0 for
     * empty input or an IllegalArgumentException.
     */
    public static int insertHolders(long[] fileIds, String holderName, int holderType) {
        if (fileIds == null || fileIds.length == 0) {
            return 0;
        }
        ContentValues[] contentValuesArr = new ContentValues[fileIds.length];
        for (int i = 0; i < fileIds.length; i++) {
            contentValuesArr[i] = new ContentValues();
            contentValuesArr[i].put("fileid", Long.valueOf(fileIds[i]));
            contentValuesArr[i].put("holdername", holderName);
            contentValuesArr[i].put("holdertype", Integer.valueOf(holderType));
        }
        try {
            return KGCommonApplication.getContext().getContentResolver().bulkInsert(FileHolderTable.contentUri, contentValuesArr);
        } catch (IllegalArgumentException e) {
            LogUtils.handleException(e);
            return 0;
        }
    }
}
