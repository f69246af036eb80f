/*
 * Turns a PhotoLooperView into a draggable card stack. Touch events from the RecyclerView go to a
 * ViewDragHelper, and its callback lets a child accepted by tryCaptureView follow the finger
 * freely. Each movement becomes a distance from the card's origin, which applyDragOffset uses to
 * scale and lift the cards behind it and to record whether the threshold was crossed. On release
 * the card springs back unless the threshold was passed. Otherwise adapter.b is called for the
 * previously dragged card, currentIndex advances, and a delayed reset restores the stack. attach
 * must run before any touch arrives, because it creates dragHelper.
 */
package ui.pulltorefresh.looper;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zaltatro.uilib.widget.recyclerview.viewpager.PhotoLooperView;

/**
 * 轮播时拖拽功能
 *
 */
public class LooperDragController implements RecyclerView.OnItemTouchListener {

    public PhotoLooperView looperView;
    public ViewDragHelper dragHelper;
    //手指释放的时候回到的原来的位置
    public int originLeft, originTop;

    /**
     * Advanced once per release past the threshold and wrapped to 0 at the adapter's item count;
     * the observer added in bindAdapter also resets it on onChanged.
     */
    public int currentIndex;

    /**
     * Written by applyDragOffset on every movement and read in onViewReleased, so it reflects the
     * last position before the finger lifted.
     */
    public boolean overThreshold;

    public OnCardReleaseListener releaseListener;

    /**
     *"已经滑出去"了的View
     * */
    public View draggedView;

    public float getDragThreshold() {
        return looperView.getThreshold();
    }

    @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /**
     * Delegates to ViewDragHelper.shouldInterceptTouchEvent, so the result is true once the helper
     * has captured a card.
     */
    @Override public boolean b(RecyclerView rv, MotionEvent e) {
        return dragHelper.shouldInterceptTouchEvent(e);
    }

    @Override public void a(RecyclerView rv, MotionEvent e) {
        dragHelper.processTouchEvent(e);
    }

    /**
     * attach到控件
     */
    public void attach(PhotoLooperView looperView) {
        this.looperView = looperView;
        // A sensitivity of 10 divides the helper's touch slop by ten, so a drag starts after a
        // very small movement.
        dragHelper = ViewDragHelper.create(looperView, 10.0f, new DragCallback());
        // The origin is taken again from the card when a drag starts from rest. Release
        // spring-back and drag distance are measured from it.
        originLeft = looperView.getLeft();
        originTop = looperView.getTop();
        looperView.a(this);
        looperView.setDragHelper(dragHelper);
    }

    public class DragCallback extends ViewDragHelper.Callback {

        public DragCallback() {
            super();
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only children for which looperView.e does not return NO_POSITION can be captured.
            return looperView.e(child) != RecyclerView.NO_POSITION;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // This callback runs before the helper switches to dragging, so the state is still
            // idle for a fresh grab. A card caught while still settling keeps its earlier origin,
            // so it still returns to its true resting place.
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                originLeft = capturedChild.getLeft();
                originTop = capturedChild.getTop();
            }
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx,
                int dy) {
            // Only the length of these offsets matters later; for example, 30 px left and 40 px
            // down gives a distance of 50 in applyDragOffset.
            int leftLength = originLeft - left;
            int topLength = originTop - top;
            applyDragOffset(leftLength, topLength);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper pass touch slop on horizontal movement when
            // intercepting, and it also sets the settle duration; the vertical range stays 0.
            return 256;
        }

        /**
         * Returning the proposed coordinates unchanged lets the card go anywhere on both axes.
         */
        @Override public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        /**
         * 当手指释放时调用该方法
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int count = looperView.getChildCount();
            //没有达到临界值
            if (!overThreshold || count <= 1) {
                dragHelper.smoothSlideViewTo(releasedChild, originLeft,
                        originTop);// 弹回原位,慢慢弹回
                // Schedules a redraw on the next frame so the settle started above keeps being
                // driven.
                ViewCompat.postInvalidateOnAnimation(looperView);
                return;
            }

            //将上一次拖走的draggedView移到(currentIndex+showCount)对dataSize取余的位置
            overThreshold = false; //重置超过阈值的标记
            RecyclerView.Adapter adapter = looperView.getAdapter();
            int dataSize = (adapter).getItemCount();
            int from, to;
            if (draggedView != null) {
                // Wrapped by a single subtraction; for example, currentIndex 4, showCount 3 and
                // dataSize 6 give 7, then 1.
                to = currentIndex + looperView.getShowCount();
                to = to >= dataSize ? to - dataSize : to;//注意下标
                from = looperView.g(draggedView);
                adapter.b(from, to); //将已经换移除位置,插入到当前位置
                // Cancelling any pending reset leaves a single applyDragOffset(0, 0), run 500 ms
                // after the latest call.
                looperView.removeCallbacks(resetRunnable);
                looperView.postDelayed(resetRunnable, 500);
            }

            // The first successful release therefore only records the card; adapter.b runs from
            // the second release on.
            draggedView = releasedChild; //记录已经移走的child
            //回调
            if (releaseListener != null) {
                releaseListener.onCardReleased(releasedChild);
            }
            //通知0~showCount范围更新
            adapter.a(0, Math.min(looperView.getShowCount(), (adapter).getItemCount() - 1));
            // Advanced only after the listener call, so getCurrentIndex inside onCardReleased
            // still returns the previous index.
            currentIndex++;
            if (currentIndex == dataSize) {
                currentIndex = 0;
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            super.onViewDragStateChanged(state);
        }
    }



    public Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            // Zero distance gives fraction 0 and clears overThreshold, which puts every card back
            // to its resting scale and translation.
            applyDragOffset(0, 0);
        }
    };

    /**
     * 当手指拖动任意一个item时，调用该方法改变所有ChildView的位置与大小
     * @param leftLength 距离左边的长度
     * @param topLength 距离顶部的长度
     */
    public final void applyDragOffset(int leftLength,int topLength) {
        // With threshold 200, offsets -150 and 200 give distance 250 and fraction 1.25, which is
        // clamped to 1 and sets overThreshold; a distance of exactly 200 leaves the flag false.
        double distance = Math.sqrt(leftLength * leftLength + topLength * topLength);

        double fraction = distance / getDragThreshold();//距离和阈值的比值,最大不能超过1
        if (fraction > 1) {
            fraction = 1;
            overThreshold = true;
        } else {
            overThreshold = false;
        }

        //实际显示的group count
        int viewCount = looperView.getChildCount();
        for (int rawIndex = 0; rawIndex < viewCount; rawIndex++) {
            View child = looperView.getChildAt(rawIndex);
            // The last child, at offset 0, is never changed, and neither are children whose offset
            // is above showCount.
            int offset = viewCount - rawIndex - 1;//换算到从前到后为1逐渐增大
            //控制条目的大小，要考虑到间距的距离
            if (offset > 0 && offset < looperView.getShowCount()) {
                // As fraction grows, each card moves one scale step toward the slot in front; for
                // example, scaleGap 0.1, offset 2 and fraction 0.5 give 1 - 0.2 + 0.05 = 0.85.
                child.setScaleX((float) (1 - looperView.getScaleGap() * offset + looperView.getScaleGap() * fraction));
                child.setScaleY((float) (1 - looperView.getScaleGap() * offset + looperView.getScaleGap() * fraction));
                child.setTranslationY((float) (looperView.getTransYGAP() * offset - looperView.getTransYGAP() * fraction));
            } else if (offset == looperView.getShowCount()) {
                // The card at offset showCount stays pinned to the last visible slot's size and
                // translation, so it is in place when the front card leaves.
                child.setScaleX(1 - looperView.getScaleGap() * (looperView.getShowCount() - 1));
                child.setScaleY(1- looperView.getScaleGap() * (looperView.getShowCount() - 1));
                child.setTranslationY(looperView.getTransYGAP() * (looperView.getShowCount() - 1));
            }
        }
    }

    /**
     * 添加Adapter监听
     */
    public void bindAdapter(RecyclerView.Adapter adapter) {
        (adapter).a(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only a full onChanged resets the index; the range notifications are not
                // overridden and leave it as it is.
                currentIndex = 0;
            }
        });
    }

    /**
     * 设置释放监听器
     */
    public void setReleaseListener(OnCardReleaseListener listener) {
        releaseListener = listener;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 释放时的回调
     *
     */
    public interface OnCardReleaseListener {
        public void onCardReleased(View releasedChild);
    }
}
