package permission.source;

import android.content.Context;
import android.content.Intent;

/**
 * Where a permission request comes from (an activity, a context or a fragment): gives the
 * context, starts screens such as the settings, and tells whether the system would explain a
 * permission (that is: the user denied it before without "don't ask again").
 */
public abstract class PermissionTarget {

    public abstract Context getContext();

    public abstract void startActivity(Intent intent);

    public abstract boolean shouldShowRationale(String permission);
}
