/*
 * Handles the result of the denied-permission dialog that RationaleDialogs.show builds. Cancelling
 * runs the denied callback. Dismissal opens the app settings screen and passes a
 * SettingsReturnListener, which re-checks the stored permissions through this listener.
 */
package permission;

import android.content.Context;

import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;

public final class DialogClickListener implements ExtendedOptionListener {
    /**
     * These fields are public so that SettingsReturnListener can read the permissions and both
     * callbacks when its onReturn runs.
     */
    public final Context context;
    public final String[] permissions;
    public final Runnable onGranted;
    public final Runnable onDenied;

    public DialogClickListener(Context context, String[] permissions, Runnable onGranted, Runnable onDenied) {
        this.context = context;
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }

    @Override
    public void onOptionSelected(OptionItem item) {

    }

    @Override
    public void onCancel() {
        if (onDenied != null) {
            onDenied.run();
        }
    }

    @Override
    public void onDismissed() {
        RationaleDialogs.openSettings(context, new SettingsReturnListener(this));
    }
}
