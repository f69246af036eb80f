/*
 * Keeps a TextView's text and its compound drawables in one colour. Setting the normal colour
 * builds a pressed/normal colour list for the text, and each drawable is then tinted with whatever
 * text colour is current, so the icons follow the pressed state too.
 */
package com.zaltatro.common.skinpro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字按钮：文字与图标同一种颜色（普通状态为 mNormalColor，按下时减淡）。
 */
public class SkinCommonIconText extends TextView {

    private int mNormalColor;
    /**
     * Stays false until the colour setter runs; until then the drawables keep their own colours.
     */
    private boolean hasNormalColor;

    public SkinCommonIconText(Context context) {
        super(context);
    }

    public SkinCommonIconText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCommonIconText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getmNormalColor() {
        return mNormalColor;
    }

    /**
     * 设置文字与图标的颜色。
     */
    public void setmNormalColor(int color) {
        this.mNormalColor = color;
        this.hasNormalColor = true;
        // Keeps the RGB and scales the alpha to 60%: 0xFF123456 gives alpha 255*6/10 = 153, so
        // 0x99123456.
        int pressed = (color & 0x00ffffff) | (((color >>> 24) * 6 / 10) << 24);
        setTextColor(new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressed, color}));
        tintDrawables();
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        tintDrawables();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        tintDrawables();
    }

    private void tintDrawables() {
        if (!hasNormalColor) {
            return;
        }
        for (Drawable d : getCompoundDrawables()) {
            if (d != null) {
                // mutate gives this drawable its own state, so the filter stays off other users of
                // the same resource; SRC_IN paints the icon's shape in the current text colour.
                d.mutate().setColorFilter(new PorterDuffColorFilter(getCurrentTextColor(), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
