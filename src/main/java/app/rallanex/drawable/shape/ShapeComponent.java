package app.rallanex.drawable.shape;

import android.content.res.TypedArray;

import app.rallanex.drawable.base.DrawableComponent;

/**
 * Shape background. No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasShapeAttrs} is false for every layout and the component factory never adds it.
 */
public class ShapeComponent extends DrawableComponent {

    public static boolean hasShapeAttrs(TypedArray attrs) {
        return false;
    }
}
