/*
 * Keeps one boolean in a single instance created at class load; every caller of getInstance shares
 * it.
 */
package common.util;

/**
 * Process-wide switches of the music-hash lookup (MusicHashUtil.setFlag).
 */
public class SettingsManager {

    private static final SettingsManager INSTANCE = new SettingsManager();

    /**
     * Volatile, so a write from one thread is seen by later reads on other threads.
     */
    public volatile boolean flag;

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
