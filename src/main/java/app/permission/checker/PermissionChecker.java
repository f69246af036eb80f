package app.permission.checker;

import android.content.Context;

/**
 * Tells whether the app holds permissions.
 */
public interface PermissionChecker {

    /** @return true when every one of permissions is granted */
    boolean isGranted(Context context, String... permissions);
}
