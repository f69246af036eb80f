package animation;

import android.animation.Animator;
import android.view.View;

/**
 * Builds the animation of an item view.
 */
public interface AnimatorProvider {
    /**
     * implements this to build item appear animation
     *
     * @param view the item view
     *
     * @return an array of animator
     */
    Animator[] createAnimators(View view);
}
