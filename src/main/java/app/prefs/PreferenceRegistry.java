package app.prefs;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link PreferenceStore} per preferences file of the application, so that every
 * caller of a file (the preferences provider among them) shares the same store.
 */
public class PreferenceRegistry {

    private static volatile PreferenceRegistry sInstance;

    private final Map<String, PreferenceStore> stores = new HashMap<>();

    public static PreferenceRegistry getInstance() {
        if (sInstance == null) {
            synchronized (PreferenceRegistry.class) {
                if (sInstance == null) {
                    sInstance = new PreferenceRegistry();
                }
            }
        }
        return sInstance;
    }

    /**
     * @param filename the preferences file
     * @param mode     the Context mode it is opened with (MODE_PRIVATE, MODE_MULTI_PROCESS)
     */
    public synchronized PreferenceStore getPreferences(String filename, int mode) {
        PreferenceStore store = stores.get(filename);
        if (store == null) {
            Context context = KGCommonApplication.getContext();
            store = new PreferenceStore(context.getSharedPreferences(filename, mode));
            stores.put(filename, store);
        }
        return store;
    }
}
