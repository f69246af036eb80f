/*
 * Reads and writes rows of the local album table through the application's content resolver,
 * matching rows by the albumid column. Lookups return either SongClassification objects built by
 * parseCursor, or a small AvatarAlbumEntity holding the id, name and icon. insertAlbum adds a row
 * with search keys derived from the album name through T9Helper. Whether the table has the
 * category column is probed once and cached in the static categoryColumnFlag. Both
 * updateClassification and parseCursor check it through supportsCategory before touching that
 * column. Every cursor opened here is closed before its method returns.
 */
package app.album.classification;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.SongClassification;
import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.avatar.entity.AvatarAlbumEntity;
import app.env.CommonEnvManager;
import app.provider.table.LocalAlbumTable;
import app.util.LogUtils;
import app.util.T9Helper;
import app.provider.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地专辑表的dao
 */
public class AlbumClassificationDao extends ReadWriteCache<SongClassification> {

    /**
     * 通过专辑id查询
     *
     * @param albumId 专辑id
     * @return 第一条匹配的记录，没有则为null
     */
    public static SongClassification getByAlbumId(long albumId) {
        List<SongClassification> cs = null;
        Cursor cursor = null;
        try {
            // Sorting by _id makes the returned element the matching row with the lowest _id. A
            // query or parse exception is logged and leads to null, as does a missing row.
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LocalAlbumTable.contentUri, null,
                    "albumid =?", new String[]{"" + albumId}, "_id");
            cs = parseCursor(cursor);
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        if (cs != null && cs.size() > 0) {
            return cs.get(0);
        }
        return null;
    }
    /**
     * 更新专辑内容
     *
     * @param classification SongClassification
     * @return true:DB操作成功
     */
    public static boolean updateClassification(SongClassification classification) {
        // Only non-empty fields go into the update, so a null or empty value in classification
        // leaves the stored column untouched instead of clearing it.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(classification.getPinyingAlbum())) {
            values.put("album_pinying", classification.getPinyingAlbum());
        }
        if (!TextUtils.isEmpty(classification.getPinyingALbumSimple())) {
            values.put("album_pinying_simple", classification.getPinyingALbumSimple());
        }
        if (!TextUtils.isEmpty(classification.getDigitAlbum())) {
            values.put("album_digit", classification.getDigitAlbum());
        }
        if (!TextUtils.isEmpty(classification.getDigitAlbumSimple())) {
            values.put("album_digit_simple", classification.getDigitAlbumSimple());
        }
        if (!TextUtils.isEmpty(classification.getAlbumPublishTime())) {
            values.put("publishtime", classification.getAlbumPublishTime());
        }
        if (!TextUtils.isEmpty(classification.getSubName())) {
            values.put("albumartist", classification.getSubName());
        }
        // The category is written only when the table has the column and the value is positive, so
        // a zero category never overwrites a stored one.
        if (supportsCategory()) {
            if (classification.getCategory() > 0) {
                values.put("categoty", classification.getCategory());
            }
        }
        // Every row whose albumid matches is updated. Resolver exceptions are not caught here and
        // reach the caller. The result is true when the updated row count is at least one.
        int ret = KGCommonApplication.getContext().getContentResolver().update(LocalAlbumTable.contentUri,
                values, "albumid = ?", new String[]{"" + classification.getAlbumid()});
        return ret > 0;
    }
    /**
     * 获取专辑collect相关信息
     *
     * @param albumid 专辑的albumid
     * @return AvatarAlbumEntity
     */
    public static AvatarAlbumEntity getAlbumInfoById(int albumid) {
        // Album id 0 is treated as no album and gives null without running a query.
        if (albumid == 0)
            return null;
        AvatarAlbumEntity entity = null;
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LocalAlbumTable.contentUri,
                    new String[]{"albumicon", "albumname"},
                    "albumid = ?", new String[]{String.valueOf(albumid)},
                    "_id");
            entity = new AvatarAlbumEntity();
            // A missing row yields null rather than the empty entity, so callers get a non-null
            // result only when the album was found. Query failures are logged and also give null.
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                String albumurl = cursor.getString(cursor.getColumnIndexOrThrow("albumicon"));
                String albumname = cursor.getString(cursor
                        .getColumnIndexOrThrow("albumname"));

                entity.setAlbumId(albumid);
                entity.setAlbumName(albumname);
                entity.setAlbumUrl(albumurl);
            }else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
            return null;
        } finally {
            // Closing is wrapped in its own try, so a failure there is logged and does not replace
            // the entity being returned.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }
        return entity;
    }
    /**
     * 获取专辑collect相关信息
     *
     * @param albumname 专辑的name
     * @return AvatarAlbumEntity
     */
    public static AvatarAlbumEntity getAlbumInfoByName(String albumname, String name , long id) {
        int albumid = -1;
        AvatarAlbumEntity entity = null;

        // The id from MusicDao.queryAlbumIdByName is passed straight on, so an id of 0 from that
        // lookup gives null without touching the album table.
        albumid = MusicDao.queryAlbumIdByName(name, albumname, id);
        entity = getAlbumInfoById(albumid);

        return entity;
    }
    /**
     * 删除专辑
     *
     * @param albumid 专辑的id
     */
    public static void deleteByAlbumId(long albumid) {
        try {
            KGCommonApplication.getContext().getContentResolver().delete(LocalAlbumTable.contentUri, "albumid =?",
                    new String[]{"" + albumid});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
    /**
     * 添加专辑
     *
     * @param entity AvatarAlbumEntity
     * @return 新记录的id，已存在时为1，失败时为-1
     */
    public static long insertAlbum(AvatarAlbumEntity entity) {
        long insertId = -1;
        boolean exist = false;
        // Returns -1 for a null entity, and 1 when a row with this albumid already exists.
        // Otherwise it returns the new row id, or -1 when the resolver gives back no URI.
        // Exceptions from the existence query are not caught here.
        if (entity == null)
            return -1;

        int albumId = entity.getAlbumId();
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LocalAlbumTable.contentUri, null,
                    "albumid =?", new String[]{"" + albumId}, "_id");
            // The row count alone decides existence. For albumId 42 with one stored row, the count
            // is 1, exist becomes true, and the method returns 1 without inserting.
            if (cursor != null) {
                cursor.moveToFirst();
                int icount = cursor.getCount();
                if (icount > 0) {
                    exist = true;
                }

            }
        } finally {

            try {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        if (exist) {
            return 1;
        }
        String albumpinying, albumpinyingsimple, albumdigit, albumdigitsimple;
        ContentValues values = new ContentValues();
        values.put("albumid", entity.getAlbumId());
        values.put("albumicon", entity.getAlbumUrl());
        values.put("albumartist", entity.getAuthor());
        values.put("albumname", entity.getAlbumName());
        // The first search key feeds album_pinying and the second feeds album_pinying_simple. Each
        // key's characters also go through toKeypadDigits to fill the matching digit column.
        final String[] pinyinvalues = T9Helper.toSearchKeys(entity.getAlbumName());
        albumdigit = T9Helper.toKeypadDigits(pinyinvalues[0].toCharArray());
        albumdigitsimple = T9Helper.toKeypadDigits(pinyinvalues[1].toCharArray());
        albumpinying = pinyinvalues[0];
        albumpinyingsimple = pinyinvalues[1];
        values.put("album_pinying", albumpinying);
        values.put("album_pinying_simple", albumpinyingsimple);
        values.put("album_digit", albumdigit);
        values.put("album_digit_simple", albumdigitsimple);
        // New rows are stored with type 1, zero oid, orid and track count, and the current time in
        // milliseconds as modified_date.
        values.put("type", 1);
        values.put("modified_date", System.currentTimeMillis());
        values.put("oid", 0);
        values.put("orid", 0);
        values.put("tracknumber", 0);
        Uri newUri = KGCommonApplication.getContext().getContentResolver().insert(LocalAlbumTable.contentUri, values);
        // A non-positive album id triggers appendDeviceTag with the id followed by a space, for
        // example "-3 ", and mode 1.
        if (entity.getAlbumId() <= 0) {
            appendDeviceTag(entity.getAlbumId() + " ", 1);
        }
        if (newUri != null) {
            // ContentUris.parseId reads the trailing numeric path segment of the returned URI as
            // the new row id.
            insertId = ContentUris.parseId(newUri);
        }
        return insertId;
    }

    public static void appendDeviceTag(String flag, int delete_Mode) {
        // Builds the flag text, followed by a colon and the user id when a user is logged in. For
        // flag "-3 " and user 7, the text becomes "-3 :7".
        StringBuilder buffer = new StringBuilder(flag);
        if (CommonEnvManager.isLoggedIn()) {
            buffer.append(":" + CommonEnvManager.getUserId());
        }
    }

    public static List<SongClassification> parseCursor(Cursor cursor) {
        // A null cursor yields null. Otherwise the cursor is always closed here, so callers must
        // not reuse it, and any read error is logged and also yields null.
        if (cursor == null) {
            CursorUtil.closeCursor(cursor);
            return null;
        }
        try {
            // Rows are read first to last in cursor order, so an empty cursor gives an empty list
            // rather than null. getColumnIndexOrThrow turns a missing column into an exception,
            // which makes the whole result null.
            List<SongClassification> classifications = new ArrayList<>(cursor.getCount());
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                SongClassification sc = new SongClassification();
                sc.setId(cursor.getInt(cursor.getColumnIndexOrThrow("_id")));
                sc.setAlbumid(cursor.getLong(cursor.getColumnIndexOrThrow("albumid")));
                sc.setAlbumPublishTime(cursor
                        .getString(cursor.getColumnIndexOrThrow("publishtime")));
                sc.setIcon(cursor.getString(cursor.getColumnIndexOrThrow("albumicon")));
                sc.setName(cursor.getString(cursor.getColumnIndexOrThrow("albumname")));
                sc.setPinyingAlbum(cursor
                        .getString(cursor.getColumnIndexOrThrow("album_pinying")));
                sc.setPinyingALbumSimple(cursor
                        .getString(cursor.getColumnIndexOrThrow("album_pinying_simple")));
                sc.setDigitAlbum(cursor.getString(cursor.getColumnIndexOrThrow("album_digit")));
                sc.setDigitAlbumSimple(cursor
                        .getString(cursor.getColumnIndexOrThrow("album_digit_simple")));
                sc.setSubName(cursor.getString(cursor.getColumnIndexOrThrow("albumartist")));
                sc.setNumOfTracks(cursor.getInt(cursor.getColumnIndexOrThrow("tracknumber")));
                // The category column is read only once supportsCategory has confirmed it exists.
                // Otherwise getColumnIndexOrThrow would throw and discard every row.
                if (supportsCategory()) {
                    sc.setCategory(cursor.getInt(cursor.getColumnIndexOrThrow("categoty")));
                }
                sc.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                sc.setOid(cursor.getLong(cursor.getColumnIndexOrThrow("oid")));
                sc.setOrid(cursor.getLong(cursor.getColumnIndexOrThrow("orid")));
                classifications.add(sc);
                cursor.moveToNext();
            }
            return classifications;
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            CursorUtil.closeCursor(cursor);
        }
        return null;
    }

    /**
     * 缓存专辑分类是否支持category项
     */
    public static Boolean categoryColumnFlag;
    /**
     * After the first check that gets a cursor, the result is cached in categoryColumnFlag. If the
     * probe fails, the flag stays null, this returns false, and the next call probes again.
     */
    public static boolean supportsCategory() {
        if (categoryColumnFlag == null) {
            detectCategoryColumn();
        }
        return categoryColumnFlag == null ? false : categoryColumnFlag;
    }
    public static void detectCategoryColumn() {
        Cursor cursor = null;
        try {
            // The sort order ends in limit 0, so the query asks for no rows, only the table's
            // column set for the check below.
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LocalAlbumTable.contentUri,
                    null, null, null, "_id limit 0");
            // The flag is set only when a cursor comes back. A failed query is printed and leaves
            // the flag as it was.
            if (cursor != null) categoryColumnFlag = cursor.getColumnIndex("categoty") > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }



}
