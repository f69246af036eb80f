/*
 * Stacks child cells vertically inside one parent cell and passes drawing, alpha, visibility and
 * target coordinates down to every child. The measure, scale and place passes each give the
 * children the parent width less the left and right insets. They then add up each child's drawY
 * plus its top and bottom padding, and store that sum plus the top and bottom insets as the
 * group's own draw height, with the full parent width. The layout pass walks the children in list
 * order and advances an offset by the same per-child height, so list order is top-to-bottom order.
 */
package lyric.cell.group;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.zaltatro.framework.lyric4.cell.Cell;

import java.util.ArrayList;
import java.util.List;

public class CellGroup extends Cell {
    /**
     * Children in display order, top first; addChild appends to the end.
     */
    public List<Cell> cells = new ArrayList<Cell>();

    public boolean isNeedScale = false;

    /**
     * Line indexes that ZoomCellGroup compares with each child's line index to choose its zoom
     * state; CellGroup itself does not read them.
     */
    public int zoomOutState ;
    public int zoomInState ;

    public CellGroup(Context ctx) {
        super(ctx);
    }

    public void addChild(Cell cell) {
        cells.add(cell);
    }



    @Override
    public void onMeasure(int parentWidth, int parentHeight) {
        int height = 0;
        for (Cell cell : cells) {
            // Children get the width inside the insets but the full parent height.
            cell.measure(parentWidth - getInsetLeft() - getInsetRight(), parentHeight);
            height += (cell.getDrawY() + cell.getPaddingTop() + cell.getPaddingBottom());
        }

        setDrawPosition(parentWidth, height + getInsetTop() + getInsetBottom());
    }

    @Override
    public void onScale(int parentWidth, int parentHeight, float scaleSize) {
        int height = 0;
        for (Cell cell : cells) {
            cell.scaleTo(parentWidth - getInsetLeft() - getInsetRight(), parentHeight, scaleSize);
            height += (cell.getDrawY() + cell.getPaddingTop() + cell.getPaddingBottom());
        }

        setDrawPosition(parentWidth, height + getInsetTop() + getInsetBottom());
    }

    @Override
    public void onPlace(int parentWidth, int parentHeight, float scaleSize) {
        int height = 0;
        for (Cell cell : cells) {
            // Each child takes the group's current state before it is placed, so placement sees
            // that state.
            cell.setState(getState());
            cell.placeAt(parentWidth - getInsetLeft() - getInsetRight(), parentHeight, scaleSize);


            height += (cell.getDrawY() + cell.getPaddingTop() + cell.getPaddingBottom());
        }
        setDrawPosition(parentWidth, height + getInsetTop() + getInsetBottom());


    }

    @Override
    public void onLayout(int left, int top, int right, int bottom) {
        // Example: two children with drawY 40 and paddings 5 and 5 get top+5..top+45 and
        // top+55..top+95; the left and top passed in are used as given, with no insets added.
        int offset = 0;
        for (Cell cell : cells) {
            int leftOffset = left + cell.getPaddingLeft();
            int topOffset = top + offset + cell.getPaddingTop();
            int rightOffset = leftOffset + cell.getDrawX();
            int bottomOffset = topOffset + cell.getDrawY();

            cell.setBounds(leftOffset, topOffset, rightOffset, bottomOffset);
            offset += (cell.getDrawY() + cell.getPaddingTop() + cell.getPaddingBottom());

        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Cell cell : cells) {
            cell.draw(canvas);
        }
    }

    @Override
    public void setTargetY(int y) {
        super.setTargetY(y);
        if (cells != null && !cells.isEmpty()) {
            for (Cell cell : cells) {
                cell.setTargetY(y);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);

        for (Cell cell : cells) {
            cell.setAlpha(alpha);
        }
    }

    @Override
    public void setTargetX(int x) {
        super.setTargetX(x);
        if (cells != null && !cells.isEmpty()) {
            for (Cell cell : cells) {
                cell.setTargetX(x);
            }
        }
    }

    /**
     * Returns null for an empty group or an index outside 0..size-1 instead of throwing.
     */
    public Cell getChild(int position) {
        Cell cell = null;
        if (cells != null && !cells.isEmpty()) {
            if (position >= 0 && position < cells.size()) {
                cell = cells.get(position);
            }
        }

        return cell;
    }

    /**
     * Gives the live height from each child's current Y; an empty group falls back to the base
     * cell's value, without insets.
     */
    @Override
    public int getCurrentY() {
        int height = 0;
        if (cells != null && !cells.isEmpty()) {
            for (Cell cell : cells) {
                height += (cell.getCurrentY() + cell.getPaddingTop() + cell.getPaddingBottom());
            }

        } else {
            return super.getCurrentY();
        }

        return height + getInsetTop() + getInsetBottom();
    }

    public int getChildCount() {
        int count = 0;

        if (cells != null && !cells.isEmpty()) {
            count = cells.size();
        }

        return count;
    }

    /**
     * Returns true as soon as one child reports a hit, so later children are not tested; an empty
     * group never hits.
     */
    @Override
    public boolean hitTest(float x, float y) {
        if (cells != null && !cells.isEmpty()) {
            for (Cell cell : cells) {
                if (cell.hitTest(x, y)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only the given cell's background changes and the view is redrawn; target must be non-null
     * whenever cell is.
     */
    public void setChildSelected(Cell cell, boolean isSelected, View target) {
        if (cell != null) {
            cell.setBackgroundEnabled(isSelected);
            target.invalidate();
        }
    }

    @Override
    public void onDrawWithProgress(Canvas canvas, float progress) {
        for (Cell cell : cells) {
            cell.drawWithProgress(canvas, progress);
        }
    }

    @Override
    public void setVisible(boolean isVisible) {
        // Children are updated before the group's own flag.
        for (Cell cell : cells) {
            cell.setVisible(isVisible);
        }

        super.setVisible(isVisible);
    }

    public boolean isEmpty() {
        boolean ret = false;
        if (cells == null || cells.isEmpty()) {
            ret = true;
        }

        return ret;
    }
}
