/*
 * Robolectric test that walks from app launch through the search page to a category page, with the
 * loopback backend supplying the data. setUp starts the loopback server before each test, and
 * tearDown resets the shared tap helpers after it. The test skips the first-start taste picker if
 * it appears, opens search from the home bar and waits for the "电音" tile. It then taps the tile's
 * image and waits for the category page to list two of that tag's songs.
 */
package com.zaltatro.dj.business.category;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.text;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.business.search.fragment.SearchHistoryFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.net.loopback.LoopbackServer;

/**
 * A category as a user opens it: the search page's category tiles (search_tag of the loopback
 * backend), the "电音" tile tapped, the category page listing that tag's songs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryDetailTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of the app launch in the test method.
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        // Runs after each test, whether it passed or failed.
        DiscoverTaps.reset();
    }

    @Test
    public void categoryTileListsItsSongs() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        shown(main, HomeFragment.class).getView().findViewById(R.id.dj_bar_search).performClick();
        // The null check comes first because the fragment may not be added yet while the tiles
        // load.
        idleUntil("the category tiles", () -> find(main, SearchHistoryFragment.class) != null
                && text(find(main, SearchHistoryFragment.class).getView(), "电音") != null);
        // The tile is the label's parent, and the click goes to the image inside that tile.
        ViewGroup tile = (ViewGroup) text(shown(main, SearchHistoryFragment.class).getView(), "电音").getParent();
        tile.findViewById(R.id.search_category_image).performClick();

        idleUntil("the category page", () -> find(main, CategoryDetailFragment.class) != null);
        CategoryDetailFragment category = shown(main, CategoryDetailFragment.class);
        // Both titles must be drawn, so a partly filled list keeps the wait going.
        idleUntil("the tag's songs", () -> text(category.getView(), "夜色DJ版") != null
                && text(category.getView(), "串烧舞曲") != null);
    }
}
