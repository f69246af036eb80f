/*
 * A bottom dialog whose body is a vertically scrolling RecyclerView under a custom title layout,
 * with an optional footer, title text, adapter, item decorations and height cap. The list is
 * created in createBodyViews, so listView is null until that runs: setAdapter and
 * addItemDecoration need it, and setMaxHeight2 does nothing before then. MaxShowRecyclerView
 * supplies the height cap by measuring itself again against maxHeight.
 */
package com.zaltatro.dj.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.studio.autoupdate.R;

import app.dialog2.BottomDialog;

public class BottomListDialog extends BottomDialog {

    public RecyclerView listView;

    public BottomListDialog(Context context) {
        this(context, com.studio.autoupdate.R.style.Theme_BottomDialog);
    }

    public BottomListDialog(Context context, int themeResId) {
        super(context, themeResId);
        setTitleDividerVisible(false);
    }

    @Override
    public View createCustomTitle() {
        View view = LayoutInflater.from(getContext()).inflate(com.studio.autoupdate.R.layout.dialog_bottom_list_title, getTitleArea(), false);

        return view;
    }

    public void addFooterView(View.OnClickListener listener) {
        View footer = getLayoutInflater().inflate(com.studio.autoupdate.R.layout.weslider_radio_select_dialog_footer, (ViewGroup) getBodyArea(), false);
        footer.setOnClickListener(listener);
        addBodyView(footer);
    }

    /**
     * Takes effect only when the layout's dialog_recycler view is a MaxShowRecyclerView; any other
     * RecyclerView ignores the cap.
     */
    public void setMaxHeight2(int maxHeight) {
        if (listView instanceof MaxShowRecyclerView) {
            ((MaxShowRecyclerView) listView).setMaxHeight(maxHeight);
        }
    }

    @Override
    public View[] createBodyViews() {
        ViewGroup rootView = (ViewGroup) getLayoutInflater().inflate(com.studio.autoupdate.R.layout.bottom_list_recycler_show, (ViewGroup) getBodyArea(), false);

        listView = (RecyclerView) rootView.findViewById(com.studio.autoupdate.R.id.dialog_recycler);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));

        return new View[]{rootView};
    }

    public void setTitle2(String title) {
        View customTitle = getCustomTitle();
        View customTextTitle = customTitle.findViewById(R.id.title);
        if (customTextTitle instanceof TextView) {
            ((TextView) customTextTitle).setText(title);
        }
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        // A null adapter is ignored, leaving any earlier adapter in place.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        listView.addItemDecoration(itemDecoration);
    }

    public static class MaxShowRecyclerView extends RecyclerView {

        public int maxHeight = Integer.MAX_VALUE;

        public MaxShowRecyclerView(Context context) {
            super(context);
        }

        public MaxShowRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MaxShowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * Measures once with the parent's spec, then again: an exact height is kept as given, and
         * any other mode is replaced by AT_MOST maxHeight, which overrides the parent's size
         * instead of combining with it. Example: maxHeight 600 with rows wanting 900 px measures
         * 600 high. The default Integer.MAX_VALUE passes through getSize, which keeps only the
         * size bits and gives 1073741823, so in practice there is no cap.
         */
        @Override
        public void onMeasure(int widthSpec, int heightSpec) {
            super.onMeasure(widthSpec, heightSpec);

            int heightMode = MeasureSpec.getMode(heightSpec);
            if (heightMode == MeasureSpec.EXACTLY) {
                super.onMeasure(widthSpec, heightSpec);
            } else {
                int heightMaxed = MeasureSpec.getSize(maxHeight);
                int maxMeasureSpec = MeasureSpec.makeMeasureSpec(heightMaxed, MeasureSpec.AT_MOST);
                super.onMeasure(widthSpec, maxMeasureSpec);
            }

        }

        /**
         * requestLayout makes the new cap apply on the next measure pass.
         */
        public void setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            requestLayout();
        }
    }
}
