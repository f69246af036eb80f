package app.permission.request;

import android.content.Context;

/**
 * Where the app plugs in how denied permissions are remembered and explained (registered once at
 * start, see PermissionStore).
 */
public class PermissionRegistry {

    /** The app's side of the permission handling. */
    public interface RegistryCallback {
        /** Remembers that permissions were asked for under storeKey. */
        void persistKeys(String[] permissions, String storeKey);

        boolean isPersisted(String permission, String storeKey);

        /**
         * Explains denied permissions with text. Returns true when it took over: it then runs
         * onDenied or onGranted itself.
         */
        boolean showRationale(Context context, String text, String[] permissions, Runnable onDenied, Runnable onGranted);
    }

    private static final PermissionRegistry INSTANCE = new PermissionRegistry();

    private volatile RegistryCallback callback;

    public static PermissionRegistry getInstance() {
        return INSTANCE;
    }

    public void register(RegistryCallback callback) {
        this.callback = callback;
    }

    public void persistKeys(String[] permissions, String storeKey) {
        RegistryCallback current = callback;
        if (current != null) {
            current.persistKeys(permissions, storeKey);
        }
    }

    public boolean isPersisted(String permission, String storeKey) {
        RegistryCallback current = callback;
        return current != null && current.isPersisted(permission, storeKey);
    }

    /**
     * @return false when nothing is registered or the registered side did not take over
     */
    public boolean showRationale(Context context, String text, String[] permissions, Runnable onDenied, Runnable onGranted) {
        RegistryCallback current = callback;
        return current != null && current.showRationale(context, text, permissions, onDenied, onGranted);
    }
}
