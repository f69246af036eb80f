package com.zaltatro.uilib.widget.recyclerview.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the header that sticks to the top of a list: its one child is the header view, which is
 * bound to the list item it stands for (the sticky position) through the {@link DataCallback}.
 * A header is bound again only when the position changes or after {@link #onDataChanged()}.
 */
public class StickyHeadContainer extends FrameLayout {

    /** Binds the header view to the list item at position. */
    public interface DataCallback {
        void onDataChange(int position);
    }

    private DataCallback dataCallback;
    private int boundPosition = -1;

    public StickyHeadContainer(Context context) {
        super(context);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyHeadContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDataCallback(DataCallback callback) {
        this.dataCallback = callback;
    }

    /** Shows the header of the item at position, binding it if it stands for another item. */
    public void bindStickyPosition(int position) {
        if (position != boundPosition) {
            boundPosition = position;
            if (dataCallback != null) {
                dataCallback.onDataChange(position);
            }
        }
    }

    /** The list's data changed: the header is bound again at the next bindStickyPosition. */
    public void onDataChanged() {
        boundPosition = -1;
    }

    /** @return the height of the header view, 0 without one */
    public int getChildHeight() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child == null ? 0 : child.getHeight();
    }
}
