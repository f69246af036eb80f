/*
 * Spaced lyric line cell with an optional paint listener. Both its main paint and its space paint
 * come from the base paint and pass through the listener before they are returned.
 */
package app.dj.mixing.lyric.cell;

import android.content.Context;
import android.graphics.Paint;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.line.LyricSpacedCell;

public class SpacedCell extends LyricSpacedCell implements PaintListenable {

    public CellPaintListener listener;

    public SpacedCell(Context context, String[] text, LyricConfig lyricConfig, int lineIndex) {
        super(context, text, lyricConfig, lineIndex);
    }

    /**
     * Uses the parent's main paint, not a separate space paint, so text and spacing share one
     * listener-adjusted paint.
     */
    @Override
    public Paint getSpacePaint() {
        Paint spacePaint = super.getPaint();
        if (listener != null) {
            listener.onPaint(this, spacePaint);
        }
        return spacePaint;
    }

    @Override
    public void setPaintListener(CellPaintListener listener) {
        this.listener = listener;
    }

    @Override
    public Paint getPaint() {
        Paint paint = super.getPaint();
        if (listener != null) {
            listener.onPaint(this, paint);
        }
        return paint;
    }
}
