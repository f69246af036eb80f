/*
 * Highlight-style lyric line cell with an optional paint listener. getPaint runs the listener on
 * the base paint each time it is fetched. drawTextLine keeps the base drawing. When the cell is
 * highlighted and highlighting is enabled in the config, it also draws each text run again.
 */
package app.dj.mixing.lyric.cell;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.line.LyricHighlightCell;
import lyric.cell.text.TextLine;

/**
 * Description: highlight cell
 */

public class HighlightCell extends LyricHighlightCell implements PaintListenable {
    public CellPaintListener listener;

    public HighlightCell(Context context, String[] text, LyricConfig lyricConfig, int position) {
        super(context, text, lyricConfig, position);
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

    /**
     * The extra passes draw fill and then stroke at the same spot. The fill comes from getPaint,
     * so any listener changes apply to it.
     */
    @Override
    public void drawTextLine(Canvas canvas, TextLine textLine, String text,
                             float x, float y, Paint paint, int start, int end, RectF hlRegion) {
        super.drawTextLine(canvas, textLine, text, x, y, paint, start, end, hlRegion);
        if (highlighted && getLyricConfig().isHighlightEnabled()) {
            canvas.drawText(text, x, y, getPaint());
            canvas.drawText(text, x, y, getStrokePaint());
        }
    }
}
