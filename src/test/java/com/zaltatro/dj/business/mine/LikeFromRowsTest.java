package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.songlist.MyFavPagerFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.loopback.PlaylistEndpoints;

/**
 * Like and unlike from song rows, signed in: on a list's page (opened from the mine tab) one song is liked and one
 * unliked through their rows' "收藏" entry; "my favourites" then lists the two liked songs and not the unliked one,
 * as the cloud list service keeps them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class LikeFromRowsTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    private static View openMenu(View page, String title) {
        ViewParent row = SignedInStart.byText(page, title).getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = row.getParent();
        }
        ((View) row).findViewById(R.id.more).performClick();
        BackgroundService.pass(100);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static void toggleLike(View page, String title) {
        SignedInStart.tap(openMenu(page, title), "收藏");
    }

    /** The menu's title and 收藏 row's icon as drawn, checked to be seen on the menu's ground (drawn right of the word). */
    private static int favIcon(View menu) {
        DiscoverTaps.assertReadable(menu.findViewById(R.id.title));
        DiscoverTaps.assertReadable(menu.findViewById(R.id.sub_title));
        View word = SignedInStart.byText(menu, "收藏");
        int icon = DiscoverTaps.drawnAt(((View) word.getParent()).findViewById(R.id.icon), 0.5f, 0.5f);
        assertNotEquals("收藏 icon drawn as the menu's ground", DiscoverTaps.drawnAt(word, 0.98f, 0.5f), icon);
        return icon;
    }

    @Test
    public void songsLikedAndUnlikedFromRowsShowInMyFavourites() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")
                && SignedInStart.texts(lists).contains("我喜欢")));
        SignedInStart.tap(lists, "Night Drive");
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof SongListDetailFragment));
        View page = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(page).contains("Sunset House")));

        PlaylistEndpoints.Sheet fav = PlaylistEndpoints.current.find(1001, 0, "我喜欢");
        View menu = openMenu(page, "Sunset House");
        int unliked = favIcon(menu);
        SignedInStart.tap(menu, "收藏");
        assertTrue(SignedInStart.toast() + " " + fav.songs.size(), BackgroundService.await(() -> "收藏成功".equals(SignedInStart.toast())));
        assertEquals(3, fav.songs.size());
        assertNotEquals("liked song's 收藏 icon drawn as an unliked one's", unliked, favIcon(openMenu(page, "Sunset House")));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        toggleLike(page, "Neon Road");
        assertTrue(BackgroundService.await(() -> "取消收藏成功".equals(SignedInStart.toast())));
        assertEquals(2, fav.songs.size());

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(BackgroundService.await(() -> !(main.getFragmentStackManager().getTopFragment() instanceof SongListDetailFragment)));
        main.findViewById(R.id.my_fav).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof MyFavPagerFragment));
        View favPage = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(SignedInStart.texts(favPage), BackgroundService.await(() -> SignedInStart.texts(favPage).contains("Sunset House")
                && SignedInStart.texts(favPage).contains("Warmup Beat")));
        assertFalse(SignedInStart.texts(favPage).contains("Neon Road"));
    }
}
