package com.zaltatro.dj.business.uploadsong.fragment;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's media store (authority "media"), as the device keeps it: rows the host inserts, by table uri, and
 * answered to queries with all their columns (those of a selection's rows, in its order); an item's uri answers its
 * row and opens its file.
 */
public class HostMediaStore extends ContentProvider {
    private final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = tables.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
        values.put("_id", rows.size() + 1L);
        rows.add(values);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<ContentValues> rows = rows(uri);
        String[] columns = rows.isEmpty() ? new String[]{"_id"} : rows.get(0).keySet().toArray(new String[0]);
        if (selection != null && !rows.isEmpty()) {
            // the device's store answers a selection (and its order) over its rows
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE t (" + String.join(" NUMERIC,", columns) + " NUMERIC)");
            for (ContentValues row : rows) {
                db.insert("t", null, row);
            }
            return db.query("t", null, selection, args, null, null, sortOrder);
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The rows of a table's uri, or the row of an item's (the table's uri and the row's id). */
    private List<ContentValues> rows(Uri uri) {
        String table = uri.getPath().substring(0, uri.getPath().lastIndexOf('/'));
        if (!tables.containsKey(uri.getPath()) && tables.containsKey(table) && uri.getLastPathSegment().matches("\\d+")) {
            return tables.get(table).subList((int) ContentUris.parseId(uri) - 1, (int) ContentUris.parseId(uri));
        }
        return tables.getOrDefault(uri.getPath(), new ArrayList<>());
    }

    /** An item's file, as the device's store opens it for reading. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<ContentValues> rows = rows(uri);
        if (rows.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(rows.get(0).getAsString("_data")), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
