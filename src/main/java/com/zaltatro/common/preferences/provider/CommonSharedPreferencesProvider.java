/*
 * Lets other processes read and write named preference files through a content-provider interface,
 * with the operation named in the selection string and its operands passed in selectionArgs or
 * ContentValues. Every operation opens its file through openStore in multi-process mode. insert
 * writes one typed value, query reads one value ("GET") or tests for a key ("CONTAINS"), and
 * delete clears a file or removes one key.
 */
package com.zaltatro.common.preferences.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.Log;

import app.prefs.PreferenceRegistry;
import app.prefs.PreferenceStore;

public class CommonSharedPreferencesProvider extends ContentProvider {

	/**
	 * Both the preferences lookup and the accessor are requested with MODE_MULTI_PROCESS.
	 */
	public final PreferenceStore.PreferenceAccessor openStore(String filename) {
		return PreferenceRegistry.getInstance()
				.getPreferences(filename, Context.MODE_MULTI_PROCESS)
				.getAccessor(Context.MODE_MULTI_PROCESS);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// A null selection clears the file named in selectionArgs[0]; "REMOVE" takes the key from
		// [0] and the file from [1]; any other selection changes nothing but still returns 1.
		if (null == selection) {
			openStore(selectionArgs[0])
					.clear2();
		} else if (selection.equals("REMOVE")) {
			String key = selectionArgs[0];
			openStore(selectionArgs[1])
					.remove2(key);
		}
		return 1;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		String filename = String.valueOf(values.get("filekey"));

		final PreferenceStore.PreferenceAccessor pref = openStore(filename);
		String type = String.valueOf(values.get("TYPE"));
		String key = values.getAsString("key");
		
		// The type is matched against Class.toString text, e.g. Integer.class gives "class
		// java.lang.Integer"; an unmatched type writes nothing, and null is returned either way.
		if (type.equals(String.valueOf(Integer.class))) {
			pref.putInt3(key, values.getAsInteger("value"));
		} else if (type.equals(String.valueOf(Long.class))) {
			pref.putLong3(key, values.getAsLong("value"));
		} else if (type.equals(String.valueOf(String.class))) {
			pref.putString3(key, values.getAsString("value"));
		} else if (type.equals(String.valueOf(Float.class))) {
			pref.putFloat2(key, values.getAsFloat("value"));
		} else if (type.equals(String.valueOf(Boolean.class))) {
			pref.putBoolean3(key, values.getAsBoolean("value"));
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor c = null;
		if (null != selection && selection.equals("GET")) {
			Object result = null;
			// GET expects type, file, key and default in that order, with the default as text
			// parsed per type, e.g. "5" with the Long type becomes 5L.
			String type = selectionArgs[0];
			String fileKey = selectionArgs[1];
			String key = selectionArgs[2];
			String defValue = selectionArgs[3];
			try {
				PreferenceStore.PreferenceAccessor pref = openStore(fileKey);
				if (type.equals(String.valueOf(Integer.class))) {
					result = pref.getInt(key, Integer.valueOf(defValue));
				} else if (type.equals(String.valueOf(Long.class))) {
					result = pref.getLong(key, Long.valueOf(defValue));
				} else if (type.equals(String.valueOf(String.class))) {
					result = pref.getString(key, defValue);
				} else if (type.equals(String.valueOf(Float.class))) {
					result = pref.getFloat(key, Float.valueOf(defValue));
				} else if (type.equals(String.valueOf(Boolean.class))) {
					result = pref.getBoolean(key, Boolean.valueOf(defValue));
				}
			} catch (ClassCastException e) {
				// On ClassCastException the result stays null, so the row below carries null; the
				// arguments are only logged.
				for (int i = 0, length = selectionArgs.length; i < length; i++)
					Log.d("CommonSharedPrefs", "selectionArgs: " + selectionArgs[i]);
			}
			// The reply always has one column "value" and one row holding the value as text.
			c = new MatrixCursor(new String[]{"value"});
			String value = null;
			if (null != result) {
				value = String.valueOf(result);
			}
			c.addRow(new String[] { value });
		} else if ("CONTAINS".equals(selection)) {
			String fileKey = selectionArgs[0];
			String key = selectionArgs[1];
			// Absent keys yield a null cursor and present keys a one-row cursor with no columns,
			// so callers test the cursor for null.
			Boolean r = openStore(fileKey).contains(key);
			if (r) {
				c = new MatrixCursor(new String[]{});
				c.addRow(new String[]{});
			}
		}
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Updates are ignored; writes go through insert.
		return 0;
	}
}
