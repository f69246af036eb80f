package app.storage;

import prefs.core.PrefsStore;

/**
 * Preferences written by the foreground (UI) process, such as the cached share-reward info.
 */
public class ForegroundPrefs extends PrefsStore {

    public static final String SPACE_NAME = "foreground_prefs";

    public static volatile ForegroundPrefs instance;

    public ForegroundPrefs(String spaceName) {
        super(spaceName);
    }

    public static ForegroundPrefs getInstance() {
        if (instance == null) {
            synchronized (ForegroundPrefs.class) {
                if (instance == null) {
                    instance = new ForegroundPrefs(SPACE_NAME);
                }
            }
        }
        return instance;
    }
}
