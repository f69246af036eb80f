/*
 * Shows ad items in a pager that seems endless when there is more than one item, and reuses its
 * item views. instantiateItem maps the pager position onto the list by modulo, takes a queued view
 * or inflates a new one, and binds the item to it. destroyItem removes the view and queues it for
 * reuse. Both ads and recycledViews must be assigned before the pager first asks for a count.
 */
package com.zaltatro.framework.musicfees.ui.musicad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.R;
import com.zaltatro.common.widget.percent.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.LinkedList;

public class FeeViewPageAdapter extends PagerAdapter {
    public ArrayList<AdItem> ads;
    public LinkedList<AdItemView> recycledViews;

    /**
     * Data for one page. type selects the branch used in AdItemView.bind, and a textColor or
     * textSize of -1 means the view keeps its current value.
     */
    public static class AdItem {
        public int iconRes;
        public int id;
        public int gradientStartColor;
        public int gradientEndColor;
        public String text;
        public int type;
        public int textColor;  //字体颜色
        public int textSize; //字体大小
        public Bitmap bitmap;
        public Drawable drawable;

        public static int getType(AdItem item) {
            return item.type;
        }

        public static int getTextColor(AdItem item) {
            return item.textColor;
        }

        public static int getTextSize(AdItem item) {
            return item.textSize;
        }
    }

    public static class AdItemView extends PercentRelativeLayout {
        public ImageView secondBgView;
        public ImageView iconView;
        public TextView textView;

        public AdItemView(Context context) {
            super(context);
            initViews();
        }

        public final void initViews() {
            LayoutInflater.from(getContext()).inflate(R.layout.kg_fee_intercept_ad_item_layout, this);
            secondBgView = (ImageView) findViewById(R.id.kg_fee_intercept_item_second_bg);
            iconView = (ImageView) findViewById(R.id.kg_fee_intercept_item_icon);
            textView = (TextView) findViewById(R.id.kg_fee_intercept_item_text);
        }


        /**
         * Views are recycled, so any property a branch does not set keeps the value from the item
         * last bound to this view. Examples are the text color when textColor is -1, or the image
         * in the image-only branch when no source is given.
         */
        public void bind(AdItem item) {
            setTag(item.id);

            // Type 2 shows text, icon and the second background image over a gradient from
            // bottom-left to top-right between the item's two colors.
            if (FeeViewPageAdapter.AdItem.getType(item) == 2) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.text);
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(item.iconRes);
                secondBgView.setImageResource(R.drawable.kg_fee_music_ad_second_bg);
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BL_TR,
                        new int[]{item.gradientStartColor, item.gradientEndColor});
                setBackgroundDrawable(gradientDrawable);
            } else if (FeeViewPageAdapter.AdItem.getType(item) == 1) {
                // Type 1 shows text over an image taken from iconRes, with the icon hidden and no
                // gradient background.
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.text);
                iconView.setVisibility(View.GONE);
                setBackgroundDrawable(null);
                secondBgView.setImageResource(item.iconRes);
                if (FeeViewPageAdapter.AdItem.getTextColor(item) != -1) {
                    textView.setTextColor(FeeViewPageAdapter.AdItem.getTextColor(item));
                }
                if (FeeViewPageAdapter.AdItem.getTextSize(item) != -1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FeeViewPageAdapter.AdItem.getTextSize(item));
                }
            } else {
                // Any other type shows only an image, chosen in this order: iconRes when positive,
                // then a bitmap that is not recycled, then the drawable.
                textView.setVisibility(View.GONE);
                iconView.setVisibility(View.GONE);
                setBackgroundDrawable(null);
                if (item.iconRes > 0) {
                    secondBgView.setImageResource(item.iconRes);
                } else if (item.bitmap != null && !item.bitmap.isRecycled()) {
                    secondBgView.setImageBitmap(item.bitmap);
                } else if (item.drawable != null) {
                    secondBgView.setImageDrawable(item.drawable);
                }
            }
        }
    }

    /**
     * The page key returned by instantiateItem is the view itself.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof AdItemView) {
            AdItemView view = (AdItemView) object;
            container.removeView(view);
            recycledViews.addLast(view);
        }
    }

    @Override
    public int getCount() {
        // A single ad gives one page; otherwise the count is Integer.MAX_VALUE so swiping can go
        // on. The list must not be empty, since instantiateItem takes the position modulo its
        // size.
        return ads.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the position onto the list. For example, with 3 ads, position 7 gives 7 % 3 = 1,
        // the second ad.
        AdItem item = ads.get(position % ads.size());
        AdItemView view;
        if (recycledViews.size() > 0) {
            // Takes the oldest recycled view first, since destroyItem appends to the end.
            view = recycledViews.removeFirst();
        } else {
            view = createItemView(container.getContext());
        }

        view.bind(item);
        container.addView(view);
        return view;
    }

    public final AdItemView createItemView(Context context) {
        return new AdItemView(context);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reports every page as changed, so notifyDataSetChanged rebinds all pages.
        return POSITION_NONE;
    }
}
