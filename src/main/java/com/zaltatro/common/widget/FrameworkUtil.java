package com.zaltatro.common.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.common.base.AbsFrameworkFragment;

import app.ui.fragment.dispatch.FragmentManagerBase;

import java.lang.ref.WeakReference;

/**
 * Reaches the page stack of the running main activity from code that has no page at hand
 * (deep links, push clicks, the playing bar). The stack manager registers itself when built; it is
 * held weakly, so an ended activity is not kept.
 */
public class FrameworkUtil {

    private static WeakReference<FragmentManagerBase<AbsFrameworkFragment>> stackManagerRef;

    private FrameworkUtil() {
    }

    public static void setStackManager(FragmentManagerBase<AbsFrameworkFragment> manager) {
        stackManagerRef = manager == null ? null : new WeakReference<>(manager);
    }

    /**
     * @return the registered stack manager while its activity runs, else null
     */
    public static FragmentManagerBase<AbsFrameworkFragment> getCurrentHolder() {
        FragmentManagerBase<AbsFrameworkFragment> manager = stackManagerRef == null ? null : stackManagerRef.get();
        return manager != null && manager.isActive() ? manager : null;
    }

    /**
     * @return the top page of the stack, or null
     */
    public static AbsFrameworkFragment getCurrentFragment() {
        FragmentManagerBase<AbsFrameworkFragment> manager = getCurrentHolder();
        return manager == null ? null : manager.getCurrentFragment();
    }

    public static void startFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        startFragment(fragmentClass, args, false);
    }

    /**
     * Opens a page above the top page; with removeCurrent the top page is closed once it is open.
     * Does nothing without a running stack.
     */
    public static void startFragment(Class<? extends Fragment> fragmentClass, Bundle args, boolean removeCurrent) {
        FragmentManagerBase<AbsFrameworkFragment> manager = getCurrentHolder();
        if (manager != null) {
            manager.startFragment(null, fragmentClass, args, true, removeCurrent, false, false);
        }
    }

    /**
     * Brings the open page of fragmentClass to the top (closing the pages above it), or opens it.
     */
    public static void switchToFragment(Class<? extends Fragment> fragmentClass, Bundle args) {
        FragmentManagerBase<AbsFrameworkFragment> manager = getCurrentHolder();
        if (manager != null) {
            manager.switchToFragment(fragmentClass, args);
        }
    }
}
