/*
 * Non-interactive one-line variant. The playing line is never enlarged and moves between lines are
 * not animated. isTouchable reports false, so onTouchEvent passes every event straight to super.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 歌词：单行歌词View。
 */
public class SingleLineLyricView extends SingleCellLyricView {
    public SingleLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onInit() {
        super.onInit();
        setPlayCellBig(false);
    }

    @Override
    public boolean isTouchable() {
        return false;
    }

    @Override
    public boolean isCellBig() {
        return false;
    }

    @Override
    public boolean isNeedScrollAnimation() {
        return false;
    }
}
