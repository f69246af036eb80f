package com.zaltatro.common.base;

import android.support.v4.app.FragmentContainer;

import com.zaltatro.page.framework.KGFragmentActivity;

import app.ui.fragment.dispatch.FragmentManagerBase;

/**
 * Activity that may host a page stack of {@link AbsFrameworkFragment}s. Activities with a stack
 * return its manager from {@link #getFragmentStackManager()}; the others have none.
 */
public class AbsFrameworkActivity extends KGFragmentActivity {

    /**
     * @return the page stack manager of this activity, or null when it has none
     */
    public FragmentManagerBase<AbsFrameworkFragment> getFragmentStackManager() {
        return null;
    }

    public FragmentManagerBase<AbsFrameworkFragment> getFragmentManagerBase() {
        return getFragmentStackManager();
    }

    /**
     * The page stack as the views over it (playing bar, queue panel) reach it; null without one.
     */
    public FragmentManagerBase<AbsFrameworkFragment> getViewDelegate() {
        return getFragmentStackManager();
    }

    public FragmentManagerBase<AbsFrameworkFragment> getDelegate() {
        return getFragmentStackManager();
    }

    /**
     * @return the container in which the page stack shows its pages, or null without a stack
     */
    public FragmentContainer getContainer() {
        FragmentManagerBase<AbsFrameworkFragment> manager = getFragmentStackManager();
        return manager == null ? null : manager.getFragmentContainer();
    }
}
