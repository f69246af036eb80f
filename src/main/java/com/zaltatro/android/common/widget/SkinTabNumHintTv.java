/*
 * A small count badge coloured from the current skin. initSizes converts the dp fields to pixels
 * once, in the constructor. refresh and setSelect then reapply the text colour, a rounded
 * background and the padding. Selected badges use the COMMON_WIDGET colour and others use
 * PRIMARY_TEXT, and the background is the same colour at 0.1 alpha.
 */
package com.zaltatro.android.common.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.zaltatro.common.skinpro.entity.SkinColorType;

import ui.color.ColorUtil;
import app.core.common.skin.manager.SkinManager;
import app.util.DisplayUtil;

public class SkinTabNumHintTv extends TextView {

    public float cornerRadius;
    public int paddingVertical;
    public int paddingHorizontal;
    public int cornerRadiusDp = 20;
    public int paddingVerticalDp = 1;
    public int paddingHorizontalDp = 7;
    public int textSizeDp = 10;
    public boolean skinSelected;

    public SkinTabNumHintTv(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        initSizes();
    }

    /**
     * The dp fields are read only here, so changing them has no effect until initSizes runs again.
     */
    public final void initSizes() {
        cornerRadius = DisplayUtil.dpToPx(getContext(), cornerRadiusDp);
        paddingVertical = DisplayUtil.dpToPx(getContext(), paddingVerticalDp);
        paddingHorizontal = DisplayUtil.dpToPx(getContext(), paddingHorizontalDp);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
    }

    /**
     * Re-reads the skin colours without changing the selection, so the badge follows a skin
     * change.
     */
    public void refresh() {
        refreshAll();
    }

    public void setSelect(boolean selected) {
        skinSelected = selected;
        refreshAll();
    }

    public final void refreshAll() {
        applyTextColor();
        applyBackground();
    }

    public final void applyTextColor() {
        int txt = skinSelected
                ? SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET)
                : SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT);
        setTextColor(txt);
    }

    public final void applyBackground() {
        int bgColor = skinSelected
                ? ColorUtil.withAlpha(SkinManager.getInstance().getColor(SkinColorType.COMMON_WIDGET), 0.1f)
                : ColorUtil.withAlpha(SkinManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT), 0.1f);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(cornerRadius);
        setBackgroundDrawable(bg);
        // Setting a background can replace the view's padding with the drawable's own, so the
        // badge padding is applied again afterwards.
        applyPadding();
    }

    public final void applyPadding() {
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }
}
