/*
 * Builds a SwipeTabView with three titles inside a Robolectric activity and drives it by clicking
 * its tab children. The indexes the listener receives are collected in `selected`. setUp creates
 * the KGCommonApplication before any activity is built in openBar, and each test builds its own
 * bar.
 */
package com.zaltatro.common.landeRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tab bar the paged screens put over their pages (SwipeTabView): tabs built from titles, a tap
 * on a tab selects it and reaches the screen's listener; a disabled bar ignores taps.
 */
@RunWith(RobolectricTestRunner.class)
public class TabBarTest {

    /**
     * Indexes passed to the listener, in order; JUnit makes a new instance for each test, so the
     * list starts empty.
     */
    private final List<Integer> selected = new ArrayList<>();

    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
    }

    private SwipeTabView openBar() {
        AbsFrameworkActivity activity = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();
        SwipeTabView bar = new SwipeTabView(activity);
        activity.setContentView(bar);
        bar.setTabArray(Arrays.asList("推荐", "排行", "电台"));
        bar.setOnTabSelectedListener(selected::add);
        // Runs the work posted to the main looper, so the tab children exist and are laid out
        // before the tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return bar;
    }

    @Test
    public void tappedTabIsSelectedAndReachesTheListener() {
        SwipeTabView bar = openBar();
        assertEquals(3, bar.getTabContent().getChildCount());
        assertEquals("排行", bar.getTabTitleView(1).getText().toString());
        assertTrue(bar.getTabTitleView(1).isShown());

        // Clicks the second child, the tab titled 排行, which should select index 1.
        bar.getTabContent().getChildAt(1).performClick();
        assertEquals(List.of(1), selected);
        assertEquals(1, bar.getCurrentItem());
        assertTrue(bar.getTabTitleView(1).isSelected());
        assertFalse(bar.getTabTitleView(0).isSelected());
    }

    @Test
    public void aDisabledBarIgnoresTaps() {
        SwipeTabView bar = openBar();
        // Taken before disabling, to show that the ignored tap left the selection unchanged.
        int before = bar.getCurrentItem();
        bar.setEnabled(false);

        bar.getTabContent().getChildAt(2).performClick();
        assertTrue(selected.isEmpty());
        assertEquals(before, bar.getCurrentItem());
    }
}
