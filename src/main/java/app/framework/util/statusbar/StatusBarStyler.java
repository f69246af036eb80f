package app.framework.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Colour of the status bar's icons and text: dark on a light status bar, light on a dark one.
 */
public class StatusBarStyler {

    private StatusBarStyler() {
    }

    /**
     * @param light true for a light status bar (dark icons)
     */
    public static void setStatusBarMode(Activity activity, boolean light) {
        if (activity != null) {
            setLightStatusBar(activity.getWindow(), light);
        }
    }

    public static void setLightStatusBar(Window window, boolean light) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
