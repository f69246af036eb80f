package com.zaltatro.common.widget;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * List adapter (ListView, GridView) over one list of items. The setters replace or change the
 * items without notifying: callers call notifyDataSetChanged themselves. Subclasses build the
 * item views.
 *
 * @param <T> item type
 */
public abstract class AbstractKGAdapter<T> extends BaseAdapter {

    private ArrayList<T> dataList = new ArrayList<>();

    public AbstractKGAdapter() {
    }

    public AbstractKGAdapter(List<T> data) {
        setData(data);
    }

    /**
     * Replaces the items with a copy of data (null gives an empty list).
     */
    public void setData(List<T> data) {
        dataList = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    public void setData(T[] data) {
        dataList = data == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(data));
    }

    /**
     * @return the adapter's own list of items (changes to it show after notifyDataSetChanged)
     */
    public ArrayList<T> getDataList() {
        return dataList;
    }

    public ArrayList<T> getItems() {
        return getDataList();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    /**
     * Removes the item at position.
     *
     * @throws IndexOutOfBoundsException when there is no item at position
     */
    public void removeData(int position) {
        dataList.remove(position);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    /**
     * @return the item at position, or null when position is out of range
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= dataList.size()) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
