/*
 * Wraps a Binder interface from BinderPool as typed get and set calls keyed by integers.
 * getService binds lazily and caches the proxy in static fields; a RemoteException on any call
 * drops that proxy through resetServiceBinding, so the next call binds again. When a call fails,
 * getters return the caller's default (null for bundles and parcelables) and setters do nothing.
 * Parcelables are stored by wrapping them in a Bundle whose single entry is named by the key in
 * decimal.
 */
package app.env;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.zaltatro.common.base.KGCommonApplication;

import app.dravalor.BinderPool;
import app.dravalor.GlobalVariate;
import app.util.LogUtils;

public class GlobalVariateUtil {
    /**
     * Set only after a bind whose reset succeeded; resetServiceBinding clears the cache only while
     * this is true.
     */
    public static boolean serviceBound = false;
    /**
     * Cached proxy; null means the next getService call binds again.
     */
    public static GlobalVariate remoteService = null;

    /**
     * serviceBound becomes true only when reset() succeeds. If reset throws, remoteService is
     * cleared so the next getService call binds again.
     */
    public static void bindService() {
        // Stub.asInterface returns null for a null binder, so a failed pool lookup leaves the
        // service unbound without throwing.
        remoteService = GlobalVariate.Stub.asInterface(BinderPool.getInstance(KGCommonApplication.getContext()).queryBinder(1));
        if (remoteService != null) {
            try {
                remoteService.reset();
                serviceBound = true;
            } catch (Exception e) {
                remoteService = null;
            }
        }
    }

    public static GlobalVariate getService() {
        // If binding fails this returns null; callers then hit a NullPointerException, which their
        // general catch turns into the default or a printed trace.
        if (remoteService == null) {
            bindService();
        }
        return remoteService;
    }

    public static void resetServiceBinding() {
        LogUtils.debug("GlobalVariateUtil", "GlobalVariateUtil------resetServiceNoBindStatus");
        // Dropping the proxy makes the next getService rebind, and serviceBound is cleared with it
        // so both fields change together.
        if (remoteService != null && serviceBound) {
            remoteService = null;
            serviceBound = false;
        }
    }

    public static void putInt(int key, int value) {
        try {
            getService().setInt(true, key, value);
        } catch (RemoteException e) {
            resetServiceBinding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getInt(int key, int def) {
        try {
            // Any failure yields def; only a RemoteException also drops the binding.
            return getService().getInt(key);
        } catch (RemoteException e) {
            resetServiceBinding();
            return def;
        } catch (Exception e2) {
            return def;
        }
    }

    public static void putBoolean(int key, boolean value) {
        try {
            getService().setBoolean(true, key, value);
        } catch (RemoteException e) {
            resetServiceBinding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(int key, boolean def) {
        try {
            return getService().getBoolean(key);
        } catch (RemoteException e) {
            resetServiceBinding();
            return def;
        } catch (Exception e2) {
            return def;
        }
    }

    public static long getLong(int key, long def) {
        try {
            return getService().getLong(key);
        } catch (RemoteException e) {
            resetServiceBinding();
            return def;
        } catch (Exception e2) {
            return def;
        }
    }

    public static void putLong(int key, long value) {
        try {
            getService().setLong(true, key, value);
        } catch (RemoteException e) {
            resetServiceBinding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getString(int key, String def) {
        try {
            String value = getService().getString(key);
            // A null from the service is replaced by def as well.
            return value != null ? value : def;
        } catch (RemoteException e) {
            resetServiceBinding();
            return def;
        } catch (Exception e2) {
            return def;
        }
    }

    public static void putString(int key, String value) {
        try {
            getService().setString(true, key, value);
        } catch (RemoteException e) {
            resetServiceBinding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void putBundle(int key, Bundle value) {
        try {
            getService().setBundle(true, key, value);
        } catch (RemoteException e) {
            resetServiceBinding();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A RemoteException drops the binding so the next call rebinds.
     */
    public static Bundle getBundle(int key) {
        try {
            return getService().getBundle(key);
        } catch (RemoteException e) {
            resetServiceBinding();
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Parcelable getParcelable(int key) {
        try {
            // getBundle already maps every failure to null.
            Bundle bundle = getBundle(key);
            if (bundle == null) {
                return null;
            }
            // The app's class loader is set before unparcelling so the bundle can create
            // app-defined Parcelable classes.
            bundle.setClassLoader(KGCommonApplication.getContext().getClassLoader());
            // The entry name matches putParcelable's, e.g. key 109 reads entry "109".
            return bundle.getParcelable(String.valueOf(key));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void putParcelable(int key, Parcelable value) {
        try {
            Bundle bundle = new Bundle();
            // Wrapped in a fresh one-entry Bundle under the key's decimal string, which is the
            // name getParcelable looks up.
            bundle.putParcelable(String.valueOf(key), value);
            putBundle(key, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
