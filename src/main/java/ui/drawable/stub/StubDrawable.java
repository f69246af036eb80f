/*
 * Draws nothing: draw, setAlpha and setColorFilter are empty and getOpacity returns 0. drawStub
 * and setBounds throw a NullPointerException via throw null.
 */
package ui.drawable.stub;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class StubDrawable extends Drawable {

    public void drawStub() {
        throw null;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        throw null;
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
