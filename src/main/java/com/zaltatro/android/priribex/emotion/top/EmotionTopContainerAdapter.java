/*
 * Pager adapter whose pages are views supplied by a list of ViewHolderRef providers.
 * instantiateItem adds the provider's view to the container, destroyItem removes it, and pages are
 * matched to views by identity. items must be assigned before the pager asks for the count.
 */
package com.zaltatro.android.priribex.emotion.top;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import app.view.item.ViewHolderRef;

import java.util.List;

public class EmotionTopContainerAdapter extends PagerAdapter {

    public List<ViewHolderRef> items;

    public EmotionTopContainerAdapter() {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = null;
        // A position out of range, or a provider that throws, yields null; a null ref also returns
        // null.
        if (position >= 0 && position < items.size()) {
            ViewHolderRef ref = items.get(position);
            if (ref == null) {
                return null;
            }
            try {
                item = ref.getProvider().getView();
                container.addView(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports as changed, so notifyDataSetChanged destroys and recreates all of
        // them.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
