/*
 * Caches group members in a content provider table keyed by group id and member id, reading and
 * writing through the application context's ContentResolver. toContentValues and fromCursor map
 * between PririBexMember and rows, storing title as nickname and level as status. insertMembers
 * builds on toContentValues, queryMember builds on fromCursor, and deleteByGroup clears one
 * group's rows.
 */
package priribex.member.cache;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.zaltatro.android.priribex.kuqunchat.entities.PririBexMember;
import com.zaltatro.common.base.KGCommonApplication;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.media.CollectionUtils;
import app.message.db.PriribexMemberContract;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员本地缓存读写
 */
public class MemberDao {

    /**
     * Returns null for a null member or for a user or group id that is zero or negative, so
     * callers skip that entry.
     */
    public static ContentValues toContentValues(PririBexMember t, int groupId) {
        if(t == null || t.getUserId() <= 0 || groupId <= 0){
            return null;
        }
        ContentValues cv = new ContentValues();
        cv.put("groupid", groupId);
        cv.put("memberid", t.getUserId());
        cv.put("imgurl", t.getAvatar());
        cv.put("name", t.getName());
        cv.put("nickname", t.getTitle());
        cv.put("role", t.getRole());
        cv.put("status", t.getLevel());
        return cv;
    }

    /**
     * Returns false when the list is empty or no member yields values, e.g. a list of only nulls.
     * Otherwise it bulk inserts the rows and reports whether the provider counted any.
     */
    public static boolean insertMembers(List<PririBexMember> list, int groupId) {
        if (!CollectionUtils.isNotEmpty(list)) {
            return false;
        }
        List<ContentValues> result = new ArrayList<>();
        for (PririBexMember n : list) {
            if (n == null) continue;
            ContentValues cv = toContentValues(n, groupId);
            if (cv != null) result.add(cv);
        }

        if (!CollectionUtils.isNotEmpty(result)) {
            return false;
        }
        ContentResolver resolver = KGCommonApplication.getContext().getContentResolver();
        int count = resolver.bulkInsert(PriribexMemberContract.contentUri,
                result.toArray(new ContentValues[result.size()]));
        return count > 0;
    }

    /**
     * Removes every cached row for groupId and returns true only if at least one was deleted, so
     * an unknown group gives false.
     */
    public static boolean deleteByGroup(int groupId) {
        ContentResolver resolver = KGCommonApplication.getContext().getContentResolver();
        String selection = "groupid=?";
        String[] args = new String[]{
                String.valueOf(groupId)
        };
        int count = resolver.delete(PriribexMemberContract.contentUri, selection, args);
        return count > 0;
    }

    /**
     * Never returns null, because a missing row, a group mismatch or an exception leaves the fresh
     * empty PririBexMember. The cursor is closed in finally on every path.
     */
    public static PririBexMember queryMember(long userId, int groupId) {
        Cursor cursor = null;
        PririBexMember result = new PririBexMember();
        try {
            ContentResolver resolver = KGCommonApplication.getContext().getContentResolver();
            final String selection = "memberid=? and groupid=?";
            final String[] args = new String[]{String.valueOf(userId), String.valueOf(groupId)};
            final String[] projection = new String[]{
                    "groupid",
                    "memberid",
                    "name",
                    "nickname",
                    "imgurl",
                    "role",
                    "status"
            };
            cursor = ContactsMonitor.query(resolver, PriribexMemberContract.contentUri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                int localGroupId = cursor.getInt(cursor.getColumnIndex("groupid"));
                // Checks the group id read from the row before mapping it.
                if (localGroupId == groupId) {
                    result = fromCursor(cursor);
                }
            }
        } catch(Exception e){
            LogUtils.handleException(e);
        } finally {
            if(cursor != null && !cursor.isClosed()) cursor.close();
        }
        return result;
    }

    /**
     * Reads only the current row, so the cursor must already be positioned, as moveToFirst does in
     * queryMember. Returns null for a null or closed cursor, and does not read groupid back.
     */
    public static PririBexMember fromCursor(Cursor cursor) {
        if(cursor == null || cursor.isClosed()){
            return null;
        }
        PririBexMember result = new PririBexMember();
        int localUserId = cursor.getInt(cursor.getColumnIndex("memberid"));
        String name = cursor.getString(cursor.getColumnIndex("name"));
        String nickName = cursor.getString(cursor.getColumnIndex("nickname"));
        String avatar = cursor.getString(cursor.getColumnIndex("imgurl"));
        int role = cursor.getInt(cursor.getColumnIndex("role"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        result.setUserId(localUserId);
        result.setName(name);
        result.setTitle(nickName);
        result.setAvatar(avatar);
        result.setRole(role);
        result.setLevel(status);
        return result;
    }
}
