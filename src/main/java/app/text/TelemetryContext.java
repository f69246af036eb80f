package app.text;

import android.app.ActivityThread;
import android.content.Context;

/**
 * The context the statistics tasks read device facts with: the application.
 */
public class TelemetryContext {

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
