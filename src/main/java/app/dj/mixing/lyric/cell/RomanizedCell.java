/*
 * Romanized-text lyric cell used as the second line under the original in transliteration mode. It
 * runs an optional listener on its base paint each time the paint is fetched, letting the owner
 * restyle it.
 */
package app.dj.mixing.lyric.cell;

import android.content.Context;
import android.graphics.Paint;

import app.lyric.cell.LyricConfig;
import app.lyric.cell.line.LyricRomanizedCell;

public class RomanizedCell extends LyricRomanizedCell implements PaintListenable {

    public CellPaintListener listener;

    public RomanizedCell(Context context, String[] texts, LyricConfig lyricConfig, int position) {
        super(context, texts, lyricConfig, position);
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
