package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

/**
 * A small store of text values by key, kept in a properties file. Each change is written through at once (to a
 * temporary file that then replaces the old one), and a read picks up what another process wrote since, so the
 * UI and the background process can share one store. One instance per file.
 */
public class ConfigManager {

    private static final String TAG = "ConfigManager";

    /** The app's general store, in its files directory. */
    private static final String DEFAULT_NAME = "config.properties";

    private static final Map<String, ConfigManager> INSTANCES = new HashMap<>();

    private final File file;
    private final long maxSize;
    private final int maxCount;
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    private long loadedStamp = -1;

    /**
     * @param file     where the values are kept; null keeps them in memory only
     * @param maxSize  most characters of all values together, 0 for no limit
     * @param maxCount most entries, 0 for no limit
     *                 (over a limit, the entries stored first are dropped first)
     */
    protected ConfigManager(File file, long maxSize, int maxCount) {
        this.file = file;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    // ---- opening ----

    /** The app's general store. */
    public static ConfigManager getInstance(Context context) {
        return open(context, DEFAULT_NAME);
    }

    public static ConfigManager get(Context context) {
        return getInstance(context);
    }

    /** The store of that name in the app's files directory. */
    public static ConfigManager open(Context context, String name) {
        return getInstance(new File(context.getFilesDir(), name));
    }

    /** The store kept in file; a directory (or a path ending in '/') holds it as config.properties. */
    public static ConfigManager getInstance(File file) {
        File target = file;
        if (file.isDirectory() || file.getPath().endsWith(File.separator)) {
            target = new File(file, DEFAULT_NAME);
        }
        String key = target.getAbsolutePath();
        synchronized (INSTANCES) {
            ConfigManager manager = INSTANCES.get(key);
            if (manager == null) {
                manager = new ConfigManager(target, 0L, 0);
                INSTANCES.put(key, manager);
            }
            return manager;
        }
    }

    public static ConfigManager open(File file) {
        return getInstance(file);
    }

    public static ConfigManager create(File file) {
        return getInstance(file);
    }

    // ---- values ----

    /** The value, or null when the key has none. */
    public synchronized String getString(String key) {
        reloadIfChanged();
        return values.get(key);
    }

    public String get(String key) {
        return getString(key);
    }

    public synchronized boolean contains(String key) {
        reloadIfChanged();
        return values.containsKey(key);
    }

    /** Stores the value (null removes the key). */
    public synchronized void putString(String key, String value) {
        if (key == null) {
            return;
        }
        reloadIfChanged();
        if (value == null) {
            values.remove(key);
        } else {
            values.remove(key);
            values.put(key, value);
            trim();
        }
        save();
    }

    public void setString(String key, String value) {
        putString(key, value);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public synchronized void remove(String key) {
        reloadIfChanged();
        if (values.remove(key) != null) {
            save();
        }
    }

    // ---- file ----

    private void trim() {
        Iterator<Map.Entry<String, String>> it = values.entrySet().iterator();
        while (it.hasNext() && ((maxCount > 0 && values.size() > maxCount) || (maxSize > 0 && totalSize() > maxSize))) {
            it.next();
            it.remove();
        }
    }

    private long totalSize() {
        long total = 0;
        for (String v : values.values()) {
            total += v.length();
        }
        return total;
    }

    private void reloadIfChanged() {
        if (file == null) {
            return;
        }
        long stamp = file.exists() ? file.lastModified() ^ file.length() : 0;
        if (stamp == loadedStamp) {
            return;
        }
        values.clear();
        if (file.exists()) {
            Properties props = new Properties();
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                props.load(in);
                for (String name : props.stringPropertyNames()) {
                    values.put(name, props.getProperty(name));
                }
            } catch (IOException | IllegalArgumentException e) {
                LogUtils.warn(TAG, "can't read " + file + ": " + e);
            } finally {
                FileUtils.closeQuietly(in);
            }
        }
        loadedStamp = stamp;
    }

    private void save() {
        if (file == null) {
            return;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        Properties props = new Properties();
        props.putAll(values);
        File tmp = new File(file.getPath() + ".tmp");
        OutputStream out = null;
        try {
            out = new FileOutputStream(tmp, false);
            props.store(out, null);
            out.close();
            out = null;
            if (!tmp.renameTo(file)) {
                LogUtils.warn(TAG, "can't replace " + file);
                return;
            }
            loadedStamp = file.lastModified() ^ file.length();
        } catch (IOException e) {
            LogUtils.warn(TAG, "can't write " + file + ": " + e);
        } finally {
            FileUtils.closeQuietly(out);
        }
    }
}
