package permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

/**
 * A request made from a context, usually an activity. A context that is no activity starts
 * screens in a new task and never has a rationale to show.
 */
public class ActivityTarget extends PermissionTarget {

    private final Context context;

    public ActivityTarget(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void startActivity(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !(context instanceof Activity)) {
            return false;
        }
        return ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
    }
}
