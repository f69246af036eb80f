/*
 * Singleton facade that forwards typed reads and writes, keyed by integers, to GlobalVariateUtil
 * and keeps no state except its instance. Getters pass a default that GlobalVariateUtil returns
 * when the service call fails, and parcelables travel wrapped in a Bundle.
 */
package app.env;

import android.os.Parcelable;

import com.zaltatro.framework.lyric.LyricData;

public class EnvStore {
    public static volatile EnvStore instance = null;

    public static EnvStore getInstance() {
        if (instance == null) {
            instance = new EnvStore();
        }
        return instance;
    }

    public void setIntValue(int key, int value) {
        // Writes give no result; GlobalVariateUtil swallows failures, so callers cannot tell
        // whether a value was stored.
        GlobalVariateUtil.putInt(key, value);
    }

    public void setStringValueAlt(int key, String value) {
        GlobalVariateUtil.putString(key, value);
    }

    public void setStringValueLegacy(int key, String value) {
        GlobalVariateUtil.putString(key, value);
    }

    public void setBooleanValue(int key, boolean value) {
        GlobalVariateUtil.putBoolean(key, value);
    }

    public Parcelable getParcelableValue(int key) {
        return GlobalVariateUtil.getParcelable(key);
    }

    public String getStringOrEmptyAlt(int key) {
        return GlobalVariateUtil.getString(key, "");
    }

    public void setLongValue(int key, long value) {
        GlobalVariateUtil.putLong(key, value);
    }

    public int getIntValue(int key, int defaultValue) {
        return GlobalVariateUtil.getInt(key, defaultValue);
    }

    public void setStringValue(int key, String value) {
        GlobalVariateUtil.putString(key, value);
    }

    public boolean getBooleanValue(int key, boolean defaultValue) {
        return GlobalVariateUtil.getBoolean(key, defaultValue);
    }

    public String getStringOrEmpty(int key) {
        return GlobalVariateUtil.getString(key, "");
    }

    public long getLongValue(int key, long defaultValue) {
        return GlobalVariateUtil.getLong(key, defaultValue);
    }

    public String getStringValueWithDefault(int key, String defaultValue) {
        // The default also replaces a null from the service, because GlobalVariateUtil.getString
        // substitutes it.
        return GlobalVariateUtil.getString(key, defaultValue);
    }

    public LyricData getLyricData(int key) {
        // getParcelable already turns its own failures into null, so the catch here covers a
        // stored value of another Parcelable class failing the cast.
        try {
            return (LyricData) GlobalVariateUtil.getParcelable(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setLyricData(int key, LyricData data) {
        // Stored in a Bundle entry named by the key in decimal, the same name getLyricData reads
        // back through getParcelable.
        GlobalVariateUtil.putParcelable(key, data);
    }

    public void setParcelableValue(int key, Parcelable data) {
        GlobalVariateUtil.putParcelable(key, data);
    }
}
