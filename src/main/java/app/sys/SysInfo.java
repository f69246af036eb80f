package app.sys;

import android.os.Build;

/**
 * Facts about the system the app runs on, for reports. Holder.get() is the Android API level.
 */
public class SysInfo {

    public static class Holder {

        /** The device's API level (Build.VERSION.SDK_INT). */
        public static int get() {
            return Build.VERSION.SDK_INT;
        }
    }
}
