/*
 * Opens the local message database at version 1, creating three tables and their indexes the first
 * time it is created; upgrade and downgrade do nothing. getHelper lazily builds one shared helper,
 * newHepler always builds a new helper and stores it as the shared one, and release closes the
 * shared helper and clears it so the next getHelper builds another. The read and write accessors
 * fall back to opening the database file directly when the normal open throws.
 */
package com.zaltatro.framework.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.LogUtils;

public class MessageDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "kugoumessage.db";
    public static final int DATABASE_VERSION = 1;
    public static final String TAG = "MessageDBHepler";
    public static MessageDatabaseHelper mDatabaseHelper;
    public Context context;

    /**
     * Overriding with an empty body replaces SQLiteOpenHelper's default downgrade handling, which
     * throws.
     */
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * With the version fixed at 1 this is not reached unless the version constant changes.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    /**
     * Only the context from the call that builds the helper is kept; later contexts are ignored
     * while the shared helper exists.
     */
    public static synchronized MessageDatabaseHelper getHelper(Context context) {
        if (mDatabaseHelper == null) {
            LogUtils.error(TAG, "created one new MessageDatabaseHelper: one database connection");
            mDatabaseHelper = new MessageDatabaseHelper(context);
        }
        return mDatabaseHelper;
    }

    public static synchronized MessageDatabaseHelper newHepler(Context context) {
        MessageDatabaseHelper messageDatabaseHelper;
        messageDatabaseHelper = new MessageDatabaseHelper(context);
        mDatabaseHelper = messageDatabaseHelper;
        return messageDatabaseHelper;
    }

    public static synchronized void release() {
        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
            LogUtils.error("vz-DatabaseHelperV7", "release");
        }
    }

    public MessageDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase readableDatabase;
        try {
            readableDatabase = super.getReadableDatabase();
        } catch (Exception e) {
            // The direct open skips onCreate, so this path does not create any tables; an
            // exception thrown here is not caught and reaches the caller.
            readableDatabase = SQLiteDatabase.openDatabase(this.context.getDatabasePath(DATABASE_NAME).getPath(), null, 17);
        }
        return readableDatabase;
    }

    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase writableDatabase;
        try {
            writableDatabase = super.getWritableDatabase();
        } catch (Exception e) {
            writableDatabase = SQLiteDatabase.openDatabase(this.context.getDatabasePath(DATABASE_NAME).getPath(), null, 16);
        }
        return writableDatabase;
    }

    public void onCreate(SQLiteDatabase database) {
        LogUtils.error(TAG, "MessageDatabaseHelper onCreate");
        // The UNIQUE(msgid, myuid, tag) constraint makes a second message with the same three
        // values conflict, and IF NOT EXISTS lets these statements run against an existing schema
        // without error.
        database.execSQL("CREATE TABLE IF NOT EXISTS msg (_id INTEGER PRIMARY KEY AUTOINCREMENT,uid INTEGER NOT NULL ,tag TEXT NOT NULL ,msgid INTEGER NOT NULL ,message TEXT NOT NULL,addtime INTEGER NOT NULL,myuid INTEGER NOT NULL, islast INTEGER NOT NULL, type INTEGER NOT NULL, sendstate INTEGER NOT NULL, isdelete INTEGER NOT NULL, isMsgDone INTEGER NOT NULL, showType INTERGER NOT NULL, msgtype INTERGER NOT NULL, UNIQUE(msgid, myuid, tag));");
        database.execSQL("CREATE TABLE IF NOT EXISTS msg_extra (_id INTEGER PRIMARY KEY AUTOINCREMENT,myuid INTEGER ,tag TEXT ,ser_rd_msgid INTEGER ,loc_rd_msgid INTEGER ,ser_max_msgid INTEGER ,ser_unread_count INTEGER ,UNIQUE(myuid, tag));");
        database.execSQL("CREATE TABLE IF NOT EXISTS msg_con (_id INTEGER PRIMARY KEY AUTOINCREMENT,myuid INTEGER ,tag TEXT ,oldid INTEGER ,newid INTEGER );");
        // Indexes on tag, and on tag with msgid for msg, serve lookups by conversation tag.
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_tag_msgid ON msg ( tag,msgid);");
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_extra_tag_msgid ON msg_extra ( tag);");
        database.execSQL("CREATE INDEX IF NOT EXISTS idx_msg_con_tag_msgid ON msg_con ( tag);");
    }
}
