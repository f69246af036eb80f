/*
 * Drives background playback end to end through PlaybackServiceUtil, after BackgroundService.bind
 * has started the background process and bound the UI process to its pool. Each step checks state
 * read back through the same util: the current wrapper's path, the queue, the cached position and
 * the play mode. Robolectric's clock, moved by pass, is what advances song positions. await idles
 * the main looper until the player's threads catch up, so most steps after a control call wait on
 * a condition rather than reading at once.
 */
package com.zaltatro.framework.service;

import static com.zaltatro.framework.service.BackgroundService.await;
import static com.zaltatro.framework.service.BackgroundService.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.entity.KGMusicWrapper;
import com.zaltatro.module.playermanager.main.PlayMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.norratia.download.DownloadInfoFactory;

/**
 * Background playback as the UI drives it: PlaybackServiceUtil, bound through DjBGService's pool to
 * PlaybackImpl, plays a queue of local songs on DJPlayerManager (KGPlayer over the host's MediaPlayer), with
 * pause, play, seek, next, previous, the play mode from the player page and the queue read back.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlaybackTest {
    /**
     * Sixty seconds per song, so the 2 s and 30 s checks fall inside one song and each
     * pass(SONG_MS + 500) runs a whole song past its end.
     */
    private static final int SONG_MS = 60_000;
    private final KGFile[] files = new KGFile[3];

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Binding comes first because it starts the background process and resets the singletons
        // an earlier test left, before any song exists.
        BackgroundService.bind(app);
        for (int i = 0; i < files.length; i++) {
            // Files song0, song1 and song2, each registered with the shadow MediaPlayer as 60 s
            // long.
            files[i] = BackgroundService.song(app, "song" + i, SONG_MS);
        }
    }

    /**
     * Path of the song the service reports as current, or null while it has no wrapper, so a path
     * comparison fails instead of throwing.
     */
    private static String current() {
        KGMusicWrapper w = PlaybackServiceUtil.getCurrentWrapper();
        return w == null ? null : w.getFilePath();
    }

    @Test
    public void playsAQueueOfLocalSongsInTheBackground() {
        // what the drive mode does with the downloaded songs (the host is what an activity's getPlaybackCallback gives)
        PlaybackServiceUtil.playFiles(files, Initiator.espCreate(1024L), 0, 0, new DownloadInfoFactory().createDownloadInfo());
        // playFiles starts at index 0, and isPlayingNow turns true only once the background player
        // has started, hence the await.
        assertTrue("the first song plays", await(PlaybackServiceUtil::isPlayingNow));
        assertEquals(files[0].getFilepath(), current());
        assertEquals(3, PlaybackServiceUtil.getQueueSize());
        KGMusicWrapper[] queue = PlaybackServiceUtil.getQueueAll();
        assertEquals(3, queue.length);
        for (int i = 0; i < files.length; i++) {
            assertEquals(files[i].getFilepath(), queue[i].getFilePath());
        }
        // The duration is the MediaInfo registered for the file, so it equals SONG_MS exactly.
        assertEquals(SONG_MS, PlaybackServiceUtil.getDuration());

        pass(2_000);
        PlaybackServiceUtil.pause(2);
        assertFalse(PlaybackServiceUtil.isPlayingNow());
        long paused = PlaybackServiceUtil.getCachedPosition();
        // The window of 100 ms either side of 2,000 keeps the check from depending on exactly
        // where the pause lands on the clock.
        assertTrue("paused at " + paused, paused >= 1_900 && paused <= 2_100);
        pass(1_000);
        // A further second of clock must leave the cached position unchanged, which shows the
        // pause holds.
        assertEquals(paused, PlaybackServiceUtil.getCachedPosition());
        // setCurrentIndex(2) is expected here to resume playback; the path check after the seek
        // shows files[0] is still current.
        PlaybackServiceUtil.setCurrentIndex(2);
        assertTrue(await(PlaybackServiceUtil::isPlayingNow));

        PlaybackServiceUtil.seekTo(30_000L);
        // The seek completes asynchronously, so the await needs both playing and a cached position
        // at or past 30,000.
        assertTrue("seek plays on from 30 s", await(() -> PlaybackServiceUtil.isPlayingNow()
                && PlaybackServiceUtil.getCachedPosition() >= 30_000));
        assertEquals(files[0].getFilepath(), current());

        // setPlayPosition(0) is expected to move on to files[1], and setSoundEffect(0) back to
        // files[0]; each await holds until that song is current and playing.
        PlaybackServiceUtil.setPlayPosition(0);
        assertTrue("next", await(() -> files[1].getFilepath().equals(current()) && PlaybackServiceUtil.isPlayingNow()));
        PlaybackServiceUtil.setSoundEffect(0);
        assertTrue("previous", await(() -> files[0].getFilepath().equals(current()) && PlaybackServiceUtil.isPlayingNow()));

        // the player page's play mode button
        Intent single = new Intent("com.zaltatro.dj.music.musicservicecommand.switch_playmode");
        single.putExtra("PlayMode", PlayMode.MODE_SINGLE);
        PlaybackServiceUtil.sendIntentToService(single);
        // The mode switch is read back at once, without await.
        assertEquals(PlayMode.MODE_SINGLE, PlaybackServiceUtil.getPlayMode());
        // 60.5 s of clock is sure to reach the song's end; under single mode files[0] must be
        // current again with a position below 30 s, so it restarted rather than ran on.
        pass(SONG_MS + 500);
        assertTrue("single: the song starts again", await(() -> files[0].getFilepath().equals(current())
                && PlaybackServiceUtil.isPlayingNow() && PlaybackServiceUtil.getCachedPosition() < SONG_MS / 2));

        Intent cycle = new Intent("com.zaltatro.dj.music.musicservicecommand.switch_playmode");
        cycle.putExtra("PlayMode", PlayMode.MODE_CYCLE);
        PlaybackServiceUtil.sendIntentToService(cycle);
        assertEquals(PlayMode.MODE_CYCLE, PlaybackServiceUtil.getPlayMode());
        // Under cycle mode the same wait ends files[0], and files[1] must follow.
        pass(SONG_MS + 500);
        assertTrue("cycle: the next song follows", await(() -> files[1].getFilepath().equals(current())
                && PlaybackServiceUtil.isPlayingNow()));
        // The mode switches and song changes leave the queue at its three songs.
        assertEquals(3, PlaybackServiceUtil.getQueueAll().length);
    }
}
