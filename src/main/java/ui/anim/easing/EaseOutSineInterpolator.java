/*
 * Slows progress toward the end along a quarter sine wave: an input of 0 gives 0, 0.5 gives about
 * 0.707 and 1 gives 1.
 */
package ui.anim.easing;

import android.view.animation.Interpolator;

public class EaseOutSineInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) ease(input);
    }

    public final double ease(float input) {
        return Math.sin((Math.PI * input) / 2);
    }
}
