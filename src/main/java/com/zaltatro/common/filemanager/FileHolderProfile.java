/*
 * Contract constants for the file_holder table, which ties a file ID to a holder type and holder
 * name. URIs follow the FileDownloadingProfile pattern: the table name under the provider
 * authority, with the DownloadDbConfig class name appended.
 */
package com.zaltatro.common.filemanager;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import app.download.db.DownloadDbConfig;
import app.provider.uri.ProviderContract;

/**
 * 文件持有者表
 */
public class FileHolderProfile implements ProviderContract, BaseColumns {
	/**
	 * Numeric codes paired like FileDownloadingProfile's 3 and 4.
	 */
	public static final int ITEM = 5;
	public static final int ITEM_ID = 6;

	public static final String COLUMN_FILEID = "fileid"; // 文件ID
	public static final String COLUMN_HOLDERTYPE = "holdertype"; // 文件持有者类型
	public static final String COLUMN_HOLDERNAME = "holdername"; // 文件持有者名称

	public static final String TABLE_NAME = "file_holder";

	public static final String PROVIDER_CLASS = DownloadDbConfig.class.getName();

	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + TABLE_NAME;
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + TABLE_NAME;
	public static final Uri ORIGIN_CONTENT_URI = Uri.parse("content://com.zaltatro.dj.provider/" + TABLE_NAME);
	public static final Uri CONTENT_URI = Uri.withAppendedPath(ORIGIN_CONTENT_URI, PROVIDER_CLASS);
	public static final Uri RAW_CONTENT_URI = Uri.withAppendedPath(rawQueryUri, PROVIDER_CLASS);
}
