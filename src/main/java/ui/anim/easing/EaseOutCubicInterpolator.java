/*
 * Slows progress toward the end as 1 minus the cube of the remaining progress, so an input of 0.5
 * gives 0.875.
 */
package ui.anim.easing;

import android.view.animation.Interpolator;

public class EaseOutCubicInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) ease(input);
    }

    public final double ease(float input) {
        return 1.0 - Math.pow(1.0f - input, 3);
    }
}
