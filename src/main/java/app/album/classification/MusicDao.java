/*
 * Stores and reads song rows through the app's ContentResolver at PlaceholderTable.baseUri3,
 * turning KGMusic objects into ContentValues and cursor rows back into KGMusic objects. Single and
 * bulk inserts first look for an existing row by mix id or hash and skip songs already present,
 * and both fill artist and track from the display name. updateMusicNoOverride and updateMusic2
 * address a row by its local _id (the KGMusic sid); buildValues writes only fields holding a
 * positive number or non-empty text, so blanks leave stored data alone. Lookups that return
 * KGMusic objects go through readMusicList, which re-derives artist and track for rows whose flag
 * lacks bit 2 and writes them back with that bit set.
 */
package app.album.classification;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.LocalMusic;
import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.service.artistmatcher.ArtistMatcherUtil;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.util.ClassTracker;
import app.util.LogUtils;
import app.util.io.CloseUtil;
import app.download.fee.ChargeUtil;
import app.provider.table.PlaceholderTable;
import app.provider.util.BatchOperations;
import app.provider.util.CursorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Every member declared here is static, so callers use the class directly rather than an instance.
 */
public class MusicDao extends ReadWriteCache<KGMusic> {
    private static final ArrayList<KGMusic> EMPTY = new ArrayList<>(0);

    /**
     * Returns the sid of an existing row that has the same mix id or hash. Otherwise it inserts a
     * new row and returns the id parsed from the returned Uri. It returns -1 for null input, for a
     * null Uri or when the insert throws. Because the method is static synchronized, concurrent
     * calls take the MusicDao class lock, so one call's lookup and insert never interleave with
     * another call's.
     */
    public static synchronized long insertMusic(KGMusic kgMusic) {
        if (kgMusic == null) {
            return -1L;
        }
        // findByMixIdOrHash returns null for an empty hash, so a song without a hash skips this
        // check and is inserted every time.
        KGMusic existing = findByMixIdOrHash(kgMusic.getMixId(), kgMusic.getHashValue());
        if (existing != null) {
            return existing.getSid();
        }
        // If either artist or track is blank, both are overwritten by splitting the display name,
        // even when one of them was already set.
        if (TextUtils.isEmpty(kgMusic.getArtistName()) || TextUtils.isEmpty(kgMusic.getTrackName())) {
            fillArtistAndTrack(kgMusic);
        }
        ContentValues values = new ContentValues();
        values.put("display_name", kgMusic.getDisplayName());
        values.put("trackName", kgMusic.getTrackName());
        values.put("albumName", kgMusic.getAlbumName());
        values.put("album_id", kgMusic.getAlbumID());
        values.put("track_id", kgMusic.getTrackID());
        values.put("artistName", kgMusic.getArtistName());
        values.put("img_url", kgMusic.getImgUrl());
        values.put("ab_test_id", kgMusic.getAbTestId());
        values.put("genre", kgMusic.getGenre());
        values.put("artist_id", kgMusic.getArtistID());
        values.put("add_date", System.currentTimeMillis());
        values.put("modified_date", System.currentTimeMillis());
        values.put("size", kgMusic.getSize());
        values.put("bitrate", kgMusic.getBitrate());
        values.put("duration", kgMusic.getDuration());
        values.put("m4a_hash", kgMusic.getM4aHash());
        values.put("m4a_size", kgMusic.getM4aSize());
        values.put("m4aUrl", kgMusic.getM4aUrl());
        values.put("hash_320", kgMusic.getHash320());
        values.put("size_320", kgMusic.getSize320());
        values.put("sq_hash", kgMusic.getSqHash());
        values.put("sq_size", kgMusic.getSqSize());
        values.put("mvHashvalue", kgMusic.getMvHashValue());
        values.put("mvtrack", kgMusic.getMvTracks());
        values.put("mvtype", kgMusic.getMvType());
        values.put("mv_match_time", kgMusic.getMvMatchTime());
        values.put("is_server_hash", kgMusic.getHashType());
        values.put("accompaniment_hash", kgMusic.getAccompanimentHash());
        values.put("accompaniment_time", kgMusic.getAccompanimentTime());
        values.put("accompaniment_id", kgMusic.getAccompanimentId());
        values.put("origin_is_accompany", kgMusic.getOriginIsAccompany());
        values.put("charge", kgMusic.getCharge());
        values.put("mix_id", kgMusic.getMixId());
        values.put("author_id", kgMusic.getAuthorId());
        // Flag bit 2 makes isFlagClear false for this row, so readMusicList will not re-parse its
        // artist and track on later reads.
        values.put("flag", 2);
        // This writes hash_std, a timestamped hashValue and mix_id again; the mix_id value is the
        // same one already put above.
        putHashFields(values, kgMusic.getMixId(), kgMusic.getHashValue());
        try {
            // Any exception from the provider is logged and falls through to the -1 result.
            Uri uri = KGCommonApplication.getContext().getContentResolver().insert(PlaceholderTable.baseUri3, values);
            if (uri != null) {
                return ContentUris.parseId(uri);
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        return -1L;
    }

    /**
     * Sets author_id on every row whose hash column equals hash, and returns true only when at
     * least one row changed. A non-positive authorId returns false without touching the provider.
     * String.valueOf turns a null hash into the text "null", so that case matches only rows that
     * store that literal text.
     */
    public static boolean updateAuthorId(int authorId, String hash) {
        boolean isSuccess = false;
        if (authorId > 0) {
            try {
                ContentValues values = new ContentValues();
                values.put("author_id", authorId);
                String hashColumn = PlaceholderTable.getHashColumn();
                if (KGCommonApplication.getContext().getContentResolver()
                        .update(PlaceholderTable.baseUri3, values, hashColumn + " = ?",
                                new String[]{String.valueOf(hash)}) > 0) {
                    isSuccess = true;
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }
        return isSuccess;
    }

    /**
     * Returns the author_id of the first row, in _id order, whose mix_id matches, or whose display
     * name and hash both match. It returns 0 when both display name and hash are empty, when no
     * row matches, or on any error.
     */
    public static int queryAuthorId(String displayName, String hash, long mixId) {
        if (mixId <= 0) {
            // A non-positive mixId is replaced with a fixed negative constant before it is bound
            // into the mix_id test.
            mixId = -1970170741L;
        }
        Cursor cursor = null;
        try {
            if (TextUtils.isEmpty(displayName)) {
                if (TextUtils.isEmpty(hash)) {
                    return 0;
                }
                // Exactly one of the pair is empty here. It becomes the text "null" so all three
                // placeholders still get an argument. For example, displayName "" and hash "abc"
                // bind [mixId, "null", "abc"], and the AND branch then matches only rows that
                // store "null" as their display name.
                displayName = "null";
            } else if (TextUtils.isEmpty(hash)) {
                hash = "null";
            }
            String where = "mix_id =? OR (display_name =? AND " + PlaceholderTable.getHashColumn() + " =?) ";
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3, new String[]{"author_id"}, where,
                    new String[]{String.valueOf(mixId), displayName, hash}, "_id");
            if (cursor == null || !cursor.moveToFirst() || cursor.isAfterLast()) {
                return 0;
            }
            // getColumnIndexOrThrow throws if author_id is missing from the cursor; the catch
            // below turns that into 0.
            return cursor.getInt(cursor.getColumnIndexOrThrow("author_id"));
        } catch (Exception e) {
            LogUtils.handleException(e);
            return 0;
        } finally {
            // The finally block closes the cursor on every exit path, including the early returns
            // inside the try.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    LogUtils.handleException(e);
                }
            }
        }
    }

    /**
     * Rejects a null song and sid 0, since sid 0 has no local row to address, and then delegates
     * to updateMusicNoOverride. Only SQLiteConstraintException is caught; it is printed and the
     * result is false. Any other runtime exception from the resolver reaches the caller.
     */
    @SuppressWarnings("UnusedReturnValue")
    public static boolean safeUpdateMusic(final KGMusic kgmusic,
                           final boolean isServerHash,
                           final boolean forceUpdateFromDB) {
        if (kgmusic == null || kgmusic.getSid() == 0) return false;
        boolean isSuccess = false;
        try {
            isSuccess = updateMusicNoOverride(kgmusic, isServerHash, forceUpdateFromDB);
        } catch (SQLiteConstraintException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Same as safeUpdateMusic with forceUpdateFromDB false, so the display name always comes from
     * getDisplayName.
     */
    public static boolean safeUpdate(KGMusic kgmusic, boolean isServerHash) {
        return safeUpdateMusic(kgmusic, isServerHash, false);
    }


    /**
     * Builds sparse values with buildValues and updates the row whose _id equals the sid. It
     * reports success only when exactly one row was updated. There is no null check here, so a
     * null kgmusic throws; safeUpdateMusic screens out null and sid 0 before calling this.
     */
    public static boolean updateMusicNoOverride(final KGMusic kgmusic,
                                                 boolean isServerHash, boolean forceUpdateFromDB) {

        ContentValues values = buildValues(kgmusic, isServerHash, forceUpdateFromDB);

        // The sid is a long concatenated into the clause, which is why the update passes no
        // selection arguments.
        String whereClause = "_id = " + kgmusic.getSid();

        final ContentResolver musicResolver = KGCommonApplication.getContext()
                .getContentResolver();
        String where = new StringBuilder(0).append(whereClause).
                toString();
        int count = musicResolver.update(PlaceholderTable.baseUri3, values, where,
                null);
        boolean isSuccess = (count == 1);

        // A count other than 1 is logged only when LogUtils.toastEnabled is on; the caller sees
        // false either way.
        if (!isSuccess) {
            if (LogUtils.toastEnabled)
                LogUtils.error("BLUE", "update KGMusicDao error, " + count + " lines updated");
        }

        logMessage("doUpdateMusicNoOverride()" + " isSuccess: " + isSuccess + ", values = " + values.toString());

        return isSuccess;
    }


    /**
     * Unlike buildValues, this writes most fields unconditionally, so zero, null or empty values
     * overwrite what is stored. Only albumName (when isValidAlbumName accepts it), album_id and
     * mix_id (when positive) stay conditional. It also sets genre_id and resets add_date to now.
     * It returns false for null, sid 0, a failed update, or an update count other than 1.
     */
    public static boolean updateMusic2(final KGMusic kgmusic
    ) {
        if (kgmusic == null || kgmusic.getSid() == 0) return false;
        boolean isSuccess = false;
        ContentValues values = new ContentValues();

        values.put("display_name", kgmusic.getDisplayName());
        values.put("trackName", kgmusic.getTrackName());
        if (isValidAlbumName(kgmusic.getAlbumName())) {
            values.put("albumName", kgmusic.getAlbumName());
        }
        if (kgmusic.getAlbumID() > 0) {
            values.put("album_id", kgmusic.getAlbumID());
        }
        values.put("track_id", kgmusic.getTrackID());
        values.put("artistName", kgmusic.getArtistName());
        values.put("genre", kgmusic.getGenre());
        values.put("artist_id", kgmusic.getArtistID());
        values.put("add_date", System.currentTimeMillis());
        values.put("modified_date", System.currentTimeMillis());
        values.put("size", kgmusic.getSize());

        // hash_std and hashValue are always rewritten, and hashValue gets a fresh timestamp;
        // mix_id is written only when positive.
        putOptionalMixHashFields(values, kgmusic.getMixId(), kgmusic.getHashValue());

        values.put("bitrate", kgmusic.getBitrate());
        values.put("duration", kgmusic.getDuration());
        values.put("m4a_hash", kgmusic.getM4aHash());
        values.put("m4a_size", kgmusic.getM4aSize());
        values.put("m4aUrl", kgmusic.getM4aUrl());
        values.put("hash_320", kgmusic.getHash320());
        values.put("size_320", kgmusic.getSize320());
        values.put("sq_hash", kgmusic.getSqHash());
        values.put("sq_size", kgmusic.getSqSize());
        values.put("mvHashvalue", kgmusic.getMvHashValue());
        values.put("mvtrack", kgmusic.getMvTracks());
        values.put("mvtype", kgmusic.getMvType());
        values.put("mv_match_time", kgmusic.getMvMatchTime());
        values.put("genre_id", kgmusic.getGenreId());
        putLongIfPositive(values, "mix_id", kgmusic.getMixId());

        values.put("is_server_hash", kgmusic.getHashType());
        values.put("accompaniment_hash", kgmusic.getAccompanimentHash());
        values.put("accompaniment_time", kgmusic.getAccompanimentTime());
        values.put("accompaniment_id", kgmusic.getAccompanimentId());
        values.put("origin_is_accompany", kgmusic.getOriginIsAccompany());
        values.put("author_id", kgmusic.getAuthorId());

        int count = 0;
        StringBuilder where = new StringBuilder(0);

        //使用本地库的ID，修改本地库的信息
        where.append("_id = " + kgmusic.getSid());
        // An exception from update is printed and leaves count at 0, which becomes a false result.
        try {
            count = KGCommonApplication.getContext().getContentResolver()
                    .update(PlaceholderTable.baseUri3,
                            values,
                            where.toString(),
                            null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        isSuccess = (count == 1);
        if (!isSuccess) {
            if (LogUtils.toastEnabled)
                LogUtils.error("BLUE", "update KGMusicDao error, " + count + " lines updated");
        }

        logMessage("updateMusic()" + " isSuccess: " + isSuccess + ", values: " + values.toString());

        return isSuccess;
    }

    /**
     * Always writes all three columns. mix_id is stored even when it is 0 or negative, which suits
     * inserts where every column should be set. With hash "ABC" and time 42, hashValue becomes
     * "ABC-42".
     */
    public static void putHashFields(ContentValues values, long mixId, String hash) {
        values.put("hash_std", hash);
        values.put("hashValue", buildHashKey(System.currentTimeMillis(), hash));
        values.put("mix_id", mixId);
    }

    /**
     * Same as putHashFields except that mix_id is written only when positive, so an update with no
     * mix id leaves the stored mix_id unchanged.
     */
    public static void putOptionalMixHashFields(ContentValues values, long mixId, String hash) {
        values.put("hash_std", hash);
        values.put("hashValue", buildHashKey(System.currentTimeMillis(), hash));
        if (mixId > 0) {
            values.put("mix_id", mixId);
        }
    }

    /**
     * Zero and negative values are treated as unknown. Leaving the key out of the ContentValues
     * means an update does not touch that column.
     */
    public static void putLongIfPositive(ContentValues values, String key, long value) {
        if (value > 0) {
            values.put(key, value);
        }
    }

    /**
     * The int version of putLongIfPositive; values at or below 0 are left out.
     */
    public static void putIntIfPositive(ContentValues values, String key, int value) {
        if (value > 0) {
            values.put(key, value);
        }
    }

    /**
     * Null and "" are both skipped, so an update keeps the stored text.
     */
    public static void putStringIfNotEmpty(ContentValues values, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(key, value);
        }
    }


    /**
     * Always writes the key and turns null into "". Used in buildValues, it means an empty
     * mvHashvalue clears the stored value instead of leaving it.
     */
    public static void putStringOrEmpty(ContentValues values, String key, String value) {
        values.put(key, TextUtils.isEmpty(value) ? "" : value);
    }

    /**
     * A negative time is clamped to 0, and an empty hash yields only the timestamp. For example,
     * (42, "ab") gives "ab-42" and (-5, null) gives "0".
     */
    public static String buildHashKey(long addTimeMillis, String hash) {
        long ts = addTimeMillis < 0 ? 0 : addTimeMillis;
        return TextUtils.isEmpty(hash) ? String.valueOf(ts) : hash + "-" + ts;
    }

    /**
     * Produces the sparse values for an update: each field appears only when it holds a positive
     * number or non-empty text. The exceptions are add_date and modified_date (always now),
     * hash_std and hashValue (always, through putOptionalMixHashFields) and mvHashvalue (always,
     * through putStringOrEmpty). With isServerHash true, is_server_hash is written even when 0;
     * otherwise only when positive.
     */
    public static ContentValues buildValues(final KGMusic kgmusic, boolean isServerHash, boolean forceUpdateFromDB) {
        ContentValues values = new ContentValues();
        // With forceUpdateFromDB set and a LocalMusic instance, the display name comes from the
        // attached file's music name instead of getDisplayName.
        if (forceUpdateFromDB && kgmusic instanceof LocalMusic) {
            LocalMusic localMusic = (LocalMusic) kgmusic;
            putStringIfNotEmpty(values, "display_name", localMusic.getFile().getMusicname());
        } else {
            putStringIfNotEmpty(values, "display_name", kgmusic.getDisplayName());
        }
        putStringIfNotEmpty(values, "trackName", kgmusic.getTrackName());
        // isValidAlbumName rejects empty names and the fixed placeholder string, so those never
        // replace a stored album name.
        if (isValidAlbumName(kgmusic.getAlbumName())) {
            putStringIfNotEmpty(values, "albumName", kgmusic.getAlbumName());
        }
        putLongIfPositive(values, "album_id", kgmusic.getAlbumID());
        putLongIfPositive(values, "track_id", kgmusic.getTrackID());
        putStringIfNotEmpty(values, "artistName", kgmusic.getArtistName());
        putStringIfNotEmpty(values, "img_url", kgmusic.getImgUrl());
        putIntIfPositive(values, "ab_test_id", kgmusic.getAbTestId());
        putStringIfNotEmpty(values, "genre", kgmusic.getGenre());
        putLongIfPositive(values, "artist_id", kgmusic.getArtistID());
        // currentTimeMillis is always positive, so both dates are always written and add_date is
        // reset on every update.
        putLongIfPositive(values, "add_date", System.currentTimeMillis());
        putLongIfPositive(values, "modified_date", System.currentTimeMillis());
        putLongIfPositive(values, "size", kgmusic.getSize());
        putIntIfPositive(values, "bitrate", kgmusic.getBitrate());
        putLongIfPositive(values, "duration", kgmusic.getDuration());
        putStringIfNotEmpty(values, "m4a_hash", kgmusic.getM4aHash());
        putLongIfPositive(values, "m4a_size", kgmusic.getM4aSize());
        putStringIfNotEmpty(values, "m4aUrl", kgmusic.getM4aUrl());
        putStringIfNotEmpty(values, "hash_320", kgmusic.getHash320());
        putLongIfPositive(values, "size_320", kgmusic.getSize320());
        putStringIfNotEmpty(values, "sq_hash", kgmusic.getSqHash());
        putLongIfPositive(values, "sq_size", kgmusic.getSqSize());
        putStringOrEmpty(values, "mvHashvalue", kgmusic.getMvHashValue());
        putIntIfPositive(values, "mvtrack", kgmusic.getMvTracks());
        putIntIfPositive(values, "mvtype", kgmusic.getMvType());
        putLongIfPositive(values, "mv_match_time", kgmusic.getMvMatchTime());
        putLongIfPositive(values, "author_id", kgmusic.getAuthorId());
        putLongIfPositive(values, "mix_id", kgmusic.getMixId());

        putStringIfNotEmpty(values, "accompaniment_hash", kgmusic.getAccompanimentHash());
        putLongIfPositive(values, "accompaniment_time", kgmusic.getAccompanimentTime());
        putIntIfPositive(values, "accompaniment_id", kgmusic.getAccompanimentId());
        putIntIfPositive(values, "origin_is_accompany", kgmusic.getOriginIsAccompany());
        putOptionalMixHashFields(values, kgmusic.getMixId(), kgmusic.getHashValue());
        if (isServerHash) {
            values.put("is_server_hash", kgmusic.getHashType());
        } else {
            putIntIfPositive(values, "is_server_hash", kgmusic.getHashType());
        }
        return values;
    }

    /**
     * Inserts every non-null song that has no matching row yet. It returns the provider's inserted
     * count, or -1 for a null or empty array, when nothing is left to insert, or when bulkInsert
     * throws. Songs with an empty hash are left out of the duplicate lookup but are still
     * inserted. Two entries in the same array with the same mix id or hash are both kept, because
     * only matches against the database are removed.
     */
    public static int bulkInsertMusic(KGMusic[] kgMusicArray) {

        if (kgMusicArray == null || kgMusicArray.length == 0) {
            return -1;
        }

        HashMap<Long, KGMusic> mixId2KGlvs = new HashMap<Long, KGMusic>();
        StringBuilder mixIds = new StringBuilder();

        HashMap<String, KGMusic> hash2KGlvs = new HashMap<String, KGMusic>();
        StringBuilder sbHashValue = new StringBuilder();

        final int arrLen = kgMusicArray.length;
        KGMusic lv = null;
            for(int i=0; i< arrLen; i++){
            lv = kgMusicArray[i];

            if(lv == null || TextUtils.isEmpty(lv.getHashValue())){
                continue;
            }

            // Songs with a positive mix id are looked up by mix id and the rest by hash. Mix ids
            // are quoted into an IN list: 11 and 22 give "'11', '22'".
            if (lv.getMixId() > 0) {
                mixId2KGlvs.put(lv.getMixId(), lv);
                if (mixIds.length() != 0)
                    mixIds.append(", ");
                mixIds.append("'" + lv.getMixId() + "'");
            } else {
                hash2KGlvs.put(lv.getHashValue(), lv);
                if (sbHashValue.length() != 0)
                    sbHashValue.append(", ");
                // Single quotes inside a hash are doubled so the value stays one SQL string
                // literal: a'b becomes 'a''b'.
                sbHashValue.append("'" + lv.getHashValue().replace("'", "''") + "'");
            }
        }

        // An empty id list gives null from queryIdsByMixId, which happens when no song had a
        // positive mix id.
        HashMap<Long, Long> dbMixId_songIDMap = queryIdsByMixId(mixIds.toString());
        // Passing true limits hash matches to rows with mix_id <= 0, so a local row with the same
        // hash counts as a duplicate but a row with a mix id does not.
        HashMap<String, Long> dbhashValue_songIDMap = queryIdsByHash(sbHashValue
                .toString(), true);

        ArrayList<KGMusic> dstKGlvs = new ArrayList<KGMusic>(
                Arrays.asList(kgMusicArray));
        // removeAll with a singleton null drops every null entry, not just the first.
        dstKGlvs.removeAll(Collections.singleton(null));

        Iterator<KGMusic> iter = dstKGlvs.iterator();
        // The filtering pass runs only when at least one of the lookups found existing rows.
        if ((dbMixId_songIDMap != null && dbMixId_songIDMap.size() > 0) || (dbhashValue_songIDMap != null && dbhashValue_songIDMap.size() > 0)) {
            while (iter.hasNext()) {
                lv = iter.next();
                long mixId = lv.getMixId();
                String hash = lv.getHashValue();

                // A song with a positive mix id is checked against the mix-id map whenever that
                // map has entries. Only when that map is null or empty does it fall through to the
                // hash check.
                if (mixId > 0 && dbMixId_songIDMap != null && dbMixId_songIDMap.size() > 0) {
                    Long id = dbMixId_songIDMap.get(mixId);
                    if ((id != null) && id > 0) {
                        iter.remove();
                    }
                } else if (!TextUtils.isEmpty(hash) && dbhashValue_songIDMap != null && dbhashValue_songIDMap.size() > 0) {
                    Long id = dbhashValue_songIDMap.get(hash);
                    if ((id != null) && id > 0) {
                            iter.remove();
                        }
                    }
                }
            }

        int count = -1;
        ContentValues[] contentValues = null;
        if (dstKGlvs.size() > 0) {
            KGMusic[] toBulkInsertMusicArr = dstKGlvs.toArray(new KGMusic[0]);
            contentValues = new ContentValues[toBulkInsertMusicArr.length];
            for (int i = 0; i < toBulkInsertMusicArr.length; i++) {
                lv = toBulkInsertMusicArr[i];
                // Unlike insertMusic, artist and track are always replaced here from the display
                // name, even when already set.
                fillArtistAndTrack(toBulkInsertMusicArr[i]);

                contentValues[i] = new ContentValues();
                contentValues[i].put("display_name", lv.getDisplayName());
                contentValues[i].put("trackName", lv.getTrackName());
                contentValues[i].put("albumName", lv.getAlbumName());
                contentValues[i].put("album_id", lv.getAlbumID());
                contentValues[i].put("track_id", lv.getTrackID());
                contentValues[i].put("artistName", lv.getArtistName());
                contentValues[i].put("img_url", lv.getImgUrl());
                contentValues[i].put("ab_test_id", lv.getAbTestId());
                contentValues[i].put("genre", lv.getGenre());
                contentValues[i].put("artist_id", lv.getArtistID());
                contentValues[i].put("add_date", System.currentTimeMillis());
                contentValues[i].put("modified_date", System.currentTimeMillis());
                contentValues[i].put("size", lv.getSize());
                contentValues[i].put("bitrate", lv.getBitrate());
                contentValues[i].put("duration", lv.getDuration());
                contentValues[i].put("m4a_hash", lv.getM4aHash());
                contentValues[i].put("m4a_size", lv.getM4aSize());
                contentValues[i].put("m4aUrl", lv.getM4aUrl());
                contentValues[i].put("hash_320", lv.getHash320());
                contentValues[i].put("size_320", lv.getSize320());
                contentValues[i].put("sq_hash", lv.getSqHash());
                contentValues[i].put("sq_size", lv.getSqSize());
                contentValues[i].put("mvHashvalue", lv.getMvHashValue());
                contentValues[i].put("mvtrack", lv.getMvTracks());
                contentValues[i].put("mvtype", lv.getMvType());
                contentValues[i].put("mv_match_time", lv.getMvMatchTime());
                contentValues[i].put("is_server_hash", lv.getHashType());
                contentValues[i].put("genre_id", lv.getGenreId());

                contentValues[i].put("accompaniment_hash", lv.getAccompanimentHash());
                contentValues[i].put("accompaniment_time", lv.getAccompanimentTime());
                contentValues[i].put("accompaniment_id", lv.getAccompanimentId());
                contentValues[i].put("origin_is_accompany", lv.getOriginIsAccompany());

                contentValues[i].put("charge", lv.getCharge());

                contentValues[i].put("mix_id", lv.getMixId());
                putHashFields(contentValues[i], lv.getMixId(), lv.getHashValue());
                contentValues[i].put("author_id", lv.getAuthorId());
                // Flag bit 2 marks the new row's artist and track as already parsed, so
                // readMusicList will not redo them.
                contentValues[i].put("flag", 2);

                }

            try {
                count = KGCommonApplication.getContext().getContentResolver().bulkInsert(
                        PlaceholderTable.baseUri3, contentValues);
            } catch (Exception e) {
                LogUtils.handleException(e);
            }
        }

        return count;
    }

    /**
     * ArtistMatcherUtil returns the artist at index 0 and the track title at index 1, both taken
     * from the display name. A null song is ignored.
     */
    public static void fillArtistAndTrack(KGMusic kgMusic) {
        if (kgMusic == null) return;
        String[] res = ArtistMatcherUtil.getArtistAndTrackTitle(kgMusic.getDisplayName());
        kgMusic.setTrackName(res[1]);
        kgMusic.setArtistName(res[0]);
    }

    /**
     * Returns every row, in _id order, where the main hash column or the m4a, 320 or sq hash
     * column equals hashValue. It returns null for an empty hash or when the query throws and
     * leaves no cursor.
     */
    public static List<KGMusic> queryByHashes(String hashValue,
                                              boolean isLocalFilter) {
        if (TextUtils.isEmpty(hashValue))
            return null;

        Cursor cursor = null;

        StringBuilder where = new StringBuilder();

        where.append(PlaceholderTable.getHashColumn() + " =?  OR ");
        where.append("m4a_hash =?  OR ");
        where.append("hash_320 =?  OR ");
        where.append("sq_hash =? ");

        StringBuilder whereLocal = new StringBuilder();

        // The OR chain is wrapped in parentheses because AND binds tighter than OR; without them,
        // mix_id <= 0 would restrict only the first hash test.
        if (isLocalFilter) {
            where = whereLocal.append("mix_id <= 0 and ( ")
                    .append(where.toString()).append(")");
        }

        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3,
                    null, where.toString(),
                    new String[]{hashValue, hashValue, hashValue,
                            hashValue}, "_id");
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

        // readMusicList closes the cursor after reading it.
        List<KGMusic> musics = cursor == null ? null : readMusicList(cursor);

        return musics;
    }

    /**
     * Returns the first row, in _id order, whose four hash columns include hashValue, narrowed by
     * whatever mix_id clause ClassTracker.buildWhereClause yields. It returns null for an empty
     * hash or when nothing matches.
     */
    public static KGMusic findByMixIdAndHash(long mixId, String hashValue) {
        boolean isEmptyHashValue = TextUtils.isEmpty(hashValue);
        if (isEmptyHashValue) {
            return null;
        }

        String mix_id = ClassTracker.buildWhereClause("mix_id", mixId, null,
                null);

        // A non-empty clause from ClassTracker is ANDed after the parenthesised hash test; an
        // empty one leaves the hash test alone.
        String where = !TextUtils.isEmpty(mix_id) ? " and " + mix_id : "";

        StringBuffer whereSB = new StringBuffer();
        whereSB.append("(").append(PlaceholderTable.getHashColumn() + " =?  OR ")
                .append("m4a_hash =?  OR ")
                .append("hash_320 =?  OR ")
                .append("sq_hash =? ").append(")").append(where);

        Cursor cursor = null;

        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3,
                    null, whereSB.toString(),
                    new String[]{hashValue, hashValue, hashValue,
                            hashValue}, "_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // readMusicList returns an empty list for a null cursor, so a failed query ends in the
        // null result below.
        List<KGMusic> musics = readMusicList(cursor);
        if (!musics.isEmpty()) {
            if (musics.size() >= 1)
                return musics.get(0);
        }
        return null;
    }

    /**
     * The whole selection comes from ClassTracker.buildWhereClause using mix_id and the main hash
     * column, with no bound arguments. It returns the first row in _id order, or null for an empty
     * hash, no match or any exception.
     */
    public static KGMusic findByMixIdOrHash(final long mixId, String hashValue) {
        try {
            boolean isEmptyHashValue = TextUtils.isEmpty(hashValue);
            if (isEmptyHashValue) {
                return null;
            }
            String inClause = ClassTracker.buildWhereClause("mix_id", mixId, PlaceholderTable.getHashColumn(), hashValue);

            Cursor cursor = null;
            try {
                cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                        PlaceholderTable.baseUri3, null, inClause, null, "_id");
            } catch (Exception e) {
            }
            // If the query threw, the cursor is still null, readMusicList gives an empty list and
            // the result is null.
            List<KGMusic> musics = readMusicList(cursor);

            if (musics != null && musics.size() > 0)
                return musics.get(0);
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 查询指定单歌曲
     */
    public static KGMusic findByHash(String hashValue) {
        // Searches every row, not only those with mix_id <= 0.
        return findByHashName(hashValue, false);
    }

    /**
     * @param hashValue        歌曲hash
     * @param isLocalLvStorage 是否只查本地歌曲(mix_id <= 0)
     */
    public static KGMusic findByHashName(String hashValue,
                                          boolean isLocalLvStorage) {
        // Only the main hash column is compared, unlike queryByHashes, which also checks the m4a,
        // 320 and sq hashes. Errors are logged and give null.
        try {
            if (TextUtils.isEmpty(hashValue))
                return null;

            StringBuilder where = new StringBuilder();

            where.append(PlaceholderTable.getHashColumn() + " =? ");
            if (isLocalLvStorage)
                where.append(" and mix_id <= 0");
            Cursor cursor = null;

            try {
                cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                        PlaceholderTable.baseUri3,
                        null, where.toString(), new String[]{hashValue},
                        "_id");
            } catch (Exception e) {

            }

            List<KGMusic> musics = readMusicList(cursor);
            if (musics != null && musics.size() > 0)
                return musics.get(0);
            else
                return null;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return null;
        }
    }


    /**
     * Returns a map from sid to song for the given _id values, or an empty map for a null or empty
     * array. The ids [3, 7] build "_id in (3,7)"; deleteCharAt removes the trailing comma.
     * Repeated ids collapse to one entry. Rows are fetched in add_date order, but the HashMap does
     * not keep that order.
     */
    public static Map<Long, KGMusic> queryByIds(long[] specifySongIDs) {

        Map<Long, KGMusic> musicIdMap = new HashMap<Long, KGMusic>();

        if (specifySongIDs != null && specifySongIDs.length > 0) {
            StringBuilder idBuilder = new StringBuilder();
            idBuilder.append("_id").append(" in (");
            for (int i = 0; i < specifySongIDs.length; i++) {
                idBuilder.append(specifySongIDs[i]).append(",");
            }
            idBuilder.deleteCharAt(idBuilder.length() - 1).append(")");

            Cursor cursor = null;
            try {
                cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                        PlaceholderTable.baseUri3,
                        null, idBuilder.toString(), null, "add_date");
            } catch (Exception e) {

            }

            List<KGMusic> musics = readMusicList(cursor);
            // readMusicList never returns null, so this loop also runs without error when the
            // query failed.
            for (KGMusic music : musics) {
                musicIdMap.put(music.getSid(), music);
            }
        }

        return musicIdMap;
    }


    /**
     * Returns true for an empty hash, when no row matches, or when every matching row's charge
     * passes ChargeUtil.isChargeFree. It returns false as soon as one matching row fails that
     * test. If an exception interrupts the scan, the value from the last row read is returned.
     */
    public static boolean isPaidOnly(String hashValue) {
        if (TextUtils.isEmpty(hashValue))
            return true;

        boolean bisCharge = true;


        Cursor cursor = null;

        try {
            StringBuilder where = new StringBuilder();

            where.append(PlaceholderTable.getHashColumn() + " =?  OR ");
            where.append(
                    "m4a_hash =?  OR "
            ).append(
                    "hash_320 =?  OR ")
                    .append(
                            "sq_hash =? ");

            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3,
                    new String[]{"charge"},
                    where.toString(),
                    new String[]{hashValue, hashValue, hashValue,
                            hashValue}, "_id");

            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // The loop stops at the first row that is not charge-free; later rows cannot
                    // turn the result back to true.
                    bisCharge = ChargeUtil.isChargeFree(cursor.getInt(cursor.getColumnIndexOrThrow("charge")));
                    if (!bisCharge) {
                        break;
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }
        return bisCharge;
    }

    /**
     * Returns the rows whose mix_id is in the list, in _id order. It returns null for a null or
     * empty list, a null cursor or a failed query. The list [5, 8] builds the selection "mix_id IN
     * ( '5', '8' ) ".
     */
    public static List<KGMusic> queryByMixIds(List<Long> listKGlv) {
        List<KGMusic> musics = null;
        if (listKGlv == null || listKGlv.size() < 1) {
            return musics;
        }
        StringBuilder sb = new StringBuilder();
        for (Long mixId : listKGlv) {
            if (sb.length() != 0)
                sb.append(", ");
            sb.append("'" + mixId + "'");
        }

        Cursor cursor = null;
        String selection = "mix_id IN ( " + sb.toString() + " ) ";
        String rawQuery = null;
        rawQuery = "" + selection;

        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3, null,
                    rawQuery, null, "_id");
            if (cursor != null)
                musics = readMusicList(cursor);
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }

        return musics;
    }

    // 空名称和"未知专辑"都不算有效专辑名
    public static boolean isValidAlbumName(String albumName) {
        return !(TextUtils.isEmpty(albumName) || "\u672a\u77e5\u4e13\u8f91".equals(albumName));
    }

    /**
     * 更新专辑id
     */
    public static boolean updateAlbumId(String fileName, String hash, int albumId, long mixId) {
        // The debug line is written only when LogUtils.isReportEnabled is on.
        if (LogUtils.isReportEnabled())
            LogUtils.debug("zlx_album", String.format(Locale.CHINA, "fileName %s hash: %s albumId: %s", fileName, hash, albumId));
        // The display name is part of every selection built below, so an empty name returns false
        // without an update.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        boolean isSuccess = true;
        // When the album id found by queryAlbumIdByName already equals albumId, no write happens.
        // A false result therefore means either that nothing needed changing or that no row was
        // updated.
        int oldAlbumId = queryAlbumIdByName(hash, fileName, mixId);
        if (oldAlbumId == albumId) {
            return false;
        }

        String[] args = null;
        ContentValues values = new ContentValues();
        values.put("album_id", albumId);

        StringBuilder whereBuilder = new StringBuilder();
        whereBuilder.append("display_name").append(" =? ");

        // There are three selection shapes. A hash with non-positive mixId matches name and hash;
        // a hash with positive mixId matches name, hash and mix_id; an empty hash matches the name
        // alone, so every row with that display name gets the new album id.
        if (!TextUtils.isEmpty(hash) && mixId <= 0) {
            whereBuilder.append(" AND ");
            whereBuilder.append(PlaceholderTable.getHashColumn()).append("=?");
            args = new String[]{fileName, hash};
        } else if (!TextUtils.isEmpty(hash) && mixId > 0) {
            whereBuilder.append(" AND ");
            whereBuilder.append(PlaceholderTable.getHashColumn()).append("=?");
            whereBuilder.append(" AND ");
            whereBuilder.append("mix_id").append("=?");
            args = new String[]{fileName, hash, String.valueOf(mixId)};
        } else {
            args = new String[]{fileName};
        }

        // Exceptions from update are not caught here and reach the caller.
        int count = KGCommonApplication
                .getContext()
                .getContentResolver()
                .update(PlaceholderTable.baseUri3,
                        values, whereBuilder.toString(), args);
        if (count <= 0) {
            isSuccess = false;
        }

        return isSuccess;

    }

    /**
     * With a positive mixId, this reads the rows with that mix id. Otherwise it reads rows with
     * mix_id <= 0 whose display name or hash matches. A single row gives its album_id. With
     * several rows, the first that matches both hash and name wins; failing that, the first
     * non-zero album_id in _id order. For example, rows with album ids 0, 12 and 30, none matching
     * both, give 12. No rows or an error give 0.
     */
    public static int queryAlbumIdByName(String hashValue, String displayName, long mixId) {
        String name = displayName;
        // An empty hash becomes "null" so the hash placeholder still has an argument.
        String fullname = TextUtils.isEmpty(hashValue) ? "null" : hashValue;
        int albumId = 0;
        Cursor cursor = null;
        try {
            // The hash column is table-qualified here, while the projection below uses the bare
            // name that the cursor columns are read by.
            String hashColumn = "kugou_songs." + PlaceholderTable.getHashColumn();
            StringBuilder where = new StringBuilder();
            ArrayList<String> args = new ArrayList<String>(2);

            if (mixId > 0) {
                where.append("kugou_songs.mix_id");
                where.append("=?");
                args.add(String.valueOf(mixId));
            } else {
                where.append("kugou_songs.mix_id");
                where.append("<=0");
                where.append(" AND (");

                where.append("kugou_songs.display_name");
                where.append("=?").append(" OR ").append(hashColumn);
                where.append("=?");
                where.append(")");
                args.add(name);
                args.add(fullname);
            }

            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3,
                    new String[]{"display_name",
                            PlaceholderTable.getHashColumn(),
                            "album_id"}, where.toString(),
                    args.toArray(new String[]{}),
                    "_id");
            if (cursor != null) {
                int count = cursor.getCount();
                if (count == 0)
                    return 0;
                cursor.moveToFirst();
                if (count != 1) {
                    while (!cursor.isAfterLast()) {
                        String dName = cursor
                                .getString(cursor
                                        .getColumnIndexOrThrow("display_name"));
                        if (TextUtils
                                .equals(
                                        fullname,
                                        cursor.getString(cursor
                                                .getColumnIndexOrThrow(PlaceholderTable.getHashColumn())))
                                && TextUtils.equals(dName, name)) {
                            return cursor
                                    .getInt(cursor
                                            .getColumnIndexOrThrow("album_id"));
                        }
                        // albumId stays 0 while rows carry album_id 0, so the fallback is the
                        // first non-zero value rather than simply the first row.
                        if (albumId == 0) {
                            albumId = cursor.getInt(cursor
                                    .getColumnIndexOrThrow("album_id"));
                        }
                        cursor.moveToNext();
                    }
                } else {
                    albumId = cursor.getInt(cursor
                            .getColumnIndexOrThrow("album_id"));
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
            return 0;
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }

        return albumId;
    }

    /**
     * Returns the mix id of the first row, in _id order, that has this album id and hash, read
     * through CursorUtil.getMixId. It returns 0 for a non-positive album id, an empty hash, or an
     * exception.
     */
    public static long queryMixIdByAlbum(int albumId, String hash) {
        if (albumId <= 0 || TextUtils.isEmpty(hash)) {
            return 0L;
        }
        long mixId = 0;
        Cursor cursor = null;
        try {
            StringBuilder where = new StringBuilder();
            where.append("album_id").append(
                    " =? AND ");
            where.append(PlaceholderTable.getHashColumn()).append(" =? ");
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3,
                    new String[]{"mix_id"}, where.toString(),
                    new String[]{String.valueOf(albumId),
                            hash}, "_id");
            if (cursor != null) {
                cursor.moveToFirst();
                mixId = CursorUtil.getMixId(cursor);
            }
        } catch (Exception e) {
            LogUtils.logException(e);
            mixId = 0;
        } finally {
            CloseUtil.close(cursor);
        }

        return mixId;
    }

    /**
     * 按mix_id查询, 返回 mix_id -> _id
     */
    public static HashMap<Long, Long> queryIdsByMixId(String mixIds) {
        // mixIds must already be a quoted, comma-separated list, as bulkInsertMusic builds it,
        // because it is placed into the IN clause as-is. Empty input gives null; a null cursor or
        // a failed query gives an empty map.
        if (TextUtils.isEmpty(mixIds)) {
            return null;
        }

        HashMap<Long, Long> ret = new HashMap<Long, Long>();
        Cursor cursor = null;

        // Rows whose hash column is null are left out, so they never count as existing matches.
        String selection = "mix_id IN ( " + mixIds + " ) and "
                + PlaceholderTable.getHashColumn() + " is not null";
        String rawQuery = null;
        rawQuery = "" + selection;

        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3, new String[]{"mix_id", "_id"},
                    rawQuery, null, "_id");
            if (cursor != null) {
                ret = new HashMap<Long, Long>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Rows arrive in ascending _id order, and put overwrites earlier entries, so
                    // each mix id ends up mapped to its largest _id.
                    ret.put(
                            cursor.getLong(
                                    cursor.getColumnIndex("mix_id")),
                            cursor.getLong(cursor.getColumnIndex("_id")));

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtils.handleException(e);
                }
            }
        }

        return ret;

    }

    /**
     * 按hash查询, 返回 hash -> _id
     */
    public static HashMap<String, Long> queryIdsByHash(String hashValues,
                                                        boolean isOnlyLocalfile) {
        // hashValues must already be quoted and have their quotes escaped, because it goes into
        // the IN clause as-is. Empty input gives null; a null cursor or a failed query gives an
        // empty map.
        if (TextUtils.isEmpty(hashValues)) {
            return null;
        }

        HashMap<String, Long> ret = new HashMap<String, Long>();
        Cursor cursor = null;

        String selection = PlaceholderTable.getHashColumn() + " IN ( " + hashValues
                + " ) ";

        StringBuilder rawQuery = new StringBuilder();
        rawQuery.append(selection);
        if (isOnlyLocalfile) {
            rawQuery.append(" and ").append("mix_id").append(" <= 0");

        }

        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(),
                    PlaceholderTable.baseUri3,
                    new String[]{PlaceholderTable.getHashColumn(), "_id"}, rawQuery.toString(),
                    null, "_id");
            if (cursor != null) {
                ret = new HashMap<String, Long>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // As in queryIdsByMixId, a later row overwrites an earlier one, so each hash
                    // maps to the largest matching _id.
                    ret.put(cursor
                            .getString(cursor
                                    .getColumnIndex(PlaceholderTable.getHashColumn())),
                            cursor.getLong(cursor
                                    .getColumnIndex("_id")));

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;

    }



    /**
     * Queues one update per non-null song, addressed by getId. Each update sets the flag with bit
     * 2 on and stores the song's current track and artist. All updates are sent together in one
     * batch through BatchOperations.applyBatch2. A flag of 5 becomes 7, and 7 stays 7.
     */
    public static void updateFlags(ArrayList<KGMusic> list) {
        ContentValues value = new ContentValues();
        ArrayList<ContentProviderOperation> localarrayList = new ArrayList<ContentProviderOperation>();

        for (int i = 0; i < list.size(); i++) {

            KGMusic build = list.get(i);

            if (build != null) {
                int flag = build.getFlag();
                flag |= 2;
                value.put("flag", flag);
                value.put("trackName", build.getTrackName());
                value.put("artistName", build.getArtistName());
                long id = build.getId();
                ContentProviderOperation item = ContentProviderOperation
                        .newUpdate(
                                PlaceholderTable.baseUri3)
                        .withValues(value)
                        .withSelection(
                                "_id=" + id, null)
                        .build();
                localarrayList.add(item);
                LogUtils.info("updateUpdateFalgInKGMusic", "displayname=" + build.getDisplayName() + ",songname=" + build.getTrackName() + ",artistname=" + build.getArtistName());
            }
        }
        BatchOperations.applyBatch2(KGCommonApplication.getContext(),
                localarrayList);
    }

    /**
     * Reads each cursor row into a KGMusic, always closes the cursor, and returns an empty list
     * for a null cursor. The cursor must carry every column read below: a narrower projection
     * throws on the first missing column, the exception is logged, and rows read before it are
     * kept.
     */
    public static List<KGMusic> readMusicList(final Cursor cursor) {
            List<KGMusic> listKGlv = new ArrayList<KGMusic>();

        ArrayList<KGMusic> modifyListKGlv = new ArrayList<KGMusic>();

        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    KGMusic lv = new KGMusic();
                    lv.setSid(cursor.getInt(
                            cursor.getColumnIndexOrThrow("_id")));
                    lv.setDisplayName(cursor.getString(
                            cursor.getColumnIndexOrThrow("display_name")));
                    lv.setTrackName(cursor.getString(
                            cursor.getColumnIndexOrThrow("trackName")));
                    lv.setAlbumName(cursor.getString(cursor
                            .getColumnIndexOrThrow("albumName")));
                    lv.setAlbumID(cursor
                            .getLong(cursor
                                    .getColumnIndexOrThrow("album_id")));
                    lv.setTrackID(cursor
                            .getLong(cursor
                                    .getColumnIndexOrThrow("track_id")));
                    lv.setArtistName(cursor.getString(cursor
                            .getColumnIndexOrThrow("artistName")));
                    lv.setImgUrl(cursor.getString(cursor
                            .getColumnIndexOrThrow("img_url")));

                    lv.setAbTestId(cursor.getInt(cursor
                            .getColumnIndexOrThrow("ab_test_id")));
                    lv.setGenre(cursor.getString(cursor
                            .getColumnIndexOrThrow("genre")));
                    lv.setArtistID(cursor.getLong(cursor
                            .getColumnIndexOrThrow("artist_id")));
                    lv.setSize(cursor.getLong(cursor
                            .getColumnIndexOrThrow("size")));
                    lv.setHashValue(cursor.getString(cursor
                            .getColumnIndexOrThrow(PlaceholderTable.getHashColumn())));
                    cursor.isFirst();
                    lv.setBitrate(cursor.getInt(cursor
                            .getColumnIndexOrThrow("bitrate")));
                    lv.setDuration(cursor.getLong(cursor
                            .getColumnIndexOrThrow("duration")));
                    lv.setM4aHash(cursor.getString(cursor
                            .getColumnIndexOrThrow("m4a_hash")));
                    lv.setM4aSize(cursor.getLong(cursor
                            .getColumnIndexOrThrow("m4a_size")));
                    lv.setM4aUrl(cursor.getString(cursor
                            .getColumnIndexOrThrow("m4aUrl")));
                    lv.setHash320(cursor.getString(cursor
                            .getColumnIndexOrThrow("hash_320")));
                    lv.setSize320(cursor.getLong(cursor
                            .getColumnIndexOrThrow("size_320")));
                    lv.setSqHash(cursor.getString(cursor
                            .getColumnIndexOrThrow("sq_hash")));
                    lv.setSqSize(cursor.getLong(cursor
                            .getColumnIndexOrThrow("sq_size")));
                    lv.setMvHashValue(cursor.getString(cursor
                            .getColumnIndexOrThrow("mvHashvalue")));
                    lv.setMvTracks(cursor.getInt(cursor
                            .getColumnIndexOrThrow("mvtrack")));
                    lv.setMvType(cursor.getInt(cursor
                            .getColumnIndexOrThrow("mvtype")));
                    lv.setMvMatchTime(cursor.getLong(cursor
                            .getColumnIndexOrThrow("mv_match_time")));
                    lv.setHashType(cursor.getInt(cursor
                            .getColumnIndexOrThrow("is_server_hash")));
                    lv.setGenreId(cursor
                            .getInt(cursor
                                    .getColumnIndexOrThrow("genre_id")));
                    lv.setAccompanimentHash(cursor.getString(cursor
                            .getColumnIndexOrThrow("accompaniment_hash")));
                    lv.setAccompanimentTime(cursor.getLong(cursor
                            .getColumnIndexOrThrow("accompaniment_time")));
                    lv.setAccompanimentId(cursor
                            .getInt(cursor
                                    .getColumnIndexOrThrow("accompaniment_id")));
                    lv.setOriginIsAccompany(cursor.getInt(cursor
                            .getColumnIndexOrThrow("origin_is_accompany")));
                    lv.setCharge(cursor
                            .getInt(cursor
                                    .getColumnIndexOrThrow("charge")));
                    lv.setMixId(CursorUtil.getMixId(cursor));
                    lv.setFlag(cursor.getInt(cursor
                            .getColumnIndexOrThrow("flag")));
                    lv.setAudioId(cursor.getInt(cursor.getColumnIndexOrThrow("audio_id")));
                    // Rows whose flag lacks bit 2 are collected so their artist and track can be
                    // re-derived once the cursor is closed.
                    if (isFlagClear(lv.getFlag())) {
                        modifyListKGlv.add(lv);
                    }

                    listKGlv.add(lv);

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(
                    e);
        } finally {
            if (cursor != null) {

                cursor.close();
            }
        }
        // The re-parsed values land on the same objects held in the returned list, so callers see
        // the updated artist and track too.
        for (KGMusic lv : modifyListKGlv) {
            String[] res = ArtistMatcherUtil.getArtistAndTrackTitle(lv.getDisplayName());
            lv.setTrackName(res[1]);
            lv.setArtistName(res[0]);
        }
        // Writing bit 2 back means the same rows are not re-parsed on the next read.
        updateFlags(modifyListKGlv);

        return listKGlv;
    }


    public static void logMessage(String message) {

    }

    /**
     * 删除指定歌曲
     *
     * @param sid 歌曲文件表的id
     */
    public static void deleteById(long sid) {
        // Deletes the row with this _id. Exceptions from the provider are not caught.
        KGCommonApplication.getContext()
                .getContentResolver()
                .delete(PlaceholderTable.baseUri3,
                        "_id = ? ", new String[]{String.valueOf(sid)});

    }

    /**
     * Same as replaceMusicAndDelete with needDelete true.
     */
    public static void replaceMusic(long srcDelId, long srcChangeId, String info) {
        replaceMusicAndDelete(srcDelId, srcChangeId, true, info);
    }

    /**
     * Points local-music and recent-play references from srcDelId to srcChangeId. It does nothing
     * when the two ids are equal or srcChangeId is not positive. Both updates are always
     * attempted. The old row is deleted only when needDelete is set and both updates report true.
     */
    public static void replaceMusicAndDelete(long srcDelId, long srcChangeId, boolean needDelete, String info) {
        if (srcDelId == srcChangeId) {
            if (LogUtils.toastEnabled)
                LogUtils.error("BLUE", "replacing music with it self");
            return;
        }
        if (srcChangeId <= 0) {
            return;
        }

        boolean isChangeItem = false;

        isChangeItem = LocalMusicCache.updateSongId(srcDelId, srcChangeId);

        boolean isChangeRecent = false;
        isChangeRecent = RecentPlayDao.updateSongId(srcDelId, srcChangeId);

        if (needDelete && isChangeItem && isChangeRecent) {
            deleteById(srcDelId);
        }

    }

    /**
     * Tests bit 2 only. A flag of 5 gives 5 & 2 = 0, so it is clear; 6 gives 2, so it is set.
     */
    public static final boolean isFlagClear(int paramInt) {
        return (paramInt & 2) == 0;
    }

}
