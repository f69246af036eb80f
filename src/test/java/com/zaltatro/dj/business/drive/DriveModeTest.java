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
 * play/pause, next and previous buttons drive playback, and 已下载 plays the downloaded songs, drawn as the chosen
 * source. With a song of the feed playing on a small screen, its controls and buttons show above the playing bar and the
 * ring around the cover fills as the song plays.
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

        // 已下载, tapped, plays the downloaded songs, and is the chosen source: drawn in a colour (the others white), readable
        DiscoverTaps.tap(drive, "已下载");
        assertTrue("the downloaded songs not played", BackgroundService.await(() -> playing(files[0]) || playing(files[1])));
        TextView chosen = DiscoverTaps.text(drive, "已下载");
        DiscoverTaps.assertReadable(chosen);
        android.graphics.Bitmap shot = DiscoverTaps.drawn(chosen.getRootView());
        int[] at = new int[2];
        chosen.getLocationInWindow(at);
        int y = at[1] + chosen.getHeight() / 2, look = shot.getPixel(at[0], y);
        for (int x = 0; x < chosen.getWidth(); x++) { // the most coloured pixel across the words
            int pixel = shot.getPixel(at[0] + x, y);
            look = chroma(pixel) > chroma(look) ? pixel : look;
        }
        assertTrue("the chosen source is drawn grey: #" + Integer.toHexString(look), chroma(look) >= 80);
        for (String other : new String[]{"DJ电台", "我喜欢"}) {
            int color = DiscoverTaps.text(drive, other).getCurrentTextColor();
            assertTrue(other + " looks chosen", chroma(color) < 20);
        }
    }

    private static int chroma(int color) {
        int r = android.graphics.Color.red(color), g = android.graphics.Color.green(color), b = android.graphics.Color.blue(color);
        return Math.max(r, Math.max(g, b)) - Math.min(r, Math.min(g, b));
    }

    /**
     * The playing bar tapped, then the player page's title's right icon, drawn unlike the ground it sits on: drive
     * mode, its first visit's guide closed.
     */
    private static View open(AbsFrameworkActivity main) {
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1_000);
        View icon = main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.player_title_right_setting_icon);
        int drawn = DiscoverTaps.drawnAt(icon, .5f, .15f); // above its word
        icon.setVisibility(View.INVISIBLE);
        int ground = DiscoverTaps.drawnAt(icon, .5f, .15f);
        icon.setVisibility(View.VISIBLE);
        assertTrue("the drive mode icon: #" + Integer.toHexString(drawn) + " on #" + Integer.toHexString(ground),
                icon.isShown() && icon.getGlobalVisibleRect(new android.graphics.Rect()) && DiscoverTaps.contrast(drawn, ground) >= 3);
        icon.performClick();
        assertTrue("drive mode not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof DriveModeFragment));
        View drivePage = main.getFragmentStackManager().getTopFragment().getView();
        // the first visit's guide, closed by its button
        drivePage.findViewById(R.id.back_button).performClick();
        return drivePage.findViewById(R.id.drive_mode_portrait);
    }

    /**
     * On a small screen, a song of the feed playing: like, play/pause, next and previous and the three sources' buttons
     * show above the playing bar, the ring shows the part of the song played, and next, tapped, plays the feed's next
     * song.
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
        for (String word : new String[]{"已下载", "DJ电台", "我喜欢"}) { // what fm_btn, download_btn and local_btn play
            DiscoverTaps.assertAboveTheBars(main, DiscoverTaps.text(drive, word));
        }
        // the ring around the cover: position / length of the song, a part of the circle, more later
        RoundProgress ring = drive.findViewById(R.id.album_cover);
        BackgroundService.pass(3_000);
        assertTrue("the ring at " + ring.progress, BackgroundService.await(() -> ring.progress > 0 && ring.progress < .5f));
        float early = ring.progress;
        int arc = DiscoverTaps.drawnAt(ring, .55f, ring.strokeWidth / ring.getHeight()); // just past the top, where it starts
        int track = DiscoverTaps.drawnAt(ring, ring.strokeWidth / ring.getWidth(), .5f); // the left: three quarters on
        assertTrue("the arc #" + Integer.toHexString(arc) + " and the track #" + Integer.toHexString(track),
                Math.abs(android.graphics.Color.red(arc) - android.graphics.Color.red(track))
                + Math.abs(android.graphics.Color.green(arc) - android.graphics.Color.green(track))
                + Math.abs(android.graphics.Color.blue(arc) - android.graphics.Color.blue(track)) >= 100);
        BackgroundService.pass(5_000);
        assertTrue(early + " then " + ring.progress, BackgroundService.await(() -> ring.progress > early + .01f && Math.abs(
                ring.progress - (float) PlaybackServiceUtil.getCachedPosition() / PlaybackServiceUtil.getDuration()) < .01f));
        drive.findViewById(R.id.bar_btn_play).performClick();
        BackgroundService.pass(1_000); // the panel slides out before the song changes
        assertTrue("next", BackgroundService.await(() -> PlaybackServiceUtil.isPlayingNow() // the feed's song after 夜色DJ版
                && PlaybackServiceUtil.getCurrentDisplayName().endsWith("心跳慢摇")));
    }

    /**
     * From a song of the feed, drive mode's radio source (DJ电台, download_btn) tapped: the DJ radio's songs from the loopback
     * play (its first, 串烧舞曲, in the playing bar) and its waiting dialog is gone.
     */
    @Test
    public void theRadioSourcePlaysTheDjRadio() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        DiscoverTaps.playFromFeed(main);
        DiscoverTaps.tap(open(main), "DJ电台");
        TextView title = main.findViewById(R.id.playing_bar_title_view);
        DiscoverTaps.idleUntil("the DJ radio's song in the playing bar", () -> DjChannelHelper.isDjModePlaying()
                && PlaybackServiceUtil.isPlayingNow() && title.isShown() && title.getText().toString().contains("串烧舞曲"));
        android.app.ProgressDialog waiting = ((com.zaltatro.android.common.activity.AbsBaseActivity) main).loadingDialog;
        assertTrue("the waiting dialog left", waiting != null && !waiting.isShowing());
    }
}
