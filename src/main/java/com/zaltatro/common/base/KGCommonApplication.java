package com.zaltatro.common.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * Common part of the application object. It is no android.app.Application itself: the Application
 * that Android creates builds it with itself as {@code env} and hands on attachBaseContext,
 * onCreate, onTrimMemory and onLowMemory. The statics give the whole program the application
 * context, a main-thread handler, a worker handler and the kind of process it runs in.
 */
public class KGCommonApplication {

    /** The UI process: its name is the package name. */
    public static final int PROCESS_LOCAL = 0;
    /** The background process ("djbg") that hosts the binder pool. */
    public static final int PROCESS_DJBG = 1;
    /** Any other process of the app (its name ends with another ":suffix"). */
    public static final int PROCESS_OTHER = 2;

    /** Suffix of the background process name. */
    public static final String DJBG_PROCESS_SUFFIX = ":djbg";

    /** Git revision of the build, set by the application while its base context is attached. */
    public static int gitVersion;

    private static KGCommonApplication sInstance;
    private static Context sContext;
    private static Handler sHandler;
    private static Handler sWorkHandler;
    private static int sProcessType = -1;

    private final Application application;
    private final int appId;
    private final boolean debug;
    private final long bootTime;
    private final long rvc;
    private final Intent serviceIntentForeground;

    public KGCommonApplication(Application env, int appId, boolean debug, long bootTime, long rvc,
                               Intent serviceIntentForeground) {
        this.application = env;
        this.appId = appId;
        this.debug = debug;
        this.bootTime = bootTime;
        this.rvc = rvc;
        this.serviceIntentForeground = serviceIntentForeground;
        sInstance = this;
        sContext = env;
    }

    /**
     * Called from the host Application's attachBaseContext, after its own base context is set.
     */
    public void onBaseContextAttached(Context base) {
        if (sContext == null) {
            sContext = application != null ? application : base;
        }
        sProcessType = resolveProcessType(base);
    }

    public void onCreate() {
        getHandler();
    }

    /**
     * Initialisation that must wait for the user's consent to the privacy policy. Subclasses add
     * their steps after calling this.
     */
    public void initAfterAgreePrivacy() {
    }

    public void onTrimMemory(int level) {
    }

    public void onLowMemory() {
    }

    public Application getApplication() {
        return application;
    }

    /**
     * @return the application context (the host Application), or null before it is built
     */
    public static Context getContext() {
        return sContext;
    }

    /**
     * @return a handler of the main thread
     */
    public static synchronized Handler getHandler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    /**
     * @return a handler of one shared background thread, for short work off the main thread
     */
    public static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("kg-common-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    /**
     * @return {@link #PROCESS_LOCAL}, {@link #PROCESS_DJBG} or {@link #PROCESS_OTHER}
     */
    public static int getProcessType() {
        if (sProcessType < 0) {
            sProcessType = resolveProcessType(sContext);
        }
        return sProcessType;
    }

    public static boolean isLocalProcess() {
        return getProcessType() == PROCESS_LOCAL;
    }

    public static boolean isDjbgProcess() {
        return getProcessType() == PROCESS_DJBG;
    }

    /**
     * Shows a short toast; callable from any thread.
     */
    public static void showMsg(final String msg) {
        final Context context = sContext;
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        Runnable show = () -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            getHandler().post(show);
        }
    }

    /**
     * Ends the background process: stops its foreground service and kills the process. Runs only
     * in the djbg process, and posted, so that the binder call that asked for it returns first.
     */
    public static void existBgProcess() {
        if (!isDjbgProcess()) {
            return;
        }
        final KGCommonApplication app = sInstance;
        getHandler().post(() -> {
            if (app != null && app.serviceIntentForeground != null && app.application != null) {
                try {
                    app.application.stopService(app.serviceIntentForeground);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            android.os.Process.killProcess(android.os.Process.myPid());
        });
    }

    private static int resolveProcessType(Context context) {
        if (context == null) {
            return PROCESS_LOCAL;
        }
        String processName = currentProcessName();
        String packageName = context.getPackageName();
        // A name that is not "<package>:<suffix>" (the package itself, or none found) is the UI
        // process.
        if (TextUtils.isEmpty(processName) || packageName == null
                || !processName.startsWith(packageName + ":")) {
            return PROCESS_LOCAL;
        }
        if (processName.endsWith(DJBG_PROCESS_SUFFIX)) {
            return PROCESS_DJBG;
        }
        return PROCESS_OTHER;
    }

    private static String currentProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            return end > 0 ? new String(buf, 0, end, StandardCharsets.UTF_8).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
