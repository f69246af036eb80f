/*
 * A drag-sort list view that works out an absolute vertical scroll position in pixels from the
 * heights of the rows it has seen, and reports touch-down, scroll, drag-state and release events
 * to an optional single listener and an optional list of listeners. Scroll updates come from an
 * internal scroll listener that it always keeps installed, while a caller's scroll listener is
 * stored and forwarded to. The touch handlers set the dragging, firstUpdate and dragDirection
 * state that updateScrollOffset and the release notification read. The row heights, offsets and
 * scroll position are saved to and restored from a Parcel so they survive state restoration.
 */
package com.zaltatro.android.app.draglistview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.common.lib.scroll.DjPlayerManager;

import java.util.List;

public class ObservableDragListView extends DragSortListView {

	/**
	 * Last measured height of each adapter position, used to sum the heights of rows skipped
	 * during a fast scroll.
	 */
	public SparseIntArray itemHeights;
	/**
	 * Total height of all rows above the current first visible row, ignoring dividers and padding,
	 * which are added later.
	 */
	public int scrollOffset;
	public int lastFirstPosition;
	/**
	 * Height of the row that was first visible on the last update; -1 until the first measurement,
	 * and clamped to 0 afterwards.
	 */
	public int firstItemHeight = -1;
	public int scrollY;
	public boolean firstUpdate;
	public boolean dragging;
	/**
	 * 0 for none, otherwise DRAG_DIRECTION_UP or DRAG_DIRECTION_DOWN, taken from the latest move
	 * and reported on release.
	 */
	public int dragDirection;
	public AbsListView.OnScrollListener userScrollListener;

	public ObservableDragListView(Context context, AttributeSet attr) {
		super(context, attr);
		initScrollListener();
	}

	public int getCurrentScrollY() {
		return scrollY;
	}

	/**
	 * Drag state is reset here as well as in onTouchEvent because a child may consume the touch,
	 * in which case onTouchEvent never sees ACTION_DOWN; setting firstUpdate marks the next scroll
	 * notification as the first one of this gesture.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (hasNoDragListeners()) {
			return super.onInterceptTouchEvent(ev);
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			dragging = true;
			firstUpdate = true;
			touchDownY = ev.getY();
			dragDirection = 0;
			notifyDragStarted();
		}
		return super.onInterceptTouchEvent(ev);
	}




	/**
	 * Restores the scroll bookkeeping before the list restores its own state, so the offsets are
	 * already in place for any later scroll callback.
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		SavedState ss = (SavedState) state;
		lastFirstPosition = ss.firstPosition;
		firstItemHeight = ss.firstHeight;
		scrollOffset = ss.scrollOffset;
		previousScrollY = ss.previousScrollY;
		scrollY = ss.scrollY;
		itemHeights = ss.itemHeights;
		super.onRestoreInstanceState(ss.getSuperState());
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.firstPosition = lastFirstPosition;
		ss.firstHeight = firstItemHeight;
		ss.scrollOffset = scrollOffset;
		ss.previousScrollY = previousScrollY;
		ss.scrollY = scrollY;
		ss.itemHeights = itemHeights;
		return ss;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (hasNoDragListeners()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = ev.getY();
			dragDirection = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getY() - touchDownY;
			// A direction is recorded only when the list is scrolled away from the top; when
			// scrollY is 0 the direction stays 0.
			if (deltaY > 0 && scrollY != 0) {
				//drag down
				dragDirection = DRAG_DIRECTION_DOWN;
			} else if (deltaY < 0 && scrollY != 0) {
				//drag up
				dragDirection = DRAG_DIRECTION_UP;
			}else {
				dragDirection = 0;
			}
			// When the list cannot scroll further up, sits at scrollY 0 and the finger has moved
			// more than 10 pixels down since touch-down, listeners are told of a downward drag;
			// this fires on every qualifying move event.
			if(!canScrollVertically(-1) && scrollY ==0 && deltaY >10){
				//listView is at the top and is dragged down
				notifyDragStateChanged(DRAG_DIRECTION_DOWN);
			}
			break;
		// Cancel is handled like a finger lift, so listeners always get a release with the last
		// direction.
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			notifyDragDrop(dragDirection, ev);
			dragDirection = 0;
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			notifyDragDrop(dragDirection, ev);
			dragDirection = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public static final int DRAG_DIRECTION_UP = 1;
	public static final int DRAG_DIRECTION_DOWN = 2;

	public int previousScrollY;
	public List<DjPlayerManager> dragListeners;
	public DjPlayerManager dragListener;

	public final void notifyDragStarted() {
		if (dragListener != null) {
			dragListener.onTouchDown(scrollY);
		}
		if (dragListeners != null) {
			for (int i = 0; i < dragListeners.size(); i++) {
				dragListeners.get(i).onTouchDown(scrollY);
			}
		}
	}

	/**
	 * Every touch and scroll hook returns early when this is true; an empty but non-null listener
	 * list still counts as having listeners.
	 */
	public final boolean hasNoDragListeners() {
		return dragListener == null && dragListeners == null;
	}

	public float touchDownY = 0;


	/**
	 * The caller's listener is only stored here; the internal listener set through super stays in
	 * place and forwards every callback to it.
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		userScrollListener = listener;
	}

	/**
	 * Called from the constructor so that itemHeights exists and the internal listener is
	 * installed before any scroll callback.
	 */
	public final void initScrollListener() {
		itemHeights = new SparseIntArray();
		super.setOnScrollListener(internalScrollListener);
	}



	/**
	 * Works out scrollY from how far the first visible position moved since the previous call,
	 * adding or subtracting the heights of the rows that left or entered the top.
	 */
	public final void updateScrollOffset() {
		if (hasNoDragListeners()) {
			return;
		}

		if (getChildCount() > 0) {
			int firstVisiblePosition = getFirstVisiblePosition();

			//update item height
			for (int i = getFirstVisiblePosition(), j = 0; i <= getLastVisiblePosition(); i++, j++) {
				if (itemHeights.indexOfKey(i) < 0 || getChildAt(j).getHeight() != itemHeights.get(i)) {
					itemHeights.put(i, getChildAt(j).getHeight());
				}
			}

			View child = getChildAt(0);
			if (child == null) {
				return;
			}
			//when scroll to down
			if (lastFirstPosition < firstVisiblePosition) {
				//update scroll offset
				int delta = 0;
				// On a jump of several rows, the heights of the skipped rows are added, using the
				// current first child's height where none is stored; going from position 2 to 5
				// adds the old first row's height plus the heights of 4 and 3.
				if (firstVisiblePosition - lastFirstPosition != 1) {
					for (int i = firstVisiblePosition - 1; i > lastFirstPosition; i--) {
						delta += itemHeights.indexOfKey(i) >= 0 ? itemHeights.get(i) : child.getHeight();
					}
				}
				scrollOffset += firstItemHeight + delta;

				//update first item height
				firstItemHeight = child.getHeight();

				//when scroll to up
			} else if (firstVisiblePosition < lastFirstPosition) {
				//update scroll offset
				int delta = 0;
				if (lastFirstPosition - firstVisiblePosition != 1) {
					for (int i = lastFirstPosition - 1; i > firstVisiblePosition; i--) {
						delta += itemHeights.indexOfKey(i) >= 0 ? itemHeights.get(i) : child.getHeight();
					}
				}
				// Scrolling up removes the new first row and any rows between it and the old one;
				// going from 5 to 3 subtracts the heights of 3 and 4.
				scrollOffset -= (child.getHeight() + delta);

				//update first item height
				firstItemHeight = child.getHeight();

				//when first position is 0
			} else if (firstVisiblePosition == 0) {
				//update first item height
				firstItemHeight = child.getHeight();

				//reset scroll offset
				scrollOffset = 0;
			}

			if (firstItemHeight < 0) {
				firstItemHeight = 0;
			}

			//update scrollY
			int delta = child.getTop();
			// The first row's top is usually zero or negative, so subtracting it adds the hidden
			// part; for example an offset of 300, top -40, divider 2 at position 3 and padding 0
			// gives 346.
			scrollY = scrollOffset - delta + (getDividerHeight() * firstVisiblePosition) + super.getPaddingTop();

			lastFirstPosition = firstVisiblePosition;

			notifyDragPosition(scrollY, firstUpdate, dragging);
			if (firstUpdate) {
				firstUpdate = false;
			}
			// Always leaves previousScrollY equal to scrollY once the update finishes.
			if (previousScrollY != scrollY) {
				previousScrollY = scrollY;
			}
		}
	}

	public final void notifyDragPosition(int scrollY, boolean isFirstUpdate, boolean isWithinTouch) {
		if (dragListener != null) {
			dragListener.onScrollChanged(scrollY, isFirstUpdate, isWithinTouch);
		}
		if (dragListeners != null) {
			for (int i = 0; i < dragListeners.size(); i++) {
				dragListeners.get(i).onScrollChanged(scrollY, isFirstUpdate, isWithinTouch);
			}
		}
	}

	public final void notifyDragDrop(int dragDirection, MotionEvent ev) {
		if (dragListener != null) {
			dragListener.onTouchRelease(dragDirection, ev);
		}
		if (dragListeners != null) {
			for (int i = 0; i < dragListeners.size(); i++) {
				dragListeners.get(i).onTouchRelease(dragDirection, ev);
			}
		}
	}

	public final void notifyDragStateChanged(int state) {
		if (dragListener != null) {
			dragListener.onDragStateChanged(state);
		}
		if (dragListeners != null) {
			for (int i = 0; i < dragListeners.size(); i++) {
				dragListeners.get(i).onDragStateChanged(state);
			}
		}
	}



	/**
	 * Every scroll callback is passed on to the caller's listener first and then recomputes the
	 * offset; scroll state changes are only passed on.
	 */
	public AbsListView.OnScrollListener internalScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (userScrollListener != null) {
				userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}

			updateScrollOffset();
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (userScrollListener != null) {
				userScrollListener.onScrollStateChanged(view, scrollState);
			}

		}
	};

	/**
	 * Does nothing; it exists so callers can make the call without effect.
	 */
	@SuppressWarnings("unused")
	public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {

	}

	/**
	 * Parcel form of the scroll bookkeeping; the write order and the read order must match field
	 * for field.
	 */
	public static class SavedState extends BaseSavedState {

		public int firstPosition;
		public int firstHeight;
		public int scrollOffset;
		public int previousScrollY;
		public int scrollY;
		public SparseIntArray itemHeights;

		public SavedState(Parcelable superState) {
			super(superState);
			firstHeight = -1;
		}



		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeInt(firstPosition);
			out.writeInt(firstHeight);
			out.writeInt(scrollOffset);
			out.writeInt(previousScrollY);
			out.writeInt(scrollY);
			// A null map is written as size 0 and comes back as an empty map, never as null, so
			// reads after a restore are not null-checked.
			int size = itemHeights == null ? 0 : itemHeights.size();
			out.writeInt(size);
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					out.writeInt(itemHeights.keyAt(i));
					out.writeInt(itemHeights.valueAt(i));
				}
			}
		}

		/**
		 * firstHeight starts at -1, but a value from the parcel always replaces it.
		 */
		public SavedState(Parcel in) {
			super(in);
			firstHeight = -1;
			firstPosition = in.readInt();
			firstHeight = in.readInt();
			scrollOffset = in.readInt();
			previousScrollY = in.readInt();
			scrollY = in.readInt();
			itemHeights = new SparseIntArray();
			int size = in.readInt();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					int position = in.readInt();
					int height = in.readInt();
					itemHeights.put(position, height);
				}
			}
		}

		public static final Parcelable.Creator<SavedState> CREATOR =
				new Parcelable.Creator<SavedState>() {
					@Override
					public SavedState createFromParcel(Parcel in) {
						return new SavedState(in);
					}

					@Override
					public SavedState[] newArray(int size) {
						return new SavedState[size];
					}
				};
	}


}
