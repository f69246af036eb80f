/*
 * Manages the activity's fragment stack and forwards stack events to an optional controller and an
 * optional open-state listener. The constructor hands the instance to FrameworkUtil and registers
 * a resume listener that records the current fragment's class name in a static field and informs
 * the controller. The controller exists only after initController, and every forwarding call
 * checks it for null, so events before then reach nobody. startFragment stamps the parent's source
 * into the new fragment's arguments. finishFragment either asks the fragment to dismiss itself or
 * removes it through the caller's transaction.
 */
package app.dj.takedown;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.widget.FrameworkUtil;
import com.zaltatro.dj.main.DJBaseFragment;
import com.zaltatro.dj.main.DJMenuFragment;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.transform.ActiveCheck;
import app.transform.DismissCallback;
import app.transform.OpenStateListener;
import app.priribex.minibar.callback.PriribexFrameworkDelegate;
import app.priribex.minibar.callback.MiniBarVisibilityListener;
import app.ui.fragment.dispatch.FragmentListenerAdapter;
import app.ui.fragment.dispatch.FragmentManagerBase;

public class FragmentStackManager extends FragmentManagerBase<AbsFrameworkFragment> {
    /**
     * Receives back-enabled state: onCloseChanged once when it is set, then onOpenChanged on each
     * change of current fragment.
     */
    public OpenStateListener intentResult;
    public PriribexFrameworkDelegate controller;

    public FragmentStackManager(KGFragmentActivity activity) {
        super(activity);
        FrameworkUtil.setStackManager(this);
        addFragmentListener(new FragmentListenerAdapter() {
            @Override
            public void onFragmentResumed(KGFrameworkFragment ff) {

                // The name is updated only for a non-null fragment whose activity is created and
                // which has started at least once.
                if (ff != null && ff.isActivityCreated() && ff.isFirstStarted()) {
                    /* 置当前fragment */
                    FragmentManagerBase.currentFragmentName = ff.getClass().getName();

                    if (peekController(FragmentStackManager.this) != null) {
                        peekController(FragmentStackManager.this).onFragmentDetached((AbsFrameworkFragment) ff);
                    }
                }

            }
        });
    }

    /**
     * Static form of getController, which lets the anonymous listener above read the outer
     * instance's field.
     */
    public static PriribexFrameworkDelegate peekController(FragmentStackManager fragmentStackManager) {
        return fragmentStackManager.controller;
    }

    public boolean hasController() {
        return controller != null;
    }

    @Override
    public void onFragmentAttached(AbsFrameworkFragment fragment) {
        if (controller != null) {
            controller.onFragmentAttached(fragment);
        }
    }

    public PriribexFrameworkDelegate getController() {
        return controller;
    }

    @Override
    public boolean hasActiveCheck(AbsFrameworkFragment fragment) {
        return fragment instanceof ActiveCheck;
    }

    /**
     * Fragments without ActiveCheck always count as removable; those with it return isActive. In
     * finishFragment a true result without force leads to onDismiss instead of a transaction
     * removal.
     */
    public final boolean canRemoveFragment(AbsFrameworkFragment f) {
        if (f instanceof ActiveCheck) {
            ActiveCheck activeCheck = (ActiveCheck) f;
            return activeCheck.isActive();
        } else {
            return true;
        }
    }

    @Override
    public DJBaseFragment createFragment() {
        return new DJMenuFragment();
    }

    public void setIntentResult(OpenStateListener intentResult) {
        this.intentResult = intentResult;
        // A new listener immediately gets the current back-enabled state, so it doesn't wait for
        // the next fragment change; passing null only clears the field.
        if (intentResult != null) {
            final KGFrameworkFragment currentFragment = getCurrentFragment();
            if (currentFragment != null) {
                this.intentResult.onCloseChanged(currentFragment.isBackEnabled());
            }
        }

    }

    @Override
    public void onCurrentFragmentChanged(AbsFrameworkFragment currentFragment) {
        // The listener is told before the base class handles the change; a null fragment skips the
        // notice but still reaches super.
        if(currentFragment != null){
            if (intentResult != null) {
                this.intentResult.onOpenChanged(currentFragment.isBackEnabled());
            }
        }
        super.onCurrentFragmentChanged(currentFragment);
    }

    @Override
    public void startFragment(AbsFrameworkFragment fragment, Class<? extends Fragment> aClass, Bundle bundle, boolean b, boolean b2, boolean b3, boolean b4) {

        // A null fragment falls back to the current one and a null bundle to a new one, e.g. a
        // null bundle from a DJBaseFragment with source S becomes a bundle holding
        // KEY_PARENT_SOURCE = S.
        AbsFrameworkFragment parent = fragment == null ? getCurrentFragment() : fragment;
        Bundle parentArgs = bundle == null ? new Bundle() : bundle;

        if (parent instanceof DJBaseFragment) {
            String source = ((DJBaseFragment) parent).getSource();
            // A KEY_PARENT_SOURCE already supplied by the caller is kept, never overwritten.
            if (!parentArgs.containsKey("KEY_PARENT_SOURCE")) {
                parentArgs.putString("KEY_PARENT_SOURCE", source);
            }
        }

        super.startFragment(parent, aClass, parentArgs, b, b2, b3, b4);
    }

    public void initController(MiniBarVisibilityListener listener) {
        // A second call keeps the first controller and ignores the new listener.
        if (controller == null) {
            controller = new PriribexFrameworkDelegate(this);
            controller.setListener(listener);
        }
    }

    public void removeFragment(DismissCallback dcb) {
        // Callbacks that are not AbsFrameworkFragment instances are ignored.
        if (dcb instanceof AbsFrameworkFragment) {

            // The host fragment, not the callback object itself, is removed, and its container id
            // locates the view to drop.
            AbsFrameworkFragment f = ((AbsFrameworkFragment) dcb).getHostFragment();
            final int containId = f.getContainerId();

            FragmentViewBase fv = (FragmentViewBase) fragmentContainer.findViewById(containId);

            // Stack removal comes first; the view is removed only if found, and the controller is
            // told last.
            removeFromStack(f);
            if (fv != null) {
                fragmentContainer.removeFragmentView(fv);
            }

            if (controller != null) {
                controller.onFragmentDetached(f);
            }
        }
    }

    @Override
    public void finishFragment(AbsFrameworkFragment fragment, FragmentTransaction transaction, boolean force) {
        if ((canRemoveFragment(fragment) && !force)) {
            ((DismissCallback) fragment).onDismiss();
        } else {
            transaction.remove(fragment);
            final Class sc = fragment.getClass();
            // After the removal is queued on the caller's transaction, which this method does not
            // commit, the class record is cleared too.
            removeFragmentClass(sc);

            if (controller != null) {
                controller.onFragmentDetached(fragment);
            }
        }
    }
}
