/*
 * Reads and writes file rows in the root table through the content resolver, storing a SongInfo
 * under reused columns: title in path, fileSize in offset, path in ext1 and hash in ext2.
 * insertFile and findByPath apply this mapping in opposite directions, and the update methods
 * change offset or path on rows chosen by _id or by path.
 */
package app.album.classification;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.net.Uri;

import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.model.SongInfo;
import app.provider.table.RootTable;
import app.util.LogUtils;

public class FileDao extends BaseDao<SongInfo> {
    /**
     * The numeric id is joined straight into the selection. Nothing is caught here, so resolver
     * errors reach the caller.
     */
    public static void updateOffsetById(int id, long offset) {
        ContentValues values = new ContentValues();
        values.put("offset", offset);
        String sel = "_id = " + id;
        KGCommonApplication.getContext().getContentResolver().update(RootTable.contentUri, values, sel, null);
    }

    /**
     * Returns the new row id parsed from the returned URI, or -1 when insert returns null.
     */
    public static long insertFile(SongInfo record)  {
        ContentValues values = new ContentValues();
        values.put("path", record.getTitle());
        values.put("offset", record.getFileSize());
        values.put("ext1", record.getPath());
        values.put("ext2", record.getHash());
        Uri uri = KGCommonApplication.getContext().getContentResolver().insert(RootTable.contentUri, values);
        if (uri == null) {
            return -1;
        }
        return ContentUris.parseId(uri);
    }

    /**
     * Updates every row whose path column equals the argument; that column holds what insertFile
     * took from getTitle.
     */
    public static void updateOffsetByPath(String path, long offset){
        ContentValues values = new ContentValues();
        values.put("offset", offset);
        String sel = "path = ? ";
        String[] selArgs = new String[]{path};
        KGCommonApplication.getContext().getContentResolver().update(RootTable.contentUri, values, sel, selArgs);
    }

    /**
     * Renames the stored path. Only IllegalArgumentException and SQLiteCantOpenDatabaseException
     * are caught and logged; other exceptions propagate.
     */
    public static void updatePath(String oldPath, String newPath) {
        try {
            ContentValues values = new ContentValues();
            values.put("path", newPath);
            String sel = "path = ? ";
            String[] selArgs = new String[]{oldPath};
            KGCommonApplication.getContext().getContentResolver().update(RootTable.contentUri, values, sel, selArgs);
        } catch (IllegalArgumentException e) {
            LogUtils.handleException(e);
        } catch (SQLiteCantOpenDatabaseException e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * Returns the first row with this path, or null when none matches or the query throws.
     */
    public static SongInfo findByPath(String path) {
        Cursor cursor = null;
        SongInfo record = null;
        try {
            String sel = "path = ? ";
            String[] selArgs = new String[]{path};
            cursor = ContactsMonitor.query(
                    KGCommonApplication.getContext().getContentResolver(),
                    RootTable.contentUri, null, sel, selArgs, null);
            if (cursor != null && cursor.moveToNext()) {
                record = new SongInfo();
                // The row's _id is carried back in status.
                record.setStatus(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                record.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("path")));
                record.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("offset")));
                record.setPath(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
                record.setHash(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return record;
    }

}
