/*
 * Exposes one SQLite database, "kgdj.db", through Android's content-provider interface under the
 * authority "com.zaltatro.dj.provider". Each incoming Uri is mapped by the static matcher to an
 * integer code. Delete, insert, query and update switch on that code to pick a table name, then
 * pass the caller's selection, arguments and values unchanged to SQLiteDatabase. The static helper
 * is built in onCreate and shared by all four operations, so they rely on onCreate having run
 * first. Writes send change notifications and query cursors register on the request Uri, so
 * observers of a path hear about changes to it.
 */
package com.zaltatro.framework.database.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.util.LogUtils;
import app.provider.table.AuthorInfoTable;
import app.provider.table.PlaylistsTable;
import app.provider.table.DownloadTaskTable;
import app.provider.table.DownloadingFileTable;
import app.provider.table.FileHolderTable;
import app.provider.table.FileTable;
import app.provider.table.FullScreenAvatarTable;
import app.provider.table.LocalAlbumTable;
import app.provider.table.LocalMusicTable;
import app.provider.table.RootTable;
import app.provider.table.LyricListTable;
import app.provider.table.PlaceholderTable;
import app.provider.table.RecentPlayTable;
import app.provider.table.AuthorIdTable;
import app.provider.table.AlbumAvatarTable;
import app.message.db.PriribexMemberContract;
import app.provider.util.TableColumns;

public class KugouDJProvider extends ContentProvider {
	/**
	 * Public and static, so any code in the process reaches the same helper the provider uses. It
	 * stays null until the provider's onCreate runs, and every operation dereferences it without a
	 * check.
	 */
	public static DatabaseHelper dbHelper;
	/**
	 * Maps each registered path to the code the switches below test. A Uri that matches nothing
	 * yields UriMatcher.NO_MATCH (-1), which no case handles.
	 */
	public static final UriMatcher uriMatcher;

	static {
		// Every path is registered exactly, with no wildcard segment, so a Uri with an extra
		// segment such as local_music/5 matches no code.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 0 is handled only by query, where the selection string carries the complete SQL
		// statement. Delete, insert and update do nothing for it.
		uriMatcher.addURI("com.zaltatro.dj.provider", "rawQuery",
				0);
		// For codes 1 to 16, the path text is the same as the table name that every operation uses
		// for that code.
		uriMatcher.addURI("com.zaltatro.dj.provider", "local_music",
				1);

		// 库表
		uriMatcher.addURI("com.zaltatro.dj.provider", "kugou_playlists",
				2);

		uriMatcher.addURI("com.zaltatro.dj.provider", "dj_file",
				3);
		uriMatcher.addURI("com.zaltatro.dj.provider", "dj_file_downloading",
				4);
		uriMatcher.addURI("com.zaltatro.dj.provider", "dj_file_holder",
				5);

		// 大头貼
		uriMatcher.addURI("com.zaltatro.dj.provider", "full_screen_avatar",
				6);

		uriMatcher.addURI("com.zaltatro.dj.provider", "local_album",
				7);

		uriMatcher.addURI("com.zaltatro.dj.provider", "album_avatar",
				8);

		uriMatcher.addURI("com.zaltatro.dj.provider", "author_info",
				9);
		uriMatcher.addURI("com.zaltatro.dj.provider", "kugou_songs",
				10);

		uriMatcher.addURI("com.zaltatro.dj.provider", "recentplay",
				11);

		uriMatcher.addURI("com.zaltatro.dj.provider", "dj_lyr_offset",
				12);

		// song歌词列表
		uriMatcher.addURI("com.zaltatro.dj.provider", "dj_lyric_list",
				13);

		uriMatcher.addURI("com.zaltatro.dj.provider", "authorid",
				14);

		// 下载任务列表
		uriMatcher.addURI("com.zaltatro.dj.provider", "dj_downloadtask",
				15);

		// 群聊群成员本地表
		uriMatcher.addURI("com.zaltatro.dj.provider", "priribex_member",
				16);
	}

	/**
	 * Deletes from the table chosen by the code. For example, delete(".../recentplay", "songid=?",
	 * {"42"}) becomes code 11, then db.delete("recentplay", "songid=?", {"42"}), and returns the
	 * number of rows removed. A null selection removes every row in that table.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Opening the writable database is where the helper may first create or upgrade the file,
		// so the first call to any operation can run schema statements.
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String table;
		// Stays 0 for code 0 and for unmatched Uris, since no case assigns it there.
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			table = "local_music";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 2:
			table = "kugou_playlists";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 3:
			table = "dj_file";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 4:
			table = "dj_file_downloading";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 5:
			table = "dj_file_holder";
			count = db.delete(table, selection, selectionArgs);
			break;

		// 大头貼
		case 6:
			table = "full_screen_avatar";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 7:
			table = "local_album";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 8:
			table = "album_avatar";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 9:
			table = "author_info";
			count = db.delete(table, selection, selectionArgs);
			break;
		case 10:
			table = "kugou_songs";
			count = db.delete(table, selection, selectionArgs);
			break;
		case 11:
			table = "recentplay";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 12:
			table = "dj_lyr_offset";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 13:
			table = "dj_lyric_list";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 14:
			table = "authorid";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 15:
			table = "dj_downloadtask";
			count = db.delete(table, selection, selectionArgs);
			break;

		case 16:
			table = "priribex_member";
			count = db.delete(table, selection, selectionArgs);
			break;
		}

		// Notifies on the request Uri, not on individual rows, and does so even when count is 0 or
		// the Uri matched nothing.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;

	}

	/**
	 * No MIME type is reported for any Uri.
	 */
	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Inserts one row and returns a Uri for it. That Uri is formed by appending the new row id to
	 * the CONTENT_URI constant of the matching table class. The notification goes to that row Uri,
	 * not to the request Uri. Unmatched Uris, code 0 and failed inserts return null and send no
	 * notification.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Set only inside a matched case, and later tested against 0 to tell success from failure.
		long rowId = 0;
		String table;
		switch (uriMatcher.match(uri)) {
		case 1:
			table = "local_music";
			rowId = db.insert(table, null, values);
			// SQLiteDatabase.insert returns -1 instead of throwing when a constraint rejects the
			// row. Examples are a second row with the same downloadkey in dj_downloadtask, or the
			// same groupid and memberid pair in priribex_member. This test sends such a case to
			// the null return.
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(LocalMusicTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 2:
			table = "kugou_playlists";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(PlaylistsTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 3:
			table = "dj_file";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(FileTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		case 4:
			table = "dj_file_downloading";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(DownloadingFileTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		case 5:
			table = "dj_file_holder";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(FileHolderTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		// 大头貼
		case 6:
			table = "full_screen_avatar";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(
						FullScreenAvatarTable.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		case 7:
			table = "local_album";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(
						LocalAlbumTable.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		case 8:
			table = "album_avatar";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(
						AlbumAvatarTable.CONTENT_URI, rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		case 9:
			table = "author_info";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(AuthorInfoTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		case 10:
			table = "kugou_songs";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(PlaceholderTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 11:
			table = "recentplay";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(RecentPlayTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 12:
			table = "dj_lyr_offset";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(RootTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 13:
			table = "dj_lyric_list";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(LyricListTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 14:
			table = "authorid";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(AuthorIdTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 15:
			table = "dj_downloadtask";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(DownloadTaskTable.CONTENT_URI,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;

		case 16:
			table = "priribex_member";
			rowId = db.insert(table, null, values);
			if (rowId > 0) {
				// The row Uri for the group-member table is built on
				// PriribexMemberContract.baseUri2 rather than a table class's CONTENT_URI.
				Uri rowUri = ContentUris.withAppendedId(PriribexMemberContract.baseUri2,
						rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				return rowUri;
			}
			break;
		}


		// Reached by unmatched Uris, code 0, and every insert whose row id was not positive.
		return null;
	}

	/**
	 * Only builds the helper, and the database file is not opened here. The comparison is true
	 * whenever the constructor returns, so startup is reported as successful.
	 */
	@Override
	public boolean onCreate() {
		// Each provider instance overwrites the shared static helper with its own.
		dbHelper = new DatabaseHelper(getContext());
		return dbHelper != null;
	}

	/**
	 * Reads through the readable database. Code 0 runs the selection as raw SQL with selectionArgs
	 * bound and ignores projection and sortOrder. Other codes build a SELECT with no GROUP BY or
	 * HAVING. For example, projection {"_id","trackName"}, selection "album_id=?", args {"7"} and
	 * sortOrder "sorted_index" on local_music give SELECT _id, trackName FROM local_music WHERE
	 * album_id=7 ORDER BY sorted_index.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = dbHelper.getReadableDatabase();

		String table;
		// Left null for an unmatched Uri, and the caller then receives null.
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		case 0:
			cursor = db.rawQuery(selection, selectionArgs);
			break;

		case 1:
			table = "local_music";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 2:
			table = "kugou_playlists";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 3:
			table = "dj_file";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 4:
			table = "dj_file_downloading";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case 5:
			table = "dj_file_holder";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		// 大头貼
		case 6:
			table = "full_screen_avatar";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 7:
			table = "local_album";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 8:
			table = "album_avatar";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 9:
			table = "author_info";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case 10:
			table = "kugou_songs";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		case 11:
			table = "recentplay";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 12:
			table = "dj_lyr_offset";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 13:
			table = "dj_lyric_list";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 14:
			table = "authorid";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 15:
			table = "dj_downloadtask";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;

		case 16:
			table = "priribex_member";
			cursor = db.query(table, projection, selection, selectionArgs,
					null, null, sortOrder);
			break;
		}

		// Registering on the request Uri makes the cursor hear the notifications that delete and
		// update send for that same Uri. It also hears insert notifications whose row Uri is that
		// path or a child of it.
		if (cursor != null) {
			final Context context = getContext();
			ContentResolver cr = context.getContentResolver();
			cursor.setNotificationUri(cr, uri);
		}
		return cursor;
	}

	/**
	 * Updates the rows matching the selection in the table chosen by the code and returns how many
	 * changed. SQLiteDatabase.update throws IllegalArgumentException for null or empty values, so
	 * callers must supply at least one column.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String table;
		// Stays 0 when the Uri matches no case, including code 0.
		int count = 0;
		switch (uriMatcher.match(uri)) {
		case 1:
			table = "local_music";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 2:
			table = "kugou_playlists";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 3:
			table = "dj_file";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 4:
			table = "dj_file_downloading";
			count = db.update(table, values, selection, selectionArgs);
			break;
		case 5:
			table = "dj_file_holder";
			count = db.update(table, values, selection, selectionArgs);
			break;

		// 大头貼
		case 6:
			table = "full_screen_avatar";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 7:
			table = "local_album";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 8:
			table = "album_avatar";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 9:
			table = "author_info";
			count = db.update(table, values, selection, selectionArgs);
			break;
		case 10:
			table = "kugou_songs";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 11:
			table = "recentplay";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 12:
			table = "dj_lyr_offset";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 13:
			table = "dj_lyric_list";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 14:
			table = "authorid";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 15:
			table = "dj_downloadtask";
			count = db.update(table, values, selection, selectionArgs);
			break;

		case 16:
			table = "priribex_member";
			count = db.update(table, values, selection, selectionArgs);
			break;
		}

		// Sent on the request Uri whether or not any row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
	/**
	 * Opens "kgdj.db" at schema version 2. SQLiteOpenHelper calls onCreate for a new file and
	 * onUpgrade when the stored version is lower, then records version 2.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {
		
		public DatabaseHelper(Context context) {
			// Raising this number needs a matching branch in the onUpgrade loop, or existing
			// databases keep their old schema.
			super(context, "kgdj.db", null, 2);
		}

		/**
		 * Builds the full version-2 schema directly, including the ab_test_id columns and the
		 * group-member table, so a fresh install never goes through onUpgrade. Every statement
		 * uses IF NOT EXISTS, so running it against a file that already has tables leaves them as
		 * they are.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// Logged at error level, so it appears in logs that filter out lower levels.
			LogUtils.error("DatabaseHelper","DatabaseHelper createDB");
			// 服务器的歌曲列表
			db.execSQL("CREATE TABLE IF NOT EXISTS kugou_songs (_id INTEGER PRIMARY KEY AUTOINCREMENT,sid INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER DEFAULT 0,track_id INTEGER,artistName TEXT,img_url TEXT,ab_test_id INTEGER,genre TEXT,artist_id INTEGER,add_date INTEGER,modified_date INTEGER,sorted_index FLOAT,size INTEGER,hash_std TEXT, hashValue TEXT COLLATE NOCASE ,bitrate INTEGER,duration INTEGER,m4a_size INTEGER,m4a_hash TEXT COLLATE NOCASE,m4aUrl TEXT,size_320 INTEGER,hash_320 TEXT COLLATE NOCASE,sq_hash TEXT COLLATE NOCASE,sq_size INTEGER, mvHashvalue TEXT COLLATE NOCASE,mvtrack INTEGER,mvtype INTEGER,mv_match_time INTEGER, genre_id INTEGER default -1, album_match_time INTEGER, is_server_hash BOOLEAN, accompaniment_hash TEXT, originalFileName TEXT, accompaniment_id INTEGER default 0,accompaniment_time INTEGER,origin_is_accompany INTEGER default 0,charge INTEGER,flag INTEGER default 0,mix_id INTEGER default 0,audio_id INTEGER DEFAULT 0, author_id INTEGER default 0,publish_year TEXT,publish_year_match_time INTEGER DEFAULT 0, is_user_set_publish_year INTEGER DEFAULT 0, language TEXT,language_match_time INTEGER DEFAULT 0, is_user_set_language INTEGER DEFAULT 0);");
			// local_music表
			db.execSQL("CREATE TABLE IF NOT EXISTS local_music (_id INTEGER PRIMARY KEY,songid INTEGER,fileid INTEGER,type INTEGER,display_name TEXT,trackName TEXT,albumName TEXT,album_id INTEGER,track_id INTEGER,artistName TEXT,genre TEXT,artist_id INTEGER,size INTEGER,m4a_size INTEGER,m4a_hash TEXT,size_320 INTEGER,hash_320 TEXT,duration INTEGER,hashValue TEXT,m4aUrl TEXT,mvHashvalue TEXT,mvtrack INTEGER,mvtype INTEGER,mv_match_time INTEGER,bitrate INTEGER,extName TEXT,filePath TEXT,parentPath TEXT,error INTEGER,netType INTEGER,playCount INTEGER,mime_type TEXT,alphabet CHAR(1),is_delete BOOLEAN,add_date INTEGER,mix_id INTEGER DEFAULT 0,modified_date INTEGER,sorted_index FLOAT,img_url TEXT,ab_test_id INTEGER,file_pinyin_name TEXT,file_pinyin_name_simple TEXT,file_digit_name TEXT,file_digit_name_simple TEXT,quality INTEGER DEFAULT -1,sq_hash TEXT,sq_size INTEGER,accompaniment_hash TEXT,accompaniment_time INTEGER,accompaniment_id INTEGER DEFAULT 0,origin_is_accompany INTEGER DEFAULT 0,author_id INTEGER,flag INTEGER );");
			// 增加文件log表
			db.execSQL("CREATE TABLE IF NOT EXISTS dj_file(fileid integer PRIMARY KEY AUTOINCREMENT,fileuserkey text,filehash text COLLATE NOCASE,filesize integer DEFAULT 0,extname text,filepath text,parentpath text,source text,musicname text COLLATE NOCASE,musichash text COLLATE NOCASE,qualitytype integer DEFAULT 0,bitrate integer DEFAULT 0,duration integer DEFAULT 0,singer TEXT, songname TEXT, mix_id INTEGER DEFAULT 0, albumname TEXT,mimetype TEXT,classid integer,downloadurl text,file_pinying_name text,singer_pinying_name text,song_pinying_name text,file_pinying_name_simple text,singer_pinying_name_simple text,song_pinying_name_simple text,file_digit_name text,singer_digit_name text,song_digit_name text,file_digit_name_simple text,singer_digit_name_simple text,song_digit_name_simple text,alphabet text,addedtime integer,lastmotifytime integer,author_id integer,thumbnail text,is_form_yueku INTEGER DEFAULT 0,guess_you_like_mark INTEGER DEFAULT -1,guess_you_like_bi_string text,free_for_ad INTEGER DEFAULT -1,audio_type integer, local_play_list_info text, ztcmark text, contentExp text )");
			// 下载中的file log
			db.execSQL("CREATE TABLE IF NOT EXISTS dj_file_downloading (_id integer PRIMARY KEY AUTOINCREMENT,fileid integer NOT NULL,downloadsize integer DEFAULT 0,downloadstate integer DEFAULT 0,downloadurl text,temppath text,filehash text,musichash text,filekey text,filesize integer,addtime integer  DEFAULT 0)");
			// All three holder columns are NOT NULL, so an insert missing any of them is rejected
			// and insert returns null.
			db.execSQL("CREATE TABLE IF NOT EXISTS dj_file_holder (_id integer PRIMARY KEY AUTOINCREMENT,fileid integer NOT NULL,holdertype integer NOT NULL,holdername text NOT NULL)");
			// 下载任务列表
			db.execSQL("CREATE TABLE IF NOT EXISTS dj_downloadtask (_id INTEGER PRIMARY KEY AUTOINCREMENT,downloadsize INTEGER,filesize INTEGER,downloadstate INTEGER,download_error_code INTEGER,downloadkey TEXT  UNIQUE,quality INTEGER,downloadmode INTEGER,addtime INTEGER,songid INTEGER,fileid INTEGER,iscover INTEGER,module TEXT,fee_album_id TEXT,statuscode INTEGER,uploadstate INTEGER DEFAULT 0,mix_id INTEGER DEFAULT 0,filetype INTEGER NOT NULL DEFAULT 0,downloadtype INTEGER NOT NULL DEFAULT 0,source_hash TEXT,initiator TEXT,download_coupon TEXT,is_pause INTEGER DEFAULT 0);");
			// 大頭貼表
			db.execSQL("CREATE TABLE IF NOT EXISTS full_screen_avatar (_id INTEGER PRIMARY KEY,artist_name TEXT,author_id INTEGER DEFAULT 0,show_mode INTEGER,last_download_time INTEGER,set_photo_from_user INTEGER,small_avatar_lastDown INTEGER, small_avatar_url TEXT, avatar_down_num INTEGER, set_photo_update_to_720 INTEGER,add_date INTEGER,modified_date INTEGER);");
			// 本地專輯表
			db.execSQL("CREATE TABLE IF NOT EXISTS local_album (_id INTEGER PRIMARY KEY AUTOINCREMENT,albumid INTEGER,albumname TEXT,album_pinying TEXT,album_pinying_simple TEXT,album_digit TEXT,album_digit_simple TEXT,albumartist TEXT,albumicon TEXT,tracknumber INTEGER,type INTEGER,oid INTEGER,orid INTEGER,add_date INTEGER,modified_date INTEGER,publishtime text,categoty INTEGER DEFAULT 0);");
			// 專輯大頭貼表
			db.execSQL("CREATE TABLE IF NOT EXISTS album_avatar (_id INTEGER PRIMARY KEY AUTOINCREMENT,album_id INTEGER,avatar_num INTEGER,album_down_time INTEGER)");
			// Rows are keyed only by the autoincrement _id, so nothing here stops two rows with
			// the same authorId.
			db.execSQL("CREATE TABLE IF NOT EXISTS author_info (_id INTEGER PRIMARY KEY AUTOINCREMENT,authorId INTEGER,author_name TEXT,author_avatar TEXT)");
			
			// No unique constraint, so each insert adds a new row even for a songid already
			// present. Callers that want one row per song must update instead.
			db.execSQL("CREATE TABLE IF NOT EXISTS recentplay (_id INTEGER PRIMARY KEY AUTOINCREMENT,songid INTEGER,fileid INTEGER,lastplaytime INTEGER,playedduration INTEGER,fee_album_id TEXT);");
			
			//歌词偏移量表
			db.execSQL("CREATE TABLE IF NOT EXISTS dj_lyr_offset (_id INTEGER PRIMARY KEY,path TEXT,offset INTEGER,ext1 TEXT,ext2 TEXT,add_date INTEGER,modified_date INTEGER);");
			
			// 歌詞列表
			db.execSQL("CREATE TABLE IF NOT EXISTS dj_lyric_list (_id INTEGER PRIMARY KEY AUTOINCREMENT,lyric_id INTEGER,default_offset INTEGER,is_user_set INTEGER,lyric_audit_status INTEGER,lyric_upload_status INTEGER,is_user_closed INTEGER,lyric_file_name TEXT,last_download_time TEXT,recommend_heat TEXT,lyric_user_id LONG,lyric_user_nick_name TEXT,lyric_user_date INTEGER,lyric_user_nick_avatar TEXT,lyric_user_upload_entrance TEXT,lyric_song_hash TEXT,lyric_song_name TEXT,lyric_song_duration LONG,lyric_song_display_name TEXT,lyric_artist_name TEXT,lyric_make_module INTEGER,lyric_companys TEXT,has_complete_right INTEGER,lyric_expire_time LONG);");

			//authorid表
			db.execSQL("CREATE TABLE IF NOT EXISTS authorid (_id INTEGER PRIMARY KEY AUTOINCREMENT,fileName TEXT,hash TEXT,authorId INTEGER,modified_time LONG,mixsongid LONG DEFAULT -1)");

			//群成员列表数据表
			db.execSQL("CREATE TABLE IF NOT EXISTS priribex_member (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER NOT NULL ,memberid INTEGER NOT NULL ,name TEXT ,nickname TEXT ,imgurl TEXT ,role INTEGER ,status INTEGER ,UNIQUE(groupid, memberid));");
			// Speeds up lookups that filter on groupid alone or on groupid and memberid together,
			// the same column pair the UNIQUE constraint covers.
			db.execSQL("CREATE INDEX IF NOT EXISTS idx_priribex_mermber_groupid_memberid ON priribex_member ( groupid,memberid);");
		}

		/**
		 * Walks every version from oldVersion through newVersion inclusive and applies that
		 * version's steps, and only version 2 has steps so far. For example, going from 1 to 2
		 * visits 1 (nothing to do) and then 2 (adds the columns and the table). The steps are
		 * guarded, so a database that already has them comes out unchanged.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogUtils.debug("RingtoneProvider", "old : " + oldVersion + " new : " + newVersion);
			for(int version = oldVersion; version <= newVersion; version++){
				if(version == 2){
					// SQLite rejects ADD COLUMN for a column that already exists, so the column
					// check keeps the upgrade from failing on databases that already have it.
					if(!TableColumns.hasColumn(db, "local_music", "ab_test_id")){
						db.execSQL("ALTER TABLE local_music ADD COLUMN ab_test_id INTEGER");
					}
					// Same guard for the table handled by code 10, which onCreate also creates
					// with ab_test_id.
					if(!TableColumns.hasColumn(db, "kugou_songs", "ab_test_id")){
						db.execSQL("ALTER TABLE kugou_songs ADD COLUMN ab_test_id INTEGER");
					}
					// Must match the statement in onCreate exactly, so that upgraded and freshly
					// created databases end up with the same group-member table and index.
					db.execSQL("CREATE TABLE IF NOT EXISTS priribex_member (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupid INTEGER NOT NULL ,memberid INTEGER NOT NULL ,name TEXT ,nickname TEXT ,imgurl TEXT ,role INTEGER ,status INTEGER ,UNIQUE(groupid, memberid));");
					db.execSQL("CREATE INDEX IF NOT EXISTS idx_priribex_mermber_groupid_memberid ON priribex_member ( groupid,memberid);");
				}
			}
		}

	}
}
