package core.lyric.view.host;

import android.graphics.Paint;

/**
 * The view that hosts lyric lines, as the lines see it while they measure and draw themselves.
 */
public interface LyricViewHost {

    /** The paint shared by all lines. */
    Paint getPen();

    float getTextSize();

    /** Width available to the text; 0 when the host leaves it to the lines. */
    float getContentWidth();

    /** Height of one text row; 0 when the host leaves it to the lines. */
    float getRowHeight();

    /** Gravity of the text (Gravity.CENTER, LEFT or RIGHT). */
    int getGravity();

    int getWidth();

    int getHeight();

    /** Whether the part of a line already sung keeps its own colour once the line is past. */
    boolean isShowPlayedColor();

    boolean isNormalDrawMode();

    void requestRedraw();

    void onContentChanged();
}
