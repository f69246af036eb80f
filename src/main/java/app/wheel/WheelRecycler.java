/*
 * Caches item views taken out of a WheelView's item layout for reuse, keeping real items and empty
 * padding items in separate lists created on first use. recycleItems drops children whose index
 * lies outside the visible range, and the poll methods return cached views in first-in, first-out
 * order, or null.
 */
package app.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.zaltatro.android.common.widget.wheel.WheelView;

import java.util.LinkedList;
import java.util.List;

public class WheelRecycler {

	public List<View> cachedEmptyItems;
	public List<View> cachedItems;
	public WheelView wheelView;

	public WheelRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public int recycleItems(LinearLayout items, int firstItem, IntRange range) {
		int index = firstItem;
		for (int i = 0; i < items.getChildCount();) {
			if (!range.contains(index)) {
				recycleView(items.getChildAt(i), index);
				items.removeViewAt(i);
				// Removing the first child makes the next one first, so firstItem advances;
				// firstItem 5 with a range covering 6 to 9 removes the child for 5 and returns 6.
				if (i == 0) {
					firstItem++;
				}
			} else {
				i++;
			}
			index++;
		}
		return firstItem;
	}

	public View pollEmptyItem() {
		return removeFirstView(cachedEmptyItems);
	}

	public View pollItem() {
		return removeFirstView(cachedItems);
	}

	public void clearAll() {
		if (cachedItems != null) {
			cachedItems.clear();
		}

		if (cachedEmptyItems != null) {
			cachedEmptyItems.clear();
		}
	}

	public final List<View> addToList(View view, List<View> cache) {
		if (cache == null) {
			cache = new LinkedList<View>();
		}
		cache.add(view);
		return cache;
	}

	public final void recycleView(View view, int index) {
		int count = wheelView.getViewAdapter().getItemsCount();

		// On a non-cyclic wheel an index outside the adapter's items is an empty slot; a cyclic
		// wheel caches every view as a real item.
		if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
			cachedEmptyItems = addToList(view, cachedEmptyItems);
		} else {
			while (index < 0) {
				index = count + index;
			}
			index %= count;
			cachedItems = addToList(view, cachedItems);
		}
	}

	public final View removeFirstView(List<View> cache) {
		if (cache != null && cache.size() > 0) {
			View first = cache.get(0);
			cache.remove(0);
			return first;
		}
		return null;
	}
}
