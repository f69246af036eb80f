package platform.kit.common.util;

import android.content.Context;

/**
 * Holds the application context for code that has none at hand; set once the user has agreed to
 * the privacy policy (KGDJApplication.initAfterAgreePrivacy).
 */
public class ContextHelper {

    private static volatile Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The application context, null before init. */
    public static Context getContext() {
        return appContext;
    }
}
