package com.zaltatro.common.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Adapter of the main page's tab fragments: keeps each tab's fragment once made, finds the ones
 * the fragment manager restored, and remembers the page shown.
 */
public abstract class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG_PREFIX = "android:switcher:";

    public final FragmentManager fragmentManager;
    public final Context context;
    private int currentPage;

    public MainFragmentPagerAdapter(FragmentManager fragmentManager, Context context, int openPageId) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.currentPage = openPageId;
    }

    /**
     * @return the fragment of page position that the fragment manager already holds (e.g. restored
     * after the activity was re-created), or null
     */
    public Fragment getExistingFragment(int position) {
        String suffix = ":" + getItemId(position);
        for (Fragment fragment : fragmentManager.getFragments()) {
            String tag = fragment == null ? null : fragment.getTag();
            if (tag != null && tag.startsWith(TAG_PREFIX) && tag.endsWith(suffix)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Makes the fragment of a tab ready before its page is shown: the one the fragment manager
     * holds, else the adapter's own ({@link #getItem}).
     */
    public Fragment initFragment(int position) {
        Fragment fragment = getExistingFragment(position);
        return fragment != null ? fragment : getItem(position);
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPage = position;
    }
}
