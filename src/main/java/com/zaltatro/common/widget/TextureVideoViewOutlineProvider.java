/*
 * Clips a view to a rounded rectangle of the given radius, inset by insetLeft on both sides and by
 * insetTop at top and bottom.
 */
package com.zaltatro.common.widget;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {

    public float radius;
    public int insetLeft = 0;
    public int insetTop = 0;

    public TextureVideoViewOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // For a 100x50 view with insets 4 and 2 the rect is (4, 2, 96, 48).
        Rect rtRect = new Rect(insetLeft, insetTop, view.getWidth() - insetLeft, view.getHeight() - insetTop);
        outline.setRoundRect(rtRect, radius);
    }
}
