/*
 * Reads and writes per-album download records through the app's content resolver. The lookup
 * returns the stored download time and avatar count for one album. The recorder either refreshes
 * the time on an existing row or inserts a new row, and it decides which by calling the lookup and
 * checking for a stored time above zero. Both methods accept only positive album ids. Both log
 * failures and return fallback values instead of throwing.
 */
package app.album.classification;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Pair;

import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.avatar.entity.AvatarAlbumInfo;
import app.provider.table.AlbumAvatarTable;
import app.util.LogUtils;
import app.provider.util.CursorUtil;

public class AlbumCache extends ReadWriteCache<AvatarAlbumInfo> {

    /**
     * Returns (0, 0) for a non-positive id, when no row matches, or when the query throws.
     * Otherwise it returns the values of the first row ordered by _id; for example, a stored time
     * of 5000 with 12 avatars yields (5000, 12).
     */
    public static Pair<Long, Integer> getAlbumDownloadInfo(int albumId) {
        long downTime = 0;
        int avatarNum = 0;
        if (albumId <= 0) {
            return new Pair<>(downTime, avatarNum);
        }
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), AlbumAvatarTable.CONTENT_URI, new String[]{"album_id", "album_down_time", "avatar_num"}, "album_id =?", new String[]{String.valueOf(albumId)}, "_id");
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                downTime = cursor.getLong(cursor.getColumnIndexOrThrow("album_down_time"));
                avatarNum = cursor.getInt(cursor.getColumnIndexOrThrow("avatar_num"));
                return new Pair<>(downTime, avatarNum);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            // This runs on every path, including the early return for a found row, so the cursor
            // is released each time.
            CursorUtil.close(cursor);
        }
        return new Pair<>(downTime, avatarNum);
    }

    /**
     * Returns false for a non-positive id or a failed write, and true otherwise. A row with a
     * stored time above zero only gets a fresh timestamp, so its avatar_num keeps its first value
     * and count is not used. When no row exists, or the stored time is 0, a new row is inserted
     * with the current time and count.
     */
    public static boolean recordAlbumDownload(int albumId, int count) {
        if (albumId <= 0) {
            return false;
        }
        try {
            Pair albumDownloadInfo = getAlbumDownloadInfo(albumId);
            if (((Long) albumDownloadInfo.first).longValue() > 0) {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("album_down_time", Long.valueOf(System.currentTimeMillis()));
                KGCommonApplication.getContext().getContentResolver().update(AlbumAvatarTable.CONTENT_URI, contentValues, "album_id = ?", new String[]{String.valueOf(albumId)});
            } else {
                ContentValues contentValues2 = new ContentValues(2);
                contentValues2.put("album_id", Integer.valueOf(albumId));
                contentValues2.put("album_down_time", Long.valueOf(System.currentTimeMillis()));
                contentValues2.put("avatar_num", Integer.valueOf(count));
                KGCommonApplication.getContext().getContentResolver().insert(AlbumAvatarTable.CONTENT_URI, contentValues2);
            }
            return true;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
    }
}
