/*
 * Checks whether a SQLite table has a given column by reading the column layout of an empty query
 * result.
 */
package app.provider.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TableColumns {



    /**
     * Any query failure, such as a missing table, is printed and yields false; the cursor is
     * closed in the finally block.
     */
    public static boolean hasColumn(SQLiteDatabase db,String tableName,String columnName) {
        Cursor c = null;
        int colIndex = -1;
        try {
            // empty result, only the column layout is needed
            c = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
            if(c!=null){
                colIndex = c.getColumnIndex(columnName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(null!=c && !c.isClosed()){
                c.close();
            }
        }
        return colIndex!=-1;
    }
}
