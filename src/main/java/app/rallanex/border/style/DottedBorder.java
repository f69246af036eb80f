package app.rallanex.border.style;

import android.content.res.TypedArray;

import app.rallanex.border.base.BorderComponent;

/**
 * Dotted border. No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasDottedBorderAttrs} is false for every layout and the component factory never adds it.
 */
public class DottedBorder extends BorderComponent {

    public static boolean hasDottedBorderAttrs(TypedArray attrs) {
        return false;
    }
}
