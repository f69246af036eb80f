package com.zaltatro.android.common.delegate;

import com.zaltatro.android.common.activity.AbsBaseFragment;

import lib.kit.common.ui.presenter.ViewPresenter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ui.callback.OnSelectListener;

/**
 * Base Fragment with delegate: forwards the view lifecycle to {@link ViewPresenter}.
 */

public abstract class DelegateFragment extends AbsBaseFragment {

    /** Listeners for the fragment's events, e.g. the dialogs it shows (event 7 closes them). */
    public final List<OnSelectListener> selectListeners = new CopyOnWriteArrayList<>();

    public void addOnSelectListener(OnSelectListener listener) {
        selectListeners.add(listener);
    }

    public void removeOnSelectListener(OnSelectListener listener) {
        selectListeners.remove(listener);
    }

    /** Called when the page starts (true) or stops (false) being slid; for pages that follow it. */
    public void onSlidingChanged(boolean sliding) {
    }

    /**
     * Each hook calls super first, so AbsBaseFragment's lifecycleDelegate sees every event before
     * ViewPresenter does.
     */
    @Override
    public void onPageCreated() {
        super.onPageCreated();
        // getView() is passed through as is, including null for a fragment without a view.
        ViewPresenter.onViewCreatedHook(getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewPresenter.onViewDestroyed(getView());
    }

    @Override
    public void onPause() {
        super.onPause();
        ViewPresenter.onViewPaused(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewPresenter.onViewResumed(getView());
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewPresenter.onViewStarted(getView());
    }

    @Override
    public void onStop() {
        super.onStop();
        ViewPresenter.onViewStopped(getView());
    }

    @Override
    public void onPageReady() {
        super.onPageReady();
        ViewPresenter.onViewReady(getView());
    }
}
