/*
 * Serves a fixed list of fragments by position to a FragmentPagerAdapter.
 */
package com.zaltatro.dj.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so changes the caller makes to the list show through getCount. Fragments
     * already created are kept by the base adapter and are not swapped by editing the list.
     */
    public List<Fragment> fragments;

    public SimpleFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
