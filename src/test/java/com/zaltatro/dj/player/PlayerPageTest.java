package com.zaltatro.dj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.main.MainFragmentContainer;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.dravalor.PlaybackImpl;

/**
 * The player page, opened from the playing bar while a downloaded song plays: it shows the song's title and singer,
 * its next, pause and previous buttons drive playback, and the back key and its back button leave it for the main
 * page, whose tab bar and playing bar show again inside the window. On the main page the bar shows the title over the
 * singer beside its avatar, above the four tabs; the page's title shows whole. A small screen here, PlayerPageLargeTest
 * a large one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class PlayerPageTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void thePageShowsThePlayingSongDrivesPlaybackAndLeaves() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        DownloadedSongs.backToMain(main);
        BackgroundService.pass(500); // the tab bar and the playing bar slide in
        barAndTabsShown(main);
        View player = open(main);
        assertTrue("no title", shows(player, DownloadedSongs.TITLES[0]) && shows(player, "DJ Fan 0"));
        TextView title = DiscoverTaps.text(player, DownloadedSongs.TITLES[0]);
        float titleWidth = title.getPaint().measureText(DownloadedSongs.TITLES[0]);
        assertTrue("the title not whole: " + titleWidth + " in " + title.getWidth(), inWindow(title)
                && titleWidth < title.getWidth() - title.getTotalPaddingLeft() - title.getTotalPaddingRight() + 1);
        assertEquals("01:00", ((TextView) player.findViewById(R.id.txt_pp_total_time)).getText().toString());
        controlsToldApart(player);
        View toggle = player.findViewById(R.id.iv_player_play_pause_btn);
        int playingLook = DiscoverTaps.drawnAt(toggle, .5f, .5f);

        player.findViewById(R.id.iv_player_play_next_btn).performClick();
        assertTrue("next", BackgroundService.await(() -> playing(files[1])
                && shows(player, DownloadedSongs.TITLES[1]) && shows(player, "DJ Fan 1")));
        toggle.performClick();
        assertTrue("paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        assertTrue("the toggle looks the same paused", BackgroundService.await(() ->
                DiscoverTaps.drawnAt(toggle, .5f, .5f) != playingLook));
        BackgroundService.pass(1_000); // the page drops a tap within 300 ms of the last one
        player.findViewById(R.id.iv_player_play_prev_btn).performClick();
        assertTrue("previous", BackgroundService.await(() -> playing(files[0])
                && DiscoverTaps.drawnAt(toggle, .5f, .5f) == playingLook));

        // the back key, then the page's back button, each leave it for the main page; the bar opens it again
        DownloadedSongs.back(main);
        assertTrue("not left by the back key", BackgroundService.await(() -> onTheMainPage(main)));
        View again = open(main);
        View back = again.findViewById(R.id.player_back_btn);
        assertTrue("not opened again", shows(again, DownloadedSongs.TITLES[0]) && shown(back));
        back.performClick();
        BackgroundService.pass(500); // the page leaves 50 ms after the tap
        assertTrue("not left by the back button", BackgroundService.await(() -> onTheMainPage(main)));
    }

    /**
     * The bar: the title over the singer, both right of the avatar and left of the controls, in colours other than the
     * bar's; the four tabs' icons and labels below the bar, the selected label in a colour of its own, unlike the bar's.
     */
    private static void barAndTabsShown(AbsFrameworkActivity main) {
        View avatar = main.findViewById(R.id.playing_bar_avatar_container);
        View bar = main.findViewById(R.id.playing_bar_view_16a3);
        TextView title = main.findViewById(R.id.playing_bar_title_view);
        TextView singer = main.findViewById(R.id.playing_bar_subtitle_view);
        Rect avatarRect = rect(avatar), barRect = rect(bar), titleRect = rect(title), singerRect = rect(singer);
        Rect controls = rect(main.findViewById(R.id.playing_bar_controls_layout));
        assertEquals(DownloadedSongs.TITLES[0], title.getText().toString());
        assertEquals("DJ Fan 0", singer.getText().toString().trim());
        assertTrue("bar " + barRect + " avatar " + avatarRect + " title " + titleRect + " singer " + singerRect
                        + " controls " + controls,
                inWindow(avatar) && inWindow(title) && inWindow(singer) && barRect.contains(titleRect)
                        && barRect.contains(singerRect) && titleRect.bottom <= singerRect.top
                        && titleRect.left >= avatarRect.right && singerRect.left >= avatarRect.right
                        && titleRect.right <= controls.left && singerRect.right <= controls.left);
        int ground = ((ColorDrawable) bar.getBackground()).getColor();
        // no white band just above the bar's ground, right of the avatar
        android.graphics.Bitmap shot = DiscoverTaps.drawn(bar.getRootView());
        int white = 0, all = 0;
        for (int y = barRect.top - (int) (9 * bar.getResources().getDisplayMetrics().density); y < barRect.top; y++) {
            for (int x = avatarRect.right; x < barRect.right; x += 2, all++) {
                white += shot.getPixel(x, y) == android.graphics.Color.WHITE ? 1 : 0;
            }
        }
        assertTrue("a white band above the bar: " + white + " of " + all, white < all / 10);
        assertTrue("unreadable on the bar", title.getCurrentTextColor() != ground && singer.getCurrentTextColor() != ground);
        int[] tabs = {R.id.main_home_tab, R.id.main_radio_tab, R.id.main_chorus_tab, R.id.main_mine_tab};
        for (int id : tabs) {
            ViewGroup tab = main.findViewById(id);
            View icon = tab.getChildAt(0);
            TextView label = (TextView) tab.getChildAt(1);
            assertTrue(label.getText() + " not shown", inWindow(icon) && inWindow(label)
                    && !Rect.intersects(rect(icon), barRect) && !Rect.intersects(rect(icon), avatarRect)
                    && !Rect.intersects(rect(label), barRect) && !Rect.intersects(rect(label), avatarRect));
        }
        int selected = ((TextView) ((ViewGroup) main.findViewById(R.id.main_mine_tab)).getChildAt(1)).getCurrentTextColor();
        int other = ((TextView) ((ViewGroup) main.findViewById(R.id.main_home_tab)).getChildAt(1)).getCurrentTextColor();
        View tabGround = main.findViewById(R.id.view_bottom_bg);
        assertTrue("the selected tab's label", selected != other
                && selected != ((ColorDrawable) tabGround.getBackground()).getColor());
    }

    /**
     * Each control of the page's two rows (mode, previous, play/pause, next, queue; like, add, download, quality,
     * effects) is shown and drawn unlike its neighbour.
     */
    private static void controlsToldApart(View player) {
        int[][] rows = {{R.id.iv_player_playmode_icon, R.id.iv_player_play_prev_btn, R.id.iv_player_play_pause_btn,
                R.id.iv_player_play_next_btn, R.id.iv_player_operate_btn}, {R.id.dj_player_like_button,
                R.id.dj_player_func_add_to_playlist, R.id.dj_player_download_button, R.id.iv_player_quality, R.id.dj_player_eq_button}};
        for (int[] row : rows) {
            for (int i = 1; i < row.length; i++) {
                View left = player.findViewById(row[i - 1]), right = player.findViewById(row[i]);
                assertTrue(left + " and " + right, inWindow(left) && inWindow(right)
                        && DiscoverTaps.drawnAt(left, .4f, .5f) != DiscoverTaps.drawnAt(right, .4f, .5f));
            }
        }
    }

    private static Rect rect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    /** Taps the playing bar: the player page opens. */
    private static View open(AbsFrameworkActivity main) {
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        return main.getFragmentStackManager().getTopFragment().getView();
    }

    private static boolean onTheMainPage(AbsFrameworkActivity main) {
        return main.getFragmentStackManager().getTopFragment() instanceof MainFragmentContainer
                && inWindow(main.findViewById(R.id.main_mine_tab)) && inWindow(main.findViewById(R.id.playing_bar_avatar_view));
    }

    /** Shown, with a size, and whole inside the window (the tab bar slides out below it while another page is on top). */
    private static boolean inWindow(View view) {
        Rect visible = new Rect();
        return shown(view) && view.getGlobalVisibleRect(visible)
                && visible.width() == view.getWidth() && visible.height() == view.getHeight();
    }

    /** The page shows the text: a view of it that is shown, with a size, inside the visible page. */
    private static boolean shows(View page, String text) {
        return shown(DiscoverTaps.text(page, text));
    }

    private static boolean shown(View view) {
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(new Rect());
    }

    private static boolean playing(KGFile file) {
        KGMusicWrapper loaded = PlaybackImpl.playerManager.currentPlayData; // set once the old song has stopped
        return loaded != null && file.getFilepath().equals(loaded.getFilePath()) && PlaybackServiceUtil.isPlayingNow();
    }
}
