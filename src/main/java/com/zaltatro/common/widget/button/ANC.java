/*
 * Outlined text button style: text and stroke both use the primary text skin colour at 0.3 alpha,
 * and the transparent fill sits inside a rounded rectangle with the shared corner radius.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 文字按钮-描边
 */
public class ANC extends AbsButtonState {
    @Override
    public int getTextColor() {
        return ColorUtil.withAlpha(getSkinColor(SkinColorType.PRIMARY_TEXT), 0.3f);
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        // A fresh drawable is built on each call, since AbsButtonState sets a separate alpha on
        // its pressed and disabled copies.
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width);
        final int strokeColor = ColorUtil.withAlpha(getSkinColor(SkinColorType.PRIMARY_TEXT), 0.3f);
        normal.setStroke(strokeWidth, strokeColor);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        normal.setColor(Color.TRANSPARENT);
        return normal;
    }
}
