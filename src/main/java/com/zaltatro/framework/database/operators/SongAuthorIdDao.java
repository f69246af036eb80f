/*
 * Stores and looks up the author id lists of songs in a content-provider table, matching rows by
 * mix song id or by file name plus hash, with ids saved as one '#'-joined string. findAuthorIds
 * returns the decoded ids of the first accepted row and fills in a missing hash or mix song id on
 * that row. updateAuthorIdByHash calls findAuthorIds first, then inserts when nothing is stored or
 * updates when the stored list differs; insertAuthorInfo also checks findAuthorIds before
 * inserting. Provider errors are logged and turned into null, false or -1.
 */
package com.zaltatro.framework.database.operators;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.provider.util.CursorUtil;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.provider.table.AuthorIdTable;
import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SongAuthorIdDao {
    public static List<Integer> findAuthorIds(String fileName, String hash, long mixId) {
        Cursor cursor = null;
        try {
            // A zero or negative id is replaced by one fixed negative value before it goes into
            // the mixsongid clause.
            if (mixId <= 0) {
                mixId = -1970170741;
            }
            if (TextUtils.isEmpty(fileName)) {
                // nothing to look up without a file name or a hash
                if (TextUtils.isEmpty(hash)) {
                    return null;
                }
                // The literal "null" is the same placeholder insertAuthorInfo stores for an empty
                // hash, so the fileName AND hash clause can match such rows.
                fileName = "null";
            }
            if (TextUtils.isEmpty(hash)) {
                hash = "null";
            }
            LogUtils.debug("zlx_ff", "getAuthorId " + fileName + " | " + hash + " --  " + mixId);
            // Rows match on mix song id, or on exact file name and hash together, and come back
            // sorted by hash ascending.
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), AuthorIdTable.contentUri, new String[]{"_id", "authorId", "hash", "fileName", "mixsongid"}, "mixsongid =? OR (fileName =? AND hash =?) ", new String[]{String.valueOf(mixId), fileName, hash}, "hash ASC");
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop does
                // not run and the method returns null.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String rowHash = cursor.getString(cursor.getColumnIndexOrThrow("hash"));
                    String rowFileName = cursor.getString(cursor.getColumnIndexOrThrow("fileName"));
                    LogUtils.debug("zlx_ff", "getAuthorId match " + fileName + " | " + rowFileName + " --  " + hash + " | " + rowHash);
                    // skip rows whose hash and file name both differ from the requested ones
                    if (!TextUtils.isEmpty(rowHash) && !TextUtils.equals(rowHash, hash) && !TextUtils.isEmpty(rowFileName) && !TextUtils.equals(rowFileName, fileName)) {
                        cursor.moveToNext();
                        continue;
                    }
                    String authorIds = cursor.getString(cursor.getColumnIndexOrThrow("authorId"));
                    long rowMixId = cursor.getLong(cursor.getColumnIndexOrThrow("mixsongid"));
                    // fill in a missing hash or mix song id on the matched row
                    if (!TextUtils.isEmpty(fileName) && !"null".equals(hash) && (rowHash.equals("null") || TextUtils.isEmpty(rowHash) || rowMixId <= 0 && mixId > 0) && TextUtils.equals(fileName, rowFileName)) {
                        int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                        ContentValues contentValues = new ContentValues();
                        if (rowHash.equals("null") || TextUtils.isEmpty(rowHash)) {
                            contentValues.put("hash", hash);
                            LogUtils.error("zlx_ff", "getAuthorId put HASH > " + hash);
                        }
                        if (rowMixId <= 0 && mixId > 0) {
                            contentValues.put("mixsongid", Long.valueOf(mixId));
                            LogUtils.error("zlx_ff", "getAuthorId put MIX_SONG_ID > " + mixId);
                        }
                        // The row is updated by its _id before the ids are returned, so the next
                        // lookup sees the filled-in values.
                        KGCommonApplication.getContext().getContentResolver().update(AuthorIdTable.contentUri, contentValues, "_id = ?", new String[]{String.valueOf(rowId)});
                    }
                    LogUtils.debug("zlx_ff", "getAuthorId return " + authorIds);
                    // Only the first accepted row is used; the finally block still closes the
                    // cursor after this return.
                    return decodeAuthorIds(authorIds);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from the back-fill update, falls through to the null
            // return below.
            LogUtils.handleException(e);
        } finally {
            CursorUtil.close(cursor);
        }
        LogUtils.error("zlx_ff", "getAuthorId return null [ " + fileName + " |  --  " + hash);
        return null;
    }

    public static final class AuthorDBInfo implements Serializable {
        public List<Integer> authorIdList;
        public String fileName;
        public String hash;
        public long mixId;

        public static AuthorDBInfo create(List<Integer> authorIdList, String fileName, String hash, long mixId) {
            AuthorDBInfo authorDBInfo = new AuthorDBInfo();
            // Null or empty names become "" so the record never holds null text.
            authorDBInfo.fileName = TextUtils.isEmpty(fileName) ? "" : fileName;
            authorDBInfo.hash = TextUtils.isEmpty(hash) ? "" : hash;
            authorDBInfo.authorIdList = authorIdList;
            authorDBInfo.mixId = mixId;
            return authorDBInfo;
        }
    }

    public static boolean updateAuthorIdByHash(List<Integer> list, String hash, String fileName, long mixId) {
        // Runs outside the try, so a null list throws to the caller instead of returning false.
        Preconditions.checkNotNull(list);
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_ff", "updateAuthorIdByHash");
        }
        boolean updated = false;
        try {
            // An empty list returns false without querying the table.
            if (hasAuthorIds(list)) {
                List<Integer> storedIds = findAuthorIds(fileName, hash, mixId);
                if (!hasAuthorIds(storedIds)) {
                    updated = insertAuthorInfo(AuthorDBInfo.create(list, fileName, hash, mixId));
                } else if (!list.equals(storedIds) && doUpdateAuthorInfo(list, hash, fileName, mixId) > 0) {
                    updated = true;
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return updated;
    }

    /**
     * For example, [12, 34, 5] becomes "12#34#5" and an empty list becomes "".
     */
    public static String encodeAuthorIds(List<Integer> list) {
        StringBuilder sb = new StringBuilder();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            sb.append(list.get(i));
            if (i < size - 1) {
                sb.append("#");
            }
        }
        return sb.toString();
    }

    public static boolean insertAuthorInfo(AuthorDBInfo authorDBInfo) {
        // Needs at least one author id and at least one of file name or hash.
        if (!hasAuthorIds(authorDBInfo.authorIdList) || (TextUtils.isEmpty(authorDBInfo.fileName) && TextUtils.isEmpty(authorDBInfo.hash))) {
            return false;
        }
        // Already stored ids count as success without comparing them to the new list, so this
        // never overwrites.
        if (hasAuthorIds(findAuthorIds(authorDBInfo.fileName, authorDBInfo.hash, authorDBInfo.mixId))) {
            return true;
        }
        if (LogUtils.toastEnabled) {
            LogUtils.debug("zlx_ff", "insertAuthorInfo");
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("hash", TextUtils.isEmpty(authorDBInfo.hash) ? "null" : authorDBInfo.hash);
            contentValues.put("fileName", authorDBInfo.fileName);
            contentValues.put("authorId", encodeAuthorIds(authorDBInfo.authorIdList));
            // modified_time is set only when a row is inserted; doUpdateAuthorInfo leaves it
            // unchanged.
            contentValues.put("modified_time", Long.valueOf(System.currentTimeMillis()));
            if (authorDBInfo.mixId > 0) {
                contentValues.put("mixsongid", Long.valueOf(authorDBInfo.mixId));
            }
            KGCommonApplication.getContext().getContentResolver().insert(AuthorIdTable.contentUri, contentValues);
            return true;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
    }

    public static int doUpdateAuthorInfo(List<Integer> list, String hash, String fileName, long mixId) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("authorId", encodeAuthorIds(list));
            if (mixId > 0) {
                contentValues.put("mixsongid", Long.valueOf(mixId));
            }
            StringBuilder sb = new StringBuilder();
            sb.append("hash");
            sb.append(" = ?");
            sb.append(" AND ");
            sb.append("fileName");
            sb.append(" = ?");
            String selection = sb.toString();
            // Rows must match hash and file name exactly; String.valueOf turns a null hash into
            // "null", which matches rows stored with that placeholder.
            int update = KGCommonApplication.getContext().getContentResolver().update(AuthorIdTable.contentUri, contentValues, selection, new String[]{String.valueOf(hash), String.valueOf(fileName)});
            StringBuilder logMessage = new StringBuilder();
            logMessage.append("doUpdate --> success ");
            logMessage.append(update);
            logMessage.append(" ");
            logMessage.append(selection);
            LogUtils.debug("zlx_ff", logMessage.toString());
            return update;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return -1;
        }
    }

    public static boolean hasAuthorIds(List<Integer> list) {
        return list != null && list.size() > 0;
    }

    /**
     * For example, "12#34#5" becomes [12, 34, 5]; because the catch sits outside the loop,
     * "12#x#5" stops at the bad part and returns [12].
     */
    public static List<Integer> decodeAuthorIds(String authorIds) {
        if (TextUtils.isEmpty(authorIds)) {
            return null;
        }
        List<Integer> ids = new ArrayList<>(1);
        String[] split = authorIds.split("#");
        try {
            for (String part : split) {
                ids.add(Integer.valueOf(Integer.parseInt(part)));
            }
        } catch (NumberFormatException e) {
            LogUtils.handleException(e);
        }
        return ids;
    }
}
