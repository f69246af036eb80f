/*
 * Maps lyric records between LyricInfo objects and rows of the lyric list table, reached through
 * the application's content resolver at LyricListTable.CONTENT_URI. Writes go through
 * toContentValues and putAuthors, which flatten the author list into five parallel columns of
 * semicolon-terminated entries. Reads go through findById or findByFileName, which hand the first
 * matching row to fromCursor, where splitToList turns those columns back into author beans.
 * Helpers such as isUserSet, getDefaultOffset, getLyricId and isDownloadExpired are built on the
 * two finders, and the update and delete helpers each pick rows by lyric id, file name or song
 * hash. Most methods catch exceptions, log them and fall back to a default result or leave the
 * table unchanged.
 */
package app.album.classification;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.lyric.protocol.LyricAuthorBean;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.lyric.download.entity.LyricInfo;
import app.provider.table.LyricListTable;
import app.util.LogUtils;
import app.rx.check.Preconditions;
import f.j.b.v.log.StringUtils2;

import java.util.ArrayList;

public class LyricDao extends ReadWriteCache<LyricInfo>
{
    /**
     * Each author adds one field to each of the five builders, and each field is followed by ';',
     * so the i-th entry of every column belongs to the i-th author. For example, two authors with
     * user ids 11 and 22 give lyric_user_id "11;22;". A null or empty list puts nothing, so an
     * update built from these values leaves the existing author columns as they are.
     */
    public static void putAuthors(ContentValues contentValues, ArrayList<LyricAuthorBean> authors) {
        if ((authors != null) && (authors.size() > 0)) {
            StringBuilder stringBuilder = new StringBuilder();
            StringBuilder stringBuilder2 = new StringBuilder();
            StringBuilder stringBuilder3 = new StringBuilder();
            StringBuilder stringBuilder4 = new StringBuilder();
            StringBuilder stringBuilder5 = new StringBuilder();
            for (LyricAuthorBean lyricAuthorBean : authors) {
                stringBuilder.append(lyricAuthorBean.getUserId());
                stringBuilder.append(";");
                stringBuilder2.append(lyricAuthorBean.getNickName());
                stringBuilder2.append(";");
                stringBuilder3.append(lyricAuthorBean.getDate());
                stringBuilder3.append(";");
                stringBuilder4.append(lyricAuthorBean.getAvatar());
                stringBuilder4.append(";");
                stringBuilder5.append("" + lyricAuthorBean.getUploadEntrance());
                stringBuilder5.append(";");
            }

            contentValues.put("lyric_user_id", stringBuilder.toString());
            contentValues.put("lyric_user_nick_name", stringBuilder2.toString());
            contentValues.put("lyric_user_date", stringBuilder3.toString());
            contentValues.put("lyric_user_nick_avatar", stringBuilder4.toString());
            contentValues.put("lyric_user_upload_entrance", stringBuilder5.toString());
        }

    }

    /**
     * Returns the row id parsed from the URI the provider returns. It returns -1 for null input,
     * for a null URI, or when the insert throws IllegalArgumentException. Other exception types
     * reach the caller.
     */
    public static long insertLyric(LyricInfo lyricInfo) {
        if (lyricInfo == null) {
            return -1L;
        } else {
            try {
                Uri uri = KGCommonApplication.getContext().getContentResolver().insert(LyricListTable.CONTENT_URI, toContentValues(lyricInfo));
                return uri != null ? ContentUris.parseId(uri) : -1L;
            } catch (IllegalArgumentException e) {
                LogUtils.handleException(e);
                return -1L;
            }
        }
    }

    /**
     * A missing row counts as not set by the user.
     */
    public static boolean isUserSet(int lyricId) {
        LyricInfo lyricInfo = findById(lyricId);
        if (lyricInfo == null) {
            return false;
        } else if (lyricInfo.isUserSet()) {
            return true;
        }
        return false;
    }

    /**
     * Returns -1 when no row has this file name.
     */
    public static long getDefaultOffset(String lyricFileName) {
        LyricInfo lyricInfo = findByFileName(lyricFileName);
        if (lyricInfo == null) {
            return -1L;
        } else {
            return lyricInfo.getDefaultOffset();
        }
    }

    /**
     * Compares the current time in milliseconds with last_download_time, which is stored as text
     * and parsed as a number, and with the expiry, which is in seconds. A missing row or an
     * unparsable time leaves lastdownloadtime at 0, so such rows count as expired.
     */
    public static boolean isDownloadExpired(int lyricId) {
        LyricInfo lyricInfo = findById(lyricId);
        long expireTime = 172800L;   // seconds, two days by default
        long lastdownloadtime = 0L;
        if (lyricInfo != null) {
            try {
                lastdownloadtime = Long.parseLong(lyricInfo.getLastDownloadTime());
            } catch (Exception e) {
                lastdownloadtime = 0L;
                LogUtils.handleException(e);
            }
            // Only a positive stored expire time replaces the default; zero or a negative value
            // keeps the default.
            if (lyricInfo.getExpireTime() > 0L) {
                expireTime = lyricInfo.getExpireTime();
            }
        }
        // Example: an expire time of 3600 and a download 4000000 ms ago give 4000000 > 3600000, so
        // the result is true.
        return System.currentTimeMillis() - lastdownloadtime > expireTime * 1000L;
    }
    /**
     * Updates every row with this lyric id. The time is stored as the given string, in the same
     * form that isDownloadExpired parses. Failures are logged and ignored.
     */
    public static void updateLastDownloadTime(int lyricId, String lastDownloadTime) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("last_download_time", lastDownloadTime);
            KGCommonApplication.getContext().getContentResolver().update(LyricListTable.CONTENT_URI, cv, "lyric_id =?", new String[]{String.valueOf(lyricId)});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }
    /**
     * Empty names return -1 without running a query.
     */
    public static int getLyricId(String lyricFileName) {
        if (StringUtils2.isEmpty(lyricFileName)) {
            return -1;
        } else {
            LyricInfo lyricInfo = findByFileName(lyricFileName);
            return lyricInfo == null ? -1 : lyricInfo.getLyricId();
        }
    }
    /**
     * Reads the row at the cursor's current position without moving or closing the cursor.
     * getColumnIndexOrThrow throws if any listed column is absent, so the query must return all of
     * these columns.
     */
    public static LyricInfo fromCursor(Cursor cursor) {
        LyricInfo lyricInfo = new LyricInfo();
        lyricInfo.setLyricId(cursor.getInt(cursor.getColumnIndexOrThrow("lyric_id")));
        lyricInfo.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("lyric_file_name")));
        lyricInfo.setLastDownloadTime(cursor.getString(cursor.getColumnIndexOrThrow("last_download_time")));
        lyricInfo.setRecommendHeat(cursor.getString(cursor.getColumnIndexOrThrow("recommend_heat")));
        boolean isUserSet = false;
        // Only the stored value 1 means true; any other value gives false.
        if (cursor.getInt(cursor.getColumnIndexOrThrow("is_user_set")) == 1) {
            isUserSet = true;
        }
        lyricInfo.setUserSet(isUserSet);
        boolean isUserClosed = false;
        if (cursor.getInt(cursor.getColumnIndexOrThrow("is_user_closed")) == 1) {
            isUserClosed = true;
        }
        lyricInfo.setUserClosed(isUserClosed);
        lyricInfo.setDefaultOffset(cursor.getLong(cursor.getColumnIndexOrThrow("default_offset")));
        lyricInfo.setSongHash(cursor.getString(cursor.getColumnIndexOrThrow("lyric_song_hash")));
        lyricInfo.setAuditStatus(cursor.getInt(cursor.getColumnIndexOrThrow("lyric_audit_status")));
        lyricInfo.setUploadStatus(cursor.getInt(cursor.getColumnIndexOrThrow("lyric_upload_status")));
        lyricInfo.setArtistName(cursor.getString(cursor.getColumnIndexOrThrow("lyric_artist_name")));
        lyricInfo.setSongName(cursor.getString(cursor.getColumnIndexOrThrow("lyric_song_name")));
        lyricInfo.setSongDisplayName(cursor.getString(cursor.getColumnIndexOrThrow("lyric_song_display_name")));
        lyricInfo.setSongDuration(cursor.getLong(cursor.getColumnIndexOrThrow("lyric_song_duration")));
        lyricInfo.setMakeModule(cursor.getInt(cursor.getColumnIndexOrThrow("lyric_make_module")));

        lyricInfo.setCompanies(cursor.getString(cursor.getColumnIndexOrThrow("lyric_companys")));
        lyricInfo.setHasCompleteRight(cursor.getInt(cursor.getColumnIndexOrThrow("has_complete_right")));
        lyricInfo.setExpireTime(cursor.getLong(cursor.getColumnIndexOrThrow("lyric_expire_time")));
        // Rebuilds the author columns by splitting on ';'; a null or empty column gives a null
        // list.
        ArrayList<String> nickList = splitToList(cursor.getString(cursor.getColumnIndexOrThrow("lyric_user_nick_name")));
        ArrayList<String> iconUrlList = splitToList(cursor.getString(cursor.getColumnIndexOrThrow("lyric_user_nick_avatar")));
        ArrayList<String> dateList = splitToList(cursor.getString(cursor.getColumnIndexOrThrow("lyric_user_date")));
        // String.valueOf turns a null column into the text "null", so these two lists are never
        // null and then hold the single entry "null".
        ArrayList<String> userIdList = splitToList(String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("lyric_user_id"))));
        ArrayList<String> uploadEnterList = splitToList(String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("lyric_user_upload_entrance"))));
        boolean nickHasContent = nickList != null && nickList.size() > 0;
        boolean iconHasContent = iconUrlList != null && iconUrlList.size() > 0;
        boolean dateHasContent = dateList != null && dateList.size() > 0;
        boolean userIdHasContent = userIdList != null && userIdList.size() > 0;
        boolean uploadEnterHasContent = uploadEnterList != null && uploadEnterList.size() > 0;
        // Authors are built only when all five lists have entries. The nickname list sets how many
        // beans are made, and a shorter list leaves later beans without that field. Example:
        // nicknames "a;b;" with user ids "1;" give two beans, and the second has no user id.
        if (nickHasContent && iconHasContent && dateHasContent && userIdHasContent && uploadEnterHasContent) {
            ArrayList<LyricAuthorBean> authorBeanList = new ArrayList();
            for (int i = 0; i < nickList.size(); i++) {
                LyricAuthorBean authorBean = new LyricAuthorBean();
                authorBean.setNickName(nickList.get(i));
                if (iconUrlList.size() > i) {
                    authorBean.setAvatar(iconUrlList.get(i));
                }
                if (dateList.size() > i) {
                    authorBean.setDate(dateList.get(i));
                }
                if (userIdList.size() > i) {
                    authorBean.setUserId(userIdList.get(i));
                }
                if (uploadEnterList.size() > i) {
                    // A non-numeric entry makes Integer.valueOf throw. findById and findByFileName
                    // catch it and return null.
                    authorBean.setUploadEntrance(Integer.valueOf(uploadEnterList.get(i)));
                }
                authorBeanList.add(authorBean);
            }
            lyricInfo.setAuthors(authorBeanList);
        }
        return lyricInfo;
    }

    /**
     * String.split drops trailing empty strings, so the ';' after the last entry that putAuthors
     * writes adds no empty item: "x;y;" gives [x, y]. Empty or null text gives null rather than an
     * empty list.
     */
    public static ArrayList<String> splitToList(String text) {
        try {
            if (TextUtils.isEmpty(text)) {
                return null;
            } else {
                String[] item = text.split(";");
                ArrayList<String> list = new ArrayList();
                for (int i = 0; i < item.length; i++) {
                    list.add(item[i]);
                }
                return list;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
            Preconditions.checkFailed();
            return null;
        }
    }


    // Returns true when no row matches, or when the query fails.
    public static boolean existsByIdAndHash(int lyricId, String hash) {
        // Starts as true, so a null cursor also gives true; only a non-empty match sets it to
        // false.
        boolean result = true;
        Cursor c = null;
        try {
            c = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LyricListTable.CONTENT_URI, null, "lyric_id=? AND lyric_song_hash =?", new String[]{String.valueOf(lyricId), hash}, null);
            if (c != null && c.getCount() > 0) {
                result = false;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
            result = true;
        } finally {
            if (c != null) {
                // Closing in finally releases the cursor on both the success path and the
                // exception path.
                c.close();
            }
        }
        return result;
    }



    /**
     * The expire time is in seconds, since isDownloadExpired multiplies it by 1000.
     */
    public static void updateExpireTime(int lyricId, long expireTime) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("lyric_expire_time", Long.valueOf(expireTime));
            KGCommonApplication.getContext().getContentResolver().update(LyricListTable.CONTENT_URI, cv, "lyric_id =?", new String[]{String.valueOf(lyricId)});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * A null or empty list skips the update, so the stored author columns are not cleared.
     */
    public static  void updateAuthors(int lyricId, ArrayList<LyricAuthorBean> authors) {
        try {
            if (authors != null && authors.size() > 0) {
                ContentValues cv = new ContentValues();
                putAuthors(cv, authors);
                KGCommonApplication.getContext().getContentResolver().update(
                        LyricListTable.CONTENT_URI, cv, "lyric_id =?",
                        new String[]{String.valueOf(lyricId)});
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

    }
    /**
     * Matches by song hash, so every row with that hash gets the same values, whatever its lyric
     * id.
     */
    public static void updateCompanyAndRight(String hash, String companys, int rightValue) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("lyric_companys", companys);
            cv.put("has_complete_right", rightValue);
            KGCommonApplication.getContext().getContentResolver().update(LyricListTable.CONTENT_URI, cv, "lyric_song_hash =? ", new String[]{hash});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * Sets the lyric id and the offset on every row with this file name.
     */
    public static void updateIdAndOffset(String fileName, int id, long offset) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("lyric_id", id);
            cv.put("default_offset", offset);
            KGCommonApplication.getContext().getContentResolver().update(LyricListTable.CONTENT_URI, cv, "lyric_file_name =?", new String[]{fileName});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

    }

    /**
     * Renames and rehashes every row whose file name equals oldFileName.
     */
    public static void updateFileNameAndHash(String oldFileName, String newFileName, String newHash) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("lyric_file_name", newFileName);
            cv.put("lyric_song_hash", newHash);
            KGCommonApplication.getContext().getContentResolver().update(LyricListTable.CONTENT_URI, cv, "lyric_file_name =?", new String[]{oldFileName});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }


    }
    /**
     * Only rows that match both the id and the hash are renamed.
     */
    public static  void updateFileNameById(int lyricId, String lyricHash, String newFileName) {
        try {
            ContentValues cv = new ContentValues();
            cv.put("lyric_file_name", newFileName);
            KGCommonApplication.getContext().getContentResolver().update(LyricListTable.CONTENT_URI, cv, "lyric_id =? AND lyric_song_hash =?", new String[]{String.valueOf(lyricId), lyricHash});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
    }

    /**
     * Deletes every row with this file name except the rows whose lyric id equals lyricId, so only
     * that entry stays for findByFileName to return.
     */
    public static void deleteOthersByFileName(String fileName, String lyricId) {
        try {
            KGCommonApplication.getContext().getContentResolver().delete(LyricListTable.CONTENT_URI, "lyric_file_name = ? AND lyric_id <> ?", new String[]{fileName, lyricId});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }

    }

    /**
     * Returns only the first matching row. It returns null when no row matches, when the cursor is
     * null, or when any exception occurs. The finally block closes the cursor on every path,
     * including the early return.
     */
    public static LyricInfo findById(int lyricId) {
        Cursor c = null;
        try {
            c = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LyricListTable.CONTENT_URI, null, "lyric_id =?", new String[]{String.valueOf(lyricId)}, null);
            LyricInfo result;
            if (c == null || !c.moveToFirst()) {
                return null;
            }

            result = fromCursor(c);
            return result;
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }

        }
        return null;
    }

    /**
     * Works like findById, but matches by file name; when several rows share the name, the first
     * one the cursor returns wins.
     */
    public static LyricInfo findByFileName(String lyricFileName) {
        Cursor c = null;
        try {
            c = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), LyricListTable.CONTENT_URI, null, "lyric_file_name =?", new String[]{lyricFileName}, null);
            LyricInfo result;
            if (c == null || !c.moveToFirst()) {
                return null;
            }
            result = fromCursor(c);
            return result;
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }

        }
        return null;
    }

    /**
     * Writes booleans as 1 or 0 to match the == 1 test in fromCursor. Author columns are added
     * only when the author list is non-empty.
     */
    public static ContentValues toContentValues(LyricInfo info) {
        ContentValues values = new ContentValues();
        values.put("lyric_id", info.getLyricId());
        values.put("is_user_set", info.isUserSet() ? 1 : 0);
        values.put("is_user_closed", info.isUserClosed() ? 1 : 0);
        values.put("default_offset", info.getDefaultOffset());
        values.put("lyric_file_name", info.getFileName());
        values.put("last_download_time", info.getLastDownloadTime());
        values.put("recommend_heat", info.getRecommendHeat());
        values.put("lyric_song_hash", info.getSongHash());
        values.put("lyric_audit_status", info.getAuditStatus());
        values.put("lyric_upload_status", info.getUploadStatus());
        values.put("lyric_song_name", info.getSongName());
        values.put("lyric_artist_name", info.getArtistName());
        values.put("lyric_song_display_name", info.getSongDisplayName());
        values.put("lyric_song_duration", info.getSongDuration());
        values.put("lyric_make_module", info.getMakeModule());
        values.put("lyric_companys", info.getCompanies());
        values.put("has_complete_right", info.getHasCompleteRight());
        values.put("lyric_expire_time", info.getExpireTime());
        putAuthors(values, info.getAuthors());
        return values;
    }
}
