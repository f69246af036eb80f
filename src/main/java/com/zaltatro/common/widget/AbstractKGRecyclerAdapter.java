package com.zaltatro.common.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items. setData takes a copy of the given list and does not
 * notify: callers call notifyDataSetChanged (or dispatch a diff) themselves. Subclasses only create
 * and bind their holders.
 *
 * @param <T>  item type
 * @param <VH> holder type
 */
public abstract class AbstractKGRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private ArrayList<T> datas = new ArrayList<>();

    public AbstractKGRecyclerAdapter() {
    }

    public AbstractKGRecyclerAdapter(List<T> data) {
        setData(data);
    }

    /**
     * Replaces the items with a copy of data (null gives an empty list). The previous list object
     * is left as it was, so one read before through getDataList keeps the old items.
     */
    public void setData(List<T> data) {
        datas = data == null ? new ArrayList<>() : new ArrayList<>(data);
    }

    public List<T> getData() {
        return datas;
    }

    public List<T> getDatas() {
        return datas;
    }

    public ArrayList<T> getDataList() {
        return datas;
    }

    /**
     * @return the item at position, or null when position is out of range
     */
    public T getItem(int position) {
        if (position < 0 || position >= datas.size()) {
            return null;
        }
        return datas.get(position);
    }

    public T getData(int position) {
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
