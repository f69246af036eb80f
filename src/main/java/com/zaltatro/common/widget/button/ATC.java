/*
 * Light filled button style: text in the common widget skin colour over a rounded fill of that
 * same colour at 0.1 alpha. Text and background therefore change together when the skin changes
 * and the button is styled again.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 浅色填充按钮
 */
public final class ATC extends AbsButtonState {

    @Override
    public int getTextColor() {
        return getSkinColor(SkinColorType.COMMON_WIDGET);
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        final int solidColor = getSkinColor(SkinColorType.COMMON_WIDGET);
        normal.setColor(ColorUtil.withAlpha(solidColor, 0.1f));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
