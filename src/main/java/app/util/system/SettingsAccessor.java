/*
 * Forwards white-list and black-list lookups and per-package enabled and allowed checks to the
 * handler held by the runtime PushManager. The caller's default value is passed through unchanged.
 */
package app.util.system;

import java.util.List;

import push.runtime.PushManager;

public class SettingsAccessor {

    public static List<String> getWhiteList() {
        return PushManager.getInstance().getHandler().getWhiteList();
    }

    public static List<String> getBlackList() {
        return PushManager.getInstance().getHandler().getBlackList();
    }

    public static boolean isEnabled(String packageName, boolean enabledDftVal) {
        return PushManager.getInstance().getHandler().isEnabled(packageName, enabledDftVal);
    }

    public static boolean isAllowed(String packageName, boolean allowedDftVal) {
        return PushManager.getInstance().getHandler().isAllowed(packageName, allowedDftVal);
    }

}
