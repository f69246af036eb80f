/*
 * A base activity for DJ pages. It finds the top fragment through the fragment stack manager and
 * applies navigation-bar and cutout window settings once attached.
 */
package com.zaltatro.dj.main;

import com.zaltatro.android.common.activity.AbsBaseActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.base.WaterFallCompat;

import app.dj.takedown.FragmentStackManager;
import app.ui.fragment.dispatch.FragmentManagerBase;

/**
 * base activity of dj pages
 */
public class KGDJBaseFragmentActivity extends AbsBaseActivity {
    /**
     * fragment stack manager of this activity, none by default
     */
    @Override
    public FragmentStackManager getFragmentStackManager() {
        // A null result makes getFrameworkFragment return null, and makes
        // DJBaseFragment.getStackManager return null for pages in this activity.
        return null;
    }

    /**
     * get main active fragment
     */
    public AbsFrameworkFragment getFrameworkFragment() {
        FragmentManagerBase stackManager = getFragmentStackManager();
        if (stackManager != null) {
            // The cast assumes the top fragment is an AbsFrameworkFragment; any other type throws
            // ClassCastException.
            return (AbsFrameworkFragment) stackManager.getTopFragment();
        }

        return null;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The window is adjusted only once it is attached, when its decor exists.
        NavigationBarCompat.applyTranslucentFlag(getWindow());
        WaterFallCompat.updateWaterfallInsets(getWindow());
    }

}
