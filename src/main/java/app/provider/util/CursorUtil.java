package app.provider.util;

import android.database.Cursor;

import java.io.Closeable;

public class CursorUtil {
	
	public static long getMixId(Cursor c){
		return getLongColumn(c,"mix_id");
	}
	
	public static long getLongColumn(Cursor c,String columnName){
		return c!=null?(c.getColumnIndex(columnName)>=0?c.getLong(c.getColumnIndex(columnName)):0):0;
	}

	/** Closes a cursor or stream; null and a failing close are ignored. */
	public static void close(Closeable c){
		if(c==null) return;
		try{
			c.close();
		}catch(Exception e){
			// nothing left to do with it
		}
	}

	public static void closeQuietly(Cursor c){
		close(c);
	}

	public static void closeCursor(Cursor c){
		close(c);
	}

}
