package app.message.db;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.zaltatro.common.base.KGCommonApplication;
import com.zaltatro.common.msgcenter.MsgFilter;
import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgExtra;
import com.zaltatro.framework.database.MessageDatabaseHelper;
import com.tencent.qmethod.pandoraex.monitor.ContactsMonitor;

import app.message.callback.ChatSessionInfo;
import app.message.callback.MsgKeys;
import app.msg.util.MsgJsonParser;
import app.msg.util.MsgStore;
import app.util.DeviceUtils;
import app.util.LogUtils;
import f.j.b.v.log.StringUtils2;
import app.provider.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDao {
    public static SQLiteOpenHelper dbHelper;

    public static ContentValues toContentValues(MsgEntity messageEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("uid", Long.valueOf(messageEntity.uid));
        contentValues.put("tag", messageEntity.tag);
        contentValues.put("msgid", Long.valueOf(messageEntity.msgId));
        contentValues.put("message", messageEntity.message);
        contentValues.put("addtime", Long.valueOf(messageEntity.addTime));
        contentValues.put("myuid", Long.valueOf(messageEntity.myUid));
        contentValues.put("islast", Boolean.valueOf(messageEntity.isLast));
        contentValues.put("type", Integer.valueOf(messageEntity.type));
        contentValues.put("sendstate", Integer.valueOf(messageEntity.sendState));
        contentValues.put("isdelete", Boolean.valueOf(messageEntity.isDelete));
        contentValues.put("isMsgDone", Boolean.valueOf(messageEntity.isMsgDone));
        contentValues.put("showType", Integer.valueOf(messageEntity.showType));
        contentValues.put("msgtype", Integer.valueOf(messageEntity.msgType));
        return contentValues;
    }

    public static ContentValues newIdValues(long newId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("newid", Long.valueOf(newId));
        return contentValues;
    }

    public static ContentValues rangeValues(long myUid, String tag, long oldId, long newId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("myuid", Long.valueOf(myUid));
        contentValues.put("tag", tag);
        contentValues.put("oldid", Long.valueOf(oldId));
        contentValues.put("newid", Long.valueOf(newId));
        return contentValues;
    }

    public static MsgExtra.Range readRange(Cursor cursor) {
        MsgExtra.Range range = null;
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    long oldId = cursor.getLong(cursor.getColumnIndexOrThrow("oldid"));
                    long newId = cursor.getLong(cursor.getColumnIndexOrThrow("newid"));
                    range = new MsgExtra.Range(oldId, newId);
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                cursor.close();
            }
        }
        return range;
    }

    public static Pair<String, String[]> buildDeleteClause(String tag, long myUid, long msgId) {
        String selection = "";
        List args = new ArrayList();
        if (msgId >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(selection);
            stringBuilder.append("msgid = ? ");
            selection = stringBuilder.toString();
            args.add(String.valueOf(msgId));
        }

        if (!TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " and ";
            }

            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(selection);
            stringBuilder2.append("tag = ? ");
            selection = stringBuilder2.toString();
            args.add(tag);
        }

        if (myUid >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " and ";
            }

            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(selection);
            stringBuilder3.append("myuid = ?");
            selection = stringBuilder3.toString();
            args.add(String.valueOf(myUid));
        }

        return new Pair(selection, args.toArray(new String[args.size()]));
    }

    public static Pair<String, String[]> buildDeleteClauseBefore(String tag, long myUid, long msgId) {
        String selection = "";
        List args = new ArrayList();
        if (msgId >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(selection);
            stringBuilder.append("msgid <= ? ");
            selection = stringBuilder.toString();
            args.add(String.valueOf(msgId));
        }

        if (!TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " and ";
            }

            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(selection);
            stringBuilder2.append("tag = ? ");
            selection = stringBuilder2.toString();
            args.add(tag);
        }

        if (myUid >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " and ";
            }

            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(selection);
            stringBuilder3.append("myuid = ?");
            selection = stringBuilder3.toString();
            args.add(String.valueOf(myUid));
        }

        return new Pair(selection, args.toArray(new String[args.size()]));
    }

    public static Pair<String, String[]> buildDeleteClauseUser(String tag, long myUid, long msgId) {
        String selection = "";
        List args = new ArrayList();
        if (msgId >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(selection);
            stringBuilder.append("msgid = ? ");
            selection = stringBuilder.toString();
            args.add(String.valueOf(msgId));
        }

        if (!TextUtils.isEmpty(tag)) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " and ";
            }

            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(selection);
            stringBuilder2.append("tag = ? ");
            selection = stringBuilder2.toString();
            args.add(tag);
        }

        if (myUid >= 0) {
            if (!TextUtils.isEmpty(selection)) {
                selection = selection + " and ";
            }
            if (myUid > 0) {
                StringBuilder stringBuilder3 = new StringBuilder();
                stringBuilder3.append(selection);
                stringBuilder3.append("(myuid = ? OR myuid IS NULL OR myuid <= 0) ");
                selection = stringBuilder3.toString();
                args.add(String.valueOf(myUid));
            } else {
                StringBuilder stringBuilder4 = new StringBuilder();
                stringBuilder4.append(selection);
                stringBuilder4.append("myuid = ?");
                selection = stringBuilder4.toString();
                args.add(String.valueOf(myUid));
            }
        }

        return new Pair(selection, args.toArray(new String[args.size()]));
    }

    public static int countMsgs(SQLiteDatabase database, long myUid, String tag, long afterMsgId, long upToMsgId, boolean filterShowType, boolean excludeType299) {
        return countMsgs(database, myUid, tag, afterMsgId, upToMsgId, filterShowType, false, excludeType299);
    }

    public static int countMsgs(SQLiteDatabase database, long myUid, String tag, long afterMsgId, long upToMsgId, boolean filterShowType, boolean onlyFlagged, boolean excludeType299) {
        String format = "tag = ? ";
        List args = new ArrayList();
        args.add(tag);
        boolean isSystemKey = MsgKeys.isSystemKey(tag);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(format);
        stringBuilder.append(" AND (myuid = ? ");
        format = stringBuilder.toString();
        args.add(String.valueOf(myUid));
        if (isSystemKey && myUid > 0) {
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(format);
            stringBuilder2.append(" OR (myuid <= 0 AND type = ? )");
            format = stringBuilder2.toString();
            args.add(String.valueOf(1));
        }
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append(format);
        stringBuilder3.append(" )");
        format = stringBuilder3.toString();
        if (afterMsgId < 0) {
            afterMsgId = 0;
        }
        StringBuilder stringBuilder4 = new StringBuilder();
        stringBuilder4.append(format);
        stringBuilder4.append(" AND msgid > ? ");
        format = stringBuilder4.toString();
        args.add(String.valueOf(afterMsgId));
        if (upToMsgId > 0) {
            StringBuilder stringBuilder5 = new StringBuilder();
            stringBuilder5.append(format);
            stringBuilder5.append(" AND msgid <= ? ");
            format = stringBuilder5.toString();
            args.add(String.valueOf(upToMsgId));
        }
        StringBuilder stringBuilder6 = new StringBuilder();
        stringBuilder6.append(format);
        stringBuilder6.append(" AND isdelete <> 1");
        format = stringBuilder6.toString();
        StringBuilder stringBuilder7 = new StringBuilder();
        stringBuilder7.append(format);
        stringBuilder7.append(" AND type <> 4");
        format = stringBuilder7.toString();
        StringBuilder stringBuilder8 = new StringBuilder();
        stringBuilder8.append(format);
        stringBuilder8.append(" AND sendstate = 0");
        format = stringBuilder8.toString();
        if (filterShowType) {
            if (onlyFlagged) {
                StringBuilder stringBuilder9 = new StringBuilder();
                stringBuilder9.append(format);
                stringBuilder9.append(" AND showType & 4 = 1 AND type <> 6");
                format = stringBuilder9.toString();
            } else {
                StringBuilder stringBuilder10 = new StringBuilder();
                stringBuilder10.append(format);
                stringBuilder10.append(" AND showType & 4 = 0");
                format = stringBuilder10.toString();
            }
        }
        if (excludeType299) {
            StringBuilder stringBuilder11 = new StringBuilder();
            stringBuilder11.append(format);
            stringBuilder11.append(" AND msgtype <> 299");
            format = stringBuilder11.toString();
        }
        StringBuilder stringBuilder12 = new StringBuilder();
        stringBuilder12.append(format);
        stringBuilder12.append(" AND msgtype <> 283");
        format = stringBuilder12.toString();
        Cursor cursor = null;
        try {
            cursor = database.query("msg", new String[]{"COUNT(*) as COUNT"}, format, (String[]) args.toArray(new String[args.size()]), null, null, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                int count = cursor.getInt(cursor.getColumnIndexOrThrow("COUNT"));
                return count;
            } catch (Exception e2) {
                LogUtils.handleException(e2);
            } finally {
                cursor.close();
            }
        }
        return 0;
    }

    public static boolean updateShowType(long myUid, long msgId, int showType) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("showType", Integer.valueOf(showType));
        String[] selectionArgs = new String[]{String.valueOf(myUid), String.valueOf(msgId)};
        return KGCommonApplication.getContext().getContentResolver().update(MsgContract.contentUri, contentValues, "myuid = ? AND msgid = ?", selectionArgs) > 0;
    }

    public static MsgEntity getLatestMsg(long myUid, String tag) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        List<MsgEntity> list = readMsgs(writableDatabase.rawQuery("select * from msg a  inner join ( select _id, max(msgid) from msg where (myuid = ?  AND tag = ?  AND isMsgDone != 1) ) b  on a._id = b._id",
                new String[]{String.valueOf(myUid), String.valueOf(tag)}));
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    public static boolean updateSendState(long myUid, String tag, long msgId, MsgEntity messageEntity, int sendState) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("sendstate", Integer.valueOf(sendState));
        if (messageEntity != null) {
            contentValues.put("msgid", Long.valueOf(messageEntity.msgId));
            contentValues.put("addtime", Long.valueOf(messageEntity.addTime));
        }
        int update = writableDatabase.update("msg", contentValues, "myuid = ? AND tag = ? AND msgid = ?", new String[]{String.valueOf(myUid), tag, String.valueOf(msgId)});
        if (update > 0) {
            return true;
        }
        return false;
    }

    public static List<MsgExtra> readExtras(Cursor cursor) {
        List<MsgExtra> list = null;
        if (cursor != null) {
            try {
                list = new ArrayList();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MsgExtra msgExtra = new MsgExtra();
                    msgExtra.myUid = cursor.getLong(cursor.getColumnIndexOrThrow("myuid"));
                    msgExtra.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                    msgExtra.serverMaxMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("ser_max_msgid"));
                    msgExtra.serverReadMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("ser_rd_msgid"));
                    msgExtra.serverUnreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("ser_unread_count"));
                    msgExtra.localReadMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("loc_rd_msgid"));
                    list.add(msgExtra);
                    cursor.moveToNext();
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    public static List<MsgExtra> queryUnsyncedExtras(long myUid) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        return readExtras(writableDatabase.query("msg_extra", null, "loc_rd_msgid IS NOT NULL AND loc_rd_msgid > ser_rd_msgid AND myuid = ? ", new String[]{String.valueOf(myUid)}, null, null, null));
    }

    public static long getMaxMsgId(String tag, long myUid) {
        String[] whereArgs = new String[]{tag, String.valueOf(myUid)};
        String[] columns = new String[]{"Max(msgid) as maxid"};
        long maxid = -1L;
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, columns, "tag = ? AND myuid = ?", whereArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    maxid = cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxid;
    }

    public static long getMaxMsgIdByTag(String tag) {
        String[] whereArgs = new String[]{tag};
        String[] columns = new String[]{"Max(msgid) as maxid"};
        long maxid = -1L;
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, columns, "tag = ?", whereArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    maxid = cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e2) {
                    LogUtils.handleException(e2);
                }
            }
        }
        return maxid;
    }

    public static List<MsgExtra> queryExtra(long myUid, String tag) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        if (myUid == 0 || StringUtils2.isEmpty(tag)) {
            return null;
        }
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append("SELECT * FROM ").append("msg_extra");
        sqlBuilder.append(" WHERE ").append("myuid").append(" = ? AND ").append("tag").append(" = ?");
        sqlBuilder.append(" ORDER BY ");
        sqlBuilder.append("ser_rd_msgid");
        sqlBuilder.append(" DESC");
        String[] args = new String[]{String.valueOf(myUid), tag};
        return readExtras(writableDatabase.rawQuery(sqlBuilder.toString(), args));
    }

    public static long getMaxAddTime(String tag, long myUid) {
        String[] whereArgs = new String[]{tag, String.valueOf(myUid)};
        String[] columns = new String[]{"Max(addtime) as maxAddtime"};
        long maxAddTime = -1L;
        Cursor cursor = null;
        try {
            cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, columns, "tag = ? AND myuid = ?", whereArgs, null);
            if (cursor != null) {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    maxAddTime = cursor.getLong(0);
                }
            }
        } catch (Exception e) {
            LogUtils.handleException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return maxAddTime;
    }

    public static String getTagByMsgId(long msgId) {
        if (msgId == 0) {
            return null;
        }
        String[] selectionArgs = new String[]{String.valueOf(msgId)};
        Cursor cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, null, "msgid = ? ", selectionArgs, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex("tag"));
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                cursor.close();
            }
        }
        return null;
    }

    public static MsgEntity getMsg(long msgId, String tag) {
        String[] selectionArgs = new String[]{String.valueOf(msgId), String.valueOf(tag)};
        Cursor cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, null, "msgid = ? AND tag = ?", selectionArgs, null);
        List<MsgEntity> list = cursor != null ? readMsgs(cursor) : null;
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    public static boolean hasMsgId(long msgId) {
        if (msgId == 0) {
            return false;
        }
        String[] selectionArgs = new String[]{String.valueOf(msgId)};
        Cursor cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, null, "msgid = ? ", selectionArgs, null);
        if (cursor != null) {
            try {
                return cursor.getCount() > 0;
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    public static int getSendState(String tag, long myUid, long msgId) {
        if (msgId == 0) {
            return -1;
        }
        String[] selectionArgs = new String[]{String.valueOf(msgId), String.valueOf(myUid), String.valueOf(tag)};
        try {
            Cursor cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, null, "msgid = ? AND myuid = ? AND tag = ?", selectionArgs, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getInt(cursor.getColumnIndex("sendstate"));
                    }
                } catch (Exception e) {
                    LogUtils.handleException(e);
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e2) {
            LogUtils.handleException(e2);
        }
        return -1;
    }

    public static List<MsgEntity> readMsgs(Cursor cursor) {
        List<MsgEntity> list = new ArrayList();
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MsgEntity messageEntity = new MsgEntity();
                    messageEntity.uid = cursor.getLong(cursor.getColumnIndexOrThrow("uid"));
                    messageEntity.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                    messageEntity.msgId = cursor.getLong(cursor.getColumnIndexOrThrow("msgid"));
                    messageEntity.message = cursor.getString(cursor.getColumnIndexOrThrow("message"));
                    messageEntity.addTime = cursor.getLong(cursor.getColumnIndexOrThrow("addtime"));
                    messageEntity.myUid = cursor.getLong(cursor.getColumnIndexOrThrow("myuid"));
                    messageEntity.isLast = cursor.getInt(cursor.getColumnIndexOrThrow("islast")) != 0;
                    messageEntity.type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    messageEntity.sendState = cursor.getInt(cursor.getColumnIndexOrThrow("sendstate"));
                    messageEntity.isDelete = cursor.getInt(cursor.getColumnIndexOrThrow("isdelete")) != 0;
                    messageEntity.isMsgDone = cursor.getInt(cursor.getColumnIndexOrThrow("isMsgDone")) != 0;
                    messageEntity.showType = cursor.getInt(cursor.getColumnIndexOrThrow("showType"));
                    messageEntity.msgType = cursor.getInt(cursor.getColumnIndexOrThrow("msgtype"));
                    // Older rows keep the message type only inside the JSON body
                    if (messageEntity.msgType == 0) {
                        try {
                            messageEntity.msgType = new JSONObject(messageEntity.message).optInt("msgtype", 0);
                        } catch (JSONException e) {
                            LogUtils.handleException(e);
                        }
                    }
                    list.add(messageEntity);
                    cursor.moveToNext();
                }
            } catch (Exception e2) {
                LogUtils.handleException(e2);
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    public static void insertMsgs(SQLiteDatabase database, List<MsgEntity> msgList) {
        for (MsgEntity messageEntity : msgList) {
            if (!messageEntity.isInvalid()) {
                database.insertWithOnConflict("msg", null, toContentValues(messageEntity), 4);
            }
        }
    }

    public static boolean insertContinuousMsgs(long myUid, List<MsgEntity> msgList, boolean isNewRange, MsgExtra.Range range) {
        boolean result = false;
        if (msgList != null && msgList.size() != 0) {
            SQLiteOpenHelper dbHelper = getHelper();
            if (dbHelper != null) {
                SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                if (writableDatabase != null) {
                    writableDatabase.beginTransaction();
                    try {
                        insertMsgs(writableDatabase, msgList);
                        if (range != null && range.start > 0) {
                            MsgEntity firstEntity = msgList.get(0);
                            if (isNewRange) {
                                writableDatabase.insert("msg_con", null, rangeValues(myUid, firstEntity.tag, range.start, range.end));
                            } else {
                                int update = writableDatabase.update("msg_con", newIdValues(range.end),
                                        "myuid = ? AND tag = ? AND (oldid = ? OR (oldid<= ? AND newid >= ? AND newid < ? ))",
                                        new String[]{String.valueOf(myUid), firstEntity.tag, String.valueOf(range.start),
                                                String.valueOf(range.start), String.valueOf(range.start), String.valueOf(range.end)});
                                if (update != 1 && LogUtils.toastEnabled) {
                                    LogUtils.logDebug("torahlog MsgDao",
                                            "insertContinuousMsgs -\u66f4\u65b0\u8fde\u7eed\u6d88\u606f\u533a\u95f4-- update:" + update);
                                }
                            }
                        }
                        writableDatabase.setTransactionSuccessful();
                    } catch (Exception e) {
                        LogUtils.handleException(e);
                    } finally {
                        writableDatabase.endTransaction();
                    }
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean markMsgDeleted(long myUid, String tag, long msgId) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return false;
        }
        MsgEntity localEntity = null;
        List<MsgEntity> queryMsgs = queryMsgs(tag, myUid, -1L, 1, true, false, false);
        if (queryMsgs != null && queryMsgs.size() > 0) {
            MsgEntity lastEntity = queryMsgs.get(0);
            if (lastEntity != null && !TextUtils.isEmpty(lastEntity.tag) && lastEntity.tag.startsWith("chat:")) {
                int source = MsgJsonParser.getSource(lastEntity.message);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("{\"source\":");
                stringBuilder.append(source);
                stringBuilder.append("}");
                localEntity = MsgEntity.createLocal(lastEntity.tag, lastEntity.myUid, lastEntity.addTime, lastEntity.type, lastEntity.uid, stringBuilder.toString());
            }
        }
        if (localEntity != null) {
            replaceMsg(localEntity);
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("isdelete", Integer.valueOf(1));
        if (msgId == 0) {
            return writableDatabase.update("msg", contentValues, "myuid = ? AND tag = ?", new String[]{String.valueOf(myUid), tag}) > 0;
        }
        return writableDatabase.update("msg", contentValues, "myuid = ? AND tag = ? AND msgid = ?", new String[]{String.valueOf(myUid), tag, String.valueOf(msgId)}) > 0;
    }

    public static boolean markMsgDone(long myUid, String tag, long msgId) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("isMsgDone", Integer.valueOf(1));
        if (writableDatabase.update("msg", contentValues, "myuid = ? AND tag = ? AND msgid = ?", new String[]{String.valueOf(myUid), tag, String.valueOf(msgId)}) > 0) {
            return true;
        }
        return false;
    }

    public static boolean markTagDone(long myUid, String tag) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("isMsgDone", Integer.valueOf(1));
        String[] selectionArgs = new String[]{String.valueOf(myUid), tag};
        return KGCommonApplication.getContext().getContentResolver().update(MsgContract.contentUri, contentValues, "myuid = ? AND tag = ?", selectionArgs) > 0;
    }

    public static boolean hasMsgs(long myUid) {
        String[] strArr = new String[]{String.valueOf(myUid)};
        String[] strArr2 = new String[]{"count(*)"};
        try {
            Cursor cursor = ContactsMonitor.query(KGCommonApplication.getContext().getContentResolver(), MsgContract.contentUri, strArr2, "myuid = ? ", strArr, null);
            if (cursor != null) {
                try {
                    int count;
                    try {
                        cursor.moveToFirst();
                        count = cursor.getInt(0);
                    } catch (Exception e3) {
                        LogUtils.handleException(e3);
                        return false;
                    }
                    return count > 0;
                } finally {
                    cursor.close();
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            LogUtils.handleException(e);
        } catch (RuntimeException e2) {
            LogUtils.handleException(e2);
        }
        return false;
    }

    public static boolean markDeleted(long myUid, String tag) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return false;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("isdelete", Integer.valueOf(1));
        int update = writableDatabase.update("msg", contentValues, "myuid = ? AND tag = ?", new String[]{String.valueOf(myUid), tag});
        if (update > 0) {
            return true;
        }
        return false;
    }

    public static long insertMsg(MsgEntity messageEntity) {
        if (messageEntity == null) {
            return -1L;
        }
        ContentValues values = toContentValues(messageEntity);
        Uri uri = KGCommonApplication.getContext().getContentResolver().insert(MsgContract.contentUri, values);
        return uri != null ? ContentUris.parseId(uri) : -1L;
    }

    public static boolean deleteMsgFlag(String tag, long myUid, long msgId) {
        Pair<String, String[]> clause = buildDeleteClauseBefore(tag, myUid, msgId);
        String where = clause.first;
        String[] args = clause.second;
        int deleted = KGCommonApplication.getContext().getContentResolver().delete(MsgContract.contentUri, where, args);
        return deleted > 0;
    }

    public static boolean deleteMsgCon(String tag, long myUid, long rangeId) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return false;
        }
        String[] args;
        String where;
        if (rangeId > 0) {
            args = new String[]{tag, String.valueOf(myUid), String.valueOf(rangeId), String.valueOf(rangeId)};
            where = "tag = ? AND myuid = ? AND oldid = ? AND newid = ?";
        } else {
            args = new String[]{tag, String.valueOf(myUid)};
            where = "tag = ? AND myuid = ?";
        }
        if (writableDatabase.delete("msg_con", where, args) > 0) {
            return true;
        }
        return false;
    }

    public static int deleteMsgsFiltered(String tag, long myUid, long msgId) {
        Pair<String, String[]> clause = buildDeleteClause(tag, myUid, msgId);
        String where = clause.first;
        String[] args = clause.second;
        int deleted = KGCommonApplication.getContext().getContentResolver().delete(MsgContract.contentUri, where, args);
        return deleted;
    }

    public static boolean deleteMsgsByUid(String tag, long myUid) {
        return deleteMsgsFiltered(tag, myUid, -1L) > 0;
    }

    public static boolean deleteMsgById(String tag, long msgId) {
        int deleted = deleteMsg(tag, -1L, msgId);
        return deleted > 0;
    }

    public static int deleteMsgConByTag(String tag, long myUid) {
        Pair<String, String[]> clause = buildDeleteClauseUser(tag, myUid, -1L);
        String where = clause.first;
        String[] args = clause.second;
        int deleted = KGCommonApplication.getContext().getContentResolver().delete(MsgConContract.contentUri, where, args);
        return deleted;
    }

    public static boolean deleteMsgAndCon(String tag, long myUid) {
        int num = deleteMsg(tag, myUid, -1L);
        deleteMsgConByTag(tag, myUid);
        return num > 0;
    }

    public static int deleteMsg(String tag, long myUid, long msgId) {
        Pair<String, String[]> clause = buildDeleteClauseUser(tag, myUid, msgId);
        String where = clause.first;
        String[] args = clause.second;
        int deleted = KGCommonApplication.getContext().getContentResolver().delete(MsgContract.contentUri, where, args);
        return deleted;
    }

    public static boolean deleteTagMsgs(String tag) {
        return deleteMsgAndCon(tag, -1L);
    }

    public static void removeMsg(String tag, long myUid, long msgId) {
        deleteMsg(tag, myUid, msgId);
    }

    public static void replaceMsg(MsgEntity messageEntity) {
        if (insertMsg(messageEntity) <= 0 && deleteMsg(messageEntity.tag, messageEntity.myUid, messageEntity.msgId) > 0) {
            insertMsg(messageEntity);
        }
    }

    public static SQLiteOpenHelper getHelper() {
        // Reports calls made from a process other than the expected one
        if (!KGCommonApplication.isDjbgProcess()) {
            String processName = DeviceUtils.getProcessName(KGCommonApplication.getContext());
            LogUtils.handleException(new RuntimeException("\u9519\u8bef\u7684\u8fdb\u7a0b\u8c03\u7528,\u5fc5\u987b\u4fee\u6539:" + processName));
        }
        if (dbHelper == null) {
            dbHelper = MessageDatabaseHelper.getHelper(KGCommonApplication.getContext());
        }
        return dbHelper;
    }

    public static boolean saveReadState(long myUid, ChatSessionInfo chatSessionInfo) {
        if (chatSessionInfo == null) {
            return false;
        }
        SQLiteDatabase writableDatabase = null;
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        try {
            writableDatabase = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        if (writableDatabase == null) {
            return false;
        }
        try {
            writableDatabase.beginTransaction();
            writableDatabase.execSQL("INSERT OR REPLACE INTO msg_extra (myuid, tag, ser_rd_msgid, loc_rd_msgid, ser_max_msgid, ser_unread_count)  VALUES ( ?, ?, ?, (SELECT loc_rd_msgid FROM msg_extra WHERE myuid = ? AND tag = ?), ?, ?);", new String[]{String.valueOf(myUid), chatSessionInfo.key, String.valueOf(chatSessionInfo.fromId), String.valueOf(myUid), chatSessionInfo.key, String.valueOf(chatSessionInfo.toId), String.valueOf(chatSessionInfo.type)});
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e3) {
            LogUtils.handleException(e3);
        } finally {
            try {
                writableDatabase.endTransaction();
            } catch (Exception e2) {
                LogUtils.handleException(e2);
            }
        }
        return true;
    }

    public static boolean updateLocalReadId(long myUid, String tag, long localReadMsgId) {
        if (localReadMsgId <= 0 || TextUtils.isEmpty(tag)) {
            return false;
        }
        SQLiteDatabase writableDatabase = null;
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return false;
        }
        try {
            writableDatabase = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        if (writableDatabase == null) {
            return false;
        }
        writableDatabase.execSQL("INSERT OR REPLACE INTO msg_extra (myuid, tag, ser_rd_msgid, loc_rd_msgid, ser_max_msgid, ser_unread_count)  VALUES ( ?, ?, (SELECT ser_rd_msgid FROM msg_extra WHERE myuid = ? AND tag = ?), ?, (SELECT ser_max_msgid FROM msg_extra WHERE myuid = ? AND tag = ?), (SELECT ser_unread_count FROM msg_extra WHERE myuid = ? AND tag = ?));", new String[]{String.valueOf(myUid), tag, String.valueOf(myUid), tag, String.valueOf(localReadMsgId), String.valueOf(myUid), tag, String.valueOf(myUid), tag});
        return true;
    }

    public static List<Pair<MsgEntity, Integer>> queryConversations(long myUid, boolean requeryHidden) {
        return queryConversations(myUid, requeryHidden, true);
    }

    public static List<Pair<MsgEntity, Integer>> queryConversations(long myUid, boolean requeryHidden, boolean excludeType299) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        List<Pair<MsgEntity, Integer>> conversations = new ArrayList();
        Cursor rawQuery = null;
        try {
            rawQuery = writableDatabase.rawQuery("select * from msg a  inner join ( select _id, max(msgid) from msg where (myuid = ? OR ((myuid IS NULL OR myuid <= 0 ) AND type = 1) )  AND tag <> 'mcomment2'  AND isdelete <> 1 AND type <> 4 AND msgtype <> 283 group by tag) b on a._id = b._id order by addtime desc", new String[]{String.valueOf(myUid)});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        List<MsgEntity> latestMsgs = readMsgs(rawQuery);
        if (latestMsgs != null) {
            for (MsgEntity messageEntity : latestMsgs) {
                long clearedMsgId = MsgStore.findMsgId(messageEntity.tag, myUid);
                long msgId = messageEntity.msgId;
                boolean skip;
                if (msgId <= 0 || msgId > clearedMsgId) {
                    if (messageEntity.isDelete || (!messageEntity.isShowable() && requeryHidden)) {
                        List<MsgEntity> visibleMsgs = queryMsgs(messageEntity.tag, messageEntity.myUid, messageEntity.msgId, 1, true, true, true);
                        if (visibleMsgs == null || visibleMsgs.size() == 0) {
                            skip = true;
                        } else {
                            messageEntity = visibleMsgs.get(0);
                            skip = false;
                        }
                    } else {
                        skip = false;
                    }
                } else {
                    skip = true;
                }
                if (TextUtils.equals("allfxchatinkg", messageEntity.tag)) {
                    skip = false;
                }
                if (!skip) {
                    int unreadCount;
                    if (TextUtils.equals("allfxchatinkg", messageEntity.tag)) {
                        unreadCount = 0;
                    } else {
                        unreadCount = calcTagCount(writableDatabase, myUid, messageEntity.tag, true, excludeType299);
                    }
                    conversations.add(new Pair(messageEntity, Integer.valueOf(unreadCount)));
                }
            }
        }
        return conversations;
    }

    public static List<Pair<MsgEntity, Integer>> queryConversationByTag(long myUid, String tag) {
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        if (myUid == 0 || StringUtils2.isEmpty(tag)) {
            return null;
        }
        List<Pair<MsgEntity, Integer>> conversations = new ArrayList();
        Cursor rawQuery = null;
        try {
            rawQuery = writableDatabase.rawQuery("select * from msg a  inner join ( select _id, max(msgid) from msg where (myuid = ? OR ((myuid IS NULL OR myuid <= 0 ) AND type = 1) )  AND tag = ? AND isdelete <> 1 AND type <> 4 group by tag) b on a._id = b._id order by addtime desc", new String[]{String.valueOf(myUid), tag});
        } catch (Exception e) {
            LogUtils.handleException(e);
        }
        List<MsgEntity> latestMsgs = readMsgs(rawQuery);
        if (latestMsgs != null) {
            for (MsgEntity messageEntity : latestMsgs) {
                long clearedMsgId = MsgStore.findMsgId(messageEntity.tag, myUid);
                long msgId = messageEntity.msgId;
                boolean skip;
                if (msgId <= 0 || msgId > clearedMsgId) {
                    if (messageEntity.isDelete || !messageEntity.isShowable()) {
                        List<MsgEntity> visibleMsgs = queryMsgs(messageEntity.tag, messageEntity.myUid, messageEntity.msgId, 1, true, true, true);
                        if (visibleMsgs == null || visibleMsgs.size() == 0) {
                            skip = true;
                        } else {
                            messageEntity = visibleMsgs.get(0);
                            skip = false;
                        }
                    } else {
                        skip = false;
                    }
                } else {
                    skip = true;
                }
                if (!skip) {
                    int unreadCount = calcTagCount(writableDatabase, myUid, messageEntity.tag, true, false);
                    conversations.add(new Pair(messageEntity, Integer.valueOf(unreadCount)));
                }
            }
        }
        return conversations;
    }

    public static MsgExtra readExtra(Cursor cursor) {
        MsgExtra msgExtra = null;
        if (cursor != null) {
            try {
                cursor.moveToFirst();
                if (!cursor.isAfterLast()) {
                    msgExtra = new MsgExtra();
                    msgExtra.myUid = cursor.getLong(cursor.getColumnIndexOrThrow("myuid"));
                    msgExtra.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
                    msgExtra.serverMaxMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("ser_max_msgid"));
                    msgExtra.serverReadMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("ser_rd_msgid"));
                    msgExtra.serverUnreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("ser_unread_count"));
                    msgExtra.localReadMsgId = cursor.getLong(cursor.getColumnIndexOrThrow("loc_rd_msgid"));
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                cursor.close();
            }
        }
        return msgExtra;
    }

    public static int calcTagCount(SQLiteDatabase database, long myUid, String tag, boolean filterShowType, boolean excludeType299) {
        String[] selectionArgs = new String[]{String.valueOf(myUid), tag};
        boolean fromExtra = false;
        Cursor query;
        try {
            query = database.query("msg_extra", null, "myuid = ? AND tag = ? ", selectionArgs, null, null, null);
        } catch (Exception e) {
            LogUtils.handleException(e);
            query = null;
        }
        if (query == null) {
            return 0;
        }
        MsgExtra extra = readExtra(query);
        // System tags may also keep read state under myuid 0
        if (MsgKeys.isSystemKey(tag) && myUid != 0) {
            MsgExtra sharedExtra = readExtra(database.query("msg_extra", null, "myuid = ? AND tag = ? ", new String[]{String.valueOf(0), tag}, null, null, null));
            if (sharedExtra != null && extra == null) {
                sharedExtra.serverMaxMsgId = 0L;
                sharedExtra.serverReadMsgId = 0L;
                sharedExtra.serverUnreadCount = 0;
                extra = sharedExtra;
            } else if (sharedExtra != null && extra != null) {
                long sharedLocalRead = sharedExtra.localReadMsgId;
                if (sharedLocalRead > extra.localReadMsgId) {
                    extra.localReadMsgId = sharedLocalRead;
                }
            }
        }
        int count;
        if (extra != null) {
            long localRead = extra.localReadMsgId;
            if (localRead > 0 && localRead >= extra.serverMaxMsgId) {
                count = countMsgs(database, myUid, tag, localRead, 0L, filterShowType, excludeType299);
                fromExtra = true;
            } else {
                int serverUnread = extra.serverUnreadCount;
                if (serverUnread < 0) {
                    count = 0;
                } else {
                    count = serverUnread + countMsgs(database, myUid, tag, extra.serverMaxMsgId, 0L, filterShowType, excludeType299);
                    long localReadId = extra.localReadMsgId;
                    if (localReadId > 0) {
                        long serverRead = extra.serverReadMsgId;
                        if (serverRead > 0 && serverRead < localReadId) {
                            count -= countMsgs(database, myUid, tag, serverRead, localReadId, filterShowType, excludeType299);
                        }
                    }
                    fromExtra = true;
                }
            }
        } else {
            count = 0;
        }
        return !fromExtra ? countMsgs(database, myUid, tag, 0L, 0L, filterShowType, excludeType299) : count;
    }

    public static List<MsgEntity> queryMsgs(String tag, long myUid, long beforeMsgId, int limit, boolean ignoreRange, boolean hideFlagged, boolean includeNonPositive) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        boolean isSystemKey = MsgKeys.isSystemKey(tag);
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        Cursor conCursor = null;
        Cursor msgCursor = null;
        List<MsgEntity> list = null;
        writableDatabase.beginTransaction();
        try {
            MsgExtra.Range range = null;
            if (!ignoreRange) {
                List<String> conArgs = new ArrayList();
                String conSelection = "tag = ? ";
                conArgs.add(tag);
                if (myUid > 0) {
                    conSelection = "tag = ? AND myuid = ? ";
                    conArgs.add(String.valueOf(myUid));
                }
                if (beforeMsgId > 0) {
                    conSelection = conSelection + "AND newid >= ? AND oldid <= ? ";
                    conArgs.add(String.valueOf(beforeMsgId));
                    conArgs.add(String.valueOf(beforeMsgId));
                }
                conCursor = writableDatabase.query("msg_con", null, conSelection, conArgs.toArray(new String[conArgs.size()]), null, null, "newid DESC");
                range = readRange(conCursor);
            }
            List<String> args = new ArrayList();
            String selection = "tag = ? AND (myuid = ?";
            args.add(tag);
            args.add(String.valueOf(myUid));
            if (isSystemKey) {
                selection = "tag = ? AND (myuid = ? OR (myuid <= 0 AND type = ? )";
                args.add(String.valueOf(1));
            }
            selection = selection + ")";
            if (beforeMsgId > 0) {
                selection = selection + " AND msgid < ? ";
                args.add(String.valueOf(beforeMsgId));
            }
            selection = selection + " AND isdelete <> 1";
            selection = selection + " AND type <> 4";
            if (!includeNonPositive) {
                selection = selection + " AND msgid > 0";
            }
            if (hideFlagged) {
                selection = selection + " AND showType & 1 = 0";
            }
            msgCursor = writableDatabase.query("msg", null, selection, args.toArray(new String[args.size()]), null, null, "msgid DESC ", String.valueOf(limit));
            List<MsgEntity> msgs = readMsgs(msgCursor);
            list = msgs;
            if (msgs != null) {
                List<MsgEntity> filtered = new ArrayList();
                for (MsgEntity messageEntity : msgs) {
                    // Outside the continuous range only local, non-zero send state or new-comment messages are kept
                    if (!ignoreRange && (range == null || messageEntity.msgId < range.start)
                            && (range != null || !messageEntity.isLocal() && messageEntity.sendState == 0 && !MsgFilter.isNewCommentMsg(messageEntity.tag))) {
                        continue;
                    }
                    filtered.add(messageEntity);
                }
                list = filtered;
            }
            writableDatabase.setTransactionSuccessful();
            return list;
        } catch (Exception e) {
            if (LogUtils.toastEnabled) {
                LogUtils.logException("torahlog ex", e);
            }
            CursorUtil.close(conCursor);
            CursorUtil.close(msgCursor);
        } finally {
            writableDatabase.endTransaction();
        }
        return list;
    }

    public static List<String> queryTagsByPrefix(long myUid, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return null;
        }
        String pattern = prefix.trim();
        if (!pattern.endsWith(":")) {
            pattern = pattern + ":";
        }
        pattern = pattern + "%";
        SQLiteOpenHelper dbHelper = getHelper();
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
        if (writableDatabase == null) {
            return null;
        }
        List<String> list = null;
        Cursor query = writableDatabase.query("msg", new String[]{"tag"}, "myuid = ? AND tag LIKE ?", new String[]{String.valueOf(myUid), pattern}, "tag", null, null);
        if (query != null) {
            try {
                list = new ArrayList();
                query.moveToFirst();
                while (!query.isAfterLast()) {
                    list.add(query.getString(query.getColumnIndexOrThrow("tag")));
                    query.moveToNext();
                }
            } catch (Exception e) {
                LogUtils.handleException(e);
            } finally {
                query.close();
            }
        }
        return list;
    }

    public static int countUnread(long myUid, String[] tags, boolean exactTag, boolean filterShowType) {
        if (tags != null && tags.length != 0) {
            SQLiteOpenHelper dbHelper = getHelper();
            if (dbHelper == null) {
                return -1;
            }
            SQLiteDatabase writableDatabase;
            try {
                writableDatabase = dbHelper.getWritableDatabase();
            } catch (SQLiteException e) {
                LogUtils.logException(e);
                return -1;
            }
            if (writableDatabase == null) {
                return -1;
            }
            int count = 0;
            for (String tag : tags) {
                if (exactTag) {
                    count += calcTagCount(writableDatabase, myUid, tag, filterShowType, false);
                } else {
                    List<String> tagsByPrefix = queryTagsByPrefix(myUid, tag);
                    if (tagsByPrefix != null) {
                        for (String matchedTag : tagsByPrefix) {
                            count += calcTagCount(writableDatabase, myUid, matchedTag, filterShowType, false);
                        }
                    }
                }
            }
            return count;
        }
        return -1;
    }
}
