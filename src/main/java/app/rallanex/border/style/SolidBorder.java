package app.rallanex.border.style;

import android.content.res.TypedArray;

import app.rallanex.border.base.BorderComponent;

/**
 * Solid border. (Solid borders with corners are drawn by CornerRadiusDelegate, from kgui_border_width and kgui_border_color.) No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasSolidBorderAttrs} is false for every layout and the component factory never adds it.
 */
public class SolidBorder extends BorderComponent {

    public static boolean hasSolidBorderAttrs(TypedArray attrs) {
        return false;
    }
}
