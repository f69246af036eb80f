/*
 * Text view whose text color follows its selected state. Every drawable state change reruns
 * updateTextColor. When selected, the text takes the theme background color. Otherwise it takes
 * one of two resource colors, chosen by partAlpha.
 */
package com.zaltatro.android.priribex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zaltatro.android.priribex.R;

import f.j.a.f.r.levelbadge.PriribexThemeHelper;

/**
 * 等待播放的歌曲,歌曲名
 */
public class PriribexQueueSongView extends TextView {

    public boolean canSelect = true;
    public boolean partAlpha = false;

    public PriribexQueueSongView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PriribexQueueSongView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void updateTextColor() {
        // With canSelect false, the color is left as set from outside, whatever the state.
        if (!canSelect) {
            return;
        }
        if (isSelected()) {
            setTextColor(PriribexThemeHelper.getBackgroundColor(getContext()));
        } else {
            if (partAlpha) {
                setTextColor(getResources().getColor(R.color.priribex_right_menu_tip_color));
            } else {
                setTextColor(getResources().getColor(R.color.priribex_right_menu_left_color));
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        updateTextColor();
    }

    /**
     * 是否根据选中状态改变文字颜色
     */
    public void setCanSelect(boolean canSelect) {
        // Neither setter recolors the text. The new value takes effect at the next drawable state
        // change, such as a selection change.
        this.canSelect = canSelect;
    }

    /**
     * 未选中时是否使用提示颜色
     */
    public void setPartAlph(boolean isPartAlph) {
        partAlpha = isPartAlph;
    }

}
