/*
 * Drives the page framework under Robolectric with a host activity that builds a
 * FragmentManagerBase over a FrameworkContentView's menu card and puts a TextPage in as its main
 * page. One test pushes a DetailPage from the home page, checks the stack count, the shown text
 * and the listener calls, then sends BACK through the activity and checks that home is current
 * again. The other tests feed DispatchRecords straight to the manager's FragmentDispatcher and
 * check which listener calls come out, and that runPending off the main thread throws. The
 * framework config is installed once per class, before any activity is built, because the pages
 * read it while they open.
 */
package app.ui.fragment.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.android.app.boot.FrameworkContentView;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.common.base.uiframe.FragmentViewBase;
import com.zaltatro.page.core.KGFrameworkFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import app.framework.Framework;
import app.framework.api.PageItem;
import app.framework.layout.LayoutListener;
import app.framework.util.LogUtil;

/**
 * The page framework: a page opens in its activity's stack, a second page is pushed above it and
 * popped again with BACK, and the stack's lifecycle reaches the FragmentDispatcher's listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class PageStackTest {

    /** Hosts a page stack the way the app's main activity does: a FrameworkContentView's MenuCard. */
    public static class HostActivity extends AbsFrameworkActivity {
        /**
         * Built in onCreate; the tests read it directly, and getFragmentStackManager hands the
         * same instance to the framework.
         */
        FragmentManagerBase<AbsFrameworkFragment> manager;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The content view is set before the manager is attached, because attach takes the
            // view's menu card as the place the pages go.
            FrameworkContentView contentView = new FrameworkContentView(this);
            setContentView(contentView);
            // createFragment gives the manager no page of its own; the only page at start is the
            // one passed to setMainFragment.
            manager = new FragmentManagerBase<AbsFrameworkFragment>(this) {
                @Override
                public AbsFrameworkFragment createFragment() {
                    return null;
                }
            };
            // attach runs before setMainFragment, so the manager has its container before the
            // first page is added. On a fresh launch savedInstanceState is null in both calls.
            manager.attach(contentView.getMenuCard(), savedInstanceState);
            manager.setMainFragment(new TextPage(), savedInstanceState);
        }

        @Override
        public FragmentManagerBase<AbsFrameworkFragment> getFragmentStackManager() {
            return manager;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // The manager gets BACK first. Only when it declines, as it does on the main page,
            // does the activity's own handling run. This is why onKeyDown returns true after the
            // detail page is popped.
            return manager.dispatchKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
    }

    /** A page that shows the "text" argument. */
    public static class TextPage extends AbsFrameworkFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            // With no arguments, as for the main page made with new TextPage(), or with no "text"
            // key, the page shows "home"; the first test checks that text.
            Bundle args = getArguments();
            view.setText(args == null ? "home" : args.getString("text", "home"));
            return view;
        }
    }

    /**
     * Adds nothing to TextPage. Its class alone lets the asserts tell the pushed page from home,
     * while listener entries for the page below still read "TextPage".
     */
    public static class DetailPage extends TextPage {
    }

    /** The app sets its FrameworkConfig at start (KGDJApplication); this one only answers what the pages ask. */
    @BeforeClass
    public static void frameworkConfig() {
        // Every value here is a fixed answer: zero layout and background ids, a 1080x1920 screen,
        // zero insets and status bar, version code 1, and nulls for the menu items, logger, auth
        // parameter and layout listener.
        Framework.getInstance().setConfig(new Framework.FrameworkConfig() {
            public int getToolBarLayoutId() { return 0; }
            public int getBackgroundLayoutId() { return 0; }
            public int[] getScreenSize(Context context) { return new int[]{1080, 1920}; }
            public int getTitleBarBackgroundId() { return 0; }
            public int getContentBackgroundId() { return 0; }
            public PageItem createMenuItem(int id, Object... args) { return null; }
            public LogUtil.Logger2 getLogger() { return null; }
            public boolean isDebugMode() { return false; }
            public int getClientVersionCode(Context context) { return 1; }
            public String getAuthParam() { return null; }
            public LayoutListener getLayoutListener() { return null; }
            public int getStatusBarHeight(Context context) { return 0; }
            public int[] getInsets(Context context) { return new int[]{0, 0}; }
        });
    }

    @Test
    public void pageIsPushedAndPoppedWithBackAndTheDispatcherHearsIt() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Runs the main looper until it is idle, so the transactions and dispatches posted during
        // setup finish before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManagerBase<AbsFrameworkFragment> manager = activity.manager;

        AbsFrameworkFragment home = manager.getCurrentFragment();
        assertTrue(home instanceof TextPage);
        assertTrue(home.isAdded());
        assertEquals("home", ((TextView) home.getView()).getText().toString());
        // The framework wraps the page's view in a FragmentViewBase rather than adding it straight
        // to the container.
        assertTrue(home.getView().getParent() instanceof FragmentViewBase);
        assertTrue(home.isFirstStarted());

        final List<String> heard = new ArrayList<>();
        // The listener is added after home is up, so it hears only the push and the pop, not
        // home's first start.
        manager.addListener(new FragmentListenerAdapter() {
            @Override
            public void onFragmentPaused(KGFrameworkFragment fragment) {
                heard.add("paused " + fragment.getClass().getSimpleName());
            }

            @Override
            public void onFragmentStopped(KGFrameworkFragment fragment) {
                heard.add("stopped " + fragment.getClass().getSimpleName());
            }

            @Override
            public void onFragmentRestarted(KGFrameworkFragment fragment) {
                heard.add("restarted " + fragment.getClass().getSimpleName());
            }

            @Override
            public void onFragmentResumed(KGFrameworkFragment fragment) {
                heard.add("resumed " + fragment.getClass().getSimpleName());
            }
        });

        Bundle args = new Bundle();
        args.putString("text", "detail");
        home.startFragment(DetailPage.class, args, false);
        shadowOf(Looper.getMainLooper()).idle();

        AbsFrameworkFragment detail = manager.getCurrentFragment();
        assertTrue(detail instanceof DetailPage);
        assertEquals(2, manager.getFragmentCount());
        assertEquals("detail", ((TextView) detail.getView()).getText().toString());
        assertNotNull(detail.getView().getParent());
        // Pushing a page pauses and then stops the page below it. The checks use contains, so
        // extra or repeated calls do not fail them.
        assertTrue(heard.contains("paused TextPage"));
        assertTrue(heard.contains("stopped TextPage"));

        // Cleared so the checks after BACK see only the calls caused by the pop.
        heard.clear();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(home, manager.getCurrentFragment());
        assertEquals(1, manager.getFragmentCount());
        // The popped page is removed from the fragment manager, not merely hidden.
        assertFalse(detail.isAdded());
        assertTrue(heard.contains("restarted TextPage"));
        assertTrue(heard.contains("resumed TextPage"));

        // The main page is never closed: BACK on it is left to the activity.
        assertFalse(manager.dispatchKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void aRestartQueuedAfterAStopOfTheSamePageCancelsBoth() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The dispatcher field is reachable because the test is in the same package as
        // FragmentManagerBase.
        FragmentDispatcher dispatcher = activity.manager.dispatcher;
        AbsFrameworkFragment home = activity.manager.getCurrentFragment();
        final List<String> heard = new ArrayList<>();
        dispatcher.addListener(new FragmentListenerAdapter() {
            @Override
            public void onFragmentStopped(KGFrameworkFragment fragment) {
                heard.add("stopped");
            }

            @Override
            public void onFragmentRestarted(KGFrameworkFragment fragment) {
                heard.add("restarted");
            }
        });

        // A stop and a restart of the same page, queued one after the other, cancel each other.
        // runPending returns true because there was work, yet neither listener call is made and
        // the queue ends empty.
        DispatchRecord stop = new DispatchRecord();
        stop.stop = home;
        DispatchRecord restart = new DispatchRecord();
        restart.restart = home;
        dispatcher.enqueue(stop);
        dispatcher.enqueue(restart);
        assertTrue(dispatcher.runPending());
        assertTrue(heard.isEmpty());
        assertFalse(dispatcher.hasPending());

        // A lone stop is dispatched as exactly one onFragmentStopped. A second runPending with
        // nothing queued returns false, so its result tells whether anything was pending.
        DispatchRecord lone = new DispatchRecord();
        lone.stop = home;
        dispatcher.enqueue(lone);
        dispatcher.runPending();
        assertEquals(1, heard.size());
        assertEquals("stopped", heard.get(0));
        assertFalse(dispatcher.runPending());
    }

    @Test
    public void aQueuedCreateIsNotToldToThePageAsAFinish() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentDispatcher dispatcher = activity.manager.dispatcher;
        AbsFrameworkFragment home = activity.manager.getCurrentFragment();
        final List<String> heard = new ArrayList<>();
        dispatcher.addListener(new FragmentListenerAdapter() {
            @Override
            public void onFragmentCreated(KGFrameworkFragment fragment) {
                heard.add("created");
            }
        });
        // Clears the earlier log so the check below sees only what this dispatch logs.
        ShadowLog.clear();

        DispatchRecord create = new DispatchRecord();
        create.create = home;
        dispatcher.enqueue(create);
        assertTrue(dispatcher.runPending());
        assertEquals(1, heard.size());
        // Under the "KGFrameworkFragmentBase" tag, a message ending in #onFinishFragment would
        // mean the queued create was passed to the page as a finish; none may appear.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KGFrameworkFragmentBase")) {
            assertFalse(item.msg, item.msg.endsWith("#onFinishFragment"));
        }
    }

    @Test
    public void pendingStatesAreDispatchedOnlyOnTheMainThread() throws Exception {
        // Built on its own, with no manager, and given an empty record so that something is
        // pending.
        final FragmentDispatcher dispatcher = new FragmentDispatcher();
        dispatcher.enqueue(new DispatchRecord());
        // The lambda cannot assign a local variable, so the worker stores what it throws in a
        // one-element array.
        final Throwable[] thrown = {null};
        Thread worker = new Thread(() -> {
            try {
                dispatcher.runPending();
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        worker.start();
        // join waits for the worker to end, so thrown[0] is set before the asserts read it.
        worker.join();
        // Off the main thread, runPending throws IllegalStateException and leaves the record
        // queued for a later run on the main thread.
        assertTrue(thrown[0] instanceof IllegalStateException);
        assertTrue(dispatcher.hasPending());
    }
}
