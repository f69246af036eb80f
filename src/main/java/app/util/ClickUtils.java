package app.util;

import android.view.View;

/**
 * Guards against repeated taps: the view takes no click for a while after one was handled.
 */
public class ClickUtils {

    /** The view ignores clicks for the next millis ms, then takes them again. */
    public static void disableClickTemporarily(final View view, long millis) {
        if (view == null || !view.isClickable()) {
            return;
        }
        view.setClickable(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setClickable(true);
            }
        }, millis);
    }

    public static void preventRepeatClick(View view, long millis) {
        disableClickTemporarily(view, millis);
    }

    public static void throttle(View view, long millis) {
        disableClickTemporarily(view, millis);
    }

    public static void throttleClick(View view, long millis) {
        disableClickTemporarily(view, millis);
    }
}
