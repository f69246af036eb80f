package com.zaltatro.dj.business.home;

import static com.zaltatro.dj.business.DiscoverTaps.back;
import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.login.MainLoginActivity;
import com.zaltatro.dj.business.uploadsong.fragment.UgcPublicSharedSongFragment;
import com.zaltatro.dj.business.uploadsong.fragment.UgcSubSongListFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.StartProgram;
import app.net.loopback.LoopbackServer;

/**
 * The home feed as a user meets it: the recommend tab lists the loopback backend's mixed feed (songs and sheets), a
 * sheet's row opens its page, which lists the sheet's songs, and a tap on one plays it (the playing bar shows it).
 * Scrolled to its end, the feed appends its second page, which ends with the station row, shown above the playing bar
 * and the tab bar. A style tag's tab lists that tag's songs; the shared tab the songs listeners shared, newest first, as does the
 * page that the home head's 共享嗨曲 card opens (a share's row touched plays it and opens nothing else, its time and
 * uploader apart; its more button opens its menu); its batch bar's add refuses none ticked and, ticked, sends a signed-out
 * user to login. The host decodes every song's stream as a minute of audio.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    @Test
    public void aFeedSheetOpensAndItsSongPlays() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        idleUntil("the feed", () -> find(main, RecommendSongListFragment.class) != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜店DJ精选") != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜色DJ版") != null);
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");

        idleUntil("the sheet's page", () -> find(main, SongListDetailFragment.class) != null);
        SongListDetailFragment sheet = shown(main, SongListDetailFragment.class);
        idleUntil("the sheet's songs", () -> text(sheet.getView(), "夜色DJ版") != null && text(sheet.getView(), "串烧舞曲") != null);
        assertEquals("DJ阿福的精选", ((TextView) sheet.getView().findViewById(R.id.kg_superior_special_intro)).getText().toString());

        tap(sheet.getView(), "串烧舞曲");
        idleUntil("the song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("串烧舞曲"));
    }

    @Test
    public void theFeedsSecondPageAppendsAndItsStationPlays() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        DiscoverTaps.playFromFeed(main); // the playing bar and the tab bar show below the feed
        idleUntil("the feed's first page", () -> find(main, RecommendSongListFragment.class) != null
                && find(main, RecommendSongListFragment.class).getItems().size() == 100);
        RecommendSongListFragment feed = shown(main, RecommendSongListFragment.class);
        android.support.v7.widget.RecyclerView list = feed.getView().findViewById(android.R.id.list);
        SmartRefreshLayout refresh = feed.getView().findViewById(android.R.id.progress);
        idleUntil("the station row at the end of the second page", () -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls to the end
            if (!list.canScrollVertically(1) && refresh.getState() == RefreshState.None) {
                pullUp(refresh); // and pulls the list up
            }
            return text(list, "慢摇电台") != null;
        });
        assertEquals(121, feed.getItems().size()); // 100 rows, then 21 appended
        View station = text(list, "慢摇电台");
        while (station.getParent() != list) {
            station = (View) station.getParent();
        }
        assertTrue("the station row fills the list: " + station.getHeight() + " of " + list.getHeight(),
                station.getHeight() > 0 && station.getHeight() < list.getHeight() / 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        DiscoverTaps.dragUp(list); // the header scrolls away
        DiscoverTaps.assertAboveTheBars(main, station); // the list ends above the bars
        tap(feed.getView(), "慢摇电台");
        idleUntil("the channel's song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains("心跳慢摇"));
        assertEquals(301, PlaybackServiceUtil.getPlaybackIndex());
    }

    /** The finger put on the list's refresh layout, pulled up past its footer and let go. */
    private static void pullUp(View layout) {
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, x, y - 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, x, y - 300, 0));
    }

    @Test
    public void aTagTabListsItsSongs() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        idleUntil("the tag tab", () -> find(main, HomeRecommendFragment.class) != null
                && text(find(main, HomeRecommendFragment.class).getView().findViewById(R.id.tab_layout), "电音") != null);
        tap(shown(main, HomeRecommendFragment.class).getView().findViewById(R.id.tab_layout), "电音");
        idleUntil("the tag's songs", () -> find(main, RecommendTagSongListFragment.class) != null
                && text(find(main, RecommendTagSongListFragment.class).getView(), "夜色DJ版") != null
                && text(find(main, RecommendTagSongListFragment.class).getView(), "串烧舞曲") != null);
        assertNull(text(shown(main, RecommendTagSongListFragment.class).getView(), "心跳慢摇"));
    }

    @Test
    public void theSharedTabListsSharedSongsNewestFirst() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        idleUntil("the shared tab", () -> find(main, HomeRecommendFragment.class) != null
                && text(find(main, HomeRecommendFragment.class).getView().findViewById(R.id.tab_layout), "共享嗨曲") != null);
        tap(shown(main, HomeRecommendFragment.class).getView().findViewById(R.id.tab_layout), "共享嗨曲");
        idleUntil("the shared songs", () -> find(main, UgcSubSongListFragment.class) != null
                && text(find(main, UgcSubSongListFragment.class).getView(), "小鱼爱DJ") != null);
        android.support.v7.widget.RecyclerView list = shown(main, UgcSubSongListFragment.class).getView().findViewById(android.R.id.list);
        assertNotNull("newest first", text(list.getChildAt(0), "阿福的歌迷"));
        assertNotNull(text(list.getChildAt(1), "小鱼爱DJ"));
    }

    @Test
    public void theHeadsSharedCardOpensTheSharesPage() throws Exception {
        FragmentActivity main = (FragmentActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        if (find(main, PersonalPreferenceFragment.class) != null) {
            back(main); // the taste picker of the first start
        }
        HomeHeadFragment head = shown(main, HomeHeadFragment.class);
        android.support.v7.widget.RecyclerView cards = head.getView().findViewById(R.id.recommend_rank_info_list);
        idleUntil("the shared songs' card", () -> {
            cards.scrollToPosition(cards.getAdapter().getItemCount() - 1); // the user scrolls the cards to their end
            return text(head.getView(), "共享嗨曲") != null;
        });
        tap(head.getView(), "共享嗨曲");
        idleUntil("the shares page", () -> find(main, UgcPublicSharedSongFragment.class) != null);
        View page = shown(main, UgcPublicSharedSongFragment.class).getView();
        idleUntil("the shares", () -> text(page, "阿福的歌迷") != null && text(page, "小鱼爱DJ") != null
                && "大家都在分享".contentEquals(((TextView) page.findViewById(R.id.ugc_share_title)).getText()));

        // a share's row touched as a finger does: it plays, and nothing opens over the page; its time and uploader apart
        View row = text(page, "阿福的歌迷");
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        View time = row.findViewById(R.id.duration), uploader = row.findViewById(R.id.creator);
        assertTrue("the time and the uploader run together", time.isShown() && uploader.getLeft() - time.getRight() >= 4 * main.getResources().getDisplayMetrics().density);
        String title = ((TextView) row.findViewById(R.id.song_title)).getText().toString();
        int dialogs = ShadowDialog.getShownDialogs().size();
        DiscoverTaps.touchCentre(main, row);
        idleUntil("the share playing", () -> PlaybackServiceUtil.isPlayingNow()
                && ((TextView) main.findViewById(R.id.playing_bar_title_view)).getText().toString().contains(title));
        for (android.app.Dialog opened : ShadowDialog.getShownDialogs().subList(dialogs, ShadowDialog.getShownDialogs().size())) {
            assertTrue("a sheet opened over the page: " + opened, !opened.isShowing());
        }
        DiscoverTaps.touchCentre(main, row.findViewById(R.id.more));
        idleUntil("the row's menu", () -> ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.pop_rightmenu_report)) != null);
        ShadowDialog.getLatestDialog().dismiss();

        tap(page.findViewById(R.id.song_list_batch_bar), "下载"); // the batch bar's menu: the shares to tick
        idleUntil("the batch menu", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        idleUntil("the shares to tick", () -> text(menu, "心跳慢摇") != null);
        tap(menu, "添加到”我喜欢的共享嗨曲“");
        assertEquals("none ticked", "请先选择要添加的歌曲", DiscoverTaps.toast());
        tap(menu, "心跳慢摇");
        tap(menu, "添加到”我喜欢的共享嗨曲“");
        assertEquals("signed out: the login page", MainLoginActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
