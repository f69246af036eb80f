package app.rallanex.drawable.shape;

import android.content.res.TypedArray;

import app.rallanex.drawable.base.DrawableComponent;

/**
 * Gradient background. No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasGradientAttrs} is false for every layout and the component factory never adds it.
 */
public class GradientComponent extends DrawableComponent {

    public static boolean hasGradientAttrs(TypedArray attrs) {
        return false;
    }
}
