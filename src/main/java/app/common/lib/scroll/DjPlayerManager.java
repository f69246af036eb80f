package app.common.lib.scroll;

import android.view.MotionEvent;

/**
 * Listener of ObservableDragListView: told when a touch starts, of each scroll position, and when
 * the touch is released with the direction it was dragged in, and of drag-state
 * changes.
 */
public interface DjPlayerManager {

    void onTouchDown(int scrollY);

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onTouchRelease(int dragDirection, MotionEvent event);

    void onDragStateChanged(int state);
}
