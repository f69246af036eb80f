/*
 * A PagerAdapter that keeps one entry per page in items, either a Fragment or, with placeholders
 * on, a bare View for pages other than the current one. populateFragments fills items, and
 * instantiateItem and destroyItem queue add, attach, detach or remove on one shared
 * FragmentTransaction that finishUpdate commits and runs. setPrimaryItem switches menu visibility
 * and the user-visible hint. refreshItem swaps a placeholder for its fragment and sets a payload
 * string that get returns while the pager is being notified.
 */
package com.zaltatro.dj.main.swip.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import f.j.d.content.callback.Provider;

import java.util.ArrayList;

public abstract class FragmentPagerAdapter extends PagerAdapter implements Provider {
    public final FragmentManager fragmentManager;
    /**
     * Shared by instantiateItem and destroyItem within one pager update; null between updates.
     */
    public FragmentTransaction currentTransaction = null;
    public Object currentPrimaryItem = null;
    public boolean removeOnDestroy = false;
    public boolean usePlaceholders = false;
    /**
     * Page index of the primary item; populateFragments gives this page a real fragment even with
     * placeholders on.
     */
    public int currentPosition = 0;
    public Context context;
    /**
     * Index equals page position; each entry is a Fragment or a placeholder View.
     */
    public ArrayList<Object> items = new ArrayList<>(3);
    public String updatePayload;

    public FragmentPagerAdapter(Context context, FragmentManager fm) {
        this.fragmentManager = fm;
        this.context = context;
    }

    public Fragment getFragmentAt(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            Object ret = items.get(position);
            if (ret instanceof Fragment) {
                return (Fragment) ret;
            }
        }
        return null;
    }

    /**
     * Must run before instantiateItem, which reads items by position. Example: count 3,
     * placeholders on, currentPosition 1 and no tagged fragments gives [View, getItem(1), View]. A
     * fragment the manager still holds under the page's tag is reused instead of building a new
     * one.
     */
    public void populateFragments() {
        items.clear();
        int count = getCount();
        for (int i = 0; i < count; i++) {
            String name = getFragmentTag(i);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                items.add(fragment);
            } else if (usePlaceholders && currentPosition != i) {
                items.add(new View(context));
            } else {
                items.add(getItem(i));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views leave the container at once; fragments are detached, keeping their state, or
        // removed when removeOnDestroy is set, in the pending transaction.
        if (object instanceof View) {
            container.removeView((View) object);
        } else if (object instanceof Fragment) {
            if (this.currentTransaction == null) {
                this.currentTransaction = fragmentManager.beginTransaction();
            }
            if (removeOnDestroy) {
                this.currentTransaction.remove((Fragment) object);
            } else {
                this.currentTransaction.detach((Fragment) object);
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.currentTransaction != null) {
            // commitAllowingStateLoss still commits after state is saved, and
            // executePendingTransactions applies it right away so fragment views exist when the
            // pager matches them.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    public abstract Fragment getItem(int position);

    @Override
    public int getItemPosition(Object object) {
        // An object no longer in items gets POSITION_NONE, so the pager destroys and re-creates
        // that page. For example, the placeholder replaced by refreshItem is not found anymore.
        int index = items.indexOf(object);
        if (index != -1) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The items entry decides the type. A placeholder is added once and stays attached; a
        // fragment is found again by tag or else the one in items is added.
        Object item = items.get(position);
        if (item instanceof View) {
            View view = (View) item;
            if (view.getParent() == null) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            return view;
        } else if (item instanceof Fragment) {
            if (this.currentTransaction == null) {
                this.currentTransaction = fragmentManager.beginTransaction();
            }
            String name = getFragmentTag(position);
            Fragment fragment = fragmentManager.findFragmentByTag(name);
            if (fragment != null) {
                this.currentTransaction.attach(fragment);
            } else {
                fragment = (Fragment) item;
                this.currentTransaction.add(container.getId(), fragment, getFragmentTag(position));
            }
            // Non-primary fragments start hidden, so only setPrimaryItem turns menus and the hint
            // on.
            if (fragment != currentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            return fragment;
        }
        return null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A fragment matches its root view; a placeholder matches itself.
        if (object instanceof Fragment) {
            return ((Fragment) object).getView() == view;
        }
        return object == view;
    }

    /**
     * Pager state is not saved or restored; fragments still held by the FragmentManager are found
     * again by tag.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // The payload is cleared after super.notifyDataSetChanged, so get returns it only while
        // the pager handles that notification.
        this.updatePayload = null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Acts only on a change: hides the old item, shows the new one and records its position.
        if (object != currentPrimaryItem) {
            hideItem(currentPrimaryItem);
            showItem(object);
            this.currentPosition = position;
            currentPrimaryItem = object;
        }

    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    public abstract String getFragmentTag(int position);

    public void setRemoveOnDestroy(boolean removeOnDestroy) {
        this.removeOnDestroy = removeOnDestroy;
    }

    public void hideItem(Object object) {
        if (object == null)
            return;
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
    }

    public void setPlaceholderEnabled(boolean enabled) {
        this.usePlaceholders = enabled;
    }

    @Override
    public Object get() {
        return updatePayload;
    }

    public void showItem(Object object) {
        if (object == null)
            return;
        if (object instanceof Fragment) {
            Fragment fragment = (Fragment) object;
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
        }
    }

    /**
     * Acts only when the entry is not a Fragment, such as a placeholder: getItem builds the
     * fragment, it takes the entry's place, and the pager is notified with the payload set. A
     * position outside items makes items.remove throw IndexOutOfBoundsException.
     */
    public void refreshItem(int position) {
        Fragment existing = getFragmentAt(position);
        if (existing != null) {
            return;
        }
        existing = getItem(position);
        items.remove(position);
        items.add(position, existing);
        this.updatePayload = "payload_data_unchanged";
        notifyDataSetChanged();
    }
}
