/*
 * Adapts a fixed layout resource to the multitype binder API: each created holder inflates
 * layoutRes into a CommonViewHolder, and binding is forwarded to the subclass's bind with that
 * holder and item.
 */
package app.cloudlist.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.recycler.CommonViewHolder;

public abstract class LayoutBinder<T> extends me.drakeet.multitype.ItemViewBinder<T, CommonViewHolder> {
    public int layoutRes;

    public LayoutBinder(int layout) {
        this.layoutRes = layout;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new CommonViewHolder(inflater, layoutRes, parent);
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, T item) {
        bind(holder, item);
    }

    /**
     * Fills the holder's views from item.
     */
    public abstract void bind(CommonViewHolder holder, T item);
}
