/*
 * Checks runtime permissions against the application context; the phone-state check delegates to
 * the general one, and the storage check asks for write access to external storage.
 */
package app.util3;

import android.content.Context;

import com.zaltatro.common.base.KGCommonApplication;

import permission.Permissions;

public final class PermissionUtil {
    public static boolean hasPermissions(Context context2, String... permissionArr) {
        return Permissions.isGranted(KGCommonApplication.getContext(), permissionArr);
    }

    public static boolean hasStoragePermission() {
        return Permissions.isGranted(KGCommonApplication.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static boolean hasPhonePermission(Context context2) {
        return hasPermissions(context2, "android.permission.READ_PHONE_STATE");
    }
}
