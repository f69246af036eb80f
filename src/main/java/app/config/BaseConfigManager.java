/*
 * Merges JSON defaults from a raw resource with a saved JSON file of overrides into one string
 * map. The map is built on the first read and cached until save or reload clears it. Every typed
 * getter looks its key up through getConfig and falls back to a default when the value is missing
 * or doesn't parse. save merges its changes into the current file, writes the result to a temp
 * file, renames that over the config file, then drops the cache so the next read sees both sources
 * again.
 */
package app.config;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A config file: the defaults shipped as a raw resource (getResId), overlaid by the values the
 * server sent (saved as JSON under getFileName in the app's files, through getTempFileName so a
 * failed write leaves the old file). Values are read by ConfigKey.
 */
public abstract class BaseConfigManager {
    /**
     * Null until first read; an entry may hold a Java null when the JSON value was null.
     */
    private HashMap<String, String> values;

    public abstract Context getContext();

    public abstract String getChannelId();

    public abstract boolean isSecure();

    public abstract int getResId();

    public abstract String getFileName();

    public abstract String getTempFileName();

    public abstract boolean isSyncEnabled();

    public File getConfigFile() {
        return new File(getContext().getFilesDir(), getFileName());
    }

    /**
     * Synchronized so concurrent first reads build the map once and never interleave with save or
     * reload clearing it.
     */
    private synchronized HashMap<String, String> values() {
        if (values == null) {
            HashMap<String, String> map = new HashMap<String, String>();
            try {
                // Defaults go in first so the file's values below replace them key by key, e.g.
                // default "a":"1" and saved "a":"2" give "2".
                putAll(map, new JSONObject(read(getContext().getResources().openRawResource(getResId()))));
            } catch (Exception e) {
                // no defaults: the saved values alone
            }
            File file = getConfigFile();
            if (file.exists()) {
                try {
                    putAll(map, new JSONObject(read(new FileInputStream(file))));
                } catch (Exception e) {
                    // a damaged file counts as none
                }
            }
            // Assigned only after both sources are merged, so the cache never holds a partial map.
            values = map;
        }
        return values;
    }

    private static void putAll(HashMap<String, String> map, JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // optString turns numbers and booleans into text (5 gives "5", true gives "true"),
            // which is why the typed getters parse strings.
            map.put(key, json.isNull(key) ? null : json.optString(key));
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // The stream is closed in the finally below, on success or failure.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    /**
     * Merges the values into the saved file (a value of null removes the key) and rereads; false
     * when the file can't be written.
     */
    public synchronized boolean save(JSONObject json) throws Exception {
        JSONObject saved = new JSONObject();
        File file = getConfigFile();
        if (file.exists()) {
            try {
                saved = new JSONObject(read(new FileInputStream(file)));
            } catch (Exception e) {
                // A damaged saved file is dropped, so the written file keeps only the keys in
                // json.
                saved = new JSONObject();
            }
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A JSON null removes the saved key; after the reread, that key's resource default, if
            // any, shows again.
            if (json.isNull(key)) {
                saved.remove(key);
            } else {
                saved.put(key, json.get(key));
            }
        }
        // A write that throws leaves the old config file untouched; the exception reaches the
        // caller.
        File temp = new File(getContext().getFilesDir(), getTempFileName());
        FileOutputStream out = new FileOutputStream(temp);
        try {
            out.write(saved.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
        if (!temp.renameTo(file)) {
            temp.delete();
            return false;
        }
        // The next getter rebuilds the map from the resource plus the new file.
        values = null;
        return true;
    }

    /** Forgets what was read, so the next read takes the file as it is now. */
    public synchronized void reload() {
        values = null;
    }

    public String getConfig(ConfigKey key) {
        // A null key returns null without building the map.
        return key == null ? null : values().get(key.value);
    }

    public String getConfigValue(ConfigKey key) {
        return getConfig(key);
    }

    public String getString(ConfigKey key) {
        String value = getConfig(key);
        return value == null ? "" : value;
    }

    public String getString(ConfigKey key, String defaultValue) {
        String value = getConfig(key);
        // Unlike getString(key), an empty value also falls back to the default here.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public int getInt(ConfigKey key) {
        return getInt(key, 0);
    }

    public int getInt(ConfigKey key, int defaultValue) {
        // ConfigValue trims and parses, so " 7 " gives 7 and "abc" or a missing value gives
        // defaultValue.
        return new ConfigValue(getConfig(key)).intValue(defaultValue);
    }

    public int getIntValue(ConfigKey key) {
        return getInt(key, 0);
    }

    public int getConfigInt(ConfigKey key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public float getFloat(ConfigKey key) {
        return getFloat(key, 0f);
    }

    public float getFloat(ConfigKey key, float defaultValue) {
        try {
            String value = getConfig(key);
            // Trimmed before parsing, e.g. " 1.5 " gives 1.5; unparsable text returns
            // defaultValue.
            return value == null ? defaultValue : Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A JSON array or a comma-separated list; null when the key has no value. */
    public String[] getStringArray(ConfigKey key) {
        String value = getConfig(key);
        if (value == null) {
            return null;
        }
        try {
            // "[\"a\",\"b\"]" parses as an array giving {"a","b"}; "a, b" is not an array, so the
            // split gives "a" and " b", untrimmed.
            org.json.JSONArray array = new org.json.JSONArray(value);
            String[] result = new String[array.length()];
            for (int i = 0; i < result.length; i++) {
                result[i] = array.optString(i);
            }
            return result;
        } catch (org.json.JSONException e) {
            return value.split(",");
        }
    }

    public boolean getBoolean(ConfigKey key) {
        return getBoolean(key, false);
    }

    /** "1" and "true" read as true, "0" and "false" as false, anything else as the default. */
    public boolean getBoolean(ConfigKey key, boolean defaultValue) {
        String value = getConfig(key);
        // "TRUE" counts as true because of equalsIgnoreCase, while "1" must match exactly; "yes"
        // returns defaultValue.
        if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("0".equals(value) || "false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultValue;
    }

    /** Every value, by key. */
    public HashMap<ConfigKey, ConfigValue> getConfigs() {
        // A new map on each call, so changing it leaves the cache untouched; a null value becomes
        // a ConfigValue holding null.
        HashMap<ConfigKey, ConfigValue> result = new HashMap<ConfigKey, ConfigValue>();
        for (java.util.Map.Entry<String, String> entry : values().entrySet()) {
            result.put(new ConfigKey(entry.getKey()), new ConfigValue(entry.getValue()));
        }
        return result;
    }
}
