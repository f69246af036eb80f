package com.zaltatro.dj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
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
import org.robolectric.annotation.GraphicsMode;

import app.dravalor.PlaybackImpl;

/**
 * The player page, opened from the playing bar while a downloaded song plays: it shows the song's title and singer,
 * its next, pause and previous buttons drive playback, and the back key and its back button leave it for the main
 * page, whose tab bar and playing bar show again inside the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        View player = open(main);
        assertTrue("no title", shows(player, DownloadedSongs.TITLES[0]) && shows(player, "DJ Fan 0"));
        assertEquals("01:00", ((TextView) player.findViewById(R.id.txt_pp_total_time)).getText().toString());

        player.findViewById(R.id.iv_player_play_next_btn).performClick();
        assertTrue("next", BackgroundService.await(() -> playing(files[1])
                && shows(player, DownloadedSongs.TITLES[1]) && shows(player, "DJ Fan 1")));
        player.findViewById(R.id.iv_player_play_pause_btn).performClick();
        assertTrue("paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        BackgroundService.pass(1_000); // the page drops a tap within 300 ms of the last one
        player.findViewById(R.id.iv_player_play_prev_btn).performClick();
        assertTrue("previous", BackgroundService.await(() -> playing(files[0])));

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
