package com.zaltatro.dj.business.musician;

import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeHeadFragment;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.mine.songlist.MyFavPagerFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dialog2.PopDialog;

/**
 * The musicians from the home's musician row (each avatar's placeholder shown there, apart from the next one, and in
 * the list; the follow words of the list and of a musician's page readable, 关注 and 已关注 drawn unlike): the list
 * of the loopback backend's musicians, a musician's page with their songs, one of which plays when tapped; following
 * while signed out opens the login; signed in, two follows and one unfollow (confirmed in its dialog) leave one
 * musician in the mine tab's followed musicians.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class MusiciansTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        DiscoverTaps.reset();
    }

    private static MusicianListFragment musicianList(FragmentActivity main) throws Exception {
        main.findViewById(R.id.main_home_tab).performClick();
        if (DiscoverTaps.find(main, PersonalPreferenceFragment.class) != null) {
            DiscoverTaps.back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        idleUntil("the musician row", () -> text(head.getView(), "DJ小鱼") != null);
        android.view.ViewGroup strip = head.getView().findViewById(R.id.musician_list);
        for (int i = 0; i < strip.getChildCount(); i++) {
            assertAvatarShows(strip.getChildAt(i).findViewById(R.id.avatar), strip);
        }
        for (int i = 1; i < strip.getChildCount(); i++) { // the row's ground shows between two avatars
            View left = strip.getChildAt(i - 1).findViewById(R.id.avatar);
            int[] at = new int[2], next = new int[2], stripAt = new int[2];
            left.getLocationInWindow(at);
            strip.getChildAt(i).findViewById(R.id.avatar).getLocationInWindow(next);
            strip.getLocationInWindow(stripAt);
            android.graphics.Bitmap shot = DiscoverTaps.drawn(strip.getRootView());
            int middle = at[1] + left.getHeight() / 2;
            assertEquals("two avatars touch", shot.getPixel(stripAt[0] + strip.getWidth() - 2, middle),
                    shot.getPixel((at[0] + left.getWidth() + next[0]) / 2, middle));
        }
        tap(head.getView(), "DJ音乐人专区 >");
        MusicianListFragment list = shown(main, MusicianListFragment.class);
        idleUntil("the musicians", () -> text(list.getView(), "DJ阿福") != null && text(list.getView(), "DJ小鱼") != null);
        for (String name : new String[] {"DJ阿福", "DJ小鱼"}) {
            View row = (View) text(list.getView(), name).getParent();
            assertAvatarShows(row.findViewById(R.id.avatar), row);
            DiscoverTaps.assertReadable(row.findViewById(R.id.follow_btn));
        }
        return list;
    }

    /**
     * The avatar is shown whole, 24dp or more each way, and drawn unlike the ground at the far right of its row, level
     * with it.
     */
    private static void assertAvatarShows(View avatar, View row) {
        android.graphics.Rect seen = new android.graphics.Rect();
        float least = 24 * avatar.getResources().getDisplayMetrics().density;
        assertTrue("the avatar is not shown whole", avatar.isShown() && avatar.getWidth() >= least && avatar.getHeight() >= least
                && avatar.getGlobalVisibleRect(seen) && seen.width() == avatar.getWidth() && seen.height() == avatar.getHeight());
        int[] at = new int[2];
        avatar.getLocationInWindow(at);
        int[] rowAt = new int[2];
        row.getLocationInWindow(rowAt);
        android.graphics.Bitmap shot = DiscoverTaps.drawn(avatar.getRootView());
        int middle = at[1] + avatar.getHeight() / 2;
        assertNotEquals("the avatar is drawn in its ground's colour",
                shot.getPixel(rowAt[0] + row.getWidth() - 2, middle), shot.getPixel(at[0] + avatar.getWidth() / 2, middle));
    }

    /** The follow button's words' colour and the ground drawn behind them (at its top right corner). */
    private static int[] looks(View follow) {
        return new int[] {((android.widget.TextView) follow).getCurrentTextColor(), DiscoverTaps.drawnAt(follow, 1f - 1f / follow.getWidth(), 1f / follow.getHeight())};
    }

    /** 关注 and 已关注 drawn unlike: in words of other colours, on other grounds. */
    private static void assertUnlike(int[] follow, int[] followed) {
        assertNotEquals("关注 and 已关注 in one colour", follow[0], followed[0]);
        assertNotEquals("关注 and 已关注 on one ground", follow[1], followed[1]);
    }

    private static View followButton(MusicianListFragment list, String name) {
        return ((View) text(list.getView(), name).getParent()).findViewById(R.id.follow_btn);
    }

    /** Whether a shown text under the view holds the words. */
    private static boolean shows(View view, String words) {
        if (view instanceof android.widget.TextView && view.isShown() && ((android.widget.TextView) view).getText().toString().contains(words)) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), words)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signedOutAMusiciansPageListsTheirSongsAndFollowingAsksToLogIn() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the mine tab opened on its own on a first visit
        }
        MusicianListFragment list = musicianList(main);
        tap(list.getView(), "DJ阿福");
        MusicianDetailFragment page = shown(main, MusicianDetailFragment.class);
        idleUntil("the musician's songs", () -> text(page.getView(), "夜色DJ版") != null && text(page.getView(), "串烧舞曲") != null);
        assertNull(text(page.getView(), "心跳慢摇"));
        tap(page.getView(), "串烧舞曲");
        idleUntil("the song in the playing bar", () -> shows(main.findViewById(R.id.comm_playing_bar), "串烧舞曲"));

        page.getView().findViewById(R.id.follow_btn).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertNotNull("the login page", login);
        assertEquals(MainLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void followTwoUnfollowOneAndTheFollowedTabListsTheOther() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        MusicianListFragment list = musicianList(main);
        followButton(list, "DJ阿福").performClick();
        idleUntil("one followed", () -> "已关注".contentEquals(((android.widget.TextView) followButton(list, "DJ阿福")).getText()));
        DiscoverTaps.assertReadable((android.widget.TextView) followButton(list, "DJ阿福"));
        assertUnlike(looks(followButton(list, "DJ小鱼")), looks(followButton(list, "DJ阿福")));
        followButton(list, "DJ小鱼").performClick();
        idleUntil("two followed", () -> "已关注".contentEquals(((android.widget.TextView) followButton(list, "DJ小鱼")).getText()));

        followButton(list, "DJ小鱼").performClick();
        PopDialog dialog = (PopDialog) ShadowDialog.getLatestDialog();
        dialog.positiveButton.performClick();
        idleUntil("one unfollowed", () -> "关注".contentEquals(((android.widget.TextView) followButton(list, "DJ小鱼")).getText()));

        // on the musician's page, 关注 and, tapped, 已关注 read, unlike each other; unfollowed again there
        tap(list.getView(), "DJ小鱼");
        MusicianDetailFragment page = shown(main, MusicianDetailFragment.class);
        android.widget.TextView follow = page.getView().findViewById(R.id.follow_btn);
        idleUntil("the musician's header", () -> text(page.getView(), "DJ小鱼") != null && "关注".contentEquals(follow.getText()));
        DiscoverTaps.assertReadable(follow);
        int[] unfollowed = looks(follow);
        follow.performClick();
        idleUntil("followed on the page", () -> "已关注".contentEquals(follow.getText()));
        DiscoverTaps.assertReadable(follow);
        assertUnlike(unfollowed, looks(follow));
        follow.performClick();
        ((PopDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        idleUntil("unfollowed on the page", () -> "关注".contentEquals(follow.getText()));
        DiscoverTaps.back(main);
        idleUntil("the list again", () -> list.isVisible() && text(list.getView(), "DJ小鱼").isShown());

        DiscoverTaps.titleBarLeaves(main, list, "DJ音乐人");
        main.findViewById(R.id.main_mine_tab).performClick();
        idleUntil("the mine tab", () -> main.findViewById(R.id.my_fav).isShown());
        main.findViewById(R.id.my_fav).performClick();
        idleUntil("my favourites", () -> DiscoverTaps.find(main, MyFavPagerFragment.class) != null);
        MyFavPagerFragment fav = shown(main, MyFavPagerFragment.class);
        idleUntil("the tabs", () -> text(fav.getView(), "音乐人") != null);
        tap(fav.getView(), "音乐人");
        MyFollowMusiciansFragment followed = shown(main, MyFollowMusiciansFragment.class);
        idleUntil("the followed musician", () -> text(followed.getView(), "DJ阿福") != null);
        assertNull(text(followed.getView(), "DJ小鱼"));
    }

    /**
     * On a small screen, a musician's page: under a one-line intro no 展开; under a longer one (the loopback's DJ小鱼) 展开
     * reads on the page and, tapped, shows the whole intro.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onlyALongIntroShowsExpandWhichShowsItWhole() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the mine tab opened on its own on a first visit
        }
        MusicianListFragment list = musicianList(main);
        tap(list.getView(), "DJ阿福");
        View page = shown(main, MusicianDetailFragment.class).getView();
        idleUntil("the one-line intro", () -> text(page, "舞曲制作人，专注慢摇与串烧。") != null);
        org.junit.Assert.assertFalse("展开 under a one-line intro", shows(page, "展开"));
        DiscoverTaps.back(main);
        idleUntil("the list again", () -> list.isVisible() && text(list.getView(), "DJ小鱼").isShown());
        tap(list.getView(), "DJ小鱼");
        idleUntil("the other page", () -> text(shown(main, MusicianDetailFragment.class).getView(), "DJ小鱼") != null);
        android.widget.TextView expand = shown(main, MusicianDetailFragment.class).getView().findViewById(R.id.expand_btn);
        idleUntil("展开 under a long intro", expand::isShown);
        DiscoverTaps.assertReadable(expand);
        expand.performClick();
        String whole = "电音DJ，心跳慢摇的作者。出道十年，常驻城中各大夜店，擅长把流行金曲改编成节奏强烈的舞曲，每周五晚在电台直播新作。";
        idleUntil("the whole intro", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), whole) != null);
        DiscoverTaps.assertReadable(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), whole));
        DiscoverTaps.assertReadable(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "歌手详细介绍"));
    }

    /**
     * On a small screen, a song playing: the list's title reads on its bar, the musician's 更多 on theirs; the page
     * scrolled up, the musician's last song shows above the playing bar.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theLastSongScrollsToAboveThePlayingBar() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the login page the mine tab opened on its own on a first visit
        }
        DiscoverTaps.playFromFeed(main);
        MusicianListFragment list = musicianList(main);
        // the page's title reads on the ground drawn behind its bar, and the bar's back button shows on that ground
        View back = list.getPageScreen().getRootView().findViewById(com.zaltatro.page.R.id.common_tool_bar_btn_back);
        DiscoverTaps.assertReadable(text(list.getPageScreen().getRootView(), "DJ音乐人"));
        org.junit.Assert.assertNotEquals(DiscoverTaps.drawnAt((View) back.getParent(), .98f, .5f), DiscoverTaps.drawnAt(back, .5f, .5f));
        tap(list.getView(), "DJ阿福");
        MusicianDetailFragment page = shown(main, MusicianDetailFragment.class);
        idleUntil("the musician's songs", () -> text(page.getView(), "夜色DJ版") != null && text(page.getView(), "串烧舞曲") != null);
        DiscoverTaps.assertReadable(text(page.getPageScreen().getRootView(), "更多")); // on the bar, as on a sheet's page
        tap(page.getPageScreen().getRootView(), "更多"); // the share sheet, titled with the musician's name
        idleUntil("the share sheet", () -> ShadowDialog.getLatestDialog() != null && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DJ阿福") != null);
        DiscoverTaps.assertReadable(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DJ阿福"));
        ShadowDialog.getLatestDialog().onBackPressed();
        android.view.ViewGroup songs = page.getView().findViewById(R.id.rv_list);
        DiscoverTaps.dragUp(songs); // the header scrolls away
        DiscoverTaps.assertAboveTheBars(main, songs.getChildAt(songs.getChildCount() - 1));
    }
}
