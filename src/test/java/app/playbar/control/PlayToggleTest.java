/*
 * Plays a downloaded song through the DownloadedSongs helpers, then taps the playing bar's view
 * playing_bar_next_button twice and checks both the player state and what the button draws. The
 * pixel drawn at the button's centre is how its icon is checked: it must change on pause and come
 * back to the playing value on resume, and the cached position must not go backwards.
 */
package app.playbar.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import com.zaltatro.dj.business.DiscoverTaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The playing bar's play/pause button pauses a downloaded song that plays, and a second tap plays it on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayToggleTest {

    @Before
    public void setUp() {
        // Prepares the downloaded songs that the local page lists; tearDown undoes this after each
        // run.
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void theBarsButtonPausesAndResumes() throws Exception {
        // openLocalPage fills this array; files[0] is the song later checked as the current one.
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        Activity main = page.getActivity();
        View toggle = main.findViewById(R.id.playing_bar_next_button);

        // Lets two seconds of playback pass, so the bar shows its playing state before its look is
        // sampled.
        BackgroundService.pass(2_000);
        int playingLook = DiscoverTaps.drawnAt(toggle, .5f, .5f);
        toggle.performClick();
        assertTrue("not paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        assertTrue("the toggle looks the same paused", toggle.isShown() && BackgroundService.await(() ->
                DiscoverTaps.drawnAt(toggle, .5f, .5f) != playingLook));
        // Position at the pause; the resume check compares against it, so a restart from zero
        // would fail.
        long paused = PlaybackServiceUtil.getCachedPosition();
        BackgroundService.pass(1_000);
        assertFalse(PlaybackServiceUtil.isPlayingNow());

        toggle.performClick();
        assertTrue("not resumed", BackgroundService.await(() -> PlaybackServiceUtil.isPlayingNow()
                && DiscoverTaps.drawnAt(toggle, .5f, .5f) == playingLook));
        assertTrue("resumed from the start", PlaybackServiceUtil.getCachedPosition() >= paused);
        assertTrue(files[0].getFilepath().equals(PlaybackServiceUtil.getCurrentWrapper().getFilePath()));
    }
}
