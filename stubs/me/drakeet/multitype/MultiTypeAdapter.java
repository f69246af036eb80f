/*
 * Stands for MultiTypeAdapter of MultiType 3.x (me.drakeet.multitype, not served): a RecyclerView adapter over a
 * list of items of several classes, each class shown by the ItemViewBinder registered for it, or by one of
 * several binders that a Linker picks.
 */
package me.drakeet.multitype;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Linker<Object> ONLY = new Linker<Object>() {
        @Override
        public int index(int position, Object t) {
            return 0;
        }
    };

    private List<?> items;
    /** One entry a binder; a view type is the index of its entry. */
    private final List<Class<?>> classes = new ArrayList<Class<?>>();
    private final List<ItemViewBinder<?, ?>> binders = new ArrayList<ItemViewBinder<?, ?>>();
    private final List<Linker<?>> linkers = new ArrayList<Linker<?>>();

    public MultiTypeAdapter() {
        this(Collections.emptyList());
    }

    public MultiTypeAdapter(List<?> items) {
        this.items = items;
    }

    /** Shows items of clazz (and of its subclasses, when no closer class is registered) with binder. */
    @SuppressWarnings("unchecked")
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        registerAll(clazz, new ItemViewBinder[]{binder}, (Linker<T>) (Linker<?>) ONLY);
    }

    /** Starts registering several binders for clazz: register(clazz).to(binders...).withLinker(linker). */
    public <T> OneToManyFlow<T> register(Class<? extends T> clazz) {
        return new OneToManyFlow<T>(this, clazz);
    }

    <T> void registerAll(Class<? extends T> clazz, ItemViewBinder<T, ?>[] newBinders, Linker<T> linker) {
        // When clazz is registered again, the library logs a warning before it drops the old
        // entries; here they are removed silently.
        for (int i = classes.size() - 1; i >= 0; i--) {
            if (classes.get(i) == clazz) {
                classes.remove(i);
                binders.remove(i);
                linkers.remove(i);
            }
        }
        for (ItemViewBinder<T, ?> binder : newBinders) {
            classes.add(clazz);
            binders.add(binder);
            linkers.add(linker);
            binder.adapter = this;
        }
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public List<?> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        Object item = items.get(position);
        int first = firstIndexOf(item.getClass());
        Linker<Object> linker = (Linker<Object>) linkers.get(first);
        int chosen = first + linker.index(position, item);
        // This range check is the stub's own; the library returns the first index plus the
        // linker's result without checking it.
        if (chosen < first || chosen >= binders.size() || classes.get(chosen) != classes.get(first)) {
            throw new IndexOutOfBoundsException("Linker chose binder " + (chosen - first) + " for "
                    + item.getClass().getName());
        }
        return chosen;
    }

    private int firstIndexOf(Class<?> itemClass) {
        int index = classes.indexOf(itemClass);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        // The library throws its own BinderNotFoundException here rather than
        // IllegalStateException.
        throw new IllegalStateException("Do you have registered the binder for " + itemClass.getName()
                + " in the adapter?");
    }

    @Override
    @SuppressWarnings("unchecked")
    public long getItemId(int position) {
        ItemViewBinder<Object, ?> binder = (ItemViewBinder<Object, ?>) binders.get(getItemViewType(position));
        return binder.getItemId(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return binders.get(viewType).onCreateViewHolder(inflater, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        binderOf(holder).onBindViewHolder(holder, items.get(position), payloads);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return binderOf(holder).onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        binderOf(holder).onViewDetachedFromWindow(holder);
    }

    @SuppressWarnings("unchecked")
    private ItemViewBinder<Object, RecyclerView.ViewHolder> binderOf(RecyclerView.ViewHolder holder) {
        return (ItemViewBinder<Object, RecyclerView.ViewHolder>) binders.get(holder.getItemViewType());
    }
}
