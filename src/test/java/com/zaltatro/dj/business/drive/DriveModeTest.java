package com.zaltatro.dj.business.drive;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.dj.player.PlayerFragment;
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

import app.StartProgram;
import app.dravalor.PlaybackImpl;
import dj.drive.DjChannelHelper;

/**
 * Drive mode, opened from the player page's title while a downloaded song plays: it shows the song, and its
 * play/pause, next and previous buttons drive playback. With a song of the feed playing on a small screen, its controls
 * and buttons show above the playing bar.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriveModeTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
        DownloadedSongs.tearDown();
    }

    private static boolean playing(KGFile file) {
        KGMusicWrapper loaded = PlaybackImpl.playerManager.currentPlayData; // set once the old song has stopped
        return loaded != null && file.getFilepath().equals(loaded.getFilePath()) && PlaybackServiceUtil.isPlayingNow();
    }

    @Test
    public void driveModeShowsTheSongAndDrivesPlayback() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        View drive = open(main);
        assertTrue("no title", BackgroundService.await(() -> DownloadedSongs.TITLES[0].equals(
                ((TextView) drive.findViewById(R.id.drive_friend)).getText().toString())));

        View like = drive.findViewById(R.id.next_img);
        assertTrue("the like button looks liked for a song not liked", BackgroundService.await(() -> like.isShown()
                && Boolean.FALSE.equals(like.getTag()) && android.graphics.Color.red(DiscoverTaps.drawnAt(like, .5f, .5f))
                - android.graphics.Color.green(DiscoverTaps.drawnAt(like, .5f, .5f)) < 60));

        View toggle = drive.findViewById(R.id.bar_btn_next);
        int playingLook = DiscoverTaps.drawnAt(toggle, .5f, .5f);
        toggle.performClick();
        assertTrue("paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        assertTrue("the toggle looks the same paused", toggle.isShown() && BackgroundService.await(() ->
                DiscoverTaps.drawnAt(toggle, .5f, .5f) != playingLook));
        BackgroundService.pass(1_000);
        drive.findViewById(R.id.bar_btn_next).performClick();
        assertTrue("resumed", BackgroundService.await(() -> playing(files[0])
                && DiscoverTaps.drawnAt(toggle, .5f, .5f) == playingLook));
        BackgroundService.pass(1_000);
        DriveModeFragment driveMode = (DriveModeFragment) main.getFragmentStackManager().getTopFragment();
        drive.findViewById(R.id.bar_btn_play).performClick();
        BackgroundService.pass(1_000); // the panel slides out before the song changes
        assertTrue("next", BackgroundService.await(() -> playing(files[1])));
        assertTrue(BackgroundService.await(() -> DownloadedSongs.TITLES[1].equals(
                ((TextView) drive.findViewById(R.id.drive_friend)).getText().toString())));
        // the page drops a slide tap within 300 ms (wall clock) of the last one, or while a slide runs
        assertTrue(BackgroundService.await(() -> System.currentTimeMillis() - driveMode.lastClickTime > 500
                && (driveMode.showAnimator == null || !driveMode.showAnimator.isRunning())));
        drive.findViewById(R.id.favorate).performClick();
        BackgroundService.pass(1_000);
        assertTrue("previous", BackgroundService.await(() -> playing(files[0])));
    }

    /** The playing bar tapped, then the player page's title's right icon: drive mode, its first visit's guide closed. */
    private static View open(AbsFrameworkActivity main) {
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1_000);
        main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.player_title_right_setting_icon)
                .performClick();
        assertTrue("drive mode not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof DriveModeFragment));
        View drivePage = main.getFragmentStackManager().getTopFragment().getView();
        // the first visit's guide, closed by its button
        drivePage.findViewById(R.id.back_button).performClick();
        return drivePage.findViewById(R.id.drive_mode_portrait);
    }

    /**
     * On a small screen, a song of the feed playing: like, play/pause, next and previous and the download, local and
     * login buttons show above the playing bar, and next, tapped, plays the feed's next song.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void theControlsShowAboveThePlayingBar() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        DiscoverTaps.playFromFeed(main);
        View drive = open(main);
        // like, previous, play/pause, next
        for (int id : new int[]{R.id.next_img, R.id.favorate, R.id.bar_btn_next, R.id.bar_btn_play}) {
            DiscoverTaps.assertAboveTheBars(main, drive.findViewById(id));
        }
        for (String word : new String[]{"下载", "本地", "登录"}) {
            DiscoverTaps.assertAboveTheBars(main, DiscoverTaps.text(drive, word));
        }
        drive.findViewById(R.id.bar_btn_play).performClick();
        BackgroundService.pass(1_000); // the panel slides out before the song changes
        assertTrue("next", BackgroundService.await(() -> PlaybackServiceUtil.isPlayingNow() // the feed's song after 夜色DJ版
                && PlaybackServiceUtil.getCurrentDisplayName().endsWith("心跳慢摇")));
    }

    /**
     * From a song of the feed, drive mode's radio source (download_btn) tapped: the DJ radio's songs from the loopback
     * play (its first, 串烧舞曲, in the playing bar) and its waiting dialog is gone.
     */
    @Test
    public void theRadioSourcePlaysTheDjRadio() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        DiscoverTaps.playFromFeed(main);
        open(main).findViewById(R.id.download_btn).performClick();
        TextView title = main.findViewById(R.id.playing_bar_title_view);
        DiscoverTaps.idleUntil("the DJ radio's song in the playing bar", () -> DjChannelHelper.isDjModePlaying()
                && PlaybackServiceUtil.isPlayingNow() && title.isShown() && title.getText().toString().contains("串烧舞曲"));
        android.app.ProgressDialog waiting = ((com.zaltatro.android.common.activity.AbsBaseActivity) main).loadingDialog;
        assertTrue("the waiting dialog left", waiting != null && !waiting.isShowing());
    }
}
