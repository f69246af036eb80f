/*
 * Opens the update library's SQLite file and creates its single Download table. A version bump
 * makes onUpgrade drop that table and build it again, so stored download rows do not survive a
 * schema change.
 */
package com.studio.autoupdate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of the update library, with its "Download" table (one row per download).
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Changing this name opens a separate, empty database instead of the existing one.
     */
    private static final String NAME = "autoupdate_download.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on the next open.
     */
    private static final int VERSION = 1;

    public DBHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS Download ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "filePath TEXT, fileName TEXT, fileSize INTEGER, haveRead INTEGER, "
                + "mimeType TEXT, state INTEGER, key TEXT, classid INTEGER, "
                + "ext1 TEXT, ext2 TEXT, ext3 TEXT, ext4 TEXT, ext5 TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS Download");
        onCreate(db);
    }
}
