/*
 * Declares the row operations a subclass supplies for rows of type T: counting, inserting,
 * updating, deleting and querying with a selection and its arguments. Only the context is held
 * here.
 */
package com.studio.autoupdate;

import android.content.ContentValues;
import android.content.Context;

import java.util.List;

/**
 * Table access for one row type T.
 */
public abstract class BaseDbOperator<T> {

    public final Context mContext;

    public BaseDbOperator(Context context) {
        this.mContext = context;
    }

    public abstract long delete(String whereClause, String[] whereArgs);

    public abstract int getCount(String where, String[] value);

    public abstract long update(ContentValues contentValues, String whereClause, String[] whereArgs);

    public abstract long insert(T value);

    public abstract List<T> query(String selection, String[] selectionArgs, String orderBy);

    /**
     * Same as the three-argument query, limited to at most limit rows.
     */
    public abstract List<T> query(String selection, String[] selectionArgs, String orderBy, int limit);

    /** @return the first row matching, or null */
    public abstract T query(String selection, String[] selectionArgs);
}
