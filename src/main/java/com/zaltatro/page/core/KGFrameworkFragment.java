/*
 * A base page fragment that logs every lifecycle callback and keeps flags for init, first start,
 * resume and view creation. Subclasses change its behaviour by overriding simple hooks and policy
 * getters. When the layered flag is set and getLayerMode returns 2, performCreateViewCompat wraps
 * the page's view in a layer layout. performViewCreatedCompat then builds the inset, title-bar,
 * background and foreground helpers and calls their ready hooks before the superclass sees the
 * page's own view. The dispatch*To methods pass lifecycle states to a FragmentDispatcher through
 * fragmentState. onAttach can also put a saved state bundle from the page config into the
 * fragment.
 */
package com.zaltatro.page.core;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.widget.base.NavigationBarCompat;
import com.zaltatro.common.widget.base.WaterFallCompat;
import com.zaltatro.page.R;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.page.widget.KGToolBar;

import app.framework.Framework;
import app.framework.FrameworkKeyCallback;
import app.framework.api.PageHost;
import app.framework.api.PageScreen;
import app.framework.api.Popup;
import app.framework.api.ViewSource;
import app.ui.fragment.dispatch.FragmentDispatcher;
import app.ui.fragment.dispatch.FragmentManagerBase;
import app.framework.layout.ContentLayer;
import app.framework.layout.FragmentProvider;
import app.framework.layout.FrameworkLayout;
import app.framework.layout.LayerFactory;
import app.framework.layout.ToolBar;
import app.framework.util.LogUtil;
import app.framework.util.ViewUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

public abstract class KGFrameworkFragment extends FragmentCompat implements PageScreen.TitleBarListener, FrameworkKeyCallback {

    // 布局
    public ViewGroup layerView = null;
    /**
     * Set only when the layer layout is used; it holds the page's content view under the layer's
     * title bar.
     */
    public ViewGroup contentLayout = null;
    /**
     * Inflated from the framework config's background layout id and added to the layer's
     * background frame.
     */
    public ViewGroup backgroundView = null;
    /**
     * Comes from the content view when it contains a view tagged "KGToolBar"; otherwise the
     * layer's own toolbar is used.
     */
    public KGToolBar toolBar = null;
    /**
     * Always the view built by the superclass, wrapped or not; performViewCreatedCompat passes
     * this view to the superclass.
     */
    public View contentView = null;

    // 视图相关的Helper
    public PageScreen navigationHelper = null;
    /**
     * This and the helper below are assigned only in the layered path of performViewCreatedCompat,
     * so their getters return null for unlayered pages.
     */
    public PageHost foregroundHelper = null;
    public Popup insetsHelper = null;

    // 状态相关
    public boolean needsFirstStart = false;
    /**
     * Read and written only through synchronized methods, so other threads see the first-start
     * mark.
     */
    public boolean firstStarted = false;
    /**
     * onAttach checks this on both this fragment and its root, so setting it on the root restores
     * state for nested pages too.
     */
    public boolean shouldRestoreState = false;
    /**
     * Ensures notifyInit runs at most once per instance, even if the fragment is attached again.
     */
    public boolean initialized = false;
    public FragmentManagerBase pageConfig = null;
    public boolean viewCreated = false;
    public boolean persistent = false;
    public boolean prefetched = false;

    /**
     * Cleared in onDestroy, after which every dispatch*To call does nothing.
     */
    public FragmentProvider fragmentState = null;
    public boolean resumed = false;

    // 是否使用分层布局
    public boolean layered = false;

    public void markFirstStartPending() {
        this.needsFirstStart = true;
    }

    public View getLayerView() {
        return this.layerView;
    }

    public Popup getInsetsHelper() {
        return this.insetsHelper;
    }

    public FragmentManagerBase getPageConfig() {
        return this.pageConfig;
    }

    public PageHost getForegroundHelper() {
        return this.foregroundHelper;
    }

    /**
     * Walks up the parent chain to the topmost fragment. Returns null when that top fragment is
     * not a KGFrameworkFragment; a fragment with no parent returns itself.
     */
    public KGFrameworkFragment getRootFragment() {
        Fragment localFragment = this;
        while (true) {
            Fragment localParent = localFragment.getParentFragment();
            if (localParent == null) {
                if (localFragment instanceof KGFrameworkFragment) {
                    return (KGFrameworkFragment) localFragment;
                }
                return null;
            }
            localFragment = localParent;
        }
    }

    public PageScreen getNavigationHelper() {
        return this.navigationHelper;
    }

    public void setPageConfig(FragmentManagerBase paramPage) {
        this.pageConfig = paramPage;
    }

    public FragmentProvider getFragmentState() {
        return this.fragmentState;
    }


    /**
     * These forwarders send the fragment held by fragmentState, not necessarily this fragment, and
     * do nothing when fragmentState is null.
     */
    public void dispatchRestartTo(FragmentDispatcher dispatcher) {
        if (this.fragmentState != null) {
            dispatcher.dispatchRestart(this.fragmentState.getFragment());
        }
    }


    public boolean isPageResumed() {
        return this.resumed;
    }

    public void dispatchResumeTo(FragmentDispatcher dispatcher) {
        if (this.fragmentState != null) {
            dispatcher.dispatchResume(this.fragmentState.getFragment());
        }
    }

    public boolean isViewCreated() {
        return this.viewCreated;
    }

    public void dispatchResumeAfterPauseTo(FragmentDispatcher dispatcher) {
        if (this.fragmentState != null) {
            dispatcher.dispatchResumeAfterPause(this.fragmentState.getFragment());
        }
    }

    public synchronized boolean isFirstStarted() {
        return this.firstStarted;
    }

    public void dispatchStopTo(FragmentDispatcher dispatcher) {
        if (this.fragmentState != null) {
            dispatcher.dispatchStop(this.fragmentState.getFragment());
        }
    }

    public boolean isFirstStartPending() {
        return this.needsFirstStart;
    }

    public boolean hasDefaultPolicy() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    public final void setViewCreated(boolean viewCreated) {
        this.viewCreated = viewCreated;
    }

    public boolean isPrefetched() {
        return this.prefetched;
    }

    @Override
    public void onBackClicked() {
        // With the default shouldSkipLazyLoad of false, every back click reaches onFallback.
        if (!shouldSkipLazyLoad()) {
            this.onFallback();
        }
    }

    public void onFallback() {
    }

    public boolean isTransparent() {
        return false;
    }

    public boolean isOverlay() {
        return false;
    }

    /**
     * Mode 1 makes performCreateViewCompat return the content view unwrapped. Only mode 2 together
     * with the layered flag produces the layer layout.
     */
    public int getLayerMode() {
        return 1;
    }

    public boolean isLayered() {
        return this.layered;
    }

    public void setLayered(boolean layered) {
        this.layered = layered;
    }

    public boolean isPersistent() {
        return this.persistent;
    }

    public int getBottomPadding() {
        return 0;
    }

    public int getTopPadding() {
        return 0;
    }

    public boolean isLocked() {
        return false;
    }

    public ArrayList<View> getExtraViews() {
        return null;
    }

    public int getDefaultPage() {
        return 1;
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isTouchEnabled() {
        return true;
    }

    public boolean isStateSaveEnabled() {
        return true;
    }

    public void onRestoreState(final Bundle savedInstanceState) {
    }

    public void onBaseViewReady(FragmentViewBase contentView) {
    }

    public void ensureInitialized() {
        if (!this.initialized) {
            this.initialized = true;
            notifyInit();
        }
    }

    public void onActivityAttached(final KGFragmentActivity activity) {
    }

    public void onAreaChanged(ViewSource area) {
    }

    public void onPresenterReady(PageHost presenterLayout) {
    }

    public void onHelperReady(PageScreen navigationHelper) {
    }

    public boolean isBackEnabled() {
        return true;
    }

    public void onPageChanged(int page) {
    }

    public void setPrefetched(boolean prefetched) {
        this.prefetched = prefetched;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onUserVisible(boolean visible) {

    }

    public void onHiddenStateChanged(boolean isHidden) {
    }

    public boolean isCacheable() {
        return true;
    }

    public void onSwitchChanged(boolean isActive) {
    }

    public void setPersistent(boolean persistent) {
        this.persistent = persistent;
    }

    public void setShouldRestoreState(boolean shouldRestoreState) {
        this.shouldRestoreState = shouldRestoreState;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void notifyFinishFragment() {
        logLifecycle("onFinishFragment");
    }

    /**
     * Marks the first start before logging it, so isFirstStarted is already true for code that
     * reacts to the log call.
     */
    public void notifyFirstStart() {
        markFirstStarted();
        logLifecycle("onFragmentFirstStart");
    }

    public void notifyInit() {
        logLifecycle("onFragmentInit");
    }

    public void notifyPause() {
        logLifecycle("onFragmentPause");
        // resumed is false after a pause and true after either resume notification; isPageResumed
        // reports it.
        this.resumed = false;
    }

    public void notifyRestart() {
        logLifecycle("onFragmentRestart");
    }

    public void notifyResume() {
        logLifecycle("onFragmentResume");
        this.resumed = true;
    }

    public void notifyResumeAfterPause() {
        logLifecycle("onFragmentResumeAfterPause");
        this.resumed = true;
    }

    public void notifyStop() {
        logLifecycle("onFragmentStop");
    }


    public void onFragmentBeforeStop() {
    }

    public void onDetached() {
    }

    public void notifyPersistentRestart() {
        logLifecycle("onPersistentFragmentRestart");
    }

    // Hooks that FragmentDispatcher calls on the dispatch of each state, for pages to override.
    public void onPauseDispatched(FragmentDispatcher dispatcher) {
    }

    public void onRestartDispatched(FragmentDispatcher dispatcher) {
    }

    public void onResumeDispatched(FragmentDispatcher dispatcher) {
    }

    public void onResumeAfterPauseDispatched(FragmentDispatcher dispatcher) {
    }

    public void onStopDispatched(FragmentDispatcher dispatcher) {
    }

    public boolean shouldSkipLazyLoad() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        logLifecycle("onAttach: " + context);
        super.onAttach(context);
        // Initialization runs before the root lookup, so the init hook fires on every first attach
        // whether or not state is restored.
        ensureInitialized();
        KGFrameworkFragment rootFragment = getRootFragment();
        // State is restored only if this fragment or its root asked for it. Example: a child with
        // the flag off under a root with it on is still restored.
        if (!(this.shouldRestoreState || (rootFragment != null && rootFragment.shouldRestoreState))) {
            return;
        }
        restoreSavedFragmentState();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logLifecycle("onCreate: %s", String.valueOf(savedInstanceState));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logLifecycle("onCreateView: %s, %s, %s", String.valueOf(inflater), String.valueOf(container), String.valueOf(savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        logLifecycle("onDestroy");
        // Dropping the state here turns later dispatch calls into no-ops instead of sending a
        // destroyed page.
        this.fragmentState = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        logLifecycle("onDestroyView");
        super.onDestroyView();
        // Reset after the superclass tears the view down, so isViewCreated is false once no view
        // exists.
        setViewCreated(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        logLifecycle("onPause");
    }

    @Override
    public void onResume() {
        logLifecycle("onResume");
        super.onResume();
        // A one-time flag: it is cleared before notifying, so only the first resume after
        // markFirstStartPending triggers notifyFirstStart.
        if (this.needsFirstStart) {
            this.needsFirstStart = false;
            notifyFirstStart();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        logLifecycle("onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        logLifecycle("onStop");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        logLifecycle("onViewCreated: %s, %s", String.valueOf(view), String.valueOf(savedInstanceState));
        // Marked before the superclass call, so code it reaches already sees the view as created.
        setViewCreated(true);
        super.onViewCreated(view, savedInstanceState);
    }

    public void dispatchPauseTo(FragmentDispatcher dispatcher) {
        if (this.fragmentState != null) {
            dispatcher.dispatchPause(this.fragmentState.getFragment());
        }
    }

    @Override
    public final View performCreateViewCompat(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page's own view is created first. Whether it gets wrapped depends on the layer mode
        // and the layered flag.
        contentView = super.performCreateViewCompat(inflater, container, savedInstanceState);
        if (getLayerMode() == 1) {
            return contentView;
        }
        // Wraps the content view in the layer layout with a background layer
        if (usesLayerLayout()) {
            // Inflated with attachToRoot false, so the returned layer is the root view handed back
            // to the framework.
            layerView = (ViewGroup) (inflater.inflate(R.layout.layout_comm_fragment_layer, container, false));
            contentLayout = (RelativeLayout) layerView.findViewById(R.id.framework_fragment_content_layout);
            contentLayout.addView(contentView);
            // The content starts below the layer's title bar (gone while the page's own layout brings a KGToolBar)
            ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.framework_fragment_tool_bar);
            FrameLayout backgroundLayout = (FrameLayout) layerView.findViewById(R.id.framework_fragment_background_layout);
            backgroundView = (ViewGroup) LayoutInflater.from(getContext()).inflate(Framework.getInstance().getConfig().getBackgroundLayoutId(), backgroundLayout, false);
            backgroundLayout.addView(backgroundView);
            return layerView;
        }
        return contentView;
    }

    @Override
    @Deprecated
    public final void performViewCreatedCompat(View view, Bundle savedInstanceState) {
        // With no layer layout, the usual path runs and no helpers are built, so the ready hooks
        // are not called.
        if (layerView == null || null == contentView) {
            super.performViewCreatedCompat(view, savedInstanceState);
            return;
        }
        toolBar = (KGToolBar) contentView.findViewWithTag("KGToolBar");
        if (toolBar == null) {
            toolBar = layerView.findViewWithTag("KGToolBar");
            // The layer's toolbar is shown only as a fallback, so a page that brings its own does
            // not end up with two title bars.
            toolBar.setVisibility(View.VISIBLE);
        }
        // Insets are applied to the content layer before the navigation helper and hooks run, so
        // those hooks see the adjusted bounds.
        insetsHelper = new ContentLayer(contentLayout);
        applyInsets(insetsHelper);
        navigationHelper = createNavigationHelper(toolBar);
        onHelperReady(navigationHelper);
        onAreaChanged(new FrameworkLayout(backgroundView));
        foregroundHelper = new LayerFactory((ConstraintLayout) layerView.findViewById(R.id.framework_fragment_foreground_layout));
        onPresenterReady(foregroundHelper);
        // The superclass receives the page's own content view, not the layer root it was given, so
        // subclasses work with their own layout.
        super.performViewCreatedCompat(contentView, savedInstanceState);
    }

    public boolean usesLayerLayout() {
        // Both conditions are required. For example, layered true with mode 1 gives false, and
        // mode 2 with layered false also gives false.
        return layered && (getLayerMode() == 2);
    }

    /**
     * Overwrites top with the status bar height on API 19 and above and overwrites bottom with the
     * navigation bar inset. Left and right are increased by the waterfall insets rather than
     * replaced. dismiss is called after the adjustment.
     */
    public void applyInsets(final Popup inseter) {
        Rect bounds = inseter.getBounds();
        if (Build.VERSION.SDK_INT >= 19) {
            bounds.top = ViewUtil.getStatusBarHeight(contentLayout.getContext());
        }
        bounds.bottom = NavigationBarCompat.getBottomInset();
        bounds.left += WaterFallCompat.leftInset;
        bounds.right += WaterFallCompat.rightInset;
        inseter.dismiss();
    }

    /**
     * The saved bundle is looked up by this class's full name in the page config. Nothing happens
     * when there is no config or no saved entry. A reflection failure is logged only in debug
     * builds and otherwise ignored.
     */
    public final void restoreSavedFragmentState() {
        if (getPageConfig() != null) {
            Bundle savedState = getPageConfig().getSavedState(getClass().getName());
            if (null != savedState) {
                try {
                    //反射修改fragment中的mSavedFragmentState的值
                    Field saveField = Fragment.class.getDeclaredField("mSavedFragmentState");
                    saveField.setAccessible(true);
                    saveField.set(this, savedState);
                } catch (Exception e) {
                    if (LogUtil.isDebugEnabled()) {
                        LogUtil.logError("KGFrameworkFragmentBase", Log.getStackTraceString(e));
                    }
                }
            }
        }
    }

    /**
     * Subclasses can override this to supply their own title-bar handling. The default wraps the
     * toolbar together with this fragment.
     */
    public PageScreen createNavigationHelper(KGToolBar toolBar) {
        return new ToolBar(toolBar, this);
    }

    /**
     * Each line is tagged "KGFrameworkFragmentBase" and shaped as simple class name, "@", identity
     * hash in hex, "#", message. An example is "HomePage@1a2b3c#onResume", which tells apart
     * several instances of the same page.
     */
    public final void logLifecycle(String format, Object... args) {
        String localClassName = this.getClass().getSimpleName();
        String hexHash = Integer.toHexString(System.identityHashCode(this));
        String message = String.format(Locale.getDefault(), format, args);

        Log.i("KGFrameworkFragmentBase", localClassName + "@" + hexHash + "#" + message);
    }

    public synchronized void markFirstStarted() {
        this.firstStarted = true;
    }

}
