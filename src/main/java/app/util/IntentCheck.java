package app.util;

/**
 * Notes in the log how an entry from outside (deep link, push click) went: check() when one arrives, onHandled()
 * when a route took it.
 */
public class IntentCheck {

    private static final String TAG = "IntentCheck";

    public static void check() {
        LogUtils.info(TAG, "external entry arrived");
    }

    public static void onHandled() {
        LogUtils.info(TAG, "external entry handled");
    }
}
