/*
 * Contract constants for the file_downloading table: column names, MIME types and content URIs
 * that callers hand to a ContentResolver. Every member is static and final, so the class is used
 * only through its fields. Each URI carries the DownloadDbConfig class name as a trailing segment,
 * and rawQueryUri is inherited from ProviderContract.
 */
package com.zaltatro.common.filemanager;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

import app.download.db.DownloadDbConfig;
import app.provider.uri.ProviderContract;

/**
 * 正在下载文件表
 */
public class FileDownloadingProfile implements ProviderContract, BaseColumns {
	/**
	 * Numeric codes for this table; FileHolderProfile uses 5 and 6 for the same pair.
	 */
	public static final int ITEM = 3;
	public static final int ITEM_ID = 4;

	public static final String COLUMN_FILEID = "fileid"; // 文件ID
	public static final String COLUMN_FILEHASH = "filehash"; // 文件Hash值
	public static final String COLUMN_TEMPPATH = "temppath"; // 临时文件位置
	public static final String COLUMN_FILEKEY = "filekey"; // 文件Key值
	public static final String COLUMN_DOWNLOADSIZE = "downloadsize"; // 下载文件大小
	public static final String COLUMN_FILESIZE = "filesize"; // 文件大小
	public static final String COLUMN_ADDTIME = "addtime"; // 记录文件添加时间
	public static final String COLUMN_DOWNLOADURL = "downloadurl"; // 下载URL
	public static final String COLUMN_MUSICHASH = "musichash"; // 当前歌曲的Hash值
	public static final String COLUMN_DOWNLOADSTATE = "downloadstate"; // 文件下载状态

	public static final String TABLE_NAME = "file_downloading";

	public static final String PROVIDER_CLASS = DownloadDbConfig.class.getName();

	/**
	 * Resolves to vnd.android.cursor.dir/file_downloading for multi-row results; the item form
	 * uses vnd.android.cursor.item.
	 */
	public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + TABLE_NAME;
	public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + TABLE_NAME;
	public static final Uri ORIGIN_CONTENT_URI = Uri.parse("content://com.zaltatro.dj.provider/" + TABLE_NAME);
	public static final Uri CONTENT_URI = Uri.withAppendedPath(ORIGIN_CONTENT_URI, PROVIDER_CLASS);
	public static final Uri RAW_CONTENT_URI = Uri.withAppendedPath(rawQueryUri, PROVIDER_CLASS);
}
