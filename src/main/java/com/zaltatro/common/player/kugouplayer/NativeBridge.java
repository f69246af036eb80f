/*
 * Wraps a native library loaded as "j" behind a Java API. One shared instance is built when the
 * class loads, and callers get it through getInstance, which runs native initialisation with the
 * application context until that call returns 0. Many public methods pass one argument unchanged
 * to a native method. The three map-encoding methods first flatten a Map into key/value byte pairs
 * with buildPairs and hand that list on. The synchronized native methods share the instance lock,
 * so calls to them from different threads run one at a time, and parseResult unpacks native
 * results into NativeResult objects.
 */
package com.zaltatro.common.player.kugouplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NativeBridge {
    public static final int KT_DJ_APPKEY = 1801546340;
    public static final int KT_DJ_qqAppId = 1767993700;
    public static final int KT_DJ_rsaPublicKey = 1886614116;
    public static final int KT_DJ_wechatAppId = 1767995236;
    public static final int KT_DJ_wechatSecret = 1668511588;
    /**
     * Built in the static block with the no-argument constructor, so it starts uninitialised until
     * init runs.
     */
    public static final NativeBridge INSTANCE;
    public long mNativeContext;
    /**
     * Set true only when a native initialisation call returned 0; once it is true, init skips that
     * call.
     */
    public boolean initialized;

    static {
        // The library must load before any native method is called; if loading fails the class
        // cannot initialise and INSTANCE is never created.
        System.loadLibrary("j");
        INSTANCE = new NativeBridge();
    }

    public NativeBridge() {
        super();
    }

    public NativeBridge(Context context) {
        super();
        // Uses the application context, not the one passed in; a non-zero result leaves the object
        // uninitialised, and a later init call will try again.
        this.initialized = this._k(context.getApplicationContext()) == 0;
    }

    public static native String _t(Object o);

    public static native Object _u(Object o);

    public static native byte[] _v(byte[] array, byte[] array2);

    public static native byte[] _y(int i, byte[] array);

    public native int _c(Object o);

    public native String _d(Object o);

    public native String _e(Object o);

    public native int _f(Object o);

    public native String _h(Object o);

    public native String _i(Object o);

    public native String _i1(Object o);

    public native int _k(Object o);

    public synchronized native void _l(Object o);

    public synchronized native String _m(Object o);

    public synchronized native void _n(Object o);

    public synchronized native byte[] _o(Object o);

    public synchronized native boolean _p(Object o);

    public synchronized native String _q(Object o);

    public synchronized native long _r(Object o);

    public synchronized native long _s(Object o);

    public native String _x(Object o);

    public synchronized native void release(Object o);

    public static byte[] runWithCode(int code, byte[] data) {
        byte[] ret_bytes = null;
        // Any Error from the native call, such as a link failure, is swallowed and null is
        // returned; exceptions are not caught and still propagate.
        try {
            ret_bytes = NativeBridge._y(code, data);
        } catch (Error e) {
        }

        return ret_bytes;
    }

    /**
     * Synchronized on the class so that concurrent getInstance calls never run init side by side;
     * every caller receives the same INSTANCE.
     */
    public static synchronized NativeBridge getInstance(Context context) {
        return NativeBridge.INSTANCE.init(context);
    }

    public int getCodeVersion(Object obj) {
        return this._c(obj);
    }

    @Deprecated
    public int legacyCode(Object obj) {
        return this._f(obj);
    }

    public String describeObject(Object obj) {
        return this._d(obj);
    }

    public String toDebugString(Object obj) {
        return this._e(obj);
    }

    public String encodeMap(Map<?, ?> map) {
        // Input that is not a Map yields an empty list, which is still passed to the native call.
        List<Pair<byte[], byte[]>> pairs = this.buildPairs(map);
        return this._x(pairs);
    }

    public String encodeMapToString(Object obj) {
        // Builds the same pair list as encodeMap but sends it through toSignedString, and
        // encodeMapAlt sends it through toSignedStringAlt.
        List<Pair<byte[], byte[]>> pairs = this.buildPairs(obj);
        return this.toSignedString(pairs);
    }

    public String encodeMapAlt(Object obj) {
        List<Pair<byte[], byte[]>> pairs = this.buildPairs(obj);
        return this.toSignedStringAlt(pairs);
    }

    public String hashObject(Object obj) {
        return this._h(obj);
    }

    public String toSignedString(final Object obj) {
        return this._i(obj);
    }

    public String toSignedStringAlt(Object obj) {
        return this._i1(obj);
    }

    /**
     * Converts a map into key/value byte pairs; each value is prefixed with a
     * type tag (I, J, F, D, or S for anything else).
     */
    public List<Pair<byte[], byte[]>> buildPairs(Object obj) {
        List<Pair<byte[], byte[]>> ls = new ArrayList<>();
        if (obj instanceof Map) {
            Map map = (Map) obj;
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                Object value = entry.getValue();
                // Entries with a null key or value, or with an empty key string, are skipped, so
                // the list can be shorter than the map; order follows the map's iteration order.
                if (key != null && value != null) {
                    String key_str = key.toString();
                    String value_str = value.toString();
                    if (!TextUtils.isEmpty(key_str) && value_str != null) {
                        // Keys and values are both encoded with the platform default charset.
                        byte[] value_str_bytes = value_str.getBytes();
                        // Index 0 holds the type tag and the text follows; for example Integer 42
                        // becomes 'I','4','2', while Boolean true falls to 'S' followed by "true".
                        byte[] value_bytes = new byte[value_str_bytes.length + 1];
                        if (value instanceof Integer) {
                            value_bytes[0] = 73;
                        } else if (value instanceof Long) {
                            value_bytes[0] = 74;
                        } else if (value instanceof Float) {
                            value_bytes[0] = 70;
                        } else if (value instanceof Double) {
                            value_bytes[0] = 68;
                        } else {
                            value_bytes[0] = 83;
                        }

                        System.arraycopy(value_str_bytes, 0, value_bytes, 1, value_str_bytes.length);
                        Pair<byte[], byte[]> pair = new Pair<>(key_str.getBytes(), value_bytes);
                        ls.add(pair);
                    }
                }
            }

        }
        // Always a new list, never null, even when nothing was added.
        return ls;
    }

    public static String bytesToString(byte[] bytes) {
        return NativeBridge._t(bytes);
    }

    public void log(String message) {
        this._l(message);
    }

    public String mapToText(Object obj) {
        return this._m(obj);
    }

    public void setConfig(String config) {
        this._n(config);
    }

    public static byte[] processBytes(byte[] first, byte[] second) {
        return NativeBridge._v(first, second);
    }

    public byte[] transformBytes(byte[] data) {
        return this._o(data);
    }

    public static NativeResult parseResult(byte[] data) {
        NativeResult ret_result = null;
        Object result = NativeBridge._u(data);
        // A null native result gives null; a non-null one must be a NativeResult, or the cast
        // throws ClassCastException.
        if (result != null) {
            ret_result = (NativeResult) result;
        }

        return ret_result;
    }

    public boolean isValid(Object obj) {
        return this._p(obj);
    }

    public String readString(Object obj) {
        return this._q(obj);
    }

    public long readLong(Object obj) {
        return this._r(obj);
    }

    public long readLongAlt(Object obj) {
        return this._s(obj);
    }

    public NativeBridge init(Context context) {
        // Native initialisation re-runs only while not yet initialised, so repeated calls after
        // success just return this object.
        if (!this.initialized) {
            this.initialized = this._k(context.getApplicationContext()) == 0;
        }

        return this;
    }

    @Override
    public void finalize() throws Throwable {
        // Passes null to the synchronized native release when the object is collected, before the
        // superclass finaliser runs.
        release(null);
        super.finalize();
    }

    /**
     * Plain holder with public fields; the constructor sets code to 0 and both arrays to null, so
     * readers must null-check the arrays.
     */
    public static class NativeResult {
        public byte[] keyBytes;
        public byte[] resultBytes;
        public int code;

        public NativeResult() {
            super();
            this.code = 0;
            this.keyBytes = null;
            this.resultBytes = null;
        }
    }
}
