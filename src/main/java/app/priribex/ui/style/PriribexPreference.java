/*
 * Keeps a boolean "manage link" preference, false by default, in one PrefsStore named
 * PriribexForegroundPreference. The static getter and setter both go through the shared instance
 * from getInstance, so callers never construct the store themselves.
 */
package app.priribex.ui.style;

import prefs.core.PrefsStore;

public class PriribexPreference extends PrefsStore {

    public static boolean isManageLinkEnabled() {
        PriribexPreference pref = PriribexPreference.getInstance();
        // Returns false until setManageLinkEnabled has stored a value under this key.
        return pref.getBoolean("priribex_manage_link", false);
    }

    public static void setManageLinkEnabled(boolean open) {
        PriribexPreference pref = PriribexPreference.getInstance();
        pref.putBoolean("priribex_manage_link", open);
    }

    /**
     * Lazy double-checked creation. The volatile field keeps other threads from seeing a
     * half-built instance. All accessors share the store named PriribexForegroundPreference.
     */
    public static PriribexPreference getInstance() {
        if (instance == null) {
            synchronized (PriribexPreference.class) {
                if (instance == null) {
                    instance = new PriribexPreference("PriribexForegroundPreference");
                }
            }
        }
        return instance;
    }

    /**
     * Public, so code that calls it directly gets a separate store object with any name, outside
     * the shared instance.
     */
    public PriribexPreference(String name) {
        super(name);
    }

    public static volatile PriribexPreference instance;

}
