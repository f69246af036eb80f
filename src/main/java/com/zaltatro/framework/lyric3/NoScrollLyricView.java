/*
 * Keeps the inherited touch handling but reports scrolling as always blocked; the base class
 * decides what that flag stops.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

public class NoScrollLyricView extends KtvBaseLyricView {
    public NoScrollLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoScrollLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isScrollBlocked() {
        return true;
    }
}
