package platform.kit.common.util;

import android.app.Application;
import android.util.Log;

/**
 * Per-process start of the platform kit: remembers the application and whether this is the main
 * (UI) process, once per process.
 */
public class ProcessInitializer {

    public static final String TAG = "ProcessInitializer";

    private static volatile Application application;

    private static volatile boolean mainProcess;

    public static synchronized void init(Application app, boolean isMainProcess) {
        if (application != null) {
            return;
        }
        application = app;
        mainProcess = isMainProcess;
        ContextHelper.init(app);
        Log.i(TAG, "process initialized, main=" + isMainProcess);
    }
}
