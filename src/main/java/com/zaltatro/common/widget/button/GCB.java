/*
 * Capsule button style: white text on a rectangle filled solidly with the gradient skin colour.
 * Its 45dp corner radius is converted by SystemUtils.dpToPx instead of using the shared
 * corner-radius dimension.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import app.util.SystemUtils;

/**
 * 胶囊按钮
 */
public final class GCB extends AbsButtonState {

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setShape(GradientDrawable.RECTANGLE);
        final int solidColor = getSkinColor(SkinColorType.GRADIENT_COLOR);
        normal.setColor(solidColor);
        normal.setCornerRadius(SystemUtils.dpToPx(45f));
        return normal;
    }
}
