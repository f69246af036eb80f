/*
 * Base class for the sample fragments. It finds the hosting activity's MenuPageProvider, and on
 * fallback it asks that provider to switch to the topmost ancestor fragment. Each instance reports
 * layer mode 2 and is not persistent.
 */
package com.zaltatro.dj.uiTest;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.page.core.KGFrameworkFragment;

import app.sample.ui.MenuPageProvider;

public class SampleBaseFragment extends KGFrameworkFragment {

    public MenuPageProvider getHost() {
        FragmentActivity activity = getActivity();
        if (activity instanceof SampleFrameworkActivity) {
            MenuPageProvider manger = ((SampleFrameworkActivity) activity).getManager();
            // The field is typed MenuPageProvider, so this check only rejects null; until the
            // activity's onCreate creates the manager, this method returns null.
            if (manger instanceof MenuPageProvider) {
                return manger;
            }
        }
        return null;
    }

    public SampleBaseFragment getRootFragment2() {
        Fragment parentFragment;
        parentFragment = getParentFragment();
        if (parentFragment == null) {
            return this;
        }

        // 沿父 Fragment 向上查找最顶层的 Fragment
        Fragment top;
        while (true) {
            top = parentFragment;
            if (top == null) {
                break;
            } else {
                parentFragment = top.getParentFragment();
                if (parentFragment != null) {
                    continue;
                }
            }
            break;
        }

        // The topmost ancestor must be a SampleBaseFragment, or this cast throws
        // ClassCastException.
        return (SampleBaseFragment) top;
    }

    @Override
    public void onFallback() {
        getHost().switchToFragment(getRootFragment2(), true);
    }

    @Override
    public int getLayerMode() {
        return 2;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
