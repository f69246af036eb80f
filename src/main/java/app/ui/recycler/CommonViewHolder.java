/*
 * View holder that looks up child views by id once and caches them, so text, checked state,
 * images, colours, visibility and alpha can be set again on each bind without another
 * findViewById. All lookups go through getView2. Most setters do nothing when the id is not in the
 * layout. The click helpers forward a click only while the holder still has an adapter position.
 */
package app.ui.recycler;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public final View rootView;
    /**
     * Keyed by view id. A null lookup result is stored too, but get returns null for it again, so
     * a missing id is searched for on every call.
     */
    public final SparseArray<View> viewCache;

    public CommonViewHolder(LayoutInflater inflater, @LayoutRes int layoutId, ViewGroup parent) {
        this(inflater.inflate(layoutId, parent, false));
    }

    public CommonViewHolder(Context context, @LayoutRes int layoutId, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    public CommonViewHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public <T extends View> T findView(@IdRes int id) {
        return getView2(id);
    }

    public void setText2(@IdRes int id, String text) {
        // Null and empty input both become the empty string before they reach setText.
        if (text == null || text.length() <= 0) {
            text = "";
        }
        View view = getView2(id);
        if (view != null) {
            ((TextView) view).setText(text);
        }
    }

    public void setChecked2(@IdRes int id, boolean checked) {
        CompoundButton view = getView2(id);
        view.setChecked(checked);
    }


    public void setImageResource2(@IdRes int id, @DrawableRes int resource) {
        View view = getView2(id);
        if (view != null) {
            ((ImageView) view).setImageResource(resource);

        }
    }

    public void setBackgroundColor(@IdRes int id, @ColorInt int color) {
        View view = getView2(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setVisible(@IdRes int id, boolean visible) {
        // Hiding uses GONE, so the view also gives up its layout space; call setVisibility
        // directly to get INVISIBLE instead.
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(@IdRes int id, int visibility) {
        View view = getView2(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setAlpha(@IdRes int id, float alpha) {
        View view = getView2(id);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type still compiles and then throws
     * ClassCastException where the caller assigns the result.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView2(@IdRes int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public void setItemClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(v -> {
            int adapterPosition = getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, so clicks on a holder that was removed or whose
            // position is waiting on an adapter update are dropped.
            if (adapterPosition != -1) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * The wrapping listener is attached only when the id exists in this layout. For a missing id
     * the listener is silently never set.
     */
    public void setChildClickListener(@IdRes int id, View.OnClickListener listener) {
        View view = getView2(id);
        if (view != null) {
            view.setOnClickListener(v -> {
                int adapterPosition = getAdapterPosition();
                if (adapterPosition != -1) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public String toString() {
        return "CommonViewHolder{" +
                "clz=" + this.getClass().getName() +
                ", itemView=" + itemView.toString() +
                "} -- " + super.toString();
    }
}
