/*
 * Item decoration that, on every draw, finds the nearest sticky position at or above the first
 * visible item, binds it into a StickyHeadContainer, and reports through StickyCallback either an
 * offset or that the header is cleared. The offset is negative while the next sticky item pushes
 * up against the pinned header. A data observer is registered again whenever the RecyclerView's
 * adapter changes, and it passes every adapter notification to the container's onDataChanged.
 * StickyHeaderChecker decides which positions are sticky; without a checker no position is found
 * and the header is cleared.
 */
package ui.pulltorefresh.sticky;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.zaltatro.uilib.widget.recyclerview.sticky.StickyHeadContainer;

/**
 * Recyclerview sticky decoration.
 *
 */
public class StickyDecoration extends RecyclerView.ItemDecoration{

    public StickyCallback stickyListener;
    public StickyHeaderChecker stickyChecker;
    public RecyclerView.Adapter adapter;
    public StickyHeadContainer headerContainer;
    public int firstVisiblePosition;
    /**
     * -1 means no sticky position; it is reset to -1 whenever a different adapter is observed.
     */
    public int stickyPosition;
    /**
     * Allocated again on each staggered lookup, sized to the span count.
     */
    public int[] staggeredPositions;
    /**
     * When false, onDraw reports onHeaderCleared on every frame.
     */
    public boolean stickyEnabled = true;
    private RecyclerView.AdapterDataObserver dataObserver;

    public StickyDecoration(StickyHeadContainer container, StickyHeaderChecker checker) {
        this.headerContainer = container;
        this.stickyChecker = checker;
    }

    public final void observeAdapter(RecyclerView view) {
        final RecyclerView.Adapter newAdapter = view.getAdapter();
        // Adapters are compared by reference, so calling this on every draw does nothing until the
        // adapter is swapped. The old observer is removed first, so the replaced adapter no longer
        // drives the container.
        if (this.adapter != newAdapter) {
            if (this.adapter != null && dataObserver != null) {
                this.adapter.unregisterAdapterDataObserver(dataObserver);
            }
            this.adapter = newAdapter;
            stickyPosition = -1;

            dataObserver = new RecyclerView.AdapterDataObserver() {
                @Override public void onChanged() {
                    layoutHeader();
                }

                @Override public void onItemRangeInserted(int positionStart, int itemCount) {
                    layoutHeader();
                }

                @Override public void onItemRangeRemoved(int positionStart, int itemCount) {
                    layoutHeader();
                }

                @Override public void onItemRangeChanged(int positionStart, int itemCount) {
                    layoutHeader();
                }

                @Override public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    layoutHeader();
                }

                @Override public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    layoutHeader();
                }
            };
            if (newAdapter != null) {
                newAdapter.registerAdapterDataObserver(dataObserver);
            }
        }
    }

    public void setStickyListener(StickyCallback stickyCallback) {
        stickyListener = stickyCallback;
    }

    // 绘制时更新吸顶header的位置与偏移
    @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Runs first so that an adapter swapped since the last frame is picked up before any
        // positions are read.
        observeAdapter(parent);

        if (adapter == null) {
            return;
        }

        // 更新stickyPosition
        updateStickyPosition(parent);

        if (stickyEnabled
                && firstVisiblePosition >= stickyPosition
                && stickyPosition != -1) {

            // Probes the child at the horizontal center just below the pinned header's bottom
            // edge, which is the item the header is about to overlap.
            View headView = parent.findChildViewUnder(c.getWidth() / 2, headerContainer.getChildHeight() + 0.01f);

            int headViewOffset = 0;

            // 做切换
            headerContainer.bindStickyPosition(stickyPosition);

            // 如果下一个可见的view也是"sticky view",做一个offset动画；否则，把位置会原来所在的位置
            if (isStickyView(parent, headView)
                    && headView.getTop() > 0) {
                // For example, a header height of 100 with the next sticky item's top at 60 gives
                // -40, pushing the pinned header up by the overlap.
                headViewOffset = headView.getTop() - headerContainer.getChildHeight();
            }

            if (stickyListener != null) {
                stickyListener.onHeaderOffset(headViewOffset);
            }
        } else {
            // Called on every draw while nothing should stick, not only when the header changes.
            if (stickyListener != null) {
                stickyListener.onHeaderCleared();
            }
        }
    }

    public final void updateStickyPosition(RecyclerView parent) {
        firstVisiblePosition = findFirstVisiblePosition(parent.getLayoutManager());
        int nextStickyPosition = findStickyPosition(firstVisiblePosition);
        // In effect stickyPosition becomes nextStickyPosition, or -1 when no sticky position is
        // found.
        if (nextStickyPosition >= 0 && stickyPosition != nextStickyPosition) {
            stickyPosition = nextStickyPosition;
        } else if (nextStickyPosition < 0) {
            stickyPosition = -1;
        }
    }

    /**
     * 找到当期情况下sticky view的position
     */
    public int findStickyPosition(int startPosition) {
        if (stickyChecker != null) {
            // Walks backward to the nearest sticky position; for example, sticky items at 0 and 5
            // with first visible 8 give 5. A start of -1 skips the loop.
            for (int i = startPosition; i >= 0; i--) {
                if (stickyChecker.isStickyPosition(i)) {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * 查找第一个可见的view的positon
     */
    public int findFirstVisiblePosition(RecyclerView.LayoutManager layoutManager) {
        int firstVisiblePosition = 0;

        // GridLayoutManager extends LinearLayoutManager, so both branches call the same method;
        // any other layout manager yields 0.
        if (layoutManager instanceof GridLayoutManager) {
            firstVisiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            staggeredPositions = new int[staggeredLayoutManager.getSpanCount()];
            staggeredLayoutManager.findFirstVisibleItemPositions(staggeredPositions);

            // The smallest first-visible position across spans is the topmost item; for example,
            // spans reporting 7 and 4 give 4.
            int firstEl = Integer.MAX_VALUE;
            for (int el : staggeredPositions) {
                firstEl = Math.min(el, firstEl);
            }

            firstVisiblePosition = firstEl;
        }

        return firstVisiblePosition;
    }

    /**
     * Called from every observer notification; the positions and counts are not passed on.
     */
    public final void layoutHeader() {
        headerContainer.onDataChanged();
    }

    public boolean isStickyView(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position, such as one being removed, never counts as sticky.
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }

        return stickyChecker != null && stickyChecker.isStickyPosition(position);
    }
}
