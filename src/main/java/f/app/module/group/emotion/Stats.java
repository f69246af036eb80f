package f.app.module.group.emotion;

import android.util.Log;

/**
 * Counts the taps on the emotion panel's tabs during this process, and logs each one.
 */
public final class Stats {
    private static final String TAG = "EmotionStats";
    private static final Stats INSTANCE = new Stats();

    private int tabClicks;

    private Stats() {
    }

    public static Stats getInstance() {
        return INSTANCE;
    }

    public synchronized void onTabClicked() {
        tabClicks++;
        Log.d(TAG, "emotion tab clicked, " + tabClicks + " so far");
    }
}
