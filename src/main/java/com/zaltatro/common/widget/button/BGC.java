/*
 * Gradient button style: white text on a rounded rectangle shaded left to right from the gradient
 * skin colour to the common widget skin colour.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

/**
 * 渐变按钮
 */
public final class BGC extends AbsButtonState {

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable createBackground() {
        // The array order sets the direction, with the first colour at the left edge and the
        // second at the right.
        GradientDrawable normal = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                getSkinColor(SkinColorType.GRADIENT_COLOR), getSkinColor(SkinColorType.COMMON_WIDGET)
        });
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
