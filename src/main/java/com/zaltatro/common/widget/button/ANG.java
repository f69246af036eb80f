/*
 * Soft text button style: text in the secondary text skin colour passed through withAlpha at 1, on
 * a rounded fill of the primary text colour at 0.04 alpha with no stroke.
 */
package com.zaltatro.common.widget.button;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.zaltatro.common.R;
import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;

/**
 * 文字按钮-柔和
 */
public class ANG extends AbsButtonState {
    @Override
    public int getTextColor() {
        return ColorUtil.withAlpha(getSkinColor(SkinColorType.SECONDARY_TEXT), 1f);
    }

    @Override
    public Drawable createBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(getResources().getDimensionPixelSize(R.dimen.common_corner_radius_9_0));
        normal.setColor(ColorUtil.withAlpha(getSkinColor(SkinColorType.PRIMARY_TEXT), 0.04f));
        return normal;
    }
}
