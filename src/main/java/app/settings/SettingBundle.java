package app.settings;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A batch of preference values gathered before they are written in one edit
 * (PrefsStore.putAll / save). Keys keep the order in which they were put; a later put of the same
 * key replaces the earlier value.
 */
public class SettingBundle {

    public final Map<String, Object> values = new LinkedHashMap<>();

    public SettingBundle putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public SettingBundle putInt(String key, int value) {
        values.put(key, value);
        return this;
    }

    public SettingBundle putLong(String key, long value) {
        values.put(key, value);
        return this;
    }

    public SettingBundle putBoolean(String key, boolean value) {
        values.put(key, value);
        return this;
    }

    public SettingBundle putFloat(String key, float value) {
        values.put(key, value);
        return this;
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    /**
     * The gathered values, in insertion order, read-only.
     */
    public Map<String, Object> getValues() {
        return Collections.unmodifiableMap(values);
    }
}
