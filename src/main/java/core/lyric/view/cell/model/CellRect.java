package core.lyric.view.cell.model;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A filled band the lyric view draws behind its lines, at a content offset (rectTop) and of a
 * height, e.g. to mark the row the user is dragging to.
 */
public class CellRect {

    public boolean visible = true;
    public float rectTop;
    public float rectHeight;
    public int color = 0x33ffffff;

    public float getRectTop() {
        return rectTop;
    }

    public float getRectHeight() {
        return rectHeight;
    }

    public void setRect(float top, float height) {
        this.rectTop = top;
        this.rectHeight = height;
    }

    public void draw(Canvas canvas, float left, float top, float width, Paint paint) {
        paint.setColor(color);
        canvas.drawRect(left, top, left + width, top + rectHeight, paint);
    }
}
