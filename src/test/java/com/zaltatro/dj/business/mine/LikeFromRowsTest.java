/*
 * Drives the app under Robolectric from the shared signed-in start, tapping song rows' overflow
 * menus and checking both the screen and the loopback backend's stored state after each step. The
 * first test likes one song and unlikes another on a list page, reads the "我喜欢" sheet's size after
 * each toast, then opens the favourites page to check the result. The second seeds an extra
 * uploaded share and checks that, signed out, a row's add entry starts the login activity without
 * storing anything. Signed in, it adds two shares from rows and one from the player page's add
 * dialog, comparing the user's likedShares after each. openMenu serves both tests: it finds a row
 * from any text inside it and returns the menu dialog's view.
 */
package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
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

import app.framework.util.ViewUtil;
import app.net.loopback.LoopbackData;
import app.net.loopback.LoopbackServer;
import app.net.loopback.PlaylistEndpoints;
import app.net.loopback.UploadEndpoints;

import com.zaltatro.dj.business.home.HomeRecommendFragment;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.business.uploadsong.fragment.UgcSubSongListFragment;
import com.zaltatro.dj.player.PlayerFragment;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Like and unlike from song rows, signed in: on a list's page (opened from the mine tab) one song is liked and one
 * unliked through their rows' "收藏" entry; "my favourites" then lists the two liked songs and not the unliked one,
 * as the cloud list service keeps them. Shared songs (the home page's 共享嗨曲 tab) added to "我喜欢的共享嗨曲": signed
 * out, the row's entry opens the login; signed in, two from their rows' menus and one from the player page, each
 * "添加成功", and the player page's add dialog shows the collection with its count, as the backend keeps it.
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
        // The second test puts its own share and file into these static collections; clearing them
        // keeps that seed out of the next test, since static state outlives the test instance.
        UploadEndpoints.songs.clear();
        UploadEndpoints.files.clear();
    }

    /**
     * The title must sit inside a RecyclerView row: the walk stops at the ancestor whose parent is
     * the RecyclerView, which is the row's item view. Without such an ancestor it climbs past the
     * root and throws a NullPointerException.
     */
    private static View openMenu(View page, String title) {
        ViewParent row = SignedInStart.byText(page, title).getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = row.getParent();
        }
        ((View) row).findViewById(R.id.more).performClick();
        // Gives the click's posted work 100 ms to show the menu before the latest dialog is read.
        BackgroundService.pass(100);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * The same 收藏 entry likes a song that is not in the list and unlikes one that is, as the first
     * test's two toasts, 收藏成功 and 取消收藏成功, show.
     */
    private static void toggleLike(View page, String title) {
        SignedInStart.tap(openMenu(page, title), "收藏");
    }

    /** The menu's title and 收藏 row's icon as drawn, checked to be seen on the menu's ground (drawn right of the word). */
    private static int favIcon(View menu) {
        DiscoverTaps.assertReadable(menu.findViewById(R.id.title));
        DiscoverTaps.assertReadable(menu.findViewById(R.id.sub_title));
        View word = SignedInStart.byText(menu, "收藏");
        // The colour at the icon's centre is returned, so the caller can compare the unliked and
        // liked states of the same row.
        int icon = DiscoverTaps.drawnAt(((View) word.getParent()).findViewById(R.id.icon), 0.5f, 0.5f);
        // The 0.98 point of the word's width serves as a sample of the menu background just right
        // of the glyphs.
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

        // The sheet is looked up once before any change, so its song list can be read straight
        // from the backend after each toast.
        PlaylistEndpoints.Sheet fav = PlaylistEndpoints.current.find(1001, 0, "我喜欢");
        View menu = openMenu(page, "Sunset House");
        int unliked = favIcon(menu);
        SignedInStart.tap(menu, "收藏");
        // The failure message carries the last toast and the sheet's size, to tell a missing toast
        // from a missing store.
        assertTrue(SignedInStart.toast() + " " + fav.songs.size(), BackgroundService.await(() -> "收藏成功".equals(SignedInStart.toast())));
        // The seed sheet holds two songs; liking Sunset House makes 3, and unliking Neon Road
        // afterwards brings it back to 2.
        assertEquals(3, fav.songs.size());
        // The menu is reopened after the like, so its icon is drawn in the liked state and must
        // differ from the colour taken before.
        assertNotEquals("liked song's 收藏 icon drawn as an unliked one's", unliked, favIcon(openMenu(page, "Sunset House")));
        // Back down and up on the dialog close the menu, so the next openMenu reads a fresh dialog
        // rather than this one.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        toggleLike(page, "Neon Road");
        assertTrue(BackgroundService.await(() -> "取消收藏成功".equals(SignedInStart.toast())));
        assertEquals(2, fav.songs.size());

        // A full back press on the activity pops the list page; the wait confirms the mine tab is
        // on top before my_fav is clicked.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(BackgroundService.await(() -> !(main.getFragmentStackManager().getTopFragment() instanceof SongListDetailFragment)));
        main.findViewById(R.id.my_fav).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof MyFavPagerFragment));
        View favPage = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(SignedInStart.texts(favPage), BackgroundService.await(() -> SignedInStart.texts(favPage).contains("Sunset House")
                && SignedInStart.texts(favPage).contains("Warmup Beat")));
        // Checked after the wait above, so the page has loaded its rows when Neon Road's absence
        // is asserted.
        assertFalse(SignedInStart.texts(favPage).contains("Neon Road"));
    }

    /** The home page's 共享嗨曲 tab: its list, once it shows the three shares. */
    private static View sharedTab(AbsFrameworkActivity main) throws Exception {
        main.findViewById(R.id.main_home_tab).performClick();
        BackgroundService.pass(500);
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        // Waits for both the home fragment and its 共享嗨曲 tab label, since the tap below needs the
        // label to exist.
        DiscoverTaps.idleUntil("the shared tab", () -> DiscoverTaps.find(main, HomeRecommendFragment.class) != null
                && DiscoverTaps.text(DiscoverTaps.find(main, HomeRecommendFragment.class).getView().findViewById(R.id.tab_layout), "共享嗨曲") != null);
        DiscoverTaps.tap(DiscoverTaps.shown(main, HomeRecommendFragment.class).getView().findViewById(R.id.tab_layout), "共享嗨曲");
        // 夜猫子 is the uploader of the share this test seeds, so seeing it means the list also holds
        // the seeded entry.
        DiscoverTaps.idleUntil("the shared songs", () -> DiscoverTaps.find(main, UgcSubSongListFragment.class) != null
                && DiscoverTaps.text(DiscoverTaps.find(main, UgcSubSongListFragment.class).getView(), "夜猫子") != null);
        return DiscoverTaps.shown(main, UgcSubSongListFragment.class).getView().findViewById(android.R.id.list);
    }

    /** The share's row menu (the row shows its uploader), then 添加到“我喜欢的共享嗨曲”. */
    private static void addFromRow(View list, String uploader) {
        // Clears earlier toasts, so the wait that follows sees this add's 添加成功 and not the
        // previous add's identical text.
        ShadowToast.reset();
        SignedInStart.tap(openMenu(list, uploader), "添加到“我喜欢的共享嗨曲”");
    }

    /** The player page's add button: its dialog, once it lists 我喜欢的共享嗨曲 with the count. */
    private static View addDialog(AbsFrameworkActivity main, int count) {
        View player = main.getFragmentStackManager().getTopFragment().getView();
        ((View) player.findViewById(R.id.dj_player_func_add_to_playlist).getParent()).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View lists = dialog.getWindow().getDecorView();
        assertTrue(SignedInStart.texts(lists), BackgroundService.await(() -> SignedInStart.byText(lists, "我喜欢的共享嗨曲(" + count + "首)") != null));
        return lists;
    }

    @Test
    public void sharedSongsAddedFromRowsAndThePlayerShowInTheLikedShares() throws Exception {
        // a share of the test's own beside the seed shares: another listener's upload, as the upload service keeps it
        UploadEndpoints.files.put("own.mp3", new byte[4096]);
        // The id and songid 6001 are what later appear in likedShares after the player-page add;
        // the uploader 夜猫子 is the text the row is found by.
        UploadEndpoints.songs.add(new JSONObject().put("id", 6001).put("songid", 6001).put("status", 1).put("userid", 1002)
                .put("uploader", "夜猫子").put("songname", "夜航").put("singername", "DJ Kay").put("cover", "")
                .put("timelength", "180").put("filename", "own.mp3"));
        // User 1001's record is held by reference, so later asserts read the backend's current
        // likedShares.
        LoopbackData.User user = LoopbackServer.start().data.users.get(1001L);
        AbsFrameworkActivity main = SignedInStart.mineTab();
        addFromRow(sharedTab(main), "小鱼爱DJ");
        // Signed out, the add entry starts the login activity; the empty likedShares confirms
        // nothing was stored.
        Intent login = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("signed out: the login opens", MainLoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(user.likedShares.isEmpty());

        // Goes back to the mine tab and signs in there, then reopens the shared tab so its rows
        // are bound in the signed-in state.
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        SignedInStart.signIn(main);
        View list = sharedTab(main);
        addFromRow(list, "小鱼爱DJ");
        assertTrue(SignedInStart.toast(), BackgroundService.await(() -> "添加成功".equals(SignedInStart.toast())));
        addFromRow(list, "阿福的歌迷");
        assertTrue(SignedInStart.toast(), BackgroundService.await(() -> "添加成功".equals(SignedInStart.toast())));
        // Expected in the order the two rows were added.
        assertEquals(Arrays.asList(8001L, 8000L), user.likedShares);

        SignedInStart.tap(list, "夜猫子"); // the own share played
        // The playing bar's avatar opens the player page for the share just tapped.
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        // Count 2 is the two shares added from rows.
        View lists = addDialog(main, 2);
        SignedInStart.tap(lists, "我喜欢的共享嗨曲(2首)");
        // the confirm button takes one tap a second (wall clock)
        assertTrue(BackgroundService.await(() -> System.currentTimeMillis() - ViewUtil.lastClickTime > 1000));
        // Resets toasts, so the wait below only matches the toast of this third add.
        ShadowToast.reset();
        SignedInStart.tap(lists, "添加收藏");
        assertTrue(SignedInStart.toast(), BackgroundService.await(() -> "添加成功".equals(SignedInStart.toast())));
        // 6001, the seeded share now playing, is appended after the two row adds.
        assertEquals(Arrays.asList(8001L, 8000L, 6001L), user.likedShares);
        assertFalse("the dialog stays", ShadowDialog.getLatestDialog().isShowing());
        // Waits out the one-second click guard again before the add button is tapped a second
        // time.
        assertTrue(BackgroundService.await(() -> System.currentTimeMillis() - ViewUtil.lastClickTime > 1000));
        // Reopening the dialog shows the count, now 3, read again from the backend.
        addDialog(main, 3);
    }
}
