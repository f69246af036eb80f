package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mine tab from the start: signed out it shows the code's own "log in" tip; signed in as the loopback user, the
 * user's lists from the playlist services.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class MineTabTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    @Test
    public void signedInTheTabListsTheUsersPlaylists() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("请登录查看收藏的歌单")));

        SignedInStart.signIn(main);
        assertTrue(SignedInStart.texts(main.findViewById(R.id.home_mime_top)).contains("DJ Fan"));
        assertTrue(SignedInStart.texts(lists), BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")
                && SignedInStart.texts(lists).contains("Club Warmup") && SignedInStart.texts(lists).contains("Sunset House")));
    }

    /** On a small screen, a song playing: scrolled to its end, the tab's last playlist shows above the bars. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theLastPlaylistScrollsToAboveTheBars() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        com.zaltatro.dj.business.DiscoverTaps.playFromFeed(main);
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        android.view.View last = null;
        for (String name : new String[]{"Night Drive", "Club Warmup", "Sunset House"}) {
            assertTrue(name, BackgroundService.await(() -> {
                lists.scrollToPosition(lists.getAdapter().getItemCount() - 1); // the user scrolls to the end
                return SignedInStart.byText(lists, name) != null;
            }));
            android.view.View shown = SignedInStart.byText(lists, name);
            last = last == null || y(shown) > y(last) ? shown : last;
        }
        com.zaltatro.dj.business.DiscoverTaps.dragUp(lists); // the header scrolls away
        com.zaltatro.dj.business.DiscoverTaps.assertAboveTheBars(main, last);
    }

    private static int y(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
