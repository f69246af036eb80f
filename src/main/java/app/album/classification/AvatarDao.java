/*
 * Keeps one row per artist in the full-screen avatar table behind a content provider, recording
 * avatar download counts, download times, the small avatar URL and two flags (photo set by user,
 * updated to 720). Each mark method follows the same path: findRecord looks the artist up by
 * lowercased name or by id, a missing row is built with createRecord and inserted through
 * saveRecord, and an existing row is patched column by column through updateFields keyed on
 * author_id. readRecord maps cursor columns onto AvatarCacheEntity fields, so its column-to-field
 * pairing must match the one in saveRecord. Resolver exceptions are logged and turned into false
 * or null.
 */
package app.album.classification;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.avatar.entity.AvatarCacheEntity;
import app.provider.table.FullScreenAvatarTable;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import app.provider.util.CursorUtil;

public class AvatarDao extends BaseDao<AvatarCacheEntity> {

    /**
     * Stores the avatar download count for an artist. A new row gets it as avatar_down_num; an
     * existing row has only that column overwritten, so its other flags are kept. Non-positive ids
     * are refused here because saveRecord requires author_id > 0.
     */
    public static boolean markAvatarDown(int artistId, String artistName, int down) {
        if (artistId <= 0) {
            return false;
        }
        AvatarCacheEntity t = findRecord(artistId, artistName);
        if (t == null) {
            t = createRecord();
            t.setType(artistId);
            t.setName(normalizeName(artistName));
            t.setCount(down);
            return saveRecord(t);
        } else {
            return updateFields(artistId, new Pair<String, String>("avatar_down_num", String.valueOf(down)));
        }
    }

    /**
     * Same as markAvatarDown, but also sets set_photo_from_user to 1, through setEnabled for a new
     * row and as a second column for an existing one.
     */
    public static boolean markAvatarDownFromUser(int artistId, String artistName, int down) {
        if (artistId <= 0) {
            return false;
        }
        AvatarCacheEntity t = findRecord(artistId, artistName);
        if (t == null) {
            t = createRecord();
            t.setType(artistId);
            t.setName(normalizeName(artistName));
            t.setCount(down);
            t.setEnabled(true);
            return saveRecord(t);
        } else {
            return updateFields(artistId, new Pair<String, String>("avatar_down_num", String.valueOf(down)),
                    new Pair<String, String>("set_photo_from_user", String.valueOf(1)));
        }
    }

    /**
     * True only when a row exists and its set_photo_update_to_720 column read as 1, which
     * readRecord maps to isPrivate.
     */
    public static boolean hasUpdatedTo720(int artistId, String artistName) {
        if (artistId <= 0) {
            return false;
        }
        AvatarCacheEntity t = findRecord(artistId, artistName);
        return t != null && t.isPrivate();
    }

    /**
     * Records the time of the last avatar download. For a new row createTime becomes
     * last_download_time, and since updateTime is still 0, saveRecord also fills
     * small_avatar_lastDown with the current time.
     */
    public static boolean markLastDownload(int artistId, String artistName) {
        if (artistId > 0) {
            AvatarCacheEntity t = findRecord(artistId, artistName);
            if (t == null) {
                t = createRecord();
                t.setType(artistId);
                t.setName(normalizeName(artistName));
                t.setCreateTime(System.currentTimeMillis());
                return saveRecord(t);
            }
            Pair<String, String> lastDownload = new Pair<String, String>("last_download_time", String.valueOf(System.currentTimeMillis()));
            // An existing row whose small_avatar_lastDown reads 0 gets that column filled in the
            // same update, so after this call neither time column is left at 0.
            boolean hasSmallAvatarLastDown = t.getUpdateTime() == 0;
            Pair<String, String> smallAvatarLastDown = null;
            if (hasSmallAvatarLastDown) {
                smallAvatarLastDown = new Pair<String, String>("small_avatar_lastDown", String.valueOf(System.currentTimeMillis()));
            }
            // The array length follows the flag, so updateFields never receives the null pair.
            return updateFields(artistId, hasSmallAvatarLastDown ? new Pair[]{lastDownload, smallAvatarLastDown} : new Pair[]{lastDownload});
        }
        return false;
    }

    /**
     * Sets the 720 flag once. When the row already has it, nothing is written and false is
     * returned, so true means the flag has just been set.
     */
    public static boolean markUpdatedTo720(int artistId, String artistName) {
        if (artistId <= 0) {
            return false;
        }
        AvatarCacheEntity t = findRecord(artistId, artistName);
        if (t == null) {
            t = createRecord();
            t.setPrivate(true);
            t.setType(artistId);
            t.setName(normalizeName(artistName));
            return saveRecord(t);
        } else {
            if (!t.isPrivate()) {
                return updateFields(artistId, new Pair<String, String>("set_photo_update_to_720", "1"));
            } else {
                return false;
            }

        }
    }

    /**
     * Stamps small_avatar_lastDown with the current time; for a new row the time travels in
     * updateTime, which saveRecord writes to that column.
     */
    public static boolean markSmallAvatarDown(int artistId, String artistName) {
        if (artistId <= 0) {
            return false;
        }
        AvatarCacheEntity t = findRecord(artistId, artistName);
        if (t == null) {
            t = createRecord();
            t.setType(artistId);
            t.setName(normalizeName(artistName));
            t.setUpdateTime(System.currentTimeMillis());
            return saveRecord(t);
        } else {
            return updateFields(artistId, new Pair<String, String>("small_avatar_lastDown", String.valueOf(System.currentTimeMillis())));
        }
    }

    /**
     * Stores the small avatar URL and refreshes small_avatar_lastDown in the same write, so the
     * URL and its timestamp change together.
     */
    public static boolean markSmallAvatarUrl(String smallAvatarUrl, int artistId, String artistName) {
        if (artistId <= 0) {
            return false;
        }
        AvatarCacheEntity t = findRecord(artistId, artistName);
        if (t == null) {
            t = createRecord();
            t.setType(artistId);
            t.setName(normalizeName(artistName));
            t.setPath(smallAvatarUrl);
            t.setUpdateTime(System.currentTimeMillis());
            return saveRecord(t);
        } else {
            return updateFields(artistId, new Pair<String, String>("small_avatar_url", smallAvatarUrl),
                    new Pair<String, String>("small_avatar_lastDown", String.valueOf(System.currentTimeMillis())));
        }
    }

    /**
     * Looks the artist up by name or id in one query, sorted by author_id descending, so with
     * positive ids a row already carrying artistId comes before any row whose author_id is still
     * 0. Example: artistId 42, name "abc", rows (42, "abc") and (0, "abc") returns the first
     * unchanged; with only (0, "abc") that row is rewritten to author_id 42 and returned. Rows of
     * other artists sharing the name are skipped, and null is returned when nothing matches or the
     * query throws.
     */
    public static AvatarCacheEntity findByArtistOrId(int artistId, String artistName) {
        Cursor cursor = null;
        try {
            if (!TextUtils.isEmpty(artistName)) {
                String sel = "artist_name=? OR author_id =?";
                String[] args = {artistName, String.valueOf(artistId)};
                String order = "author_id DESC";
                cursor = ContactsMonitor.query(
                        KGCommonApplication.getContext().getContentResolver(),
                        FullScreenAvatarTable.contentUri, null, sel, args, order);
                if (cursor != null) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        AvatarCacheEntity temp = readRecord(cursor);
                        if (temp.getType() == artistId) {//符合条件的表记录
                            return temp;
                        } else if (temp.getType() == 0) {//author_id 为 0 的记录:补写 author_id 和小头像下载时间后返回
                            long smallAvatarLastDown = System.currentTimeMillis();
                            String extraSelect = "_id=? ";
                            // The row's _id is read before the cursor moves, so the update targets
                            // exactly this row and not every row with the same name.
                            String extraId = String.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                            String[] extraArgs = {extraId};
                            ContentValues values = new ContentValues(2);
                            values.put("author_id", artistId);
                            values.put("small_avatar_lastDown", smallAvatarLastDown);
                            KGCommonApplication.getContext().getContentResolver().update(FullScreenAvatarTable.contentUri,
                                    values, extraSelect, extraArgs);
                            // The returned entity is patched to match what was written, so callers
                            // need no second query.
                            temp.setType(artistId);
                            temp.setUpdateTime(smallAvatarLastDown);
                            return temp;
                        }
                    }
                }
            } else {
                // With no name only the id can match, and the first matching row is returned.
                String sel = "author_id=? ";
                String[] args = {String.valueOf(artistId)};
                cursor = ContactsMonitor.query(
                        KGCommonApplication.getContext().getContentResolver(),
                        FullScreenAvatarTable.contentUri, null, sel, args, null);
                if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                    return readRecord(cursor);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            // Closing in finally also releases the cursor on the early returns from inside the
            // loop.
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * Lowercases the name first because rows are written through normalizeName and the selection
     * compares artist_name with "=". Example: "ABC" is searched as "abc".
     */
    public static AvatarCacheEntity findRecord(int artistId, String artistName) {
        return findByArtistOrId(artistId, normalizeName(artistName));
    }

    /**
     * Stamps ignoreTimestamp with the current time; readRecord fills the same field from add_date.
     */
    public static AvatarCacheEntity createRecord() {
        AvatarCacheEntity t = new AvatarCacheEntity();
        t.ignoreTimestamp(System.currentTimeMillis());
        return t;
    }

    /**
     * Inserts a new row; the caller must have set a positive id, which is checked here. Times
     * still at 0 are replaced with the current time, so a fresh row never stores 0 in
     * last_download_time or small_avatar_lastDown. Returns true once insert returns without
     * throwing; any exception is logged and gives false.
     */
    public static boolean saveRecord(AvatarCacheEntity t) {
        Preconditions.checkNotNull(t);
        Preconditions.checkArgument(t.getType() > 0);

        try {
            ContentValues values = new ContentValues();
            long now = System.currentTimeMillis();
            values.put("artist_name", t.getName());
            // Booleans are stored as 1 or 0, matching readRecord, which treats only 1 as true.
            values.put("set_photo_update_to_720", t.isPrivate() ? 1 : 0);
            values.put("last_download_time", t.getCreateTime() == 0 ? now : t.getCreateTime());
            values.put("author_id", t.getType());
            values.put("avatar_down_num", t.getCount());
            values.put("small_avatar_lastDown", t.getUpdateTime() == 0 ? now : t.getUpdateTime());
            values.put("set_photo_from_user", t.isEnabled() ? 1 : 0);
            values.put("small_avatar_url", t.getPath());
            KGCommonApplication.getContext().getContentResolver().insert(FullScreenAvatarTable.contentUri, values);
            return true;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
    }

    /**
     * Exact lookup by author_id only. Ids <= 0 return null without a query, and only the first
     * matching row is read.
     */
    public static AvatarCacheEntity findByAuthorId(int artistId) {
        if (artistId <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            String sel = "author_id=? ";
            String[] args = {String.valueOf(artistId)};
            cursor = ContactsMonitor.query(
                    KGCommonApplication.getContext().getContentResolver(),
                    FullScreenAvatarTable.contentUri, null, sel, args, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                return readRecord(cursor);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * Maps the row the cursor is positioned on to an entity, reusing generic fields: type is
     * author_id, createTime is last_download_time, updateTime is small_avatar_lastDown, enabled is
     * set_photo_from_user, count is avatar_down_num, private is set_photo_update_to_720, path is
     * small_avatar_url. getColumnIndexOrThrow raises on a missing column, which the calling
     * finders catch.
     */
    public static AvatarCacheEntity readRecord(Cursor cursor) {
        Preconditions.checkNotNull(cursor);
        AvatarCacheEntity t = new AvatarCacheEntity();
        int authorId = cursor.getInt(cursor.getColumnIndexOrThrow("author_id"));
        int setPhotoFromUser = cursor.getInt(cursor.getColumnIndexOrThrow("set_photo_from_user"));
        int setPhotoUpdateTo720 = cursor.getInt(cursor.getColumnIndexOrThrow("set_photo_update_to_720"));
        int avatarDownNum = cursor.getInt(cursor.getColumnIndexOrThrow("avatar_down_num"));
        long lastDownLoadTime = cursor.getLong(cursor.getColumnIndexOrThrow("last_download_time"));
        long smallAvatarLastDown = cursor.getLong(cursor.getColumnIndexOrThrow("small_avatar_lastDown"));
        long addDate = cursor.getLong(cursor.getColumnIndexOrThrow("add_date"));
        String artistName = cursor.getString(cursor.getColumnIndexOrThrow("artist_name"));
        String smallAvatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("small_avatar_url"));
        t.setType(authorId);
        t.setCreateTime(lastDownLoadTime);
        t.setUpdateTime(smallAvatarLastDown);
        t.setEnabled(setPhotoFromUser == 1);
        t.setCount(avatarDownNum);
        t.setPrivate(setPhotoUpdateTo720 == 1);
        t.ignoreTimestamp(addDate);
        t.setName(artistName);
        t.setPath(smallAvatarUrl);
        return t;
    }

    /**
     * Null and empty both become "", and anything else is lowercased with the default locale.
     */
    public static String normalizeName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return name.toLowerCase();
    }


    /**
     * Writes the given column/value pairs to every row with this author_id. When reporting is
     * enabled, it first checks through Preconditions that such a row exists and that no key or
     * value is null. Non-positive ids and null or empty arrays return false, and null pairs are
     * skipped. Values are stored as strings. Returns true once update runs without throwing,
     * whatever the number of rows changed.
     */
    @SafeVarargs
    public static boolean updateFields(int artistId, Pair<String, String>... fields) {
        if (LogUtils.isReportEnabled()) {
            Preconditions.checkNotNull(findByAuthorId(artistId));
            for (Pair<String, String> temp : fields) {
                Preconditions.checkNotNull(temp.first);
                Preconditions.checkNotNull(temp.second);
            }
        }
        if (artistId <= 0) {
            return false;
        }
        if (fields == null || fields.length == 0) {
            return false;
        }
        String sel = "author_id=? ";
        String[] args = {String.valueOf(artistId)};
        try {
            ContentValues values = new ContentValues(fields.length);
            for (Pair<String, String> temp : fields) {
                if (temp != null) {
                    values.put(temp.first, temp.second);
                }
            }
            KGCommonApplication.getContext().getContentResolver().update(FullScreenAvatarTable.contentUri, values, sel, args);
            return true;
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return false;
    }
}
