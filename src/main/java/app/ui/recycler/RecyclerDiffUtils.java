package app.ui.recycler;

import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import app.util2.ValueUtils;
import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * recyclerview的数据diff工具类
 */
public class RecyclerDiffUtils {
    /**
     * 基于数据比较结果，自动更新adapter
     */
    public static <T> void setDataWithDiff(final AbstractKGRecyclerAdapter<T, ?> adapter, List<T> newList, ItemComparator<T> comparator) {
        // The old list is read before setData so the callback holds the previous data, not the new
        // one.
        ArrayList<T> oldList = adapter.getDataList();
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffCallback<>(oldList, newList, comparator));
        adapter.setData(newList);

        result.dispatchUpdatesTo(adapter); //根据diff比较结果自动刷新adapter
        // This second callback only logs each update and never touches the adapter.
        result.dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                Log.d("RecyclerDiffUtils", "onInserted: " + position + " --" + count);
            }

            @Override
            public void onRemoved(int position, int count) {
                Log.d("RecyclerDiffUtils", "onRemoved: " + position + " --" + count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                Log.d("RecyclerDiffUtils", "onMoved: " + fromPosition + " --" + toPosition);
            }

            @Override
            public void onChanged(int position, int count, Object payload) {
                Log.d("RecyclerDiffUtils", "onChanged: " + position + " --" + count + "--" + payload);
            }
        });
    }


    /**
     * Uses raw types, so the element types of dataList and comparator go unchecked. The whole swap
     * runs inside keepScrollPosition, so the anchor is taken before the data changes and restored
     * after.
     */
    public static void setDataKeepScroll(RecyclerView mRecyclerView, me.drakeet.multitype.MultiTypeAdapter mAdapter, List<?> dataList, ItemComparator<?> comparator) {
        RecyclerDiffUtils.keepScrollPosition(mRecyclerView, () -> {
            List oldList = mAdapter.getItems();
            mAdapter.setItems(dataList);
            DiffUtil.DiffResult based = DiffUtil.calculateDiff(new DiffCallback(oldList, dataList, comparator));
            based.dispatchUpdatesTo(mAdapter);
        });
    }

    /**
     * 根据锚点保持滚动位置不变
     */
    public static void keepScrollPosition(RecyclerView recyclerView, Runnable modifyRunnable) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int paddingTop = recyclerView.getPaddingTop();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int firstVisibleItemPos = linearLayoutManager.findFirstVisibleItemPosition();
            // 找出锚点item顶部的y值
            int smoothToOffset = 0;
            // A negative position skips both measuring and restoring.
            if (firstVisibleItemPos >= 0) {
                View itemView = linearLayoutManager.findViewByPosition(firstVisibleItemPos);
                // paddingTop is subtracted, so a decorated top of 50 with paddingTop 20 stores an
                // offset of 30.
                smoothToOffset = linearLayoutManager.getDecoratedTop(itemView) - paddingTop;
            }
            modifyRunnable.run();

            if (firstVisibleItemPos >= 0) {
                linearLayoutManager.scrollToPositionWithOffset(firstVisibleItemPos, smoothToOffset);
            }
        } else {
            modifyRunnable.run();
        }
    }


    /**
     * Without a comparator, items match by Objects.equals, which treats two nulls as equal, and
     * their contents always count as different.
     */
    public static class DiffCallback<T> extends DiffUtil.Callback implements ItemComparator<T> {

        public List<T> oldList;
        public List<T> newList;
        public ItemComparator<T> comparator;

        @Override
        public int getNewListSize() {
            return ValueUtils.sizeOf(newList);
        }

        @Override
        public int getOldListSize() {
            return ValueUtils.sizeOf(oldList);
        }

        /**
         * Called by the DiffUtil to decide whether two object represent the same Item.
         * <p>
         * For example, if your items have unique ids, this method should check their id equality.
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list
         * @return True if the two items represent the same object or false if they are different.
         */
        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Final, so subclasses change matching through isSameItem and isSameContent rather
            // than through these position lookups.
            return isSameItem(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }

        /**
         * Called by the DiffUtil when it wants to check whether two items have the same data.
         * DiffUtil uses this information to detect if the contents of an item has changed.
         * <p>
         * DiffUtil uses this method to check equality instead of {@link Object#equals(Object)}
         * so that you can change its behavior depending on your UI.
         * For example, if you are using DiffUtil with a
         * {@link android.support.v7.widget.RecyclerView.Adapter RecyclerView.Adapter}, you should
         * return whether the items' visual representations are the same.
         *
         * @param oldItemPosition The position of the item in the old list
         * @param newItemPosition The position of the item in the new list which replaces the
         *                        oldItem
         * @return True if the contents of the items are the same or false if they are different.
         */
        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {

            return isSameContent(oldList.get(oldItemPosition), newList.get(newItemPosition));
        }


        public DiffCallback(List<T> oldList, List<T> newList, ItemComparator<T> comparator) {
            this.oldList = oldList;
            this.newList = newList;
            this.comparator = comparator;
        }

        @Override
        public boolean isSameItem(T oldItem, T newItem) {
            if (comparator != null) return comparator.isSameItem(oldItem, newItem);
            return Objects.equals(oldItem, newItem);
        }

        @Override
        public boolean isSameContent(T oldItem, T newItem) {
            if (comparator != null) return comparator.isSameContent(oldItem, newItem);
            return false;
        }
    }


    public interface ItemComparator<T> {
        boolean isSameItem(T oldItem, T newItem);

        boolean isSameContent(T oldItem, T newItem);
    }
}
