package app.rallanex.overlay;

import android.content.res.TypedArray;

import app.rallanex.overlay.base.OverlayComponent;

/**
 * Image laid over the content. No attribute of this app's view attributes (KGUIView) selects it, so
 * {@link #hasImageOverlayAttrs} is false for every layout and the component factory never adds it.
 */
public class ImageOverlay extends OverlayComponent {

    public static boolean hasImageOverlayAttrs(TypedArray attrs) {
        return false;
    }
}
