/*
 * Plain lyric line cell that passes its paint to an optional listener each time the paint is
 * fetched.
 */
package app.dj.mixing.lyric.cell;

import android.content.Context;
import android.graphics.Paint;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.line.LyricLineCell;

public class LineCell extends LyricLineCell implements PaintListenable {

    public CellPaintListener listener;

    public LineCell(Context context, String[] text, LyricConfig lyricConfig, int lineIndex) {
        super(context, text, lyricConfig, lineIndex);
    }

    @Override
    public void setPaintListener(CellPaintListener listener) {
        this.listener = listener;
    }

    /**
     * The listener changes the returned paint object directly, and it runs on every lookup, not
     * once.
     */
    @Override
    public Paint getPaint() {
        Paint paint = super.getPaint();
        if (listener != null) {
            listener.onPaint(this, paint);
        }
        return paint;
    }
}
