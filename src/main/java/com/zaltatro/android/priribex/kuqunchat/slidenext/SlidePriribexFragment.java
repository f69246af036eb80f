/*
 * Inflates a slide-chat layout, builds a SlideDelegate on the created view, and forwards
 * lifecycle, visibility, key and sliding events to it. It also answers the TopMenuView queries,
 * mostly with fixed values. The delegate exists only after onViewCreated, so the methods that
 * check it for null tolerate being called earlier. The others assume the view has been created.
 * Static helpers are bracketed by the view's lifetime: KeyboardStateCounter is reset in onCreate,
 * obtained in onViewCreated and released in onDestroyView. PririBexImageLoader flags are switched
 * on when the view is created, and circleEnabled is switched off when it is destroyed.
 */
package com.zaltatro.android.priribex.kuqunchat.slidenext;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.android.priribex.R;
import com.zaltatro.common.base.maincontainer.MovePlayingBarParamEvent;

import de.greenrobot.event.EventBus;

import app.util.LogUtils;
import app.framework.util.statusbar.StatusBarStyler;
import app.priribex.common.PririBexImageLoader;
import app.priribex.chat.menu.KeyboardStateCounter;
import app.priribex.chat.menu.TopMenuView;
import app.priribex.chat.slide.SlideNextManager;

public class SlidePriribexFragment extends DelegateFragment implements TopMenuView {

    /**
     * Assigned only in initDelegate; pause, restore, destroy-view, key and sliding handlers
     * dereference it without a check, so they rely on onViewCreated having run.
     */
    public SlideDelegate delegate;
    /**
     * False until onFragmentRestore sets it and cleared again by onFragmentPause; isActive reports
     * it unchanged.
     */
    public boolean active;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, before the view exists, so the counter starts from its reset
        // state for this instance's view.
        KeyboardStateCounter.resetCount();

        // On a fresh instance the delegate is still null here, because it is only built from
        // onViewCreated, so this call is skipped.
        if (delegate != null) {
            delegate.updateParams(savedInstanceState);
        }
    }

    public final void initDelegate(View view) {
        delegate = new SlideDelegate(this, view);
        delegate.setupPager();
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        // The delegate's chat is enabled or disabled before the base class handles the visibility
        // change.
        if (delegate != null) {
            delegate.setChatEnabled(isVisibleToUser);
        }
        super.onUserVisible(isVisibleToUser);

        // Styling is applied only when becoming visible and only while attached to an activity
        // that has a window.
        if (isVisibleToUser && getActivity() != null && getActivity().getWindow() != null) {
            StatusBarStyler.setLightStatusBar(getActivity().getWindow(), false);
        }
    }

    @Override
    public void onFragmentStop() {
        super.onFragmentStop();
    }

    @Override
    public void onFragmentPause() {
        super.onFragmentPause();
        active = false;
        delegate.pauseChat();
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (delegate != null) {
            delegate.resumeChat();
        }
    }

    @Override
    public void onFragmentRestore() {
        super.onFragmentRestore();
        active = true;
        delegate.restoreChat();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.priribex_fragment_slide_next, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Shared static state is torn down in this order once the view is gone; debugEnabled is
        // left as onViewCreated set it.
        PririBexImageLoader.circleEnabled = false;
        KeyboardStateCounter.release();
        delegate.release();
        SlideNextManager.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate gets the key first; if it consumes it, the base class never sees it.
        if (delegate.dispatchKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Called for its side effect only; the return value is discarded before the delegate is
        // built.
        KeyboardStateCounter.getInstance();

        initDelegate(view);
        PririBexImageLoader.debugEnabled = true;
        PririBexImageLoader.circleEnabled = true;
        // Posts to the default EventBus so any subscriber to MovePlayingBarParamEvent receives
        // false.
        EventBus.getDefault().post(new MovePlayingBarParamEvent(false));
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        // Counts as expanded only when a delegate exists and reports its chat as showing.
        return delegate != null && delegate.isChatShowing();
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public boolean isAnimating() {
        return false;
    }

    @Override
    public int getMenuHeight() {
        // Reports the delegate's chat group id as the menu height, or 0 before the view is
        // created.
        return delegate != null ? delegate.getChatGroupId() : 0;
    }

    @Override
    public void setVisible(boolean isVisible) {
        if (delegate != null) {
            // Visibility is mapped onto the delegate's chat auto-scroll setting.
            delegate.setChatAutoScroll(isVisible);
        }
    }

    @Override
    public boolean isDragEnabled() {
        return false;
    }

    @Override
    public void onSlidingChanged(boolean sliding) {
        delegate.setChatSliding(sliding);
        super.onSlidingChanged(sliding);
    }

    @Override
    public void onDetached() {
        // The debug line is built only when reporting is enabled.
        if (LogUtils.isReportEnabled()) {
            LogUtils.debug("torahlog", "onFragmentRemoveToHide --- 1:");
        }
        if (delegate != null) {
            // Detaching asks the delegate to drop its view state; full release of the delegate
            // happens separately in onDestroyView.
            delegate.onDestroyView();
        }
    }
}
