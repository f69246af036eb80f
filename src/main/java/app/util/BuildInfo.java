package app.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Facts about this build and its run: git revision, distribution channel, debuggable, whether the background
 * service was started.
 */
public class BuildInfo {

    /** Manifest meta-data that names the distribution channel. */
    private static final String CHANNEL_META = "channel";

    /** Channel reported when the manifest names none. */
    private static final String DEFAULT_CHANNEL = "0";

    /** Git revision of the build; the application sets it while starting ("" until then). */
    public static volatile String gitVersion = "";

    /** Set by the background service (DjBGService) while it runs, so that binding doesn't start it again. */
    public static volatile boolean serviceStarted = false;

    private static volatile String channel;

    public static String getGitVersion() {
        return gitVersion;
    }

    public static boolean isServiceStarted() {
        return serviceStarted;
    }

    /** The installed package is debuggable (a debug build). */
    public static boolean isDebugBuild() {
        Context context = ActivityThread.currentApplication();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getChannel() {
        return getChannel(ActivityThread.currentApplication());
    }

    /** The distribution channel from the manifest's meta-data "channel"; "0" when there is none. */
    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }
        if (context == null) {
            return DEFAULT_CHANNEL;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(CHANNEL_META) != null) {
                value = String.valueOf(meta.get(CHANNEL_META));
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.warn("BuildInfo", "own package not found: " + e);
        }
        channel = TextUtils.isEmpty(value) ? DEFAULT_CHANNEL : value;
        return channel;
    }

    /** The device as requests name it: maker and model, e.g. "Google Pixel 7". */
    public static String getPlatformType(Context context) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase().startsWith(maker.toLowerCase())) {
            return model;
        }
        return (maker + " " + model).trim();
    }

    /**
     * The device id the app uses: Settings.Secure.ANDROID_ID (no permission needed, per app signing key and user);
     * "" when there is none.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** As getDeviceId, with the context as the first element of the array. */
    public static String getDeviceIdFromContexts(Context[] contexts) {
        return getDeviceId(contexts == null || contexts.length == 0 ? null : contexts[0]);
    }

    /**
     * The SIM's operator code (MCC + MNC, the head of the IMSI), which needs no permission; "" without a SIM.
     * Takes the context as the first element of the array.
     */
    public static String getImsiKey(Context[] contexts) {
        Context context = contexts == null || contexts.length == 0 ? null : contexts[0];
        if (context == null) {
            return "";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
