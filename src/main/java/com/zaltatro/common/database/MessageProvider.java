/*
 * A ContentProvider that serves a single SQLite table named msg through two URI shapes. "msg"
 * addresses the whole table and "msg/#" addresses one row by _id. Every operation first classifies
 * the URI with the shared static UriMatcher, then folds any id into the where clause, and then
 * runs the statement on the helper that onCreate obtains. onCreate must therefore succeed before
 * any other call, because each method dereferences dbHelper. The rawQuery, rawQueryAttach and
 * upgrade paths are registered with the matcher, but delete, getType, insert and update all reject
 * them as unknown.
 */
package com.zaltatro.common.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.framework.database.MessageDatabaseHelper;

import app.provider.ProviderAuthority;
import app.util.LogUtils;
import app.message.db.MsgContract;

import java.util.HashMap;
import java.util.Map;

public class MessageProvider extends ContentProvider {


    /**
     * Holds no entries in this class.
     */
    private static final Map<String, String> mMsgProjectionMap = new HashMap();
    private static final int MSG_FOLDER_QUERY = 15;
    private static final int MSG_ID_QUERY = 16;
    public static int rawQueryCode = 0;
    public static int rawQueryAttachCode = 1;
    public static int upgradeDbCode = 2;

    public static String authority = "com.zaltatro.dj.kugouMessage";

    public static String rawQueryPath = "rawQuery";
    public static String rawQueryAttachPath = "rawQueryAttach";
    public static String upgradeDbPath = "upgrateDB";
    /**
     * The -1 root code is UriMatcher.NO_MATCH, so any URI that matches none of the patterns below
     * returns -1 and reaches a default branch.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(-1);

    static {
        // Registers the same authority string that the matcher patterns below use.
        ProviderAuthority.register("com.zaltatro.dj.kugouMessage");
        uriMatcher.addURI(authority, rawQueryPath + "/*", rawQueryCode);
        uriMatcher.addURI(authority, rawQueryAttachPath + "/*", rawQueryAttachCode);
        uriMatcher.addURI(authority, upgradeDbPath + "/*", upgradeDbCode);
        uriMatcher.addURI(authority, "msg", MSG_FOLDER_QUERY);
        // "#" matches only numeric segments, so "msg/42" maps to MSG_ID_QUERY while "msg/abc"
        // matches nothing.
        uriMatcher.addURI(authority, "msg/#", MSG_ID_QUERY);
    }

    public SQLiteOpenHelper dbHelper;

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case MSG_FOLDER_QUERY:
                // normal delete all
                break;
            case MSG_ID_QUERY:
                long msgId = ContentUris.parseId(uri);
                where = "_id=" + msgId + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Disk-I/O and locked-database failures are printed and swallowed here, and count then
        // stays 0.
        try {
            count = db.delete("msg", where, whereArgs);
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
        } catch (SQLiteDatabaseLockedException e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case MSG_FOLDER_QUERY:
                return "vnd.android.cursor.dir/msg";
            case MSG_ID_QUERY:
                return "vnd.android.cursor.item/msg";
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Both accepted URI shapes insert into the same table and report the new row under the
        // collection URI.
        Uri allUri = MsgContract.contentUri;
        switch (uriMatcher.match(uri)) {
            case MSG_FOLDER_QUERY:
                allUri = MsgContract.contentUri;
                break;
            case MSG_ID_QUERY:
                allUri = MsgContract.contentUri;
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        long rowId = -1;
        try {
            // If insertOrThrow throws, rowId stays -1 and the returned URI ends in "/-1".
            rowId = db.insertOrThrow("msg", null, initialValues);
        } catch (SQLException e) {
        }

        return ContentUris.withAppendedId(allUri, rowId);

    }

    @Override
    public boolean onCreate() {
        LogUtils.debug("dev", "MessageProvider onCreate");
        this.dbHelper = MessageDatabaseHelper.getHelper(getContext());

        // Returning false tells the framework that the provider failed to start when no helper is
        // available.
        return this.dbHelper != null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db;
        String table = null;
        String where = selection;
        Cursor cursor = null;
        switch (uriMatcher.match(uri)) {
            case MSG_ID_QUERY:
                long msgId = ContentUris.parseId(uri);
                where = TextUtils.isEmpty(selection) ? "_id=" + msgId : "(" + selection + ") AND _id=" + msgId;
                // falls through: a single message is read from the msg table as well
            case MSG_FOLDER_QUERY:
                table = "msg";
                break;
            default:

        }
        db = this.dbHelper.getReadableDatabase();
        try {
            // Any exception from the query is swallowed and the method returns null instead of a
            // cursor.
            cursor = db.query(table, projection, where, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
        }

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String where,
                      String[] whereArgs) {
        int count = 0;
        switch (uriMatcher.match(uri)) {
            case MSG_FOLDER_QUERY:
                break;
            case MSG_ID_QUERY:
                long msgId = ContentUris.parseId(uri);
                where = "_id=" + msgId + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : "");
                break;
            default:
                throw new IllegalArgumentException("Unknown Uri: " + uri);
        }


        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        // Unlike delete, this call has no catch, so SQLite exceptions propagate to the caller.
        count = db.update("msg", values, where, whereArgs);

        return count;
    }

}
