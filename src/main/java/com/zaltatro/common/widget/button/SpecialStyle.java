/*
 * Describes a transparent rounded button whose stroke and text both use the skin's BASIC_WIDGET
 * colour at 30% opacity.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

public final class SpecialStyle extends AbsButtonState {

    @Override
    public Drawable createBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // ColorUtil.withAlpha applies the 0.30 alpha factor to the skin colour; getTextColor uses
        // the same expression, so border and label always match.
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width), ColorUtil.withAlpha(getSkinColor(SkinColorType.BASIC_WIDGET), 0.30f));
        drawable.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        drawable.setColor(Color.TRANSPARENT);
        return drawable;
    }

    @Override
    public int getTextColor() {
        return ColorUtil.withAlpha(getSkinColor(SkinColorType.BASIC_WIDGET), 0.30f);
    }

}
