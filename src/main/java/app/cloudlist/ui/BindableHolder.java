/*
 * Base view holder for a typed item: subclasses inflate their layout through CommonViewHolder and
 * fill their views in bind.
 */
package app.cloudlist.ui;

import android.content.Context;
import android.view.ViewGroup;

import app.ui.recycler.CommonViewHolder;

public abstract class BindableHolder<T> extends CommonViewHolder {
    public BindableHolder(Context context, int layoutResId, ViewGroup parent) {
        super(context, layoutResId, parent);
    }

    public abstract void bind(T data);
}
