/*
 * Adds a filled rounded rectangle underneath what the text drawable itself paints.
 */
package app.ui.badge;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RoundRectDrawable extends TextDrawable {
    public int fillColor;            // background fill color, useful in round rect background
    public int cornerRadius;         // round corners for round rect

    @Override
    public void draw(Canvas canvas) {
        // The fill is drawn first, then super draws the outline and text on top. The fill uses
        // cornerRadius while super uses roundness.
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setColor(fillColor);
        canvas.drawRoundRect(getTextRect(), cornerRadius, cornerRadius, getPaint());
        super.draw(canvas);
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }
}
