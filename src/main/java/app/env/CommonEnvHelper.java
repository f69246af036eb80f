/*
 * Static shortcuts over EnvStore: set one flag, bump two counters by reading then writing, read a
 * device id that falls back to PlatformInfo.getPlatformId, and ask CommonEnvManager whether the
 * gateway is active.
 */
package app.env;

import app.platform.PlatformInfo;

public class CommonEnvHelper {

    public static void setCompatModeEnabled(boolean enabled) {
        EnvStore.getInstance().setBooleanValue(10108, enabled);
    }

    public static void incrementLaunchCount() {
        int launchCount = EnvStore.getInstance().getIntValue(10028, 0);
        EnvStore.getInstance().setIntValue(10028, launchCount + 1);
    }

    public static String getDeviceGuid() {
        String guid = EnvStore.getInstance().getStringValueWithDefault(
                10001, PlatformInfo.getPlatformId());
        // A stored empty string would get past the default, so it is replaced by the platform id
        // as well.
        if (guid == null || "".equals(guid)) {
            guid = PlatformInfo.getPlatformId();
        }
        return guid;
    }

    public static boolean checkEnvReady() {
        return CommonEnvManager.isReady();
    }

    public static void incrementExitCount() {
        int exitCount = EnvStore.getInstance().getIntValue(10029, 0);
        EnvStore.getInstance().setIntValue(10029, exitCount + 1);
    }
}
