package app.cloudlist.ui.adapter;

import app.cloudlist.ui.BindableHolder;

/**
 * Binds each row by passing the item straight to the holder's own bind method.
 */
public abstract class PlaylistBinder<T> extends i.a.a.b<T, BindableHolder<T>> {

    @Override
    public void a(BindableHolder<T> holder, T data) {
        holder.bind(data);
    }
}
