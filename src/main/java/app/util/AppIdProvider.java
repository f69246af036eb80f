package app.util;

/**
 * The app id that requests send (DeviceUtils holds it).
 */
public class AppIdProvider {

    public static int getAppId() {
        return DeviceUtils.getAppId();
    }
}
