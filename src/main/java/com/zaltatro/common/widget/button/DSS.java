/*
 * Thin outlined button style: a stroke of the thin stroke-width dimension in the common widget
 * skin colour at 0.6 alpha around a transparent rounded rectangle, with text in the headline text
 * skin colour.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 描边按钮
 */
public final class DSS extends AbsButtonState {

    @Override
    public int getTextColor() {
        return getSkinColor(SkinColorType.HEADLINE_TEXT);
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        // Reads the thin width dimension, whereas the other outlined styles here read
        // common_button_stroke_width.
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width_thin);
        final int strokeColor = ColorUtil.withAlpha(getSkinColor(SkinColorType.COMMON_WIDGET), 0.6f);
        normal.setStroke(strokeWidth, strokeColor);
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(Color.TRANSPARENT);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
