/*
 * Stores and reads DownloadFile records in the "Download" table of a DBHelper database,
 * implementing BaseDbOperator's generic insert, update, delete, count and query. Rows are
 * addressed either by the "_id" row id or by the "key" column. The key and id overloads build a "=
 * ?" clause and pass it to the generic methods. Every list query goes through
 * getDownloadFileFromCursor, which copies each column onto a DownloadFile and closes the cursor.
 * getInstance hands out one lazily created shared instance.
 */
package com.studio.autoupdate;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.studio.autoupdate.download.DownloadFile;

import java.util.ArrayList;
import java.util.List;

public class DownloadOperator extends BaseDbOperator<DownloadFile> {
	/**
	 * Every method here opens its writable database from this helper.
	 */
	public DBHelper mDbHelper;
	public static DownloadOperator mDownloadOperator;
	
	public DownloadOperator(Context context){
		super(context);
		mDbHelper = new DBHelper(context);
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance; the Context from the
	 * first call is kept, and later arguments are ignored.
	 */
	public static synchronized DownloadOperator getInstance(Context context){
		if(mDownloadOperator==null){
			mDownloadOperator = new DownloadOperator(context);
		}
		return mDownloadOperator;
	}

	@Override
	public long delete(String whereClause, String[] whereArgs) {
		return mDbHelper.getWritableDatabase().delete("Download", whereClause, whereArgs);
	}

	@Override
	public int getCount(String where, String[] value){
		// Counts matching rows into a single column; a null where counts every row.
		String[] columns =new String[] {" count(*) "};
		Cursor cursor = mDbHelper.getWritableDatabase().query("Download",columns, where, value, null, null, null);
		int count = 0;
		if(cursor!=null){
			// An empty result leaves count at 0.
			if(cursor.moveToFirst()){
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	@Override
	public long update(ContentValues contentValues, String whereClause, String[] whereArgs) {
		return mDbHelper.getWritableDatabase().update("Download", contentValues, whereClause, whereArgs);
	}

	@Override
	public long insert(DownloadFile value) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("filePath", value.getFilePath());
		contentValues.put("fileName", value.getFileName());
		contentValues.put("fileSize", value.getFileSize());
		contentValues.put("mimeType", value.getMimeType());
		contentValues.put("haveRead", value.getHaveRead());
		contentValues.put("state", value.getState());
		// key is written only here; neither update overload puts it, so a row keeps the key it was
		// inserted with.
		contentValues.put("key", value.getKey());
		contentValues.put("classid", value.getClassId());
		contentValues.put("ext1", value.getExt1());
		contentValues.put("ext2", value.getExt2());
		contentValues.put("ext3", value.getExt3());
		contentValues.put("ext4", value.getExt4());
		contentValues.put("ext5", value.getExt5());
		return mDbHelper.getWritableDatabase().insert("Download",
				null, contentValues);
	}
	
	/**
	 * A null key returns -1 without touching the database, whereas a null where clause would
	 * delete every row.
	 */
	public long delete(String key) {
		if (key != null) {
			return delete("key = ? ",
					new String[] { key });
		}
		return -1;
	}
	
	@Override
	public List<DownloadFile> query(String selection, String[] selectionArgs, String orderBy) {
		return query(selection, selectionArgs, orderBy, 0);
	}
	
	@Override
	public List<DownloadFile> query(String selection, String[] selectionArgs, String orderBy, int limit) {
		// A limit of zero or less passes null, so no LIMIT is applied; the three-argument query
		// passes 0 for this.
		return getDownloadFileFromCursor(
				mDbHelper.getWritableDatabase().query("Download",
						null, selection, selectionArgs, null, null, orderBy,
						limit > 0 ? String.valueOf(limit) : null));
	}
	
	/**
	 * Rewrites every column except key and _id on the rows whose key matches; a null key returns
	 * -1.
	 */
	public long update(DownloadFile value, String key) {
		if (key != null) {
			String[] whereValues = new String[] { key };
			ContentValues contentValues = new ContentValues();
			contentValues.put("filePath", value.getFilePath());
			contentValues.put("fileName", value.getFileName());
			contentValues.put("fileSize", value.getFileSize());
			contentValues.put("mimeType", value.getMimeType());
			contentValues.put("haveRead", value.getHaveRead());
			contentValues.put("state", value.getState());
			contentValues.put("classid", value.getClassId());
			contentValues.put("ext1", value.getExt1());
			contentValues.put("ext2", value.getExt2());
			contentValues.put("ext3", value.getExt3());
			contentValues.put("ext4", value.getExt4());
			contentValues.put("ext5", value.getExt5());

			return update(
					contentValues,
					"key = ? ",
					whereValues);
		}
		return -1;
	}

	public long delete(long rowId) {
		return delete("_id = ? ",
				new String[] { String.valueOf(rowId) });
	}
	
	@Override
	public DownloadFile query(String selection, String[] selectionArgs) {
		List<DownloadFile> values = query(selection, selectionArgs,null);
		// Returns the first row in the table's default order, or null when nothing matches.
		if(values!=null && values.size()>0){
			return values.get(0);
		}
		return null;
	}
	
	public DownloadFile query(String key) {
		if (key != null) {
			return query("key = ? ",
					new String[] { key });
		}
		return null;
	}

	public DownloadFile query(long rowId) {
		return query("_id = ? ",
				new String[] { String.valueOf(rowId) });
	}
	
	/**
	 * Writes the same column set as update by key, matching on _id instead.
	 */
	public long update(DownloadFile value, long rowId) {
		String[] whereValues = new String[] { String.valueOf(rowId) };
		ContentValues contentValues = new ContentValues();
		contentValues.put("filePath", value.getFilePath());
		contentValues.put("fileName", value.getFileName());
		contentValues.put("fileSize", value.getFileSize());
		contentValues.put("mimeType", value.getMimeType());
		contentValues.put("haveRead", value.getHaveRead());
		contentValues.put("state", value.getState());
		contentValues.put("classid", value.getClassId());
		contentValues.put("ext1", value.getExt1());
		contentValues.put("ext2", value.getExt2());
		contentValues.put("ext3", value.getExt3());
		contentValues.put("ext4", value.getExt4());
		contentValues.put("ext5", value.getExt5());

		return update(contentValues,
				"_id = ? ", whereValues);
	}
	
	/**
	 * Returns null only for a null cursor. An empty cursor gives an empty list, because
	 * moveToFirst fails, isAfterLast is then true and the loop is skipped. getColumnIndexOrThrow
	 * throws if a column was not selected, so callers need a full projection, as query gets with
	 * null columns.
	 */
	public static List<DownloadFile> getDownloadFileFromCursor(Cursor cursor) {
		List<DownloadFile> contents = null;
		if (cursor != null) {
			contents = new ArrayList<>(cursor.getCount());
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				DownloadFile downloadFile = new DownloadFile();
				downloadFile.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
				downloadFile.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
				downloadFile.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
				downloadFile.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
				downloadFile.setHaveRead(cursor.getLong(cursor.getColumnIndexOrThrow("haveRead")));
				downloadFile.setMimeType(cursor.getString(cursor.getColumnIndexOrThrow("mimeType")));
				downloadFile.setState(cursor.getInt(cursor.getColumnIndexOrThrow("state")));
				downloadFile.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
				downloadFile.setClassId(cursor.getInt(cursor.getColumnIndexOrThrow("classid")));
				downloadFile.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("ext1")));
				downloadFile.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("ext2")));
				downloadFile.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("ext3")));
				downloadFile.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("ext4")));
				downloadFile.setExt5(cursor.getString(cursor.getColumnIndexOrThrow("ext5")));

				contents.add(downloadFile);
				cursor.moveToNext();
			}
			// The cursor is closed here, so the caller must not use it afterwards.
			cursor.close();
		}
		return contents;
	}
}
