/*
 * Sets or clears the light-status-bar flag on a window's decor view; the Activity form only reads
 * the window and passes it on, and a null activity or window does nothing.
 */
package app.core.framework.util.statusbar;

import android.app.Activity;
import android.view.View;
import android.view.Window;

/**
 * Switches the status bar between dark icons (for a light page behind it) and light icons.
 */
public class StatusBarStyler {

    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Starts from the current flags so that any other system UI flags already set stay as they
        // are and only this one bit changes.
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        if (activity != null) {
            setLightStatusBar(activity.getWindow(), light);
        }
    }
}
