/*
 * Eases progress in and out along half a cosine wave: an input of 0 gives 0, 0.5 gives 0.5 and 1
 * gives 1.
 */
package ui.anim.easing;

import android.view.animation.Interpolator;

public class EaseInOutSineInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (float) ease(input);
    }

    public final double ease(float input) {
        return -(Math.cos(Math.PI * input) - 1) / 2.0;
    }
}
