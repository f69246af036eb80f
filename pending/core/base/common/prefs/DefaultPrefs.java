package core.base.common.prefs;

import app.account.EqualizerPrefs;

/**
 * Read access to the app's default settings store for pages of the mine tab.
 */
public class DefaultPrefs {

    private static final DefaultPrefs INSTANCE = new DefaultPrefs();

    public static DefaultPrefs getInstance() {
        return INSTANCE;
    }

    /**
     * The version code the app was installed with (EqualizerPrefs' install version; 10799 when
     * none was recorded).
     */
    public int getVersionCode() {
        return EqualizerPrefs.getInstance().getAppInstallVersion();
    }
}
