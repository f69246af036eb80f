package com.zaltatro.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;

import app.framework.api.PageScreen;
import app.framework.api.Popup;
import app.framework.api.ViewSource;
import app.transform.DismissCallback;
import app.ui.fragment.dispatch.FragmentManagerBase;

/**
 * Page of the app's fragment stack. Opens further pages and closes itself through the stack
 * manager of its activity ({@link FragmentManagerBase}); a fragment nested in a page acts for
 * the page that hosts it.
 */
public class AbsFrameworkFragment extends KGFrameworkFragment implements DismissCallback {

    /** The activity handed over by {@link #attachActivity}, before or besides onAttach. */
    public KGFragmentActivity attachedActivity;

    /**
     * Tells the page its activity before it is attached (e.g. to build views early).
     */
    public void attachActivity(KGFragmentActivity activity) {
        this.attachedActivity = activity;
        onActivityAttached(activity);
    }

    /**
     * @return the stack manager of this page: the one that opened it, else the one of the
     * activity, or null
     */
    @SuppressWarnings("unchecked")
    public FragmentManagerBase<AbsFrameworkFragment> getFragmentManagerBase() {
        AbsFrameworkFragment page = getHostFragment();
        FragmentManagerBase<AbsFrameworkFragment> manager = page.getPageConfig();
        if (manager == null) {
            Activity activity = getActivity() != null ? getActivity() : attachedActivity;
            if (activity instanceof AbsFrameworkActivity) {
                manager = ((AbsFrameworkActivity) activity).getFragmentManagerBase();
            }
        }
        return manager;
    }

    public FragmentManagerBase<AbsFrameworkFragment> getStackManager() {
        return getFragmentManagerBase();
    }

    /**
     * @return the page (the outermost framework fragment) that this fragment belongs to
     */
    public AbsFrameworkFragment getHostFragment() {
        AbsFrameworkFragment host = this;
        Fragment parent = getParentFragment();
        while (parent != null) {
            if (parent instanceof AbsFrameworkFragment) {
                host = (AbsFrameworkFragment) parent;
            }
            parent = parent.getParentFragment();
        }
        return host;
    }

    public AbsFrameworkFragment getPageFragment() {
        return getHostFragment();
    }

    public PageScreen getToolBar() {
        return getHostFragment().getNavigationHelper();
    }

    public PageScreen getPageScreen() {
        return getToolBar();
    }

    public boolean hasTitleBar() {
        return getToolBar() != null;
    }

    /**
     * Whether the page must be opened with a source path (KEY_SOURCE or KEY_PARENT_SOURCE).
     */
    public boolean isSourceRequired() {
        return true;
    }

    /**
     * How the page is opened: 0 standard, 2 when each page adds its title to the source path.
     */
    public int getLaunchMode() {
        return 0;
    }

    /**
     * Whether the page lets the room mini bar show over it (queried by the mini bar controller
     * on every page change). Pages opt in; none does by default.
     */
    @Override
    public boolean isKeyHandled() {
        return false;
    }

    // ------------------------------------------------------------------ open pages

    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle fragArgs) {
        startFragment(fragmentClass, fragArgs, true);
    }

    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle fragArgs, boolean animate) {
        startFragment(fragmentClass, fragArgs, animate, false, false);
    }

    /**
     * @param animate        slide the new page in
     * @param removeCurrent  close this page once the new one is open
     * @param singleInstance reuse an open page of the same class
     */
    public void startFragment(Class<? extends Fragment> fragmentClass, Bundle fragArgs, boolean animate,
                              boolean removeCurrent, boolean singleInstance) {
        startFragmentFrom(this, fragmentClass, fragArgs, animate, removeCurrent, singleInstance);
    }

    public void openFragment(Class<? extends Fragment> fragmentClass, Bundle fragArgs) {
        startFragmentFrom(this, fragmentClass, fragArgs, true, false, false);
    }

    public void start(Class<? extends Fragment> fragmentClass, Bundle fragArgs) {
        startFragment(fragmentClass, fragArgs);
    }

    /** Adds a page on top of this one through the stack's own addFragment. */
    public void addFragment(Class<? extends Fragment> fragmentClass, Bundle fragArgs) {
        FragmentManagerBase<AbsFrameworkFragment> manager = getFragmentManagerBase();
        if (manager != null) {
            manager.addFragment(getHostFragment(), fragmentClass, fragArgs, true, false, false, false);
        }
    }

    public void startFragmentFrom(AbsFrameworkFragment from, Class<? extends Fragment> fragmentClass, Bundle fragArgs,
                                  boolean animate, boolean removeCurrent, boolean singleInstance) {
        FragmentManagerBase<AbsFrameworkFragment> manager = getFragmentManagerBase();
        if (manager != null) {
            manager.startFragment(from == null ? null : from.getHostFragment(), fragmentClass, fragArgs,
                    animate, removeCurrent, singleInstance, false);
        }
    }

    // ------------------------------------------------------------------ close

    /**
     * Closes this page; the page may ask first (see {@link FragmentManagerBase#finishFragment}).
     */
    public void finishPage() {
        FragmentManagerBase<AbsFrameworkFragment> manager = getFragmentManagerBase();
        if (manager != null && manager.stack.indexOf(getPageFragment()) == 0) {
            // The stack never closes its first page: that page ends its host instead.
            onExit();
        } else if (manager != null) {
            manager.finishFragment(getPageFragment(), false);
        }
    }

    /** The first page of a stack is closed: by default it ends its host through {@link #finishHost}. */
    public void onExit() {
        finishHost();
    }

    /** Ends the page's activity, as the back key does on a first page; the main page (a root page) never ends its host. */
    public void finishHost() {
        if (getActivity() != null && !getHostFragment().isRootFragment()) {
            getActivity().finish();
        }
    }

    public void finish() {
        finishPage();
    }

    public void finishFragment() {
        finishPage();
    }

    public void closePage() {
        finishPage();
    }

    /**
     * Called by a stack manager that lets the page close itself: the page then closes for good,
     * without asking again.
     */
    @Override
    public void onDismiss() {
        FragmentManagerBase<AbsFrameworkFragment> manager = getFragmentManagerBase();
        if (manager != null) {
            manager.finishFragment(getPageFragment(), true);
        }
    }

    /**
     * @return true while the fragment is added to a running activity and not being removed
     */
    public boolean isFragmentAlive() {
        Activity activity = getActivity();
        return isAdded() && !isRemoving() && !isDetached() && activity != null && !activity.isFinishing();
    }

    public boolean isAlive() {
        return isFragmentAlive();
    }

    // ------------------------------------------------------------------ hooks

    /**
     * Called for a page that is added to a pager by hand rather than opened through the stack: it
     * takes the activity's stack manager and gets its first-start callbacks like a stacked page.
     */
    public void onAttachToPager() {
        if (getPageConfig() == null) {
            Activity activity = getActivity() != null ? getActivity() : attachedActivity;
            if (activity instanceof AbsFrameworkActivity) {
                setPageConfig(((AbsFrameworkActivity) activity).getFragmentManagerBase());
            }
        }
        markFirstStartPending();
    }

    /**
     * Called when an open page is brought to the top again with new arguments (already merged
     * into getArguments()).
     */
    public void onNewBundle(Bundle bundle) {
    }

    /** Called once the page's view is created. */
    public void onPageCreated() {
    }

    /** Called once the page has started for the first time. */
    public void onPageReady() {
    }

    /**
     * Called when the page's content insets are laid out; popup's bounds may be changed and are
     * applied with popup.dismiss().
     */
    public void onPopupLayout(Popup popup) {
    }

    /**
     * Called when the page's content insets are shown; by default the page lays them out in
     * {@link #onPopupLayout}.
     */
    public void onPopupShown(Popup popup) {
        onPopupLayout(popup);
    }

    /** The same hook as {@link #onPopupShown}, under the names other pages give it. */
    public void setupPopup(Popup popup) {
    }

    public void configPopup(Popup popup) {
    }

    @Override
    public void applyInsets(Popup inseter) {
        super.applyInsets(inseter);
        onPopupShown(inseter);
        setupPopup(inseter);
        configPopup(inseter);
        adjustContentLayer(inseter);
        setupContentLayer(inseter);
    }

    public void adjustContentLayer(Popup popup) {
    }

    public void setupContentLayer(Popup popup) {
    }

    /**
     * The page's title bar is ready. Pages set it up under one of the names below (they stand
     * for this one hook); each is called once here.
     */
    @Override
    public void onHelperReady(PageScreen screen) {
        super.onHelperReady(screen);
        setupPageScreen(screen);
        initPageScreen(screen);
        setupTitleBar(screen);
        initTitleBar(screen);
        setupPage(screen);
        updateTitleBar(screen);
        configPageScreen(screen);
        setupToolBar(screen);
        initToolBar(screen);
    }

    public void setupToolBar(PageScreen screen) {
    }

    public void initToolBar(PageScreen screen) {
    }

    public void setupPageScreen(PageScreen screen) {
    }

    public void initPageScreen(PageScreen screen) {
    }

    public void setupTitleBar(PageScreen screen) {
    }

    public void initTitleBar(PageScreen screen) {
    }

    public void setupPage(PageScreen screen) {
    }

    public void updateTitleBar(PageScreen screen) {
    }

    public void configPageScreen(PageScreen screen) {
    }

    /** Whether the page may be closed by swiping it away (the stack's swipe switch). */
    public boolean isSwipeBackEnabled() {
        return canSwipeBack();
    }

    public boolean canSwipeBack() {
        return true;
    }

    /**
     * Called when BACK reaches the page at the top of the stack.
     *
     * @return true when the page took the key (the stack then does not close it)
     */
    public boolean onBackPressed() {
        return false;
    }

    /** The page's own back (its title bar's back, or a back button that the page handles): the page closes. */
    @Override
    public void onFallback() {
        finishPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && onBackPressed()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // What a page shows around its content; pages that show less say so under these names.
    public boolean isPlayBarEnabled() {
        return showPlayerBar();
    }

    public boolean showPlayerBar() {
        return true;
    }

    public boolean isPlayBarVisible() {
        return isPlayBarEnabled();
    }

    /** The stack hands the top page's wish for the playing bar on under this name (FragmentStackManager). */
    @Override
    public boolean isBackEnabled() {
        return isPlayBarVisible();
    }

    public boolean hasBottomBar() {
        return isNavigationEnabled();
    }

    public boolean isNavigationEnabled() {
        return true;
    }

    public boolean isBottomBarVisible() {
        return hasBottomBar();
    }

    public boolean isMenuEnabled() {
        return true;
    }

    public boolean isFeatureEnabled() {
        return true;
    }

    public boolean isCollapsible() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return isSwipeBackEnabled();
    }

    /** Whether the page is a root page (a main tab container) that the stack never closes. */
    public boolean isRootFragment() {
        return isRootPage();
    }

    public boolean isRootPage() {
        return false;
    }

    /** The page's view type, as its ViewTypeAnnotation states (0 when it has none). */
    public int getViewType() {
        return getPageType();
    }

    public int getPageType() {
        return 0;
    }

    /** Whether the gray mode may be applied to this page by its host. */
    public boolean isGrayAllowed() {
        return true;
    }

    /**
     * The page's area (its background layer) is known: pages that style it take it as
     * {@link #onViewSource}.
     */
    @Override
    public void onAreaChanged(ViewSource area) {
        super.onAreaChanged(area);
        onViewSource(area);
        applyBackground(area);
    }

    public void applyBackground(ViewSource source) {
    }

    public void onViewSource(ViewSource source) {
    }

    /** The fragment's view; support library 28 has no Fragment.requireView. */
    public View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView() or this was called before onCreateView().");
        }
        return view;
    }

    /** The content view of the page (inside its layer and title bar), or null before it exists. */
    public View getContentView() {
        return contentView;
    }

    /** Whether the page is shown to the user: at the front of its stack and not hidden. */
    public boolean isVisibleToUser() {
        return isPageResumed() && !isHidden() && getUserVisibleHint();
    }

    /** Called by a host when it makes this page (e.g. one of its tabs) visible to the user. */
    public void onVisibleToUser() {
    }

    /** Whether the page is the selected tab of its pager (a page outside a pager counts as selected). */
    public boolean isTabSelected() {
        return getUserVisibleHint();
    }

    /** Called by a host when this page's tab gets selected. */
    public void onTabSelected() {
    }

    /** Whether the page is showing: added, not hidden, with its view. */
    public boolean isShowing() {
        return isAdded() && !isHidden() && getView() != null;
    }

    /** Called when the page is shown again: back at the front of the stack, or by a host (e.g. its tab entered). */
    public void onShow() {
    }

    /** Called when the page is hidden: covered by another page of the stack, or by a host (e.g. its tab left). */
    public void onHide() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPageCreated();
    }

    @Override
    public void notifyFirstStart() {
        super.notifyFirstStart();
        onPageReady();
        // The first start is the page's first time at the front of the stack.
        onFragmentResume();
        onPageResume();
        onShow();
    }

    /**
     * Whether the page has had its first start (the stack's first resume of it).
     */
    public boolean isFragmentFirstStartInvoked() {
        return isFirstStarted();
    }

    // The stack's dispatch of each state (FragmentDispatcher) reaches the page's hooks below.
    @Override
    public void notifyResume() {
        super.notifyResume();
        onFragmentResume();
        onPageResume();
        onShow();
    }

    /** Called after {@link #onFragmentResume}, for pages that refresh what they show. */
    public void onPageResume() {
    }

    @Override
    public void notifyPause() {
        super.notifyPause();
        onFragmentPause();
        onHide();
    }

    @Override
    public void notifyStop() {
        super.notifyStop();
        onFragmentStop();
    }

    @Override
    public void notifyRestart() {
        super.notifyRestart();
        onFragmentRestore();
    }

    /** Called when the page comes to the front of the stack. */
    public void onFragmentResume() {
    }

    /** Called when the page leaves the front of the stack. */
    public void onFragmentPause() {
    }

    /** Called when the page is no longer shown at all. */
    public void onFragmentStop() {
    }

    /** Called when the page is shown again after a stop. */
    public void onFragmentRestore() {
    }

    /**
     * Called by a lazy page (one inside a pager) when it becomes visible: it then resumes as a
     * page on the stack does.
     */
    public void onFragmentVisible() {
        onFragmentResume();
        onPageResume();
        onShow();
    }

    /** Called by a lazy page when it stops being visible. */
    public void onFragmentInvisible() {
    }
}
