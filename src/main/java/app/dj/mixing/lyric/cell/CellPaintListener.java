/*
 * Hook that a lyric cell calls with itself and its Paint, so the owner can change the paint before
 * it is used.
 */
package app.dj.mixing.lyric.cell;

import android.graphics.Paint;

import app.lyric.cell.line.LyricLineCell;

/**
 * Description: cell监听事件
 */

public interface CellPaintListener {
    void onPaint(LyricLineCell cell, Paint paint);
}
