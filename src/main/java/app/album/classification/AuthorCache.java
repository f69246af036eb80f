/*
 * Looks up and stores author names and avatars in the author info table through the content
 * resolver, keyed by a positive authorId. Both getters return their column from the first row
 * ordered by _id. They return null when the id is non-positive, nothing matches, or the query
 * throws. insertAuthor uses getAuthorName as an existence check, so it writes only for an id with
 * no stored non-empty name.
 */
package app.album.classification;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.framework.avatar.entity.AuthorBaseInfo;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.provider.table.AuthorInfoTable;
import app.util.LogUtils;
import app.provider.util.CursorUtil;

public class AuthorCache extends ReadWriteCache<AuthorBaseInfo> {
    /**
     * Returns null for an id of zero or less, when no row is found, or after a logged exception. A
     * row with a null avatar also comes back as null.
     */
    public static String getAuthorAvatar(int authorId) {
        if (authorId <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), AuthorInfoTable.CONTENT_URI, new String[]{"author_avatar"}, "authorId =?", new String[]{String.valueOf(authorId)}, "_id");
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                String avatar = cursor.getString(cursor.getColumnIndexOrThrow("author_avatar"));
                return avatar;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * Performs the same lookup as getAuthorAvatar but reads author_name. insertAuthor treats an
     * empty result from this method as "author not yet stored".
     */
    public static String getAuthorName(int authorId) {
        if (authorId <= 0) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), AuthorInfoTable.CONTENT_URI, new String[]{"author_name"}, "authorId =?", new String[]{String.valueOf(authorId)}, "_id");
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                String name = cursor.getString(cursor.getColumnIndexOrThrow("author_name"));
                return name;
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * Returns false without writing when the name is empty, the id is non-positive, or a non-empty
     * name is already stored for the id. For example, a second call for author 7 after a
     * successful first call returns false. A null avatar is put into the values unchanged.
     */
    public static boolean insertAuthor(String authorName, int authorId, String avatar) {
        if (TextUtils.isEmpty(authorName) || authorId <= 0 || !TextUtils.isEmpty(getAuthorName(authorId))) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("authorId", Integer.valueOf(authorId));
            contentValues.put("author_name", authorName);
            contentValues.put("author_avatar", avatar);
            KGCommonApplication.getContext().getContentResolver().insert(AuthorInfoTable.CONTENT_URI, contentValues);
            return true;
        } catch (Exception e) {
            LogUtils.handleException(e);
            return false;
        }
    }
}
