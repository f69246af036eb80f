/*
 * Reads local music rows joined with their song metadata and maps each row to a LocalMusic object;
 * it also offers a file-id existence check and a song-id update. getMusicByFileId builds a raw SQL
 * join from the lazily cached column list of buildProjection. It sends that SQL through the
 * raw-query URI and passes the resulting cursor to readMusicList. readMusicList walks every row,
 * fills one LocalMusic per row, and closes the cursor. The projection aliases mix_id as kg_mix_id,
 * and readMixId looks for the value under that alias.
 */
package app.album.classification;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.provider.table.LocalMusicTable;
import app.provider.table.PlaceholderTable;
import music.util.StateCodes;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicCache extends ReadWriteCache<KGMusic> {
    /**
     * Holds the column list that buildProjection builds once and then reuses; it stays null until
     * the first build. The field is public and static, so assigning it from anywhere changes what
     * every later join selects.
     */
    public static String projection;

    /**
     * Returns the LocalMusic for the first row, or null when the query fails or matches nothing.
     * The SQL left-joins local_music to kugou_songs on songid, keeps rows whose song _id appears
     * in a subquery over the same join, filters on fileid, and sorts by display_name. When several
     * rows match, the one with the alphabetically first display name is returned.
     */
    public static LocalMusic getMusicByFileId(long fileId) {
        LocalMusic localMusic = null;
        StringBuilder sql = new StringBuilder().append("SELECT ").append(getProjection());
        sql = sql.append(" FROM ").append("local_music").append(" left join ").append("kugou_songs").append(" on ").append("local_music").append(".").append("songid").append(" = ").append("kugou_songs").append(".").append(BaseColumns._ID).append(" WHERE ").append("kugou_songs").append(".").append(BaseColumns._ID).append(" in ( SELECT DISTINCT ").append("kugou_songs").append(".").append(BaseColumns._ID).append(" FROM local_music").append(" LEFT JOIN ").append("kugou_songs").append(" where ").append("local_music").append(".").append("songid").append(" = ").append("kugou_songs").append(".").append(BaseColumns._ID).append(" ) and ").append("local_music").append(".").append("fileid").append(" = ");
        StringBuilder stringBuilder = sql;
        // fileId is a long, so it is written straight into the SQL as digits; for example, 42
        // gives "fileid = 42 order by kugou_songs.display_name".
        stringBuilder.append(fileId);
        stringBuilder.append(" order by kugou_songs.display_name");
        Cursor cursor = null;
        try {
            // The whole statement is passed as the selection string of the raw-query URI, with no
            // projection, no arguments, and no separate sort order.
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), PlaceholderTable.RAW_QUERY_URI, null, sql.toString(), null, null);
        } catch (Exception e) {
            // a failed query leaves the cursor null, so no music is returned
        }
        // readMusicList returns an empty list for a null cursor, so a failed query ends here as a
        // null result. readMusicList also closes the cursor.
        List musicList = readMusicList(cursor, true);
        if (musicList != null && musicList.size() > 0) {
            localMusic = (LocalMusic) musicList.get(0);
        }
        return localMusic;
    }

    /**
     * Returns true when at least one local_music row has this fileid. An id of -1 returns false at
     * once, and query errors also count as not found. The id is bound as a selection argument; for
     * example, 42 becomes the string "42".
     */
    public static boolean hasFileId(long fileId) {
        if (fileId == -1) {
            return false;
        }
        boolean exists = false;
        String[] selectionArgs = new String[]{new StringBuilder().append("").append(fileId).toString()};
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LocalMusicTable.CONTENT_URI, null, "fileid =?", selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                exists = true;
            }
        } catch (Exception e) {
            // treated as not found
        } finally {
            // The cursor is closed on every path, including after a caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return exists;
    }

    /**
     * Builds the SELECT column list on the first call and stores it in projection; later calls
     * return the stored string without rebuilding it. The list starts with the local_music
     * wildcard and then appends each kugou_songs column after a comma, for example
     * ",kugou_songs.display_name".
     */
    public static String buildProjection() {
        if (projection == null) {
            // readMusicList reads _id, fileid, songid and add_date with getColumnIndexOrThrow.
            // None of those columns is listed below, so they must come from this wildcard. The
            // resulting LocalMusic id is therefore the local_music row's id, not the song's.
            StringBuilder builder = new StringBuilder().append("local_music").append(".").append(" * ");
            builder = builder.append(",").append("kugou_songs").append(".").append("display_name");
            builder = builder.append(",").append("kugou_songs").append(".").append("trackName");
            builder = builder.append(",").append("kugou_songs").append(".").append("albumName");
            builder = builder.append(",").append("kugou_songs").append(".").append("album_id");
            builder = builder.append(",").append("kugou_songs").append(".").append("album_match_time");
            builder = builder.append(",").append("kugou_songs").append(".").append("track_id");
            builder = builder.append(",").append("kugou_songs").append(".").append("artistName");
            builder = builder.append(",").append("kugou_songs").append(".").append("genre");
            builder = builder.append(",").append("kugou_songs").append(".").append("artist_id");
            builder = builder.append(",").append("kugou_songs").append(".").append("size");
            // The name of this hash column comes from PlaceholderTable.emptyName(). readMusicList
            // reads the same name for setHashValue, so the two places must agree.
            builder = builder.append(",").append("kugou_songs").append(".").append(PlaceholderTable.emptyName());
            builder = builder.append(",").append("kugou_songs").append(".").append("bitrate");
            builder = builder.append(",").append("kugou_songs").append(".").append("duration");
            builder = builder.append(",").append("kugou_songs").append(".").append("m4a_hash");
            builder = builder.append(",").append("kugou_songs").append(".").append("m4a_size");
            builder = builder.append(",").append("kugou_songs").append(".").append("m4aUrl");
            builder = builder.append(",").append("kugou_songs").append(".").append("hash_320");
            builder = builder.append(",").append("kugou_songs").append(".").append("size_320");
            builder = builder.append(",").append("kugou_songs").append(".").append("sq_hash");
            builder = builder.append(",").append("kugou_songs").append(".").append("sq_size");
            builder = builder.append(",").append("kugou_songs").append(".").append("mvHashvalue");
            builder = builder.append(",").append("kugou_songs").append(".").append("mvtrack");
            builder = builder.append(",").append("kugou_songs").append(".").append("mvtype");
            builder = builder.append(",").append("kugou_songs").append(".").append("mv_match_time");
            builder = builder.append(",").append("kugou_songs").append(".").append("is_server_hash");
            builder = builder.append(",").append("kugou_songs").append(".").append("genre_id");
            builder = builder.append(",").append("kugou_songs").append(".").append("accompaniment_hash");
            builder = builder.append(",").append("kugou_songs").append(".").append("accompaniment_time");
            builder = builder.append(",").append("kugou_songs").append(".").append("accompaniment_id");
            builder = builder.append(",").append("kugou_songs").append(".").append("origin_is_accompany");
            builder = builder.append(",").append("kugou_songs").append(".").append("charge");
            builder = builder.append(",").append("kugou_songs").append(".").append("publish_year");
            builder = builder.append(",").append("kugou_songs").append(".").append("publish_year_match_time");
            builder = builder.append(",").append("kugou_songs").append(".").append("is_user_set_publish_year");
            builder = builder.append(",").append("kugou_songs").append(".").append("language");
            builder = builder.append(",").append("kugou_songs").append(".").append("language_match_time");
            // mix_id is aliased to kg_mix_id here, and readMixId looks only for that alias.
            builder = builder.append(",").append("kugou_songs").append(".").append("mix_id as kg_mix_id");
            builder = builder.append(",").append("kugou_songs").append(".").append("is_user_set_language");
            projection = builder.toString();
        }
        return projection;
    }

    /**
     * Delegates to buildProjection, so the first caller triggers the build.
     */
    public static String getProjection() {
        return buildProjection();
    }

    /**
     * Returns a new list with one LocalMusic per row, from the first row to the last; the list is
     * empty for a null cursor. A non-null cursor is always closed here, so callers must not use it
     * afterwards. Any exception while reading, such as a missing required column, is printed and
     * stops the walk. The rows already added stay in the list.
     */
    public static ArrayList<LocalMusic> readMusicList(Cursor cursor, boolean withSongFields) {
        ArrayList<LocalMusic> arrayList = new ArrayList<>();
        if (cursor == null) {
            return arrayList;
        }
        if (cursor != null) {
            try {
                // For an empty cursor, isAfterLast is true right away, so the loop body never runs
                // and the list stays empty.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    LocalMusic localMusic;
                    long albumId = 0;
                    // album_id is optional: when the column is absent, albumId stays 0 and no
                    // exception is thrown.
                    if (cursor.getColumnIndex("album_id") > -1) {
                        albumId = cursor.getLong(cursor.getColumnIndexOrThrow("album_id"));
                    }
                    // Every row gets the same fixed two-segment path, built without reading the
                    // cursor.
                    StringBuilder path = new StringBuilder().append("/").append("本地音乐");
                    path.append("/").append("单曲");
                    localMusic = new LocalMusic(path.toString());
                    localMusic.setId(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)));
                    localMusic.setFileid(cursor.getLong(cursor.getColumnIndexOrThrow("fileid")));
                    localMusic.setSid(cursor.getLong(cursor.getColumnIndexOrThrow("songid")));
                    // str is empty at this point, so only albumId decides the fee album id. For
                    // example, 88 gives "88", while 0 or a negative value gives an empty string.
                    String str = "";
                    if (TextUtils.isEmpty(str) && albumId > 0) {
                        localMusic.setFeeAlbumId(String.valueOf(albumId));
                    } else {
                        localMusic.setFeeAlbumId("");
                    }
                    localMusic.setMusicAddTime(cursor.getLong(cursor.getColumnIndexOrThrow("add_date")));
                    readExtraFields(localMusic, cursor);
                    // The mix id is set only when the cursor carries the kg_mix_id alias from
                    // buildProjection.
                    readMixId(localMusic, cursor);
                    localMusic.setMusicSource(StateCodes.STATE_ONE);
                    // Song columns are read only when withSongFields is set. Each uses
                    // getColumnIndexOrThrow, so the cursor must carry every column from
                    // buildProjection; the first missing column ends the walk.
                    if (withSongFields) {
                        localMusic.setDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("display_name")));
                        localMusic.setTrackName(cursor.getString(cursor.getColumnIndexOrThrow("trackName")));
                        localMusic.setAlbumName(cursor.getString(cursor.getColumnIndexOrThrow("albumName")));
                        // This reuses the albumId read above, so a cursor without album_id gives 0
                        // here instead of throwing.
                        localMusic.setAlbumID(albumId);
                        localMusic.setTrackID(cursor.getLong(cursor.getColumnIndexOrThrow("track_id")));
                        localMusic.setArtistName(cursor.getString(cursor.getColumnIndexOrThrow("artistName")));
                        localMusic.setArtistID(cursor.getLong(cursor.getColumnIndexOrThrow("artist_id")));
                        localMusic.setSize(cursor.getLong(cursor.getColumnIndexOrThrow("size")));
                        localMusic.setHashValue(cursor.getString(cursor.getColumnIndexOrThrow(PlaceholderTable.emptyName())));
                        localMusic.setBitrate(cursor.getInt(cursor.getColumnIndexOrThrow("bitrate")));
                        localMusic.setDuration(cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
                        localMusic.setM4aHash(cursor.getString(cursor.getColumnIndexOrThrow("m4a_hash")));
                        localMusic.setM4aSize(cursor.getLong(cursor.getColumnIndexOrThrow("m4a_size")));
                        localMusic.setM4aUrl(cursor.getString(cursor.getColumnIndexOrThrow("m4aUrl")));
                        localMusic.setHash320(cursor.getString(cursor.getColumnIndexOrThrow("hash_320")));
                        localMusic.setSize320(cursor.getLong(cursor.getColumnIndexOrThrow("size_320")));
                        localMusic.setSqHash(cursor.getString(cursor.getColumnIndexOrThrow("sq_hash")));
                        localMusic.setSqSize(cursor.getLong(cursor.getColumnIndexOrThrow("sq_size")));
                        localMusic.setMvHashValue(cursor.getString(cursor.getColumnIndexOrThrow("mvHashvalue")));
                        localMusic.setMvTracks(cursor.getInt(cursor.getColumnIndexOrThrow("mvtrack")));
                        localMusic.setMvType(cursor.getInt(cursor.getColumnIndexOrThrow("mvtype")));
                        localMusic.setMvMatchTime(cursor.getLong(cursor.getColumnIndexOrThrow("mv_match_time")));
                        localMusic.setHashType(cursor.getInt(cursor.getColumnIndexOrThrow("is_server_hash")));
                        localMusic.setAccompanimentHash(cursor.getString(cursor.getColumnIndexOrThrow("accompaniment_hash")));
                        localMusic.setAccompanimentTime(cursor.getLong(cursor.getColumnIndexOrThrow("accompaniment_time")));
                        localMusic.setAccompanimentId(cursor.getInt(cursor.getColumnIndexOrThrow("accompaniment_id")));
                        localMusic.setOriginIsAccompany(cursor.getInt(cursor.getColumnIndexOrThrow("origin_is_accompany")));
                        localMusic.setCharge(cursor.getInt(cursor.getColumnIndexOrThrow("charge")));
                        localMusic.setPublishYear(cursor.getString(cursor.getColumnIndexOrThrow("publish_year")));
                        localMusic.setPublishYearMatchTime(cursor.getLong(cursor.getColumnIndexOrThrow("publish_year_match_time")));
                        // Integer flags map to true only when the value is exactly 1; 0, 2 or any
                        // other value reads as false.
                        localMusic.setUserSetPublishYear(cursor.getInt(cursor.getColumnIndexOrThrow("is_user_set_publish_year")) == 1);
                        localMusic.setLanguage(cursor.getString(cursor.getColumnIndexOrThrow("language")));
                        localMusic.setLanguageMatchTime(cursor.getLong(cursor.getColumnIndexOrThrow("language_match_time")));
                        localMusic.setUserSetLanguage(cursor.getInt(cursor.getColumnIndexOrThrow("is_user_set_language")) == 1);
                    }
                    arrayList.add(localMusic);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return arrayList;
    }

    public static void readExtraFields(LocalMusic localMusic, Cursor cursor) {
    }

    /**
     * Sets the mix id only when the cursor has a kg_mix_id column, as produced by the alias in
     * buildProjection. Otherwise the mix id on localMusic is left untouched.
     */
    public static void readMixId(LocalMusic localMusic, Cursor cursor) {
        if (cursor.getColumnIndex("kg_mix_id") > -1) {
            localMusic.setMixId(cursor.getLong(cursor.getColumnIndexOrThrow("kg_mix_id")));
        }
    }

    /**
     * Repoints every local_music row from oldSongId to newSongId and returns true when the
     * resolver reports at least one changed row. For example, three matching rows return true, and
     * no matching rows return false. Resolver exceptions are not caught here and reach the caller.
     */
    public static boolean updateSongId(long oldSongId, long newSongId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("songid", Long.valueOf(newSongId));
        return KGCommonApplication.getContext().getContentResolver().update(LocalMusicTable.CONTENT_URI, contentValues, "songid = ?", new String[]{String.valueOf(oldSongId)}) > 0;
    }
}
