/*
 * Contract for turning text pieces into laid-out lines at a width and zoom.
 */
package lyric.cell.text;

import android.graphics.Paint;

/**
 * 布局器
 */
public interface TextLayouter {

    TextLine[] layout(String[] texts, int parentWidth, Paint paint, float zoom);
}
