/*
 * Shows one lyric cell at a time. onInit anchors at the first row and caps cells at one line, and
 * every layout pass stretches the cell to the view's full height.
 */
package com.zaltatro.framework.lyric3;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltatro.framework.lyric3.util.StartOffsetMode;

public class SingleCellLyricView extends KtvBaseLyricView {
    public SingleCellLyricView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleCellLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayoutCells() {
        super.onLayoutCells();
        // Runs after the base layout so the cell takes the view's current height.
        setCellHeight(getHeight());
    }

    @Override
    public void onInit() {
        super.onInit();
        setStartOffsetMode(StartOffsetMode.FIRST);//起始偏移模式：第一行
        setMaxCellLine(1);
    }
}
