/*
 * Describes a transparent rounded button whose stroke and text share the skin's COMMON_WIDGET
 * colour, read again each time the background or text colour is asked for.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

public final class SpecialColorStyle extends AbsButtonState {

    @Override
    public Drawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // Uses the regular stroke width rather than the thin one used by the outline style, and
        // builds a new drawable on every call.
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width), getSkinColor(SkinColorType.COMMON_WIDGET));
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        drawable.setColor(Color.TRANSPARENT);
        return drawable;
    }

    @Override
    public int getTextColor() {
        return getSkinColor(SkinColorType.COMMON_WIDGET);
    }
}
