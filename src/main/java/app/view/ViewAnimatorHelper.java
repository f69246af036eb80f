package app.view;

import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * Starts a view's property animation; the view is drawn through a hardware layer while the
 * animation runs when it is hardware accelerated.
 */
public class ViewAnimatorHelper {

    private ViewAnimatorHelper() {
    }

    public static void start(View view, ViewPropertyAnimator animator) {
        if (view != null && view.isHardwareAccelerated()) {
            animator.withLayer();
        }
        animator.start();
    }
}
