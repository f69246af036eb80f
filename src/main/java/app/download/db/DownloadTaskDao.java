/*
 * Reads and writes download-task rows through the app's ContentResolver.
 * DownloadTaskTable.contentUri serves plain inserts, updates, deletes and queries.
 * PlaceholderTable.rawQueryUri5 receives hand-built SQL that joins dj_downloadtask to dj_file.
 * insertTasks packs each DownloadTask into ContentValues, and readTasksFiltered maps Cursor rows
 * back into DownloadTask objects for queryTaskByKey. Two static flags gate optional columns:
 * initiatorColumnSupported is probed from the table and cached, and couponSupported decides
 * whether download_coupon is written or read. State 3, the value markTaskFinished writes, is
 * excluded by the join queries and blanks coupons and, for charged tasks, the module.
 */
package app.download.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.player.manager.Initiator;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.util.ClassTracker;
import app.util.LogUtils;
import app.provider.table.DownloadTaskTable;
import app.provider.table.PlaceholderTable;
import app.download.fee.ChargeUtil;
import app.provider.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <p>Title: 下载任务表</p>
 */
public class DownloadTaskDao {

    /**
     * 批量添加下载记录
     */
    public static int insertTasks(DownloadTask[] downloadtasks) {
        // Returns -1 for a null or empty array or on any exception, 0 when every element is null,
        // and otherwise the row count that bulkInsert reports.
        try {
            if (downloadtasks == null || downloadtasks.length == 0) {
                return -1;
            }
            ArrayList<ContentValues> cvs = new ArrayList<ContentValues>();
            ContentValues values = null;
            for (int i = 0; i < downloadtasks.length; i++) {
                if (downloadtasks[i] == null) {
                    continue;
                }
                // A fresh ContentValues is made per task, so each entry added to cvs is a separate
                // object even though the variable is reused.
                values = new ContentValues();
                values.put("downloadsize", downloadtasks[i].getDownloadsize());
                values.put("filesize", downloadtasks[i].getFilesize());
                values.put("downloadstate", downloadtasks[i].getDownloadstate());
                values.put("downloadkey", downloadtasks[i].getDownloadkey());
                values.put("quality", downloadtasks[i].getQuality());
                values.put("downloadmode", downloadtasks[i].getDownloadmode());
                // addtime is stamped at insert time; any addtime already on the task is ignored.
                values.put("addtime", System.currentTimeMillis());
                values.put("songid", downloadtasks[i].getSongid());
                values.put("fileid", downloadtasks[i].getFileid());
                values.put("iscover", downloadtasks[i].isCover() ? 1 : 0);
                values.put("module", downloadtasks[i].getModule());
                values.put("statuscode", downloadtasks[i].getStatusCode());
                values.put("filetype", downloadtasks[i].getFileType());
                values.put("downloadtype", downloadtasks[i].getDownloadType());
                values.put("fee_album_id", downloadtasks[i].getFeeAlbumId());
                values.put("source_hash", downloadtasks[i].getSourceHash());
                // New rows always start unpaused with error code 0, whatever the task itself
                // carries.
                values.put("is_pause", 0); //默认是false
                values.put("download_error_code", 0);
                values.put("mix_id", downloadtasks[i].getMixId());
                // Adds download_coupon only while couponSupported is true; otherwise the row gets
                // no coupon value from this call.
                putCoupon(downloadtasks[i].getDownloadCoupon(), values);

                cvs.add(values);
            }

            if (cvs.size() > 0) {
                ContentValues[] ids = new ContentValues[cvs.size()];
                ids = cvs.toArray(ids);
                // One bulkInsert call covers all rows; for example, an array of three tasks with
                // one null sends two ContentValues.
                int condition = KGCommonApplication.getContext().getContentResolver().bulkInsert(DownloadTaskTable.contentUri, ids);
                return condition;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 根据hash值获取全记录项
     *
     * @param songs 待查询歌曲
     */
    public static ArrayList<DownloadTask> queryTasksByHashes(ArrayList<KGSong> songs) {
        // Returns an empty list for null or empty input or when no song has a hash. Otherwise it
        // returns one DownloadTask per matching joined row, filled only with fileid, quality,
        // downloadkey, musichash and mix_id.
        ArrayList<DownloadTask> downloadtasks = new ArrayList<DownloadTask>();
        if (songs == null || songs.size() == 0) {
            return downloadtasks;
        }
        /***
         * 将所有歌曲的hash拼装，用于搜索
         */
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < songs.size(); i++) {
            if (!TextUtils.isEmpty(songs.get(i).getHashValue())) {
                if (sb.length() != 0) {
                    sb.append(", ");
                }
                // Each hash is quoted and escaped by sqlEscapeString, so hashes a and b become
                // 'a', 'b' inside the IN list; songs with an empty hash are skipped.
                sb.append(DatabaseUtils.sqlEscapeString(songs.get(i).getHashValue()));
            }
        }
        String hashStr = sb.toString();
        /***
         * 未拼到hash串，直接返回
         */
        if (TextUtils.isEmpty(hashStr)) {
            return downloadtasks;
        }

        // The whole SQL statement goes in as the selection against rawQueryUri5. Rows in
        // downloadstate 3 are excluded, and only files whose mix_id is zero or negative match, so
        // hash lookups stay apart from queryTasksByMixIds.
        String selection = "select dj_downloadtask.fileid,dj_downloadtask.quality,dj_downloadtask.downloadkey,dj_file.musichash,dj_file.mix_id from dj_downloadtask left join dj_file on dj_downloadtask.fileid == dj_file.fileid where dj_downloadtask.downloadstate != 3 and dj_file.musichash in ("
                + hashStr + ") and dj_file.mix_id <= 0";

        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.rawQueryUri5, null, selection, null, null);
            if (cursor != null) {
                downloadtasks = new ArrayList<DownloadTask>();
                // On an empty cursor moveToFirst leaves isAfterLast true, so the loop adds
                // nothing.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DownloadTask downloadtask = new DownloadTask();
                    downloadtask.setFileid(cursor.getInt(cursor.getColumnIndex("fileid")));
                    downloadtask.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
                    downloadtask.setDownloadkey(cursor.getString(cursor.getColumnIndex("downloadkey")));
                    downloadtask.setMusicHash(cursor.getString(cursor.getColumnIndex("musichash")));
                    downloadtask.setMixId(cursor.getLong(cursor.getColumnIndex("mix_id")));
                    downloadtasks.add(downloadtask);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // 查询失败时返回已读到的记录
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadtasks;
    }

    /**
     * 根据mixId获取全记录项
     *
     * @param songs 待查询歌曲
     */
    public static ArrayList<DownloadTask> queryTasksByMixIds(ArrayList<KGSong> songs) {
        // Uses the same join as queryTasksByHashes but matches on dj_file.mix_id. Songs that are
        // null or have a mix id of zero or less are skipped.
        ArrayList<DownloadTask> downloadtasks = new ArrayList<DownloadTask>();
        if (songs == null || songs.size() == 0) {
            return downloadtasks;
        }

        StringBuilder sb = new StringBuilder();
        for (KGSong song : songs) {
            if (song == null || song.getMixId() <= 0) {
                continue;
            }
            if (sb.length() != 0) {
                sb.append(", ");
            }
            sb.append("'");
            // Each id is wrapped in single quotes, so mix ids 12 and 34 build the list '12', '34'.
            sb.append(song.getMixId());
            sb.append("'");
        }
        String hashStr = sb.toString();
        if (TextUtils.isEmpty(hashStr)) {
            return downloadtasks;
        }

        // The only filters are the IN list and the exclusion of state 3; the mix_id sign filter of
        // the hash query does not apply here.
        String selection = "select dj_downloadtask.fileid,dj_downloadtask.quality,dj_downloadtask.downloadkey,dj_file.musichash,dj_file.mix_id from dj_downloadtask left join dj_file on dj_downloadtask.fileid == dj_file.fileid where dj_downloadtask.downloadstate != 3 and dj_file.mix_id in ("
                + hashStr + ")";

        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.rawQueryUri5, null, selection, null, null);
            if (cursor != null) {
                downloadtasks = new ArrayList<DownloadTask>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DownloadTask downloadtask = new DownloadTask();
                    downloadtask.setFileid(cursor.getInt(cursor.getColumnIndex("fileid")));
                    downloadtask.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
                    downloadtask.setDownloadkey(cursor.getString(cursor.getColumnIndex("downloadkey")));
                    downloadtask.setMusicHash(cursor.getString(cursor.getColumnIndex("musichash")));
                    downloadtask.setMixId(cursor.getLong(cursor.getColumnIndex("mix_id")));
                    downloadtasks.add(downloadtask);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // 查询失败时返回空列表
            downloadtasks = new ArrayList<DownloadTask>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadtasks;
    }

    /**
     * 根据下载key获取记录项
     */
    public static DownloadTask findTaskByKey(String key) {
        // Case-sensitive lookup; the first row ordered by _id wins, or null if none matches.
        return queryTaskByKey(key, false);
    }

    /**
     * 根据 initiator Cursor 转换得到相应的 initiator JSonObject
     */
    public static void setInitiatorFromCursor(DownloadTask downloadtask, Cursor cursor) {
        // If the column is absent or its value is empty or not valid JSON, initiatorJson stays
        // null and Initiator.fromJson gets null together with the espCreate(2048L) value.
        JSONObject initiatorJson = null;
        if (hasInitiatorColumn()) {
            String initiatorJsonStr = cursor.getString(cursor.getColumnIndex("initiator"));
            if (!TextUtils.isEmpty(initiatorJsonStr)) {
                try {
                    initiatorJson = new JSONObject(initiatorJsonStr);
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }
        downloadtask.setInitiator(Initiator.fromJson(initiatorJson, Initiator.espCreate(2048L)));
    }

    /**
     * Cached probe result. Null means not yet determined, so a probe that fails or gets a null
     * cursor is retried on the next call.
     */
    public static Boolean initiatorColumnSupported;

    public static boolean hasInitiatorColumn() {
        // Asks for zero rows by passing "_id limit 0" as the sort order, only to read the table's
        // column names.
        if (initiatorColumnSupported == null) {
            Cursor cursor = null;
            try {
                cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                        DownloadTaskTable.contentUri, null, null, null, "_id limit 0");
                if (cursor != null) {
                    // The flag is set only when a cursor came back; with a null cursor it stays
                    // null and the method returns false for now.
                    initiatorColumnSupported = (cursor.getColumnIndex("initiator") > 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Unboxes the cached flag, or falls back to false when no probe has succeeded.
        if (initiatorColumnSupported != null)
            return initiatorColumnSupported;
        return false;
    }


    /**
     * 删除一条记录
     */
    public static void deleteTaskByKey(String downloadKey) {
        // A null or empty key is ignored; otherwise every row whose downloadkey equals it is
        // deleted, with the key bound as an argument.
        if (TextUtils.isEmpty(downloadKey)) {
            return;
        }
        String strwhere = "downloadkey =? ";
        KGCommonApplication.getContext().getContentResolver().delete(
                DownloadTaskTable.contentUri, strwhere, new String[]{downloadKey});
    }

    /**
     * 批量删除记录
     */
    public static void deleteTasksByKeys(ArrayList<String> downloadkeys) {
        // Builds downloadkey in ('k1','k2') with each key escaped by sqlEscapeString; a null key
        // becomes the text null through String.valueOf.
        if (downloadkeys == null || downloadkeys.size() <= 0) {
            return;
        }
        String keysStr = "downloadkey" + " in (";
        String inStr = "";
        for (String key : downloadkeys) {
            // inStr is empty only before the first key, because escaped keys always carry quotes,
            // so commas fall only between keys.
            if (!TextUtils.isEmpty(inStr)) {
                inStr += ",";
            }
            inStr = inStr + DatabaseUtils.sqlEscapeString(String.valueOf(key));
        }
        keysStr += inStr + ")";
        KGCommonApplication.getContext().getContentResolver().delete(
                DownloadTaskTable.contentUri, keysStr, null);
    }

    /**
     * 是否有同样id或者相同hash值的下载记录项
     */
    public static DownloadTask findTaskByMixIdOrHash(long mixId, String hash) {
        // Returns null when both identifiers are missing, when no joined row outside state 3
        // matches, or on a query error. Otherwise it returns the first row's fileid, quality,
        // downloadkey and the mix_id taken from dj_downloadtask.
        if (mixId <= 0 && TextUtils.isEmpty(hash)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The fragment from ClassTracker.buildWhereClause is joined to the state filter by this
        // leading " and ".
        sb.append(" and ");
        sb.append(ClassTracker.buildWhereClause("dj_file.mix_id", mixId,
                "dj_file.musichash", hash));

        String selection = "select dj_downloadtask.fileid,dj_downloadtask.quality,dj_downloadtask.mix_id,dj_downloadtask.downloadkey from dj_downloadtask left join dj_file on dj_downloadtask.fileid == dj_file.fileid where dj_downloadtask.downloadstate != 3"
                + sb.toString();
        Cursor cursor = null;
        try {
            DownloadTask downloadtask = null;
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.rawQueryUri5, null, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                downloadtask = new DownloadTask();
                downloadtask.setFileid(cursor.getInt(cursor.getColumnIndex("fileid")));
                downloadtask.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
                downloadtask.setMixId(cursor.getLong(cursor.getColumnIndex("mix_id")));
                downloadtask.setDownloadkey(cursor.getString(cursor.getColumnIndex("downloadkey")));
            }
            // Only the first row is read, even if several tasks match.
            return downloadtask;
        } catch (Exception ex) {
            // 查询失败视为无记录
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 查询下载任务
     */
    public static DownloadTask queryTaskByKey(String key, boolean igoreCase) {
        // Returns null for an empty key; otherwise it reads every match through readTasks and
        // keeps the first by _id.
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String selection = "downloadkey =? ";
        if (igoreCase) {
            // COLLATE NOCASE follows the ? placeholder, so SQLite compares the bound key without
            // regard to case.
            selection += " COLLATE NOCASE";
        }

        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    DownloadTaskTable.contentUri, null, selection,
                    new String[]{key}, "_id");
        } catch (Exception e) {
            // 查询失败时 cursor 为空，按无记录处理
        }
        // readTasks accepts a null cursor and returns an empty list, which this line turns into
        // null.
        List<DownloadTask> list = readTasks(cursor);
        return (list == null || list.size() <= 0) ? null : list.get(0);
    }

    /**
     * 标记为下载完成
     */
    public static void markTaskFinished(long songid, int quality, int fileType, long mixId) {
        // Sets every row matching songid, quality, filetype and mix_id to state 3 and blanks its
        // coupon. All four values are bound as strings; for example songid 10, quality 128,
        // filetype 0 and mixId 0 give "10", "128", "0", "0".
        ContentValues values = new ContentValues();
        values.put("downloadstate", 3);
        // The state passed is 3, so this always puts an empty download_coupon into the update.
        clearCouponIfFinished(3, values);
        String strwhere = "songid =?  AND quality=? AND filetype =? AND mix_id = ?";
        KGCommonApplication.getContext().getContentResolver().update(DownloadTaskTable.contentUri, values, strwhere, new String[]{songid + "", quality + "", fileType + "", mixId + ""});
    }

    public static void clearCouponIfFinished(int downloadState, ContentValues values) {
        // Only state 3 adds the empty coupon; any other state leaves values untouched.
        if (downloadState == 3) {
            values.put("download_coupon", "");
        }
    }

    /**
     * 读任务列表
     */
    public static List<DownloadTask> readTasks(Cursor cursor) {
        // Maps every row and keeps all of them, with no name check and no deletions.
        return readTasksFiltered(cursor, false);
    }

    /**
     * 读任务列表，skipNoName 为 true 时删除没有歌名的音频任务
     */
    public static List<DownloadTask> readTasksFiltered(Cursor cursor, boolean skipNoName) {
        // Always closes the cursor. A required column that is missing makes getColumnIndexOrThrow
        // throw; the exception is logged and only the tasks mapped so far are returned, with any
        // queued deletions skipped.
        ArrayList<DownloadTask> tasks = new ArrayList<DownloadTask>();
        List<String> deleteKeys = new ArrayList<String>();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DownloadTask task = new DownloadTask();
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow("filetype"));
                    // 最少任务必要字段赋值
                    task.setDownloadsize(cursor.getLong(cursor.getColumnIndexOrThrow("downloadsize")));
                    task.setFilesize(cursor.getLong(cursor.getColumnIndexOrThrow("filesize")));
                    task.setDownloadstate(cursor.getInt(cursor.getColumnIndexOrThrow("downloadstate")));
                    String key = cursor.getString(cursor.getColumnIndexOrThrow("downloadkey"));
                    task.setDownloadkey(key);

                    task.setQuality(cursor.getInt(cursor.getColumnIndexOrThrow("quality")));
                    task.setDownloadmode(cursor.getInt(cursor.getColumnIndexOrThrow("downloadmode")));
                    task.setAddtime(cursor.getLong(cursor.getColumnIndexOrThrow("addtime")));
                    task.setSongid(cursor.getLong(cursor.getColumnIndexOrThrow("songid")));
                    task.setFileid(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                    task.setCover(cursor.getInt(cursor.getColumnIndexOrThrow("iscover")) == 1);
                    task.setModule(cursor.getString(cursor.getColumnIndexOrThrow("module")));
                    task.setStatusCode(cursor.getInt(cursor.getColumnIndexOrThrow("statuscode")));
                    task.setFileType(type);
                    task.setDownloadType(cursor.getInt(cursor.getColumnIndexOrThrow("downloadtype")));
                    task.setFeeAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("fee_album_id")));
                    String albumName = "";
                    // The lowercase albumname is preferred. albumName is read only when that is
                    // missing or empty, and the album stays unset when neither column exists.
                    if (cursor.getColumnIndex("albumname") > -1) {
                        albumName = cursor.getString(cursor.getColumnIndexOrThrow("albumname"));
                    }

                    if (!TextUtils.isEmpty(albumName)) {
                        task.setAlbumname(albumName);
                    } else if (cursor.getColumnIndex("albumName") > -1) {
                        albumName = cursor.getString(cursor.getColumnIndexOrThrow("albumName"));
                        task.setAlbumname(albumName);
                    }

                    task.setMixId(CursorUtil.getMixId(cursor));
                    task.setSourceHash(cursor.getString(cursor.getColumnIndexOrThrow("source_hash")));
                    task.setErrorCode(cursor.getInt(cursor.getColumnIndexOrThrow("download_error_code")));
                    task.setPause(cursor.getInt(cursor.getColumnIndexOrThrow("is_pause")) == 1);
                    // Both helpers read optional columns only when their support flag is set, so
                    // rows from tables without those columns still map.
                    setInitiatorFromCursor(task, cursor);
                    setCouponFromCursor(task, cursor);
                    // In this mode the cursor must also have display_name, trackName, artistName
                    // and mvHashvalue, or reading stops at the first row.
                    if (skipNoName) {
                        String mName = cursor.getString(cursor.getColumnIndexOrThrow("display_name"));
                        // Audio rows (filetype 0) with no display_name are dropped from the result
                        // and their keys queued for deletion; other file types are kept even
                        // without a name.
                        if (TextUtils.isEmpty(mName) && task.getFileType() == 0) {
                            deleteKeys.add(key);
                        } else {
                            task.setTrackName(cursor.getString(cursor.getColumnIndexOrThrow("trackName")));
                            task.setSinger(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                            task.setMusicname(mName);
                            task.setMvHash(cursor.getString(cursor.getColumnIndexOrThrow("mvHashvalue")));
                            clearModuleIfFinished(task);
                            tasks.add(task);
                        }
                    } else {
                        clearModuleIfFinished(task);
                        tasks.add(task);
                    }
                    cursor.moveToNext();
                }
                // Queued keys are deleted in one batch once every row has been read, so rows are
                // not removed while the loop is still walking the cursor.
                if (deleteKeys.size() > 0) {
                    deleteTasksByKeys((ArrayList<String>) deleteKeys);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tasks;
    }

    /**
     * 已完成的任务满足收费条件时清空 module
     */
    public static void clearModuleIfFinished(DownloadTask task) {
        // Tasks that are null, not in state 3, or neither fee nor charge tasks according to
        // ChargeUtil are left unchanged.
        if (task == null)
            return;

        if (task.getDownloadstate() != 3) {
            return;
        }
        if (ChargeUtil.isFeeTask(task) || ChargeUtil.isChargeTask(task)) {
            task.setModule("");
        }
    }

    public static void putCoupon(String coupon, ContentValues cv) {
        // When couponSupported is true the coupon is written exactly as given, null included.
        if (isCouponSupported()) {
            cv.put("download_coupon", coupon);
        }
    }

    public static void setCouponFromCursor(DownloadTask task, Cursor cursor) {
        // The result is never null. An unsupported column, a null or empty value, or a task in
        // state 3 all give an empty coupon.
        String coupon = null;
        if (isCouponSupported()) {
            coupon = cursor.getString(cursor.getColumnIndex("download_coupon"));
        }
        if (TextUtils.isEmpty(coupon)) {
            coupon = "";
        }
        if (task.getDownloadstate() == 3) {
            coupon = "";
        }
        task.setDownloadCoupon(coupon);
    }

    /**
     * Defaults to false. While false, insertTasks stores no coupon and every task read back gets
     * an empty coupon.
     */
    public static boolean couponSupported;

    public static boolean isCouponSupported() {
        return couponSupported;
    }
}
