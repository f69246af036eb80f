package app.provider.util;

import android.database.Cursor;

public class CursorUtil {
	
	public static long getMixId(Cursor c){
		return getLongColumn(c,"mix_id");
	}
	
	public static long getLongColumn(Cursor c,String columnName){
		return c!=null?(c.getColumnIndex(columnName)>0?c.getLong(c.getColumnIndex(columnName)):0):0;
	}

}
