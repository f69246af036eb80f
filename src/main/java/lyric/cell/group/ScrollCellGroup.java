/*
 * Draws children against the scroll position of a host view, which is read again on every draw.
 */
package lyric.cell.group;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.zaltatro.framework.lyric4.cell.Cell;

/**
 * 对 {@link CellGroup} 进行了扩展， 可以滚动 的Group.
 */
public class ScrollCellGroup extends CellGroup {

    public View mScrollView;

    public ScrollCellGroup(Context ctx, View target) {
        super(ctx);
        mScrollView = target;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each child gets the current scroll Y, and scroll Y plus the view height, as its targets
        // before it draws.
        for (Cell cell : cells) {
            cell.setTargetX(mScrollView.getScrollY());
            cell.setTargetY(mScrollView.getScrollY() + mScrollView.getHeight());
            cell.draw(canvas);
        }
    }
}
