/*
 * Word-by-word lyric cell used when the config enables word mode. It runs an optional listener on
 * its base paint at each fetch, so the owner can restyle the paint before drawing.
 */
package app.dj.mixing.lyric.cell;

import android.content.Context;
import android.graphics.Paint;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.line.LyricWordCell;

/**
 * Description: words cell
 */

public class WordCell extends LyricWordCell implements PaintListenable {

    public CellPaintListener listener;

    public WordCell(Context context, String[] text, LyricConfig lyricConfig, int position) {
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
}
