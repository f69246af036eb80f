/*
 * Callback pair that receives a view's new size and its drawing canvas.
 */
package app.cornerlayout.callback;

import android.graphics.Canvas;

public interface CornerCallback {
    void onSizeChanged(int width, int height);
    void onDraw(Canvas canvas);
}
