package app.storage;

import prefs.core.PrefsStore;

/**
 * A named preference store (UserManager's "dj_user"). Adds a remove that names the type of the
 * value it drops, as its callers write it; the key is removed whatever the stored type.
 */
public class BasePrefs extends PrefsStore {

    public BasePrefs(String spaceName) {
        super(spaceName);
    }

    public boolean remove(String key, Class<?> type) {
        return remove(key);
    }

    public boolean hasKey(String key, Class<?> type) {
        return contains(key);
    }
}
