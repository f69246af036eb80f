package com.zaltatro.dj.playbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.SeekBar;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.widget.KGMiniPlayingBarPlayBtnProgressBg;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The playing bar on the main page while a downloaded song (a minute long) plays, started as PlayerPageTest starts
 * it: the seek bar along its top and the avatar's ring follow the playing position; paused by the bar's own button,
 * they hold.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class PlayingBarProgressTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void theBarsProgressFollowsThePlayingSongAndHoldsWhilePaused() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        DownloadedSongs.backToMain(main);
        SeekBar seek = main.findViewById(R.id.playing_bar_seek_bar);
        KGMiniPlayingBarPlayBtnProgressBg ring = main.findViewById(R.id.playing_bar_play_progress_bg);
        assertTrue("the bar's seek bar not shown", seek.isShown() && seek.getWidth() > 0 && seek.getGlobalVisibleRect(new Rect()));

        BackgroundService.pass(2_000);
        assertTrue("the bar shows no progress", BackgroundService.await(() -> seek.getProgress() > 0));
        int early = seek.getProgress();
        BackgroundService.pass(3_000); // 3 s of a minute: 50 of the bar's 1000
        follows(seek); // the refresh runs on the model's own thread, which a loaded machine holds back
        int later = seek.getProgress();
        long playing = PlaybackServiceUtil.getCachedPosition() * 1000 / 60_000;
        assertTrue(early + " then " + later + " at " + playing, early > 0 && later >= early + 35 && Math.abs(later - playing) <= 25);
        assertEquals("the avatar's ring", later / 1000f, ring.progress, 0.001f);

        View toggle = main.findViewById(R.id.playing_bar_next_button); // the bar's play/pause button
        assertTrue("no pause button shown", toggle.isShown() && toggle.getGlobalVisibleRect(new Rect()));
        toggle.performClick();
        assertTrue("not paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        BackgroundService.pass(1_000);
        follows(seek);
        int held = seek.getProgress();
        BackgroundService.pass(3_000);
        assertTrue(later + " then " + held, held >= later);
        assertEquals("moved while paused", held, seek.getProgress());
        assertEquals(held / 1000f, ring.progress, 0.001f);
    }

    /** Waits (in real time, the clock standing) until the bar shows the playing position, as its refresh brings it. */
    private static void follows(SeekBar seek) {
        BackgroundService.await(() -> Math.abs(seek.getProgress() - PlaybackServiceUtil.getCachedPosition() * 1000 / 60_000) <= 8);
    }
}
