/*
 * Decides whether the mini bar listener should be shown. It is shown only when the current
 * fragment reports its key as handled and a tracked TopMenuView is expanded. The TopMenuView
 * reference is kept current by the attach and detach hooks and by a lookup in setListener.
 * Visibility requests go through a main-looper Handler that drops pending requests, so only the
 * latest one is applied, on the UI thread. The handler holds the delegate weakly, so queued
 * messages do not keep it alive.
 */
package app.priribex.minibar.callback;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zaltatro.common.base.AbsFrameworkFragment;

import app.dj.takedown.FragmentStackManager;
import app.framework.FrameworkKeyCallback;
import app.priribex.chat.menu.TopMenuView;
import app.priribex.common.PririBexNavigator;
import app.util.LogUtils;

import java.lang.ref.WeakReference;

public class PriribexFrameworkDelegate {
    public final FragmentStackManager host;
    public MiniBarVisibilityListener listener;
    /**
     * TopMenuView currently hosted by the stack manager, or null when none is attached.
     */
    public TopMenuView priribexFragment;
    public volatile DelegateHandler handler;

    public PriribexFrameworkDelegate(FragmentStackManager host) {
        this.host = host;
        handler = new DelegateHandler(this);
    }


    /**
     * Reports the menu height of the tracked fragment, or 0 when none is tracked.
     */
    public int getPriribexState() {
        return this.priribexFragment != null ? this.priribexFragment.getMenuHeight() : 0;
    }

    public void setListener(MiniBarVisibilityListener listener) {
        this.listener = listener;
        FrameworkKeyCallback currentFrag = host.getCurrentFragment();
        // The reference is replaced only when the found fragment is a TopMenuView; otherwise the
        // previous reference stays.
        AbsFrameworkFragment priribexFragment = host.findFragment(PririBexNavigator.getFragmentClass());
        if (priribexFragment instanceof TopMenuView) {
            this.priribexFragment = (TopMenuView) priribexFragment;
        }

        // Without a current fragment, nothing is posted and the bar keeps its state.
        if (currentFrag != null) {
            postVisibility(currentFrag.isKeyHandled());
        }

    }

    public void onFragmentDetached(AbsFrameworkFragment fragment) {
        if (fragment instanceof TopMenuView) {
            this.priribexFragment = null;
            FrameworkKeyCallback frameworkKeyCallback = host.getCurrentFragment();
            // After the menu fragment leaves, visibility is re-evaluated; with it cleared,
            // updateMiniBar always hides the bar.
            postVisibility(frameworkKeyCallback != null && frameworkKeyCallback.isKeyHandled());
        }
    }

    public void onFragmentAttached(AbsFrameworkFragment fragment) {
        if (fragment instanceof TopMenuView) {
            this.priribexFragment = (TopMenuView) fragment;
        }
    }

    public void dismissPriribexBar() {
        if (this.priribexFragment != null) {
            this.priribexFragment.setVisible(false);
            this.host.removeFragment(this.priribexFragment);
        }
    }


    public void postVisibility(boolean frag) {
        // Pending requests are removed first, so only the latest value is delivered. For example,
        // true followed quickly by false delivers only false.
        this.handler.removeMessages(1);
        this.handler.sendMessage(this.handler.obtainMessage(1, frag ? 1 : 0, 0));
    }

    public static void dispatchVisibility(PriribexFrameworkDelegate delegate, boolean fragSupportMiniBar) {
        delegate.updateMiniBar(fragSupportMiniBar);
    }

    public final void updateMiniBar(boolean fragSupportMiniBar) {
        if (this.listener != null) {

            if (LogUtils.isReportEnabled()) {
                LogUtils.debug("PriribexFrameworkDele", "是否显示酷群Minibar --- currentFrag:" + this.host.getCurrentFragment() + " mPriribexFragment:" + this.priribexFragment + "\nfragSupportMiniBar:" + fragSupportMiniBar + " hasMiniSizePriribexChat:" + (this.priribexFragment != null && this.priribexFragment.isExpanded()));
            }
            // All three conditions must hold. For example, fragSupportMiniBar true with no tracked
            // fragment still hides the bar.
            this.listener.setMiniBarVisible(fragSupportMiniBar && this.priribexFragment != null && this.priribexFragment.isExpanded());
        }
    }

    public static class DelegateHandler extends Handler {
        public final WeakReference<PriribexFrameworkDelegate> delegateRef;

        public DelegateHandler(PriribexFrameworkDelegate d) {
            // Binding to the main looper runs every update on the UI thread, whichever thread
            // posted it.
            super(Looper.getMainLooper());
            this.delegateRef = new WeakReference<PriribexFrameworkDelegate>(d);
        }

        @Override
        public void handleMessage(Message message) {
            PriribexFrameworkDelegate delegate = this.delegateRef.get();
            // If the delegate has been garbage collected, the message is ignored.
            if (delegate == null) {
                return;
            }
            switch (message.what) {
                case 1:
                    // Only what 1 is handled; it falls through to the return, and other codes are
                    // ignored.
                    PriribexFrameworkDelegate.dispatchVisibility(delegate, message.arg1 == 1);
                default:
                    return;
            }
        }
    }
}
