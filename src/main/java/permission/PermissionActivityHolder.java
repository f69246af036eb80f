/*
 * Holds a reassignable PermissionActivity class, defaulting to PermissionActivity itself.
 * getActivityClass returns whatever the public field holds at the time of the call.
 */
package permission;

import com.zaltatro.common.permission.PermissionActivity;

public class PermissionActivityHolder {
    public static Class<? extends PermissionActivity> activityClass = PermissionActivity.class;

    public static Class<? extends PermissionActivity> getActivityClass() {
        return activityClass;
    }
}
