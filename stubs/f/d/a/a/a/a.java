/*
 * Stands for a list-adapter library's multi-item-type adapter, kept under its renamed name
 * (f.d.a.a.a.a): each item's getItemType() picks the layout registered for it with d(type, layout),
 * and a(holder, item) binds a row. Only the members the app calls are here.
 */
package f.d.a.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T extends itemtype.a, K extends c_2> extends RecyclerView.Adapter<K> {

    public Context x;
    public List<T> data;
    public SparseIntArray layouts = new SparseIntArray();
    public boolean animate;

    public a(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one row. */
    public abstract void a(K holder, T item);

    /** Registers the layout shown for a view type. */
    public void d(int type, int layoutId) {
        layouts.put(type, layoutId);
    }

    public List<T> d() {
        return data;
    }

    public T j(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public int a() {
        return getItemCount();
    }

    public int c(int position) {
        return getItemViewType(position);
    }

    public void c() {
        notifyDataSetChanged();
    }

    /** Refreshes all rows, with the load animation when asked. */
    public void a(boolean animate) {
        this.animate = animate;
        notifyDataSetChanged();
    }

    public void e(int position) {
        notifyItemInserted(position);
    }

    public void f(int position) {
        notifyItemRemoved(position);
    }

    public void a(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    public void a(RecyclerView.AdapterDataObserver observer) {
        registerAdapterDataObserver(observer);
    }

    public void b(RecyclerView.AdapterDataObserver observer) {
        unregisterAdapterDataObserver(observer);
    }

    public void a(K holder, int position, List<Object> payloads) {
        a(holder, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (x == null) {
            x = parent.getContext();
        }
        return (K) new c_2(LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        a(holder, data.get(position));
    }

    @Override
    public void onBindViewHolder(K holder, int position, List<Object> payloads) {
        a(holder, position, payloads);
    }
}
