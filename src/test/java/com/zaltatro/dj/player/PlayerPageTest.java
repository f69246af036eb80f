package com.zaltatro.dj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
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
 * The player page, opened from the playing bar while a downloaded song plays: it shows the song, and its next,
 * pause and previous buttons drive playback.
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
    public void thePageShowsThePlayingSongAndDrivesPlayback() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        View player = main.getFragmentStackManager().getTopFragment().getView();
        assertEquals(DownloadedSongs.TITLES[0], ((TextView) player.findViewById(R.id.player_song)).getText().toString());
        assertEquals("01:00", ((TextView) player.findViewById(R.id.txt_pp_total_time)).getText().toString());

        player.findViewById(R.id.iv_player_play_next_btn).performClick();
        assertTrue("next", BackgroundService.await(() -> playing(files[1])
                && DownloadedSongs.TITLES[1].equals(((TextView) player.findViewById(R.id.player_song)).getText().toString())));
        player.findViewById(R.id.iv_player_play_pause_btn).performClick();
        assertTrue("paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        BackgroundService.pass(1_000); // the page drops a tap within 300 ms of the last one
        player.findViewById(R.id.iv_player_play_prev_btn).performClick();
        assertTrue("previous", BackgroundService.await(() -> playing(files[0])));
    }

    private static boolean playing(KGFile file) {
        KGMusicWrapper loaded = PlaybackImpl.playerManager.currentPlayData; // set once the old song has stopped
        return loaded != null && file.getFilepath().equals(loaded.getFilePath()) && PlaybackServiceUtil.isPlayingNow();
    }
}
