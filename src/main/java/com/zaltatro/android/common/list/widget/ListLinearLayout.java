/*
 * A LinearLayout whose rows are created by an Adapter subclass: setAdapter stores the adapter and
 * calls its attachTo with this layout, so the adapter decides which children are added. The layout
 * also serves as a click listener and reports each click to the registered ItemClickListener as
 * the clicked child's index within the layout.
 */
package com.zaltatro.android.common.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ListLinearLayout extends LinearLayout implements View.OnClickListener {
    public Adapter adapter;
    public ItemClickListener itemClickListener;

    public static abstract class Adapter<VH> {

        public abstract void attachTo(ListLinearLayout listLayout);

    }

    /**
     * 点击回调
     */
    public interface ItemClickListener {
        /**
         * 点击item回调
         *
         * @param position index
         */
        void onItemClick(int position);
    }

    public ListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        new ArrayList<>();
    }

    public ListLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new ArrayList<>();
        new ArrayList<>();
    }


    /**
     * Clicks arrive only from views that were given this layout as their click listener.
     * indexOfChild yields -1 for a view that is not a direct child, so the listener can receive
     * -1.
     */
    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(indexOfChild(v));
        }
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.attachTo(this);
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }
}
