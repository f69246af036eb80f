package com.zaltatro.dj.playbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The playing bar's sliding menu: the content slides aside to show the menu behind it and back. */
@RunWith(RobolectricTestRunner.class)
public class PlayingBarMenuTest {

    @Test
    public void menuOpensAndClosesWithTheListenersTold() {
        PlayingBarMenu menu = new PlayingBarMenu(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<String>();
        menu.setOnOpenListener(() -> heard.add("open"));
        menu.setOnOpenedListener(() -> heard.add("opened"));
        menu.setOnCloseListener(() -> heard.add("close"));
        menu.setOnClosedListener(() -> heard.add("closed"));
        View menuView = new FrameLayout(RuntimeEnvironment.getApplication());
        menu.setMenu(menuView);
        menu.setBehindOffset(200);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 150);
        assertFalse(menu.isMenuShowing());

        menu.showMenu(false);
        assertTrue(menu.isMenuShowing());
        // The content moved aside by the menu's width (1000 - 200), uncovering the menu.
        assertEquals(-800, menu.getPlayingBarCustomViewRight().getScrollX());
        assertEquals(View.VISIBLE, menuView.getVisibility());

        menu.showAboveContent(false);
        assertFalse(menu.isMenuShowing());
        assertEquals(0, menu.getPlayingBarCustomViewRight().getScrollX());
        assertEquals(View.INVISIBLE, menuView.getVisibility());
        assertEquals("[open, opened, close, closed]", heard.toString());
    }
}
