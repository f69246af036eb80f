package com.zaltatro.dj.business.mine;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.drawnAt;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
 * lists it. The collect buttons of the feed's row and of the page are seen on their ground, and drawn otherwise once
 * the sheet is collected.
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
        View row = text(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        while (row.findViewById(R.id.item_sheet_collect) == null) {
            row = (View) row.getParent();
        }
        View feedCollect = row.findViewById(R.id.item_sheet_collect); // its icon in the middle of the row's width
        int feedUncollected = drawnAt(feedCollect, 0.5f, 0.5f);
        assertNotEquals("the feed's collect button not seen", drawnAt(feedCollect, 0.02f, 0.5f), feedUncollected);
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        idleUntil("the sheet's page", () -> find(main, SongListDetailFragment.class) != null);
        SongListDetailFragment sheet = shown(main, SongListDetailFragment.class);
        idleUntil("the sheet's songs", () -> text(sheet.getView(), "夜色DJ版") != null);
        TextView collect = sheet.getView().findViewById(R.id.item_collect);
        float icon = (collect.getPaddingTop() + collect.getCompoundDrawables()[1].getBounds().height() / 2f) / collect.getHeight();
        int uncollected = drawnAt(collect, 0.5f, icon);
        assertNotEquals("the sheet's collect button not seen", drawnAt(collect, 0.05f, icon), uncollected);
        Thread.sleep(1000); // the button's fast-click guard (one second of the wall clock)
        collect.performClick();
        assertTrue(BackgroundService.await(() -> PlaylistEndpoints.current.find(1001, 1, "夜店DJ精选") != null));
        assertTrue("the collected sheet's button drawn as before, #" + Integer.toHexString(uncollected),
                BackgroundService.await(() -> drawnAt(collect, 0.5f, icon) != uncollected));
        assertEquals(2, PlaylistEndpoints.current.find(1001, 1, "夜店DJ精选").songs.size());

        back(main);
        main.findViewById(R.id.main_mine_tab).performClick();
        assertTrue(SignedInStart.texts(lists), BackgroundService.await(() -> SignedInStart.texts(lists).contains("夜店DJ精选")));
        main.findViewById(R.id.main_home_tab).performClick();
        assertTrue("the feed's row of the collected sheet drawn as before, #" + Integer.toHexString(feedUncollected),
                BackgroundService.await(() -> feedCollect.isShown() && drawnAt(feedCollect, 0.5f, 0.5f) != feedUncollected));
    }
}
