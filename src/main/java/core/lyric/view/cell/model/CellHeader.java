/*
 * Keeps a header text with its own paint, gravity and margin, reports the height it takes above
 * the lyric lines, and draws it at a given top. Both getHeaderHeight and draw treat null or empty
 * text as no header: height 0 and nothing drawn. The margin only adds to the reported height; draw
 * ignores it.
 */
package core.lyric.view.cell.model;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.Gravity;

import core.lyric.view.host.LyricViewHost;
import core.lyric.view.host.text.util.TextUtil;

/**
 * A text block (e.g. the song's title and singer) drawn above the first lyric line; the view
 * can scroll up to it.
 */
public class CellHeader {

    public String text;
    public TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public int gravity = Gravity.CENTER;
    public float margin;

    public CellHeader(String text, float textSize, int color) {
        this.text = text;
        paint.setTextSize(textSize);
        paint.setColor(color);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextSize(float size) {
        paint.setTextSize(size);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public float getHeaderHeight() {
        if (text == null || text.length() == 0) {
            return 0;
        }
        // Font height is ascent to descent rounded up; e.g. font height 40 and margin 20 give 60.
        return TextUtil.getFontHeight(paint) + margin;
    }

    public void draw(Canvas canvas, float top, LyricViewHost host) {
        if (text == null || text.length() == 0) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Ascent is negative, so this baseline puts the top of the text at top.
        float baseline = top - fm.ascent;
        float width = paint.measureText(text);
        float x;
        if (gravity == Gravity.LEFT) {
            x = 0;
        } else if (gravity == Gravity.RIGHT) {
            x = host.getWidth() - width;
        } else {
            // Any gravity other than exactly LEFT or RIGHT centres; width 1080 and text 400 give x
            // = 340.
            x = (host.getWidth() - width) / 2;
        }
        // x is the left edge of the text, so the alignment must be LEFT.
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, x, baseline, paint);
    }
}
