/*
 * Static entry point for the permission framework. with and request create a PermissionManager
 * bound to a context or fragment target. isGranted and getFileUri delegate to a shared checker and
 * to FileUris. requestKey records a permission list in a process-wide map under a key derived from
 * the request. hasUnmatched reports whether any permission returns false from the target's
 * shouldShowRationale.
 */
package permission;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import app.permission.checker.DefaultPermissionChecker;
import app.permission.checker.PermissionChecker;
import app.permission.request.BaseRequest;
import permission.source.ActivityTarget;
import permission.source.FragmentTarget;
import permission.source.PermissionTarget;
import app.permission.uri.FileUris;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Permissions {
    public static boolean enabled = true;
    public static final PermissionChecker checker = new DefaultPermissionChecker();
    /**
     * A process-wide HashMap with no synchronization. A later request with the same key replaces
     * the list stored earlier.
     */
    public static final Map<String, List<String>> requestKeys = new HashMap<>();

    public static PermissionManager with(Context context) {
        return RequestFactory.create(context);
    }

    public static PermissionManager with(Fragment fragment) {
        return RequestFactory.create(fragment);
    }

    public static PermissionManager request(Fragment fragment) {
        return with(fragment);
    }

    public static boolean hasUnmatched(Context context, List<String> permissions) {
        return hasUnmatched(new ActivityTarget(context), permissions);
    }

    /**
     * Returns true at the first permission whose shouldShowRationale is false; an empty list
     * returns false.
     */
    public static boolean hasUnmatched(PermissionTarget target, List<String> permissions) {
        for (String p : permissions) {
            if (!target.shouldShowRationale(p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGranted(Context context, String... permissions) {
        return checker.isGranted(context, permissions);
    }

    public static Uri getFileUri(Context context, File file) {
        return FileUris.getUri(context, file);
    }

    public static Uri getUriForFile(Context context, File file) {
        return getFileUri(context, file);
    }

    /**
     * 把权限存入到map进行记录下，并返回一个key唯一标识。
     */
    public static String requestKey(RequestHandler<?> request, String[] permissions) {
        return requestKey(request, Arrays.asList(permissions));
    }

    /**
     * 把权限列表存入到map进行记录下，并返回一个key唯一标识。
     */
    public static String requestKey(RequestHandler<?> request, List<String> permissions) {
        // A null request yields an empty key and records nothing. A BaseRequest supplies its own
        // cache key, for example the MD5 of its texts for PermissionRationaleRequest on KitKat and
        // later. Any other handler uses the hash of its class name, so two handlers of the same
        // class share one key.
        String key;
        if (request == null) {
            key = "";
        } else {
            if (request instanceof BaseRequest) {
                key = ((BaseRequest) request).getCacheKey(permissions);
            } else {
                key = String.valueOf(request.getClass().getName().hashCode());
            }
            requestKeys.put(key, permissions);
        }
        return key;
    }

    public static class RequestFactory {

        public static PermissionManager create(Fragment fragment) {
            return new PermissionManager(new FragmentTarget(fragment));
        }

        @SuppressWarnings("deprecation")
        public static PermissionManager create(Context context) {
            return new PermissionManager(new ActivityTarget(context));
        }
    }
}
