package app.rallanex.border.style;

import android.content.res.TypedArray;

import app.rallanex.border.base.BorderComponent;

/**
 * Dashed border. No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasDashedBorderAttrs} is false for every layout and the component factory never adds it.
 */
public class DashedBorder extends BorderComponent {

    public static boolean hasDashedBorderAttrs(TypedArray attrs) {
        return false;
    }
}
