/*
 * Describes an outline button: a transparent rounded rectangle with a thin, fixed, translucent
 * white stroke and plain white text. Nothing here depends on the skin.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;

public final class OutlineButtonStyle extends AbsButtonState {

    @Override
    public Drawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // The stroke width and corner radius come from dimension resources in pixels, so they
        // scale with screen density.
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width_thin), Color.parseColor("#33FFFFFF"));
        drawable.setColor(Color.TRANSPARENT);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return drawable;
    }

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }
}
