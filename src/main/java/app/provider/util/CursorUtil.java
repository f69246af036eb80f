package app.provider.util;

import android.database.Cursor;

import java.io.Closeable;

public class CursorUtil {
	
	public static long getMixId(Cursor c){
		return getLongColumn(c,"mix_id");
	}
	
	public static long getLongColumn(Cursor c,String columnName){
		return c!=null?(c.getColumnIndex(columnName)>0?c.getLong(c.getColumnIndex(columnName)):0):0;
	}

	/**
	 * The long in the named column of the current row; 0 when the cursor is null or has no such
	 * column.
	 */
	public static long getLong(Cursor c, String columnName) {
		if (c == null) {
			return 0;
		}
		int index = c.getColumnIndex(columnName);
		return index >= 0 ? c.getLong(index) : 0;
	}

	/**
	 * Closes a cursor or stream; null is ignored and a failure to close is swallowed.
	 */
	public static void close(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (Exception e) {
			// nothing more can be done with it
		}
	}

	public static void closeCursor(Cursor cursor) {
		close(cursor);
	}

	public static void closeQuietly(Closeable closeable) {
		close(closeable);
	}

}
