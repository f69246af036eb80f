/*
 * Stores and reads play-history rows in the recent play table through the application's content
 * resolver. insertRecentPlay and deleteByFileIds call notifyHistoryChanged after the change; it
 * counts the rows and broadcasts the total, so listeners get the size after the change. Reads run
 * a query, sometimes as raw SQL sent to RAW_QUERY_URI. Each read passes its cursor to
 * toRecentPlays, which turns every row into a RecentPlay and closes the cursor. Most list reads
 * sort by lastplaytime with the newest first.
 */
package app.album.classification;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.RecentPlay;
import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.broadcast.BroadcastHelper;
import app.provider.table.RecentPlayTable;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.provider.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

public class RecentPlayDao
{
    /**
     * Sets lastplaytime to now. If the insert throws IllegalArgumentException, uri stays null and
     * -1 is returned. The broadcast is sent in either case.
     */
    public static long insertRecentPlay(long songId, long fileId,String feeAlbumId)
    {
        ContentValues cv = new ContentValues();
        cv.put("songid", Long.valueOf(songId));
        cv.put("fileid", Long.valueOf(fileId));
        cv.put("fee_album_id", feeAlbumId);
        cv.put("lastplaytime", Long.valueOf(System.currentTimeMillis()));
        Uri uri = null;
        try
        {
            uri = KGCommonApplication.getContext().getContentResolver().insert(RecentPlayTable.CONTENT_URI, cv);
        }
        catch (IllegalArgumentException e)
        {
            Preconditions.checkFailed();
        }
        notifyHistoryChanged();
        return uri != null ? ContentUris.parseId(uri) : -1L;
    }

    /**
     * Returns at most 1000 rows, the cap that getTopRecentPlays applies.
     */
    public static List<RecentPlay> getAllRecentPlays()
    {
        return getTopRecentPlays(1000);
    }

    /**
     * Counts rows through a count(*) projection. It returns 0 when the cursor is null or empty, or
     * when the query throws.
     */
    public static int getRecentPlayCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), RecentPlayTable.CONTENT_URI, new String[]{"count(*) as count"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()){
                count = cursor.getInt(0);
            }
        } catch (Exception e) {
            LogUtils.reportException(e);
        } finally {
            CursorUtil.closeQuietly(cursor);
        }
        return count;
    }

    /**
     * Runs a count query on every call, and the broadcast carries the total under
     * recent_play_count.
     */
    public static void notifyHistoryChanged() {
        int total = getRecentPlayCount();
        Intent intent = new Intent("com.zaltatro.dj.action.listen_history_manipulation");
        intent.putExtra("recent_play_count", total);
        BroadcastHelper.sendBroadcast2(intent);
    }
    /**
     * Example: 5 stays 5, 5000 is capped to 1000, and 0 or a negative value also becomes 1000. The
     * limit is appended to the sort-order string. A failed query leaves the cursor null, which
     * gives an empty list.
     */
    public static List<RecentPlay> getTopRecentPlays(int count) {
        count = Math.min(count, 1000);
        if (count <= 0) {
            count = 1000;
        }
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), RecentPlayTable.CONTENT_URI, null, null, null, "lastplaytime DESC LIMIT " + count);
        } catch (Exception e) {
        }
        return toRecentPlays(cursor);
    }


    /**
     * Builds raw SQL with the id written into the text and sends it through RAW_QUERY_URI as the
     * selection. The result is true when at least one row exists.
     */
    public static boolean hasFileId(long fileId) {
        boolean exist = false;
        String sql = "SELECT * FROM " + "recentplay" + " WHERE " + "fileid" + " = " + fileId;
        Cursor c = null;
        try {
            c = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), RecentPlayTable.RAW_QUERY_URI, null, sql, null, null);
            if (c != null && c.moveToFirst()) {
                exist = true;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (c != null) {
                try {
                    c.close();
                } catch (Exception e2) {
                    LogUtils.handleException(e2);
                }
            }
        }
        return exist;
    }

    /**
     * Also sets lastplaytime to now, which moves the matching rows to the front of lists sorted by
     * time. Returns true only if at least one row changed.
     */
    public static boolean updateFeeAlbumId(long fileId, String feeAlbumId) {
        ContentValues cv = new ContentValues();
        cv.put("fee_album_id", feeAlbumId);
        cv.put("lastplaytime", Long.valueOf(System.currentTimeMillis()));
        boolean updated = false;
        try {
            if (KGCommonApplication.getContext().getContentResolver().update(RecentPlayTable.CONTENT_URI, cv, "fileid = ?", new String[]{"" + fileId}) > 0) {
                updated = true;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
        return updated;
    }

    /**
     * Has no try block, so provider exceptions reach the caller.
     */
    public static boolean updateSongId(long oldSongId, long newSongId) {
        ContentValues cv = new ContentValues();
        cv.put("songid", Long.valueOf(newSongId));
        boolean updated = KGCommonApplication.getContext().getContentResolver().update(RecentPlayTable.CONTENT_URI, cv, "songid = ?", new String[]{String.valueOf(oldSongId)}) >= 1;
        return updated;
    }

    /**
     * Joins the ids with ", " into an IN list, so {3, 7} becomes "fileid in (3, 7)". The isEmpty
     * check keeps a separator off the first id. The broadcast is sent even if the delete throws.
     */
    public static int deleteByFileIds(long[] fileIds) {
        int deleted = 0;
        String fileIdCompound = "";
        for (int i = 0; i < fileIds.length; i++) {
            if (!TextUtils.isEmpty(fileIdCompound)) {
                fileIdCompound = fileIdCompound + ", ";
            }
            fileIdCompound = fileIdCompound + String.valueOf(fileIds[i]);
        }
        String deleteWhereClause = "fileid in (" + fileIdCompound + ")";
        try {
            deleted = KGCommonApplication.getContext().getContentResolver().delete(RecentPlayTable.CONTENT_URI, deleteWhereClause, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        notifyHistoryChanged();
        return deleted;
    }
    /**
     * Reads every row with no limit, newest first.
     */
    public static List<RecentPlay> getRecentPlays() {
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), RecentPlayTable.CONTENT_URI, null, null, null, "lastplaytime DESC");
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return toRecentPlays(cursor);
    }

    /**
     * Unlike getTopRecentPlays, this method appends limit to the sort order without capping it or
     * checking it.
     */
    public static List<RecentPlay> getRecentPlaysLimit(int limit) {
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), RecentPlayTable.CONTENT_URI, null, null, null, "lastplaytime DESC LIMIT " + limit);
        } catch (Exception e) {
        }
        return toRecentPlays(cursor);
    }

    /**
     * Builds raw SQL with the song id written into the text. The rows come back in the order the
     * query returns them, without sorting.
     */
    public static List<RecentPlay> getRecentPlaysBySongId(long songId) {
        String sql = "SELECT * FROM " + "recentplay" + " WHERE " + "songid" + " = " + songId;
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), RecentPlayTable.RAW_QUERY_URI, null, sql, null, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return toRecentPlays(cursor);
    }


    /**
     * Walks from the first row until it passes the last; an empty cursor is past the last row at
     * once, so the result is an empty list. If a row fails partway through, the rows already read
     * are kept. The cursor is always closed here, so callers must not use it afterwards.
     */
    public static List<RecentPlay> toRecentPlays(Cursor cursor) {
        List<RecentPlay> recentPlays = new ArrayList<>();
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    RecentPlay recentPlay = new RecentPlay();
                    recentPlay.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    recentPlay.setFileid(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                    recentPlay.setSongid(cursor.getLong(cursor.getColumnIndexOrThrow("songid")));
                    recentPlay.setLastPlaytime(cursor.getLong(cursor.getColumnIndexOrThrow("lastplaytime")));
                    recentPlay.setPlayDuration(cursor.getLong(cursor.getColumnIndexOrThrow("playedduration")));
                    recentPlay.setFeeAlbumId(cursor.getString(cursor.getColumnIndexOrThrow("fee_album_id")));
                    recentPlays.add(recentPlay);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return recentPlays;
    }
}
