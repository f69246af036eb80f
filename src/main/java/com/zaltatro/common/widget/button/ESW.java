/*
 * Outlined button style in the message box colour: white text and a standard-width stroke in the
 * message box skin colour at 0.6 alpha, around a transparent rounded rectangle.
 */
package com.zaltatro.common.widget.button;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 消息区域描边按钮
 */
public final class ESW extends AbsButtonState {

    @Override
    public int getTextColor() {
        return Color.WHITE;
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        final int strokeWidth = getResources().getDimensionPixelSize(R.dimen.common_button_stroke_width);
        final int strokeColor = getSkinColor(SkinColorType.MSG_BOX);
        // The 0.6 alpha applies to the stroke alone; the 153 alpha that applyBackground sets on
        // the pressed copy dims the whole drawable on top of that.
        normal.setStroke(strokeWidth, ColorUtil.withAlpha(strokeColor, 0.6f));
        normal.setShape(GradientDrawable.RECTANGLE);
        normal.setColor(Color.TRANSPARENT);
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        return normal;
    }
}
