package app.permission.checker;

import android.content.Context;
import android.os.Build;

import app.permission.helper.LegacyHelper;
import app.permission.helper.MarshmallowHelper;

/**
 * Checks permissions with the helper for the running Android version (registered when the helper
 * is built; see {@link #setHelper}).
 */
public class DefaultPermissionChecker implements PermissionChecker {

    private static volatile PermissionChecker helper;

    /** Makes helper the check used by every DefaultPermissionChecker. */
    public static void setHelper(PermissionChecker checker) {
        helper = checker;
    }

    @Override
    public boolean isGranted(Context context, String... permissions) {
        PermissionChecker current = helper;
        if (current == null) {
            current = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? new MarshmallowHelper() : new LegacyHelper();
        }
        return current.isGranted(context, permissions);
    }
}
