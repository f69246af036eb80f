package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The client version that requests report. A build may report another version than the installed package's
 * (overriddenVersion above 0); otherwise the package's own versionCode is used.
 */
public class ChannelHelper {
    private static volatile ChannelHelper instance;

    /** 0: not overridden. */
    public volatile int overriddenVersion = 0;

    public static ChannelHelper getInstance() {
        if (instance == null) {
            synchronized (ChannelHelper.class) {
                if (instance == null) {
                    instance = new ChannelHelper();
                }
            }
        }
        return instance;
    }

    public boolean isVersionOverridden() {
        return overriddenVersion > 0;
    }

    public int getOverriddenVersion() {
        return overriddenVersion;
    }

    /** The installed package's versionCode, or 0 when the package manager can't tell. */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
