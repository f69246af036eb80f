/*
 * A bottom list dialog for choosing one or several items of any type. The dialog owns
 * selectedItems and hands the same list object to every view holder at bind time, so holders read
 * the live selection when drawing. A row click either replaces the selection (Single) or toggles
 * the item (Multiple), then reports it through SelectionListener. Changes to the selection or the
 * items refresh the adapter once it exists, which happens in onCreate.
 */
package com.zaltatro.dj.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.widget.AbstractKGRecyclerAdapter;
import com.studio.autoupdate.R;

import app.util2.ValueUtils;
import app.media.CollectionUtils;
import app.ui.recycler.CommonViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BottomRadioSelectedDialog<T> extends BottomListDialog {

    public List<T> items;

    public ArrayList<T> selectedItems = new ArrayList<>();

    public Mode selectMode;

    public SelectionListener<T> selectionListener;

    public AbstractKGRecyclerAdapter<T, ?> adapter;

    public BottomRadioSelectedDialog(Context context, List<T> items) {
        super(context);
        selectMode = Mode.Single;
        this.items = items;
    }

    public BottomRadioSelectedDialog(Context context, T[] items) {
        // Arrays.asList wraps the array as a fixed-size list backed by it.
        this(context, Arrays.asList(items));
    }

    /**
     * Returns the live list, not a copy, so caller edits change what rows show on the next bind.
     */
    public ArrayList<T> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOnCancelListener(dialog -> dismiss());
        // Selections made before this point are kept and shown on the first bind, since the
        // holders read selectedItems directly.
        adapter = new AbstractKGRecyclerAdapter<T, SelectableViewHolder<T>>(ValueUtils.nonNullList(items)) {
            @Override
            public void onBindViewHolder(SelectableViewHolder<T> p, int pos) {
                p.setSelectedItems(selectedItems);
                p.setSelectMode(selectMode);
                T item = getItem(pos);
                p.setItemClickListener(v -> {
                    if (Mode.Single == selectMode) {
                        selectItems(item);
                    } else {
                        toggleItem(item);
                    }

                    if (selectionListener != null) {
                        // selected is read after the change, so in Single mode a click always
                        // reports true and in Multiple mode it reports the item's new state.
                        selectionListener.onSelectionChanged(item, selectedItems.contains(item), pos);
                    }
                });
                p.bind(item, pos);
            }

            @Override
            public SelectableViewHolder<T> onCreateViewHolder(ViewGroup p, int viewType) {
                return BottomRadioSelectedDialog.this.createViewHolder(p, viewType);
            }
        };
        setAdapter(adapter);
    }

    /**
     * Override to supply a different row; the default shows text with a radio flag.
     */
    public SelectableViewHolder<T> createViewHolder(ViewGroup parent, int type) {
        return new TextSelectableViewHolder<>(context, parent);
    }

    public abstract static class SelectableViewHolder<T> extends CommonViewHolder {

        public ArrayList<T> selectedItems = new ArrayList<>();

        public Mode selectMode = Mode.Single;

        public SelectableViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item, int position);

        public void setSelectedItems(ArrayList<T> items) {
            this.selectedItems = items;
        }

        public boolean isSelected(T item) {
            return selectedItems.contains(item);
        }

        public void setSelectMode(Mode mode) {
            selectMode = mode;
        }
    }

    public static class TextSelectableViewHolder<T> extends SelectableViewHolder<T> {

        public TextSelectableViewHolder(Context context, ViewGroup parent) {
            this(LayoutInflater.from(context).inflate(R.layout.bottom_single_select_item, parent, false));
        }

        public TextSelectableViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(T item, int position) {

            TextView textView = (TextView) getView2(R.id.name);
            ImageView imageView = (ImageView) getView2(R.id.flag);
            // Only CharSequence items get text; for other types the row keeps its inflated or last
            // bound text.
            if (item instanceof CharSequence) {
                textView.setText((CharSequence) item);
            }

            // Selected rows show the checked flag in both modes, with red text only in Single
            // mode; unselected rows show no flag in Single mode and the unchecked flag in Multiple
            // mode.
            if (isSelected(item)) {
                imageView.setImageResource(R.drawable.radio_button_checked);

                if (selectMode == Mode.Single) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.key_message_red));
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text_color));
                }
            } else {
                if (selectMode == Mode.Single) {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text_color));
                    imageView.setImageResource(0);
                } else {
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_text_color));
                    imageView.setImageResource(R.drawable.radio_button_unchecked);
                }
            }

        }
    }

    public void selectItems(T... items) {
        // The old selection is cleared even when no arguments are given, but the adapter is only
        // notified when at least one item was passed. Example: selectItems(a, b) keeps [a] in
        // Single mode and [a, b] in Multiple mode.
        selectedItems.clear();
        if (CollectionUtils.isNotEmpty(items)) {

            if (Mode.Single == selectMode) {
                selectedItems.add(ValueUtils.getOrNull(items, 0));
            } else {
                selectedItems.addAll(Arrays.asList(items));
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void toggleItem(T item) {
        // contains and remove compare with equals, and remove drops only the first match.
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        this.items = items;
        if (adapter != null) {
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }
    }

    public void setSelectionListener(SelectionListener<T> selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setSelectMode(Mode selectMode) {
        // Does not notify the adapter; rows pick up the new mode when they are next bound.
        this.selectMode = selectMode;
    }

    public enum Mode {
        Multiple,
        Single
    }

    public interface SelectionListener<T> {
        void onSelectionChanged(T item, boolean selected, int position);
    }
}
