/*
 * Defines the constants for a play count table reached through a content provider: the table and
 * column names, MIME types, and the creation SQL. Its content URI is the base playcount URI with
 * the DownloadDbConfig class name appended as a last path segment.
 */
package com.zaltatro.common.filemanager;

import android.net.Uri;
import android.provider.BaseColumns;

import app.download.db.DownloadDbConfig;
import app.provider.uri.ProviderContract;

public class PlayCountProfile implements ProviderContract, BaseColumns {
	
	public static final String PROVIDER_CLASS = DownloadDbConfig.class.getName();
	
	public static final Uri ORIGIN_CONTENT_URI = Uri.parse("content://com.zaltatro.dj.provider/playcount");
	
	public static final Uri CONTENT_URI = Uri.withAppendedPath(ORIGIN_CONTENT_URI, PROVIDER_CLASS);
	
	/**
	 * rawQueryUri comes from ProviderContract, so this URI ends with the same class name segment
	 * as CONTENT_URI.
	 */
	public static final Uri RAW_CONTENT_URI = Uri.withAppendedPath(rawQueryUri, PROVIDER_CLASS);

	public static final String TABLE_NAME = "playcount";

	public final static String COLUMN_FILEID = "fileid";
	
	public final static String COLUMN_PLAYCOUNT = "playcount";

	public final static String CONTENT_TYPE = "vnd.android.cursor.dir/playcount";
	
	public final static String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/playcount";

	/**
	 * UNIQUE on fileid allows at most one row per file, and playcount starts at 0 when an insert
	 * leaves it out.
	 */
	public final static String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_NAME + " (" + _ID + " integer PRIMARY KEY AUTOINCREMENT,"
			+ COLUMN_FILEID + " integer UNIQUE,"
			+ COLUMN_PLAYCOUNT + " integer DEFAULT 0" + ");";
	
	public static final int ITEM = 9;

	public static final int ITEM_ID = 10;
	
}
