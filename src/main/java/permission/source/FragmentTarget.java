/*
 * Answers permission requests made from a fragment by passing each call to that fragment: its
 * context, starting screens and the rationale check.
 */
package permission.source;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

/**
 * A request made from a fragment.
 */
public class FragmentTarget extends PermissionTarget {

    private final Fragment fragment;

    public FragmentTarget(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Context getContext() {
        return fragment.getContext();
    }

    @Override
    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }

    @Override
    public boolean shouldShowRationale(String permission) {
        // Before Android M there are no runtime permissions, so the answer is false without asking
        // the fragment.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && fragment.shouldShowRequestPermissionRationale(permission);
    }
}
