/*
 * Serves a list of fragments to a FragmentStatePagerAdapter and makes every page rebuild when the
 * data set changes.
 */
package com.zaltatro.dj.business;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class SimpleFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public List<Fragment> fragments;

    public SimpleFragmentStatePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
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

    /**
     * Reporting POSITION_NONE for every page makes notifyDataSetChanged destroy all current pages
     * and rebuild them through getItem. Replacing an entry in the list therefore does show up on
     * screen.
     */
    @Override
    public int getItemPosition(Object object) {
        //避免刷新pagerAdapter不调用getItem()
        return POSITION_NONE;
    }
}
