package app.core.common.util;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * The compatibility animator for old systems. No such library comes with the app, so it is never
 * available and views animate with the system's own animator.
 */
public class AnimatorCompatUtil {

    public static boolean isAvailable() {
        return false;
    }

    public static ViewPropertyAnimator animate(View view) {
        return view.animate();
    }
}
