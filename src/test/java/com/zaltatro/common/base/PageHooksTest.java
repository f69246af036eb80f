/*
 * Drives the host activity's page stack from PageStackTest and records in HookPage.heard which
 * base-page hooks each stack step calls. The test opens a HookPage, covers it with a DetailPage,
 * pops back, then presses BACK with keepOnBack true and then false. heard is cleared before each
 * checked step, and every step is followed by idling the main looper so that queued stack work
 * finishes before the assertions.
 */
package com.zaltatro.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.fragment.dispatch.FragmentManagerBase;
import app.ui.fragment.dispatch.PageStackTest;

/**
 * The hooks screens override on their base page: the stack's pause, stop, restart and resume of
 * a page reach onFragmentPause/Stop/Restore/Resume, and a page that takes BACK in onBackPressed
 * stays open.
 */
@RunWith(RobolectricTestRunner.class)
public class PageHooksTest {

    public static class HookPage extends PageStackTest.TextPage {
        /**
         * Static, so it is shared by every HookPage and outlives each test; the test clears it
         * before each step it checks.
         */
        static final List<String> heard = new ArrayList<>();
        /**
         * Returned from onBackPressed: true keeps the page open on BACK, false lets the stack pop
         * it.
         */
        boolean keepOnBack;

        @Override
        public void onFragmentResume() {
            heard.add("resume");
        }

        @Override
        public void onFragmentPause() {
            heard.add("pause");
        }

        @Override
        public void onFragmentStop() {
            heard.add("stop");
        }

        @Override
        public void onFragmentRestore() {
            heard.add("restore");
        }

        @Override
        public boolean onBackPressed() {
            return keepOnBack;
        }
    }

    @BeforeClass
    public static void frameworkConfig() {
        // Runs PageStackTest's framework setup once for this class.
        PageStackTest.frameworkConfig();
    }

    private static void back(PageStackTest.HostActivity activity) {
        // Calls onKeyDown directly instead of dispatching the event, then idles so the pop
        // completes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void stackLifecycleReachesThePageHooksAndBackCanBeKept() {
        PageStackTest.HostActivity activity = Robolectric.buildActivity(PageStackTest.HostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManagerBase<AbsFrameworkFragment> manager = activity.getFragmentStackManager();

        manager.getCurrentFragment().startFragment(HookPage.class, new Bundle(), false);
        shadowOf(Looper.getMainLooper()).idle();
        HookPage page = (HookPage) manager.getCurrentFragment();
        assertTrue(HookPage.heard.contains("resume"));

        HookPage.heard.clear();
        page.startFragment(PageStackTest.DetailPage.class, new Bundle(), false);
        shadowOf(Looper.getMainLooper()).idle();
        // Covering the page must call pause and then stop, in exactly that order.
        assertEquals(Arrays.asList("pause", "stop"), HookPage.heard);

        HookPage.heard.clear();
        back(activity);
        assertSame(page, manager.getCurrentFragment());
        assertEquals(2, HookPage.heard.size());
        // Only the set is checked here: restore and resume each once, in any order.
        assertTrue(HookPage.heard.containsAll(Arrays.asList("restore", "resume")));

        page.keepOnBack = true;
        back(activity);
        assertSame(page, manager.getCurrentFragment());
        // Two pages means the host's first page plus HookPage, so the kept BACK popped nothing.
        assertEquals(2, manager.getFragmentCount());

        page.keepOnBack = false;
        back(activity);
        assertEquals(1, manager.getFragmentCount());
    }
}
