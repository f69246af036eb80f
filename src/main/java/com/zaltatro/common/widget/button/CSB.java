/*
 * Outlined button style: a standard-width stroke in the common widget skin colour around a
 * transparent rounded rectangle, with text in that same colour, so outline and label always match.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

/**
 * 描边按钮
 */
public final class CSB extends AbsButtonState {

    @Override
    public int getTextColor() {
        return getSkinColor(SkinColorType.COMMON_WIDGET);
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width);
        final int strokeColor = getSkinColor(SkinColorType.COMMON_WIDGET);
        normal.setStroke(strokeWidth, strokeColor);
        normal.setShape(GradientDrawable.RECTANGLE);
        // With a transparent fill only the stroke is visible, so the pressed and disabled alphas
        // from AbsButtonState fade just the outline.
        normal.setColor(Color.TRANSPARENT);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
