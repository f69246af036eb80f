package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.login.fragment.FastLoginFragment;
import com.zaltatro.dj.business.login.fragment.MainLoginFragment;
import com.zaltatro.dj.business.settings.SettingFragment;
import com.zaltatro.dj.flexowebview.CommonWebActivity;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The mine tab from the start: signed out it shows the code's own "log in" tip; signed in as the loopback user, the
 * user's lists from the playlist services. The login page and the settings' web pages leave by their title bar's back.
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

    /**
     * Signed out, the tab's login opens the quick login page, whose "other ways" page leaves by its bar's back for it;
     * signed in, the settings' five web rows each open a web page that its bar's back ends, back to the settings.
     */
    @Test
    public void theLoginPageAndTheSettingsWebPagesLeaveByTheirBarsBack() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the tab opened on its own on a first visit: the user taps login instead
        }
        main.findViewById(R.id.login).performClick();
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        BackgroundService.pass(500);
        DiscoverTaps.tap(login.getWindow().getDecorView(), "其他方式登录");
        DiscoverTaps.titleBarLeaves(login, DiscoverTaps.shown(login, MainLoginFragment.class), "登录");
        assertTrue("the quick login page not shown again", login.getFragmentStackManager().getTopFragment() instanceof FastLoginFragment
                && DiscoverTaps.text(login.getWindow().getDecorView(), "其他方式登录") != null);
        assertFalse(login.isFinishing() || main.isFinishing());
        DiscoverTaps.tap(login.getWindow().getDecorView(), "取消");

        SignedInStart.signIn(main);
        main.findViewById(R.id.setting2).performClick();
        BackgroundService.pass(500);
        SettingFragment settings = DiscoverTaps.shown(main, SettingFragment.class);
        for (String row : new String[] {"意见反馈", "帐号注销", "个人信息收集清单", "应用权限说明", "第三方共享信息清单"}) {
            DiscoverTaps.tap(settings.getView(), row);
            CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            BackgroundService.pass(500);
            DiscoverTaps.titleBarLeaves(web, web.webFragment, row);
            assertTrue(row + " not left", web.isFinishing());
            assertFalse(main.isFinishing());
            assertSame(settings, main.getFragmentStackManager().getTopFragment());
        }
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

    /**
     * On a small screen, signed in, two songs of "Night Drive" (2 songs) added to "Club Warmup" (1) through their rows'
     * menus: each of the two lists' cells shows its cover placeholder and its count, 2 and 3, whole inside the cell
     * and readable on its badge.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void eachOwnPlaylistCellShowsItsCoverAndItsCount() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        android.view.View night = PlaylistSongMenuTest.openList(main, "Night Drive");
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(night).contains("Sunset House")));
        PlaylistSongMenuTest.addTo(night, "Neon Road", "Club Warmup");
        PlaylistSongMenuTest.addTo(night, "Sunset House", "Club Warmup");
        PlaylistSongMenuTest.back(main);
        if (DiscoverTaps.find(main, com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        DiscoverTaps.dragUp(lists); // the header scrolls away
        for (String[] list : new String[][]{{"Night Drive", "2"}, {"Club Warmup", "3"}}) {
            assertTrue(list[0], BackgroundService.await(() -> SignedInStart.byText(lists, list[0]) != null
                    && list[1].contentEquals(((TextView) cell(lists, list[0]).findViewById(R.id.playlist_count)).getText())));
            android.view.View cell = cell(lists, list[0]);
            android.view.View cover = cell.findViewById(R.id.mine_playlist_cover);
            SignedInStart.assertShown(cover);
            assertNotEquals(list[0] + "'s cover", 0xffcccccc, DiscoverTaps.drawnAt(cover, 0.25f, 0.25f));
            TextView count = cell.findViewById(R.id.playlist_count);
            DiscoverTaps.assertAboveTheBars(main, count);
            assertTrue(list[0] + "'s count out of its cell", box(cell).contains(box(count)));
            DiscoverTaps.assertReadable(count);
        }
    }

    private static android.view.View cell(RecyclerView lists, String name) {
        return (android.view.View) SignedInStart.byText(lists, name).getParent();
    }

    /** The view's whole box on screen. */
    private static Rect box(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static int y(android.view.View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }
}
