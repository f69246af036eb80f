package app.permission.helper;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import app.permission.checker.DefaultPermissionChecker;
import app.permission.checker.PermissionChecker;

/**
 * Permission check from Android 6.0 on: each permission is granted at run time. Building one
 * makes it the check of {@link DefaultPermissionChecker}.
 */
public class MarshmallowHelper implements PermissionChecker {

    public MarshmallowHelper() {
        DefaultPermissionChecker.setHelper(this);
    }

    @Override
    public boolean isGranted(Context context, String... permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
