/*
 * Extends the scrolling group by fading each child according to its distance from the vertical
 * middle of the visible area, and by giving two chosen lines zoom states. onPlace marks the child
 * whose line index equals zoomOutState as ZOOM_OUT and the one equal to zoomInState as ZOOM_IN;
 * all others are STANDARD. Drawing with progress gives those two lines the reciprocal of progress
 * or progress itself. The computed alpha holds only during the draw, and the child's own alpha is
 * put back afterwards.
 */
package lyric.cell.group;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.zaltatro.framework.lyric4.cell.Cell;

/**
 * 歌词放大的组件。
 */
public class ZoomCellGroup extends ScrollCellGroup {

    /**
     * Scales the fade distance: larger values make alpha fall more slowly. The constructor
     * argument replaces it.
     */
    public float zoomFactor = 1.3f;

    public ZoomCellGroup(Context ctx, View target, float factor) {
        super(ctx, target);
        zoomFactor = factor;
    }

    @Override
    public void onDrawWithProgress(Canvas canvas, float progress) {
        for (Cell cell : cells) {
            cell.setTargetX(mScrollView.getScrollY());
            cell.setTargetY(mScrollView.getScrollY() + mScrollView.getHeight());

            int oldAlpha = cell.getAlpha();
            int alpha = computeAlpha(cell);
            cell.setAlpha(alpha);

           // zoomOutState is tested first, so if both states name the same line, that line is
           // drawn with 1/progress.
           if(cell.getLineIndex()== zoomOutState){
               cell.drawWithProgress(canvas, 1.0f/progress);
           }else if(cell.getLineIndex() == zoomInState){
               cell.drawWithProgress(canvas, progress);
           }else{
               cell.drawWithProgress(canvas, 1.0f);
           }
            cell.setAlpha(oldAlpha);

        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < cells.size(); i++) {
            Cell cell = cells.get(i);

            cell.setTargetX(mScrollView.getScrollY());
            cell.setTargetY(mScrollView.getScrollY() + mScrollView.getHeight());

            int oldAlpha = cell.getAlpha();
            int alpha = computeAlpha(cell);
            cell.setAlpha(alpha);

            cell.draw(canvas);

            cell.setAlpha(oldAlpha);
        }

    }

    /**
     * 计算内部 Cell 的 透明度。当子cell 距离 ScrollView中间部分越远则透明度越低。
     */
    public final int computeAlpha(Cell cell) {
        Rect bounds = cell.getBounds();

        // Example: view height 1000, scroll 0, factor 1.3 and child centre 760 give |760-500|/1300
        // = 0.2 and alpha 204; the 0.9 cap keeps alpha at 25 or more.
        float percent = Math.abs(bounds.centerY() - mScrollView.getScrollY() - mScrollView.getHeight() / 2) * 1.0f / (mScrollView.getHeight() * zoomFactor);
        if (percent > 0.9f) {
            percent = 0.9f;
        }
        if (percent < 0) {
            percent = 0;
        }

        int alpha = (int) (255 - percent * 255);

        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }

        return alpha;
    }

    @Override
    public void onPlace(int parentWidth, int parentHeight, float scaleSize) {
        int height = 0;
        for (Cell cell : cells) {

            if (cell.getLineIndex() == zoomOutState)
                cell.setState(State.ZOOM_OUT);
            else if(cell.getLineIndex() == zoomInState)
               cell.setState(State.ZOOM_IN);
            else
                cell.setState(State.STANDARD);


            cell.placeAt(parentWidth - getInsetLeft() - getInsetRight(), parentHeight, scaleSize);

            height += (cell.getDrawY() + cell.getPaddingTop() + cell.getPaddingBottom());
        }
        setDrawPosition(parentWidth, height + getInsetTop() + getInsetBottom());
    }
}
