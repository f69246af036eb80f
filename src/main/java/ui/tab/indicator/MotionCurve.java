/*
 * Maps scroll progress to the positions of the indicator's two edges and to a thickness factor.
 * The linear curve moves both edges with the offset and keeps full thickness. The
 * accelerate-decelerate curve lets one edge lag while the other leads, and thins the indicator in
 * between. fromId maps style ids to shared instances.
 */
package ui.tab.indicator;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Motion curves used while the indicator moves between tabs.
 * {@code interpolateIn} and {@code interpolateOut} give the progress of the indicator's
 * two edges, {@code scale} the factor applied to the indicator thickness.
 */
public abstract class MotionCurve {

    public abstract float interpolateIn(float value);

    public abstract float interpolateOut(float value);

    /**
     * The default factor of 1 leaves the thickness unchanged.
     */
    public float scale(float offset) {
        return 1f;
    }

    public static class LinearCurve extends MotionCurve {

        public LinearCurve() {}

        @Override
        public float interpolateIn(float value) {
            return value;
        }

        @Override
        public float interpolateOut(float value) {
            return value;
        }
    }

    public static class AccelerateDecelerateCurve extends MotionCurve {

        public final Interpolator accelerate, decelerate;

        public AccelerateDecelerateCurve() {
            this(3.0f);
        }

        /**
         * AccelerateInterpolator returns t raised to 2 × factor, and DecelerateInterpolator
         * returns one minus (1 − t) raised to that power. With factor 3 at t = 0.5 these are
         * 0.015625 and 0.984375.
         */
        public AccelerateDecelerateCurve(float factor) {
            this.accelerate = new AccelerateInterpolator(factor);
            this.decelerate = new DecelerateInterpolator(factor);
        }

        @Override
        public float interpolateIn(float value) {
            return accelerate.getInterpolation(value);
        }

        @Override
        public float interpolateOut(float value) {
            return decelerate.getInterpolation(value);
        }

        @Override
        public float scale(float offset) {
            // Equals 1 at offsets 0 and 1; at 0.5 with factor 3 it is 1/1.96875, about 0.51.
            return 1f / (1f - interpolateIn(offset) + interpolateOut(offset));
        }
    }

    public static final MotionCurve linear = new LinearCurve();
    public static final MotionCurve accelerateDecelerate = new AccelerateDecelerateCurve();

    /**
     * Returns the shared static instances, so the same id always yields the same object.
     */
    public static MotionCurve fromId(int id) {
        switch (id) {
            case 0:
                return accelerateDecelerate;
            case 1:
                return linear;
        }
        throw new IllegalArgumentException("Unknown id: " + id);
    }

}
