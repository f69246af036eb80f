/*
 * Stand-in for the crash and telemetry reporting SDK (a vendor service that is not served). It
 * keeps the settings the app gives it and records uncaught crashes in the log, with the app's
 * version, channel and device, before handing them on to the app's own crash handler. It uploads
 * nothing.
 */
package app.core;

import android.content.Context;
import android.util.Log;

public final class TelemetrySdk {

    private static final String TAG = "TelemetrySdk";

    private static Context context;
    private static String version;
    private static int deviceId;
    private static DeviceInfoCollector deviceInfoSource;
    private static Thread.UncaughtExceptionHandler crashHandler;
    private static Object httpClient;
    private static boolean logEnabled;
    private static String channel;
    private static int appId;
    private static String baseUrl;
    private static String reportAgent;
    private static int sampleRate;
    private static boolean installed;

    private TelemetrySdk() {
    }

    /**
     * Starts the SDK for this app version and device; from then on uncaught crashes are recorded.
     */
    public static synchronized void init(Context ctx, String appVersion, int device) {
        context = ctx;
        version = appVersion;
        deviceId = device;
        if (!installed) {
            installed = true;
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                Log.e(TAG, describe() + " crash in " + thread.getName(), e);
                Thread.UncaughtExceptionHandler next = crashHandler != null ? crashHandler : previous;
                if (next != null) {
                    next.uncaughtException(thread, e);
                }
            });
        }
        if (logEnabled) {
            Log.i(TAG, "init " + describe());
        }
    }

    public static boolean isInitialized() {
        return installed;
    }

    /** The handler a recorded crash is handed on to. */
    public static void setCrashHandler(Thread.UncaughtExceptionHandler handler) {
        crashHandler = handler;
    }

    /** The client the SDK would upload through; the stand-in keeps it only. */
    public static void setHttpClient(Object client) {
        httpClient = client;
    }

    public static void setDeviceInfoSource(DeviceInfoCollector source) {
        deviceInfoSource = source;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setAppId(int value) {
        appId = value;
    }

    public static void setBaseUrl(String value) {
        baseUrl = value;
    }

    public static void setReportAgent(String value) {
        reportAgent = value;
    }

    public static void setSampleRate(int value) {
        sampleRate = value;
    }

    /** Forgets the version after a logout, until init gives it again. */
    public static void resetVersion() {
        version = null;
    }

    private static String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("app ").append(appId).append(" v").append(version).append(" channel ").append(channel)
                .append(" device ").append(deviceId);
        if (deviceInfoSource != null) {
            sb.append(" (").append(deviceInfoSource.getModel()).append(", ")
                    .append(deviceInfoSource.getOsVersion()).append(')');
        }
        return sb.toString();
    }
}
