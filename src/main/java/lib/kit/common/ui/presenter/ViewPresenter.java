package lib.kit.common.ui.presenter;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Keeps the lifecycle state of each page's root view, as DelegateFragment reports it, so code
 * holding only a view can ask whether its page is shown. Views are held weakly; a null view is
 * ignored.
 */
public class ViewPresenter {

    public static final int STATE_CREATED = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_RESUMED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_STOPPED = 6;
    public static final int STATE_DESTROYED = 7;

    private static final Map<View, Integer> states = new WeakHashMap<>();

    public static void onViewCreatedHook(View view) {
        setState(view, STATE_CREATED);
    }

    public static void onViewReady(View view) {
        setState(view, STATE_READY);
    }

    public static void onViewStarted(View view) {
        setState(view, STATE_STARTED);
    }

    public static void onViewResumed(View view) {
        setState(view, STATE_RESUMED);
    }

    public static void onViewPaused(View view) {
        setState(view, STATE_PAUSED);
    }

    public static void onViewStopped(View view) {
        setState(view, STATE_STOPPED);
    }

    public static void onViewDestroyed(View view) {
        if (view == null) {
            return;
        }
        synchronized (states) {
            states.remove(view);
        }
    }

    /** The last state reported for the view's page, 0 when none. */
    public static int getState(View view) {
        if (view == null) {
            return 0;
        }
        synchronized (states) {
            Integer state = states.get(view);
            return state == null ? 0 : state;
        }
    }

    private static void setState(View view, int state) {
        if (view == null) {
            return;
        }
        synchronized (states) {
            states.put(view, state);
        }
    }
}
