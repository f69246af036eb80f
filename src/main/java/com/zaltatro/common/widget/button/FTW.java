/*
 * Filled button style in the message box colour: white text on a rounded rectangle with a
 * full-strength message box stroke and a fill of the primary text skin colour at 0.2 alpha.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 消息区域实心按钮
 */
public final class FTW extends AbsButtonState {

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width);
        final int strokeColor = getSkinColor(SkinColorType.MSG_BOX);
        normal.setStroke(strokeWidth, strokeColor);
        final int solidColor = getSkinColor(SkinColorType.PRIMARY_TEXT);
        // Fill and stroke come from different skin colours, so each follows its own skin entry.
        normal.setColor(ColorUtil.withAlpha(solidColor, 0.2f));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
