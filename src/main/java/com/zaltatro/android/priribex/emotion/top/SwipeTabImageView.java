/*
 * A horizontal row with one inflated item view for each ItemInfo. setTabList copies the list and
 * rebuilds the row. Each tab's background view is kept at its index so highlightTab can clear the
 * selected tab and tint the rest. A click reads the ItemInfo tag, uses its type id as the selected
 * index, highlights it, notifies the listener, then calls onClicked and records a statistic.
 * setCustomWidth has to come before setTabList because widths are applied when tabs are created.
 */
package com.zaltatro.android.priribex.emotion.top;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.android.priribex.R;

import app.media.CollectionUtils;
import f.app.module.group.emotion.Stats;
import app.view.item.ItemInfo;
import app.priribex.ui.style.ViewStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: SwipeTabImageView
 * @Description: 横向排列的表情tab控件
 */
public class SwipeTabImageView extends LinearLayout {

    public List<ItemInfo> tabs = new ArrayList<>();

    /**
     * Index of the selected tab; a click sets it from the tab's type id, not from the view's
     * position.
     */
    public int currentIndex = 0;

    public int unselectedColor;

    public int customWidth = 0;

    public View[] tabBackgrounds;

    public OnTabSelectedListener tabSelectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public SwipeTabImageView(Context context) {
        super(context);
        init();
    }

    public SwipeTabImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeTabImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * An out-of-range position is still stored, but highlightTab then leaves the backgrounds as
     * they were.
     */
    public void setCurrentItem(int position) {
        currentIndex = position;
        highlightTab(position);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        tabSelectedListener = listener;
    }

    public final void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setWillNotDraw(false);
        unselectedColor = getResources().getColor(R.color.priribex_color_19000000);
    }

    public void setTabList(List<ItemInfo> tabList) {
        // A null or empty list is ignored and the existing tabs stay.
        if (!CollectionUtils.isNotEmpty(tabList)) {
            return;
        }
        if (tabs == null) {
            tabs = new ArrayList<>();
        } else {
            tabs.clear();
        }
        tabs.addAll(tabList);

        rebuildTabs();
    }

    public final void rebuildTabs() {
        // Views and the background array are both reset, so array indices always match the current
        // list positions.
        removeAllViews();

        final int size = tabs.size();
        tabBackgrounds = new View[size];
        for (int i = 0; i < size; i++) {
            ItemInfo tab = tabs.get(i);
            addTabView(tab, i);
        }
    }

    public void setCustomHeight(int height) {

    }

    public void setCustomWidth(int width) {
        customWidth = width;
    }

    private View getItemView() {
        // Inflating against this row without attaching gives the view LinearLayout params, which
        // addTabView then edits.
        return LayoutInflater.from(getContext()).inflate(R.layout.priribex_emotion_swipe_tabview_item, this, false);
    }

    public final void addTabView(final ItemInfo info, int index) {
        View v = getItemView();
        ImageView ivContent = (ImageView) v.findViewById(R.id.priribex_emotion_tab_image);
        ImageView ivCorner = (ImageView) v.findViewById(R.id.priribex_emotion_tag);
        tabBackgrounds[index] = v.findViewById(R.id.priribex_emotion_background);
        v.setOnClickListener(tabClickListener);

        // A non-empty label is loaded as the image; otherwise a non-zero sort order is used as a
        // drawable resource id; otherwise the layout's image stays.
        if (!TextUtils.isEmpty(info.getLabel())) {
            ViewStyles.loadEmotionImage(getContext(), ivContent, info.getLabel());
        } else {
            if (info.getSortOrder() != 0) {
                ivContent.setImageResource(info.getSortOrder());
            }
        }

        // The corner badge is loaded with Glide from the remark and shown only when the remark is
        // non-empty.
        if (!TextUtils.isEmpty(info.getRemark())) {
            com.bumptech.glide.Glide.with(getContext()).load(info.getRemark()).into(ivCorner);
            ivCorner.setVisibility(View.VISIBLE);
        }

        v.setTag(info);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // If no width was set this is 0.
        lp.width = customWidth;
        addView(v);
    }

    public final void highlightTab(int index) {
        if (tabBackgrounds == null || index < 0 || index >= tabBackgrounds.length) {
            return;
        }
        // The selected tab's background becomes transparent and every other tab gets the
        // unselected color.
        for (int i = 0; i < tabBackgrounds.length; i++) {
            if (i == index) {
                tabBackgrounds[i].setBackgroundColor(Color.TRANSPARENT);
            } else {
                tabBackgrounds[i].setBackgroundColor(unselectedColor);
            }
        }
    }

    public final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof ItemInfo) {
                final ItemInfo catalog = (ItemInfo) tag;
                // The highlight lands on the right tab only if type ids equal list positions; an
                // out-of-range id highlights nothing but is still passed to the listener.
                currentIndex = catalog.getTypeId();
                highlightTab(currentIndex);

                if (tabSelectedListener != null) {
                    tabSelectedListener.onTabSelected(currentIndex);
                }
                catalog.onClicked();
                Stats.getInstance().onTabClicked();
            }
        }
    };
}
