package app.rallanex.overlay;

import android.content.res.TypedArray;

import app.rallanex.overlay.base.OverlayComponent;

/**
 * Colour laid over the content. No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasColorOverlayAttrs} is false for every layout and the component factory never adds it.
 */
public class ColorOverlay extends OverlayComponent {

    public static boolean hasColorOverlayAttrs(TypedArray attrs) {
        return false;
    }
}
