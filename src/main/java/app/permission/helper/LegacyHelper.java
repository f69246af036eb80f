package app.permission.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import app.permission.checker.DefaultPermissionChecker;
import app.permission.checker.PermissionChecker;

/**
 * Permission check before Android 6.0: permissions are granted at install, so a permission is
 * held when the manifest asks for it. Building one makes it the check of
 * {@link DefaultPermissionChecker}.
 */
public class LegacyHelper implements PermissionChecker {

    public LegacyHelper() {
        DefaultPermissionChecker.setHelper(this);
    }

    @Override
    public boolean isGranted(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
