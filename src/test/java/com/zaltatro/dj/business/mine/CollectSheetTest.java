package com.zaltatro.dj.business.mine;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.home.RecommendSongListFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.net.loopback.PlaylistEndpoints;

/**
 * Signed in from the mine tab, the user opens another user's sheet from the home feed and collects it with the sheet
 * page's collect button; the playlist service stores the collected list with the sheet's songs and the mine tab
 * lists it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class CollectSheetTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    @Test
    public void aSheetCollectedFromItsPageIsListedOnTheMineTab() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")));

        main.findViewById(R.id.main_home_tab).performClick();
        if (main.getFragmentStackManager().getTopFragment() instanceof PersonalPreferenceFragment) {
            back(main); // the taste picker of the first start
        }
        idleUntil("the feed", () -> find(main, RecommendSongListFragment.class) != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜店DJ精选") != null);
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        idleUntil("the sheet's page", () -> find(main, SongListDetailFragment.class) != null);
        SongListDetailFragment sheet = shown(main, SongListDetailFragment.class);
        idleUntil("the sheet's songs", () -> text(sheet.getView(), "夜色DJ版") != null);
        Thread.sleep(1000); // the button's fast-click guard (one second of the wall clock)
        sheet.getView().findViewById(R.id.item_collect).performClick();
        assertTrue(BackgroundService.await(() -> PlaylistEndpoints.current.find(1001, 1, "夜店DJ精选") != null));
        assertEquals(2, PlaylistEndpoints.current.find(1001, 1, "夜店DJ精选").songs.size());

        back(main);
        main.findViewById(R.id.main_mine_tab).performClick();
        assertTrue(SignedInStart.texts(lists), BackgroundService.await(() -> SignedInStart.texts(lists).contains("夜店DJ精选")));
    }
}
