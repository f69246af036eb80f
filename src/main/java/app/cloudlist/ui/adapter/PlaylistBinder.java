/*
 * Multitype binder whose holders bind themselves: subclasses build a BindableHolder in
 * createHolder, and each bind call is forwarded to that holder's bind.
 */
package app.cloudlist.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.cloudlist.ui.BindableHolder;

public abstract class PlaylistBinder<T> extends me.drakeet.multitype.ItemViewBinder<T, BindableHolder<T>> {

    @Override
    public void onBindViewHolder(BindableHolder<T> holder, T data) {
        holder.bind(data);
    }

    @Override
    public BindableHolder<T> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createHolder(inflater, parent);
    }

    public abstract BindableHolder<T> createHolder(LayoutInflater inflater, ViewGroup parent);
}
