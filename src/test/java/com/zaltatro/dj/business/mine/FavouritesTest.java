package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.songlist.MyFavPagerFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The favourites page from the mine tab's "my favourites", signed in: it lists the songs of the user's "我喜欢" list
 * as the cloud list service keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class FavouritesTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    @Test
    public void myFavouritesListsTheLikedSongs() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        // the "我喜欢" list syncs after the DJ lists ("Night Drive"): the user taps once its summary shows
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")
                && SignedInStart.texts(lists).contains("我喜欢")));

        main.findViewById(R.id.my_fav).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof MyFavPagerFragment));
        View page = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(SignedInStart.texts(page), BackgroundService.await(() -> SignedInStart.texts(page).contains("Neon Road")
                && SignedInStart.texts(page).contains("Warmup Beat")));
    }
}
