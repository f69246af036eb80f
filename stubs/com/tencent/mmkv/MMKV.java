/*
 * Stands for Tencent MMKV (com.tencent.mmkv; the served AAR's native code loads only on Android devices): a
 * key-value store kept in the app's files (files/mmkv/mmkv.default). Each change rewrites the file, first to a
 * temporary file that then replaces it. Names as the app calls them: b(key, String) and a(key, value) encode,
 * returning whether the value was stored.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The file is written in this class's own format, so this class cannot read what the library's
 * native code writes, and the library cannot read this file.
 */
public class MMKV {

    private static final String TAG = "MMKV";
    private static final String DEFAULT_ID = "mmkv.default";

    private static final byte TYPE_STRING = 'S';
    private static final byte TYPE_BOOLEAN = 'Z';
    private static final byte TYPE_INT = 'I';
    private static final byte TYPE_FLOAT = 'F';
    private static final byte TYPE_LONG = 'J';
    private static final byte TYPE_BYTES = 'B';

    private static String rootDir;
    private static MMKV defaultInstance;

    private final File file;
    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    private MMKV(File file) {
        this.file = file;
        load();
    }

    /** Sets the store's folder under the app's files; returns its path. */
    public static synchronized String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.e(TAG, "cannot create " + dir);
        }
        rootDir = dir.getAbsolutePath();
        return rootDir;
    }

    /** The default store; initialize must have been called first. */
    public static synchronized MMKV defaultMMKV() {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        if (defaultInstance == null) {
            defaultInstance = new MMKV(new File(rootDir, DEFAULT_ID));
        }
        return defaultInstance;
    }

    public boolean b(String key, String value) {
        return put(key, value);
    }

    public boolean a(String key, boolean value) {
        return put(key, value);
    }

    public boolean a(String key, int value) {
        return put(key, value);
    }

    public boolean a(String key, float value) {
        return put(key, value);
    }

    public boolean a(String key, long value) {
        return put(key, value);
    }

    public boolean a(String key, byte[] value) {
        return put(key, value);
    }

    /** Stores the Parcelable as its marshalled Parcel. */
    public boolean a(String key, Parcelable value) {
        if (value == null) {
            return put(key, null);
        }
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return put(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public synchronized <T extends Parcelable> T decodeParcelable(String key, Class<T> type) {
        Object stored = values.get(key);
        if (!(stored instanceof byte[]) || type == null) {
            return null;
        }
        byte[] bytes = (byte[]) stored;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Field field = type.getField("CREATOR");
            Parcelable.Creator<?> creator = (Parcelable.Creator<?>) field.get(null);
            return type.cast(creator.createFromParcel(parcel));
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e(TAG, "cannot decode " + key + " as " + type.getName(), e);
            return null;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * A value stored under another type gives defValue here (getLong also takes ints), while MMKV
     * itself keeps no type with a value and decodes the stored bytes as asked.
     */
    public synchronized String getString(String key, String defValue) {
        Object stored = values.get(key);
        return stored instanceof String ? (String) stored : defValue;
    }

    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object stored = values.get(key);
        return stored instanceof Boolean ? (Boolean) stored : defValue;
    }

    public synchronized long getLong(String key, long defValue) {
        Object stored = values.get(key);
        if (stored instanceof Long || stored instanceof Integer) {
            return ((Number) stored).longValue();
        }
        return defValue;
    }

    private synchronized boolean put(String key, Object value) {
        if (key == null) {
            return false;
        }
        Object old = value == null ? values.remove(key) : values.put(key, value);
        if (save()) {
            return true;
        }
        // Not stored: keep memory as the file is.
        if (old == null) {
            values.remove(key);
        } else {
            values.put(key, old);
        }
        return false;
    }

    private void load() {
        if (!file.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                String key = in.readUTF();
                byte type = in.readByte();
                switch (type) {
                    case TYPE_STRING:
                        values.put(key, readString(in));
                        break;
                    case TYPE_BOOLEAN:
                        values.put(key, in.readBoolean());
                        break;
                    case TYPE_INT:
                        values.put(key, in.readInt());
                        break;
                    case TYPE_FLOAT:
                        values.put(key, in.readFloat());
                        break;
                    case TYPE_LONG:
                        values.put(key, in.readLong());
                        break;
                    case TYPE_BYTES: {
                        byte[] bytes = new byte[in.readInt()];
                        in.readFully(bytes);
                        values.put(key, bytes);
                        break;
                    }
                    default:
                        throw new IOException("unknown value type " + type + " for " + key);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file + ", starting empty", e);
            values.clear();
        }
    }

    private boolean save() {
        File tmp = new File(file.getPath() + ".tmp");
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(tmp)))) {
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof String) {
                    out.writeByte(TYPE_STRING);
                    writeString(out, (String) value);
                } else if (value instanceof Boolean) {
                    out.writeByte(TYPE_BOOLEAN);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Float) {
                    out.writeByte(TYPE_FLOAT);
                    out.writeFloat((Float) value);
                } else if (value instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else {
                    byte[] bytes = (byte[]) value;
                    out.writeByte(TYPE_BYTES);
                    out.writeInt(bytes.length);
                    out.write(bytes);
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + tmp, e);
            tmp.delete();
            return false;
        }
        if (!tmp.renameTo(file)) {
            Log.e(TAG, "cannot replace " + file);
            tmp.delete();
            return false;
        }
        return true;
    }

    /** Strings may be longer than writeUTF allows, so they go as UTF-8 bytes with their length. */
    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }
}
