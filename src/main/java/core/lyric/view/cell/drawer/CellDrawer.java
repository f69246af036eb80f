package core.lyric.view.cell.drawer;

import android.graphics.Canvas;

import core.lyric.view.cell.model.LyricLine;
import core.lyric.view.host.LyricViewHost;

/**
 * Draws a lyric line in the view's own way (DrawerMode.CUSTOM).
 */
public interface CellDrawer {

    void draw(Canvas canvas, LyricLine line, int paddingLeft, int paddingRight, float top, long playTime, LyricViewHost host, boolean isCurrent);
}
