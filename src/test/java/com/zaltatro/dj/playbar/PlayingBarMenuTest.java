package com.zaltatro.dj.playbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.cloudlist.collect.FavCollectManager;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/**
 * The playing bar's sliding menu: the content slides aside to show the menu behind it and back. The bar's cover,
 * long-pressed while a song plays, opens the menu panel, whose play/pause and like show on its ground; play/pause,
 * tapped, is drawn otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayingBarMenuTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
        SignedInStart.tearDown();
    }

    /** Signed in, a song of the feed playing: the bar's cover long-pressed opens the panel; pause tapped, like seen. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void thePanelsPlayAndLikeAreSeenAndPauseDrawnOtherwise() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        assertTrue("favourites not synced", BackgroundService.await(FavCollectManager.INSTANCE::hasFavPlaylist));
        DiscoverTaps.playFromFeed(main);
        View play = openPanel(main, R.id.fk_open_menu_play_img);
        int pauseLook = seenOnThePanel(play, "pause");
        DiscoverTaps.touchCentre(main, play);
        assertTrue("not paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        openPanel(main, R.id.fk_open_menu_play_img);
        assertTrue("play looks as pause did: #" + Integer.toHexString(pauseLook),
                contrastOrOther(seenOnThePanel(play, "play"), pauseLook));

        View like = openPanel(main, R.id.fk_open_menu_fav_img);
        int notLikedLook = seenOnThePanel(like, "like");
        assertTrue("the like looks liked for a song not liked", android.graphics.Color.red(notLikedLook)
                - android.graphics.Color.green(notLikedLook) < 60);
    }

    /** The bar's cover long-pressed as a user does; the panel has opened (its items on their ring) when this returns. */
    private static View openPanel(AbsFrameworkActivity main, int icon) {
        View menu = main.findViewById(R.id.fk_open_menu_close_layout);
        if (!menu.isShown()) {
            assertTrue(main.findViewById(R.id.mini_play_bar_progress_bg).performLongClick());
        }
        BackgroundService.pass(1_000); // the panel's items fly out to the ring (480 ms)
        View item = main.findViewById(icon);
        assertTrue("the panel not shown", menu.isShown() && item.isShown() && item.getWidth() > 0);
        return item;
    }

    /** The item's colour at its centre, unlike the panel's ground beside it (the item's tapped frame's corner). */
    private static int seenOnThePanel(View icon, String what) {
        int look = DiscoverTaps.drawnAt(icon, .5f, .5f);
        int ground = DiscoverTaps.drawnAt((View) icon.getParent(), .03f, .03f);
        assertTrue(what + " #" + Integer.toHexString(look) + " not seen on the panel's #" + Integer.toHexString(ground),
                contrastOrOther(look, ground));
        return look;
    }

    /** Contrast 3 or more, or hues clearly apart. */
    private static boolean contrastOrOther(int a, int b) {
        int dr = android.graphics.Color.red(a) - android.graphics.Color.red(b);
        int dg = android.graphics.Color.green(a) - android.graphics.Color.green(b);
        int db = android.graphics.Color.blue(a) - android.graphics.Color.blue(b);
        return DiscoverTaps.contrast(a, b) >= 3 || Math.abs(dr) + Math.abs(dg) + Math.abs(db) >= 150;
    }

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

    /** A touch that lands while the menu slides open, lifted without a drag: the menu is left open, and told so. */
    @Test
    public void aTouchWhileTheMenuSlidesLeavesItOpen() {
        PlayingBarMenu menu = new PlayingBarMenu(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<String>();
        menu.setOnOpenedListener(() -> heard.add("opened"));
        menu.setBehindOffset(200);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1000, 150);
        menu.showMenu(true);
        PlayingBarCustomViewRight above = menu.getPlayingBarCustomViewRight();
        above.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 900, 75, 0));
        above.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 900, 75, 0));
        assertEquals(-800, above.getScrollX());
        assertEquals("[opened]", heard.toString());
    }
}
