package com.zaltatro.framework.lyric4;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.util.StartOffsetMode;

/**
 * A lyric view of a fixed height (the playing bar, drive mode): the playing line sits in the middle,
 * lines change without dragging and the playing line is not enlarged.
 */
public class FixLineLyricView extends BaseLyricView {

    public FixLineLyricView(Context context) {
        this(context, null);
    }

    public FixLineLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixLineLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onInit() {
        super.onInit();
        setStartOffsetMode(StartOffsetMode.MIDDLE);
        setPlayCellBig(false);
        setCanSlide(false);
        setFadeMode(false);
    }
}
