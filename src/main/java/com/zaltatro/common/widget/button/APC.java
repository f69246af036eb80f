/*
 * Solid button style: white text on a rounded rectangle filled with the common widget skin colour.
 * The text stays white under any skin, while the fill takes the skin colour read at the moment
 * createBackground runs.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

/**
 * 实线按钮
 */
public final class APC extends AbsButtonState {

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        final int solidColor = getSkinColor(SkinColorType.COMMON_WIDGET);
        normal.setColor(solidColor);
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
