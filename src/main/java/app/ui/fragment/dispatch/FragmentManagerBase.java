package app.ui.fragment.dispatch;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentContainer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.MenuCard;
import com.zaltatro.common.base.uiframe.FragmentStackView;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.common.base.uiframe.FragmentViewHome;
import com.zaltatro.common.base.uiframe.FragmentViewNormal;
import com.zaltatro.page.R;
import com.zaltatro.page.core.KGFrameworkFragment;
import com.zaltatro.page.framework.KGFragmentActivity;
import com.zaltatro.page.framework.delegate.SaveInstanceDelegate;

import app.framework.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * The page stack of one activity. Each page is a fragment of type T shown in its own
 * {@link FragmentViewBase}, stacked in the MenuCard's content ({@link FragmentStackView}); the
 * bottom page is the main fragment and stays for the life of the activity. Pages are opened
 * through the handler (so that opening from inside a lifecycle callback is safe) and closed with
 * {@link #finishFragment(KGFrameworkFragment, boolean)}. Lifecycle callbacks of the pages (first
 * start, resume, pause, restart, stop) go through the {@link FragmentDispatcher} to its listeners.
 * Open pages are saved with the activity state and opened again when it is restored.
 *
 * @param <T> the page fragment type
 */
public abstract class FragmentManagerBase<T extends KGFrameworkFragment> {

    private static final String TAG = "FragmentManagerBase";
    private static final String TAG_MENU = "framework_menu_fragment";
    private static final String KEY_FRAGMENT_ARGS = "fragment_args";
    private static final String KEY_FRAGMENT_SAVE_STATE = "fragment_save_state";

    /** Class name of the page that was resumed last, for logs and crash reports. */
    public static String currentFragmentName;

    public final KGFragmentActivity activity;
    public final FragmentDispatcher dispatcher = new FragmentDispatcher();
    public final DispatchHandler handler;
    public final SaveInstanceDelegate saveDelegate;
    public final MenuVisibilityHelper menuVisibilityHelper = new MenuVisibilityHelper();

    public MenuCard menuCard;
    public FragmentStackView fragmentContainer;
    /** Page stack, index 0 being the main fragment. */
    public final ArrayList<T> stack = new ArrayList<>();
    /** Classes of the pages opened and not yet finished. */
    public final LinkedHashSet<Class<?>> fragmentClasses = new LinkedHashSet<>();
    /** States of pages being restored, by class name, handed out once by getSavedState. */
    public final HashMap<String, Bundle> restoredStates = new HashMap<>();

    public boolean animationEnabled = true;
    /** When on, pages covered by an opaque page are made invisible, so they are not drawn. */
    public boolean autoHide = true;
    /** When off, MenuCard neither slides nor shows its side menus. */
    public boolean frameworkEnabled = true;

    /** The screen area of the bottom tab bar, as the main page reserves it. */
    public Rect bottomBarRect;

    public void setBottomBarRect(Rect rect) {
        bottomBarRect = rect;
    }

    public FragmentManagerBase(KGFragmentActivity activity) {
        this.activity = activity;
        this.handler = new DispatchHandler(this);
        this.saveDelegate = new SaveInstanceDelegate(this);
    }

    /**
     * Creates the fragment of the MenuCard's left menu, or null for none.
     */
    public abstract T createFragment();

    // ------------------------------------------------------------------ hooks

    /** Called after a page was added to the stack. */
    public void onFragmentAttached(T fragment) {
    }

    /** Called when another page came on top (also with null when the stack got empty). */
    public void onCurrentFragmentChanged(T currentFragment) {
        if (currentFragment != null) {
            currentFragmentName = currentFragment.getClass().getName();
        }
    }

    /** Whether fragment decides itself when it may be removed. */
    public boolean hasActiveCheck(T fragment) {
        return false;
    }

    /**
     * Removes fragment in transaction. Subclasses may instead let the page close itself.
     */
    public void finishFragment(T fragment, FragmentTransaction transaction, boolean force) {
        transaction.remove(fragment);
        removeFragmentClass(fragment.getClass());
    }

    // ------------------------------------------------------------------ setup

    public KGFragmentActivity getActivity() {
        return activity;
    }

    /**
     * Takes card's content as the page container, adds the menu fragment to its left menu and
     * restores the pages saved in savedInstanceState (that happens in setMainFragment, once the
     * main page is there).
     */
    public void attach(MenuCard card, Bundle savedInstanceState) {
        this.menuCard = card;
        this.fragmentContainer = (FragmentStackView) card.getContent();
        card.setOnPageChangeListener(new MenuCard.OnPageChangeListener() {
            @Override
            public void onPageScrolled(MenuCard sliceMenuCard, int position, float offset, int offsetPixels) {
                menuVisibilityHelper.updateMenuVisibility(sliceMenuCard, position, offset, offsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(MenuCard sliceMenuCard, int state) {
            }

            @Override
            public void onPageSelected(MenuCard sliceMenuCard, int fromPosition, int toPosition) {
            }

            @Override
            public void onPageChangeComplete(MenuCard sliceMenuCard, int fromPosition, int toPosition) {
                T top = getCurrentFragment();
                if (top != null) {
                    top.onPageChanged(toPosition);
                }
            }
        });
        FragmentManager fm = activity.getSupportFragmentManager();
        T menu = createFragment();
        if (menu != null && fm.findFragmentByTag(TAG_MENU) == null) {
            menu.setPageConfig(this);
            fm.beginTransaction().add(R.id.comm_left_menu, menu, TAG_MENU).commitAllowingStateLoss();
        }
        setFrameworkEnabled(frameworkEnabled);
    }

    /**
     * Puts main at the bottom of the stack, then opens again the pages saved in
     * savedInstanceState.
     */
    public void setMainFragment(T main, Bundle savedInstanceState) {
        checkMainThread();
        FragmentViewHome homeView = new FragmentViewHome(activity);
        homeView.setId(View.generateViewId());
        fragmentContainer.addFragmentView(homeView);
        main.setContainerId(homeView.getId());
        main.setPageConfig(this);
        main.setLayered(true);
        main.markFirstStartPending();
        stack.add(0, main);
        fragmentClasses.add(main.getClass());
        activity.getSupportFragmentManager().beginTransaction()
                .add(homeView.getId(), main, main.getClass().getName())
                .commitAllowingStateLoss();
        main.onBaseViewReady(homeView);
        onFragmentAttached(main);
        onCurrentFragmentChanged(main);
        if (savedInstanceState != null) {
            saveDelegate.restoreState(savedInstanceState);
        }
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        updateVisibility();
    }

    /** Lets the stack take touches (sliding between its pages) or not, e.g. while a panel covers it. */
    public void setEnabled(boolean enabled) {
        setFrameworkEnabled(enabled);
    }

    public void setFrameworkEnabled(boolean enabled) {
        this.frameworkEnabled = enabled;
        if (menuCard != null) {
            menuCard.setSlidingEnabled(enabled);
        }
        menuVisibilityHelper.enabled = enabled;
    }

    public void setMenuVisible(boolean visible) {
        if (menuCard != null) {
            menuCard.setCurrentItem(visible ? 0 : 1);
        }
    }

    public void addListener(FragmentListener listener) {
        dispatcher.addListener(listener);
    }

    public void addFragmentListener(FragmentListener listener) {
        dispatcher.addListener(listener);
    }

    public void removeListener(FragmentListener listener) {
        dispatcher.removeListener(listener);
    }

    /**
     * @return the page container as a fragment container: it finds the view a page fragment is
     * shown in by the page's container id
     */
    public FragmentContainer getFragmentContainer() {
        return containerFinder;
    }

    public FragmentContainer getContainer() {
        return containerFinder;
    }

    private final FragmentContainer containerFinder = new FragmentContainer() {
        @Override
        public View onFindViewById(int id) {
            return fragmentContainer == null ? null : fragmentContainer.findViewById(id);
        }

        @Override
        public boolean onHasView() {
            return fragmentContainer != null;
        }
    };

    // ------------------------------------------------------------------ queries

    /** @return the top page, or null when the stack is empty */
    public T getCurrentFragment() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    public T getTopFragment() {
        return getCurrentFragment();
    }

    /** @return the top-most page of class cls, or null */
    public T findFragment(Class<? extends Fragment> cls) {
        for (int i = stack.size() - 1; i >= 0; i--) {
            T f = stack.get(i);
            if (f.getClass() == cls) {
                return f;
            }
        }
        return null;
    }

    /** @return the number of pages, the main page included */
    public int getFragmentCount() {
        return stack.size();
    }

    /** @return the number of pages above the main page */
    public int getStackDepth() {
        return Math.max(0, stack.size() - 1);
    }

    public boolean hasFragments() {
        return !stack.isEmpty();
    }

    /** @return true while a page is queued to open or being opened */
    public boolean hasPendingTransaction() {
        return handler.isHandling() || handler.hasMessages(1) || handler.hasMessages(2);
    }

    /** Whether key events may go to the pages: there is a page and none is being opened. */
    public boolean canHandleBack() {
        return !stack.isEmpty() && !handler.isHandling();
    }

    /** Whether this manager's activity is running (neither finishing nor destroyed). */
    public boolean isActive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** @return the container ids of the pages above the main page, bottom first */
    public ArrayList<Integer> getContainerIds() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 1; i < stack.size(); i++) {
            ids.add(stack.get(i).getContainerId());
        }
        return ids;
    }

    // ------------------------------------------------------------------ open pages

    /**
     * Opens a page of class cls with args, above the page from (null: the top page).
     *
     * @param animate        slide the new page in (when animations are enabled)
     * @param removeCurrent  close from once the new page is open
     * @param singleInstance when a page of cls is already open, close the pages above it and hand
     *                       it args instead of opening another one
     * @param unused         not used by this manager
     */
    public void startFragment(T from, Class<? extends Fragment> cls, Bundle args, boolean animate,
                              boolean removeCurrent, boolean singleInstance, boolean unused) {
        FragmentState state = new FragmentState();
        state.fragment = from;
        state.fragmentClass = cls;
        state.arguments = args;
        state.attached = animate;
        state.resumed = removeCurrent;
        state.paused = singleInstance;
        state.removed = unused;
        handler.sendMessage(Message.obtain(handler, 1, state));
    }

    public void openFragment(T from, Class<? extends Fragment> cls, Bundle args, boolean animate,
                             boolean removeCurrent, boolean singleInstance, boolean unused) {
        startFragment(from, cls, args, animate, removeCurrent, singleInstance, unused);
    }

    public void showFragment(T from, Class<? extends Fragment> cls, Bundle args, boolean animate,
                             boolean removeCurrent, boolean singleInstance) {
        startFragment(from, cls, args, animate, removeCurrent, singleInstance, false);
    }

    public void showFragment(T from, Class<? extends Fragment> cls, Bundle args, boolean animate,
                             boolean removeCurrent, boolean singleInstance, boolean unused) {
        startFragment(from, cls, args, animate, removeCurrent, singleInstance, unused);
    }

    /**
     * Brings the open page of class cls to the top, closing the pages above it, and hands it args;
     * opens a new page when none is open.
     */
    public void switchToFragment(Class<? extends Fragment> cls, Bundle args) {
        startFragment(null, cls, args, false, false, true, false);
    }

    /**
     * Does the work of {@link #startFragment}; runs on the main thread from the handler.
     */
    @SuppressWarnings("unchecked")
    public void addFragment(T from, Class<? extends Fragment> cls, Bundle args, boolean animate,
                            boolean removeCurrent, boolean singleInstance, boolean unused) {
        if (cls == null || fragmentContainer == null || !isActive()) {
            return;
        }
        T previous = getCurrentFragment();
        T existing = singleInstance ? findFragment(cls) : null;
        if (existing != null) {
            for (int i = stack.size() - 1; i >= 0 && stack.get(i) != existing; i--) {
                finishFragment(stack.get(i), true);
            }
            if (args != null && existing.getArguments() != null) {
                existing.getArguments().putAll(args);
            }
            if (args != null && existing instanceof AbsFrameworkFragment) {
                ((AbsFrameworkFragment) existing).onNewBundle(args);
            }
            restartFragment(existing, false);
            return;
        }

        T fragment = (T) Fragment.instantiate(activity, cls.getName(), args == null ? new Bundle() : args);
        FragmentViewNormal pageView = new FragmentViewNormal(activity);
        pageView.setId(View.generateViewId());
        fragmentContainer.addFragmentView(pageView);
        fragment.setContainerId(pageView.getId());
        fragment.setPageConfig(this);
        fragment.setLayered(true);
        fragment.markFirstStartPending();
        if (restoredStates.containsKey(cls.getName())) {
            fragment.setShouldRestoreState(true);
        }
        stack.add(fragment);
        fragmentClasses.add(cls);
        try {
            activity.getSupportFragmentManager().beginTransaction()
                    .add(pageView.getId(), fragment, cls.getName())
                    .commitNowAllowingStateLoss();
        } catch (RuntimeException e) {
            // A page that throws while it opens is taken out again: left in the fragment manager,
            // it would be created again (and throw again) with every later page.
            LogUtil.logError(TAG, "addFragment " + cls.getName() + ": " + e);
            stack.remove(fragment);
            fragmentClasses.remove(cls);
            fragmentContainer.removeFragmentView(pageView);
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
            return;
        }
        fragment.onBaseViewReady(pageView);
        if (animate && animationEnabled && fragmentContainer.getWidth() > 0) {
            pageView.setupEnter(fragmentContainer.getWidth(), 0, args);
            pageView.animateEnter(0);
        }

        if (previous != null) {
            DispatchRecord record = new DispatchRecord();
            record.pause = previous;
            record.stop = previous;
            dispatcher.enqueue(record);
            dispatcher.runPending();
        }
        updateVisibility();
        onFragmentAttached(fragment);
        onCurrentFragmentChanged(fragment);

        T closing = from != null ? from : previous;
        if (removeCurrent && closing != null && stack.indexOf(closing) > 0) {
            finishFragment(closing, true);
        }
    }

    /**
     * Restores a page saved with the activity state; bundle holds its arguments and its saved
     * fragment state.
     */
    @SuppressWarnings("unchecked")
    public void restoreFragment(Class<?> cls, Bundle bundle) {
        if (!Fragment.class.isAssignableFrom(cls)) {
            return;
        }
        Bundle state = bundle.getBundle(KEY_FRAGMENT_SAVE_STATE);
        if (state != null) {
            restoredStates.put(cls.getName(), state);
        }
        startFragment(null, (Class<? extends Fragment>) cls, bundle.getBundle(KEY_FRAGMENT_ARGS),
                false, false, false, false);
    }

    /**
     * Brings fragment, already on the stack, to the top and resumes it.
     */
    public void restartFragment(T fragment, boolean fromHandler) {
        int index = stack.indexOf(fragment);
        if (index < 0) {
            return;
        }
        T previous = getCurrentFragment();
        if (previous != fragment) {
            stack.remove(index);
            stack.add(fragment);
            View pageView = fragmentContainer.findViewById(fragment.getContainerId());
            if (pageView != null) {
                pageView.bringToFront();
            }
        }
        DispatchRecord record = new DispatchRecord();
        if (previous != null && previous != fragment) {
            record.pause = previous;
            record.stop = previous;
        }
        record.restart = fragment;
        record.resume = fragment;
        dispatcher.enqueue(record);
        dispatcher.runPending();
        updateVisibility();
        onCurrentFragmentChanged(fragment);
    }

    // ------------------------------------------------------------------ close pages

    /**
     * Closes fragment; the main page is never closed (it ends its host: AbsFrameworkFragment#onExit). Without force, a
     * subclass may let the page close itself (see {@link #finishFragment(KGFrameworkFragment, FragmentTransaction, boolean)}).
     */
    public void finishFragment(T fragment, boolean force) {
        int index = stack.indexOf(fragment);
        if (index == 0 && fragment instanceof com.zaltatro.common.base.AbsFrameworkFragment) {
            ((com.zaltatro.common.base.AbsFrameworkFragment) fragment).onExit();
        }
        if (index <= 0 || !isActive()) {
            return;
        }
        fragment.notifyFinishFragment();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        finishFragment(fragment, transaction, force);
        transaction.commitNowAllowingStateLoss();
        if (!fragment.isAdded()) {
            removeFromStack(fragment);
            removeFragmentClass(fragment.getClass());
            View pageView = fragmentContainer.findViewById(fragment.getContainerId());
            if (pageView instanceof FragmentViewBase) {
                fragmentContainer.removeFragmentView((FragmentViewBase) pageView);
            }
        }
    }

    /**
     * Takes fragment off the stack and resumes the page that is then on top.
     */
    public void removeFromStack(T fragment) {
        boolean wasTop = fragment == getCurrentFragment();
        if (!stack.remove(fragment)) {
            return;
        }
        saveDelegate.removeFragmentState(fragment);
        fragment.onDetached();
        T top = getCurrentFragment();
        if (wasTop && top != null) {
            DispatchRecord record = new DispatchRecord();
            record.restart = top;
            record.resume = top;
            dispatcher.enqueue(record);
            dispatcher.runPending();
        }
        updateVisibility();
        if (wasTop) {
            onCurrentFragmentChanged(top);
        }
    }

    public void removeFragmentClass(Class<?> cls) {
        for (T f : stack) {
            if (f.getClass() == cls && f.isAdded() && !f.isRemoving()) {
                return;
            }
        }
        fragmentClasses.remove(cls);
    }

    /**
     * Drops pages whose fragment is no longer added (removed outside this manager) and their views.
     */
    public void checkFragmentStatus() {
        for (int i = stack.size() - 1; i > 0; i--) {
            T f = stack.get(i);
            if (!f.isAdded() && !handler.isHandling()) {
                View pageView = fragmentContainer.findViewById(f.getContainerId());
                removeFromStack(f);
                if (pageView instanceof FragmentViewBase) {
                    fragmentContainer.removeFragmentView((FragmentViewBase) pageView);
                }
            }
        }
    }

    // ------------------------------------------------------------------ keys

    /**
     * Offers the key to the top page; an unhandled BACK closes the top page (the main page stays).
     */
    public boolean dispatchKeyDown(int keyCode, KeyEvent event) {
        T top = getCurrentFragment();
        if (top == null) {
            return false;
        }
        if (top.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && stack.size() > 1) {
            finishFragment(top, false);
            return true;
        }
        return false;
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent event) {
        T top = getCurrentFragment();
        return top != null && top.onKeyUp(keyCode, event);
    }

    public boolean dispatchKeyLongPress(int keyCode, KeyEvent event) {
        T top = getCurrentFragment();
        return top != null && top.onKeyLongPress(keyCode, event);
    }

    public boolean dispatchKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        T top = getCurrentFragment();
        return top != null && top.onKeyMultiple(keyCode, repeatCount, event);
    }

    // ------------------------------------------------------------------ state

    /**
     * Saves the pages above the main page (arguments and fragment state) into outState.
     */
    public void saveState(Bundle outState) {
        for (int i = 1; i < stack.size(); i++) {
            T f = stack.get(i);
            if (!f.isStateSaveEnabled()) {
                continue;
            }
            Bundle state = new Bundle();
            try {
                f.onSaveInstanceState(state);
            } catch (RuntimeException e) {
                LogUtil.logError(TAG, "saveState " + f.getClass().getName() + ": " + e);
            }
            Bundle entry = new Bundle();
            entry.putBundle(KEY_FRAGMENT_ARGS, f.getArguments());
            entry.putBundle(KEY_FRAGMENT_SAVE_STATE, state);
            saveDelegate.saveFragment(entry, f.getClass().getName(), f.getContainerId());
        }
        saveDelegate.saveState(outState);
    }

    /**
     * @return the saved fragment state for the page of class name key, once, or null
     */
    public Bundle getSavedState(String key) {
        Bundle state = restoredStates.remove(key);
        return state != null ? state : saveDelegate.getFragmentState(key);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * With auto-hide on, every page below the top-most opaque page is made invisible.
     */
    public void updateVisibility() {
        boolean covered = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            T f = stack.get(i);
            View pageView = fragmentContainer == null ? null : fragmentContainer.findViewById(f.getContainerId());
            if (pageView != null) {
                int visibility = (autoHide && covered) ? View.INVISIBLE : View.VISIBLE;
                if (pageView.getVisibility() != visibility) {
                    pageView.setVisibility(visibility);
                }
            }
            if (!f.isTransparent()) {
                covered = true;
            }
        }
    }

    private static void checkMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("fragment stack must be changed on the main thread");
        }
    }
}
