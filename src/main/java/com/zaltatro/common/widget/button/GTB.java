/*
 * Light outlined button style: a standard-width stroke in the common widget skin colour over a
 * fill of that colour at 0.08 alpha, with text in the headline text skin colour.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 浅色描边按钮
 */
public final class GTB extends AbsButtonState {

    @Override
    public int getTextColor() {
        return getSkinColor(SkinColorType.HEADLINE_TEXT);
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width);
        final int strokeColor = getSkinColor(SkinColorType.COMMON_WIDGET);
        normal.setStroke(strokeWidth, strokeColor);
        // The fill reuses strokeColor, so stroke and tint come from one skin colour read once per
        // call.
        normal.setColor(ColorUtil.withAlpha(strokeColor, 0.08f));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
