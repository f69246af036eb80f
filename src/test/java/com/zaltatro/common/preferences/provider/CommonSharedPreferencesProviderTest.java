/*
 * Writes preference values through the content provider's insert, with ContentValues naming the
 * file, the value's type, the key and the value. It reads them back through a query with the
 * selection "GET", where the value arrives as text in the first column of the first row. It also
 * checks that the same file, opened directly with getSharedPreferences, holds what the provider
 * wrote. It then exercises the CONTAINS and REMOVE selections.
 */
package com.zaltatro.common.preferences.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Settings shared across processes: written and read back through the manifest's preferences
 * provider (authority com.zaltatro.dj.commonSharedPreferences).
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSharedPreferencesProviderTest {

    private static final Uri URI = Uri.parse("content://com.zaltatro.dj.commonSharedPreferences");

    private ContentResolver resolver;

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private void put(String key, Object value, Class<?> type) {
        ContentValues values = new ContentValues();
        values.put("filekey", "dj_settings");
        // The type is sent as String.valueOf of the class, such as "class java.lang.Integer", in
        // the same form get() sends it, so the two match.
        values.put("TYPE", String.valueOf(type));
        values.put("key", key);
        // Only Integer, Boolean and String values are put; a value of any other type leaves
        // "value" out.
        if (value instanceof Integer) values.put("value", (Integer) value);
        if (value instanceof Boolean) values.put("value", (Boolean) value);
        if (value instanceof String) values.put("value", (String) value);
        resolver.insert(URI, values);
    }

    private String get(Class<?> type, String key, String def) {
        // The selection arguments are type, file, key and default, in that order.
        Cursor c = resolver.query(URI, null, "GET",
                new String[]{String.valueOf(type), "dj_settings", key, def}, null);
        assertNotNull(c);
        try {
            assertTrue(c.moveToFirst());
            // The value comes back as text, so 3 reads "3" and true reads "true".
            return c.getString(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void settingsWrittenThroughTheProviderAreReadBack() {
        put("play_mode", 3, Integer.class);
        put("wifi_only", true, Boolean.class);
        put("quality", "sq", String.class);

        assertEquals("3", get(Integer.class, "play_mode", "0"));
        assertEquals("true", get(Boolean.class, "wifi_only", "false"));
        assertEquals("sq", get(String.class, "quality", ""));
        // An unknown key returns the default that was passed in, here "7".
        assertEquals("7", get(Integer.class, "unknown", "7"));
        // The same file seen directly by the program reads the provider's values.
        assertEquals(3, RuntimeEnvironment.getApplication()
                .getSharedPreferences("dj_settings", 0).getInt("play_mode", 0));

        Cursor contains = resolver.query(URI, null, "CONTAINS", new String[]{"dj_settings", "quality"}, null);
        assertNotNull(contains);
        contains.close();
        // REMOVE takes the key then the file, the reverse of CONTAINS, which takes the file then
        // the key.
        resolver.delete(URI, "REMOVE", new String[]{"quality", "dj_settings"});
        // Once the key is gone, the CONTAINS query returns no cursor at all instead of an empty
        // one.
        assertNull(resolver.query(URI, null, "CONTAINS", new String[]{"dj_settings", "quality"}, null));
    }
}
