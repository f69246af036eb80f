/*
 * Stand-in for the start-up helper of the crash and telemetry reporting SDK (not served): starts
 * the SDK with the crash handler the app had installed.
 */
package app.core;

import android.content.Context;

public final class TelemetryBootstrap {

    private TelemetryBootstrap() {
    }

    public static void init(Context context, String appVersion, int deviceId) {
        Thread.UncaughtExceptionHandler appHandler = Thread.getDefaultUncaughtExceptionHandler();
        TelemetrySdk.init(context, appVersion, deviceId);
        TelemetrySdk.setCrashHandler(appHandler);
        TelemetrySdk.setLogEnabled(true);
    }
}
