/*
 * Exercises MainPlayerManager directly, with no service or process in between, over three 10 s
 * files in the app's files directory. The queue, info and control facades all come from one
 * manager, so a queue change shows at once in info. idle advances the main looper's clock, and the
 * shadow MediaPlayer moves its position with it; that is how positions and completions arise
 * without real audio.
 */
package com.zaltatro.module.playermanager.main.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zaltatro.module.playercore.dependency.PlayerEnv;
import com.zaltatro.module.playermanager.main.IMainPlayerManager;
import com.zaltatro.module.playermanager.main.PlayMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player manager plays a queue of local audio files through the core player (KGCorePlayer on
 * the host's MediaPlayer): play, pause, seek, next/previous, completion and the play modes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPlayerManagerTest {
    private static final int SONG_MS = 10_000;
    /**
     * Absolute paths in queue order, used both as queue items and as the expected current song.
     */
    private final List<String> songs = new ArrayList<>();
    private MainPlayerManager<String> manager;

    @Before
    public void setUp() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // The core player takes its context from PlayerEnv, so it is set before the manager is
        // built.
        PlayerEnv.initiator().setContext(context).done();
        for (int i = 0; i < 3; i++) {
            File f = new File(context.getFilesDir(), "song" + i + ".mp3");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Only a short header is written; the MediaInfo added for the path is what gives
                // the shadow player its 10 s duration.
                out.write(new byte[]{'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
            }
            songs.add(f.getAbsolutePath());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(SONG_MS, 0));
        }
        // Each test builds its own manager, so queue and play mode start fresh.
        manager = new MainPlayerManager<>();
    }

    private static void idle(long ms) {
        // Runs main-looper tasks due within ms of clock time, moving playback positions by that
        // much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsPausesSeeksAndMovesThroughTheQueue() {
        IMainPlayerManager.IQueue<String> queue = manager.getIQueue();
        IMainPlayerManager.IInfo<String> info = manager.getIInfo();
        // Start index 0; with the third argument true the song starts at once, while false in the
        // removal test leaves it stopped.
        queue.playSongList(songs, 0, true);
        // A 10 ms idle lets the posted start run before the checks.
        idle(10);
        assertEquals(3, queue.size());
        assertEquals(songs, queue.getQueue());
        assertTrue(info.isPlaying());
        assertEquals(songs.get(0), info.getCurrentSong());
        assertEquals(SONG_MS, info.getDuration());

        idle(2_000);
        manager.getIControl().pause();
        assertFalse(info.isPlaying());
        int paused = info.getCurrentPosition();
        // After 2 s of clock the paused position must lie within 100 ms of 2,000.
        assertTrue("position " + paused, paused >= 1_900 && paused <= 2_100);

        // Seeking while paused must set the position to exactly 5,000 once the seek is handled.
        manager.getIControl().seekTo(5_000);
        idle(10);
        assertEquals(5_000, info.getCurrentPosition());
        manager.getIControl().play();
        assertTrue(info.isPlaying());

        queue.next();
        idle(10);
        assertEquals(1, queue.getCurrentIndex());
        assertEquals(songs.get(1), info.getCurrentSong());
        assertTrue(info.isPlaying());

        // From index 1, two previous steps go to 0 and then wrap from 0 to the last index, 2.
        queue.previous();
        queue.previous();
        idle(10);
        assertEquals("previous wraps to the last song", 2, queue.getCurrentIndex());
        assertEquals(songs.get(2), info.getCurrentSong());
    }

    @Test
    public void completionFollowsThePlayMode() {
        IMainPlayerManager.IQueue<String> queue = manager.getIQueue();
        // Starting at the last song with no mode set, the 10.1 s idle runs past its end; the
        // manager must wrap to index 0 and keep playing.
        queue.playSongList(songs, 2, true);
        idle(10);
        idle(SONG_MS + 100);
        assertEquals("cycle: the last song is followed by the first", 0, queue.getCurrentIndex());
        assertTrue(manager.getIInfo().isPlaying());

        queue.setPlayMode(PlayMode.MODE_SINGLE);
        assertEquals(PlayMode.MODE_SINGLE, queue.getPlayMode());
        // In single mode another song length of clock must keep the index at 0.
        idle(SONG_MS + 100);
        assertEquals("single: the song repeats", 0, queue.getCurrentIndex());

        queue.setPlayMode(PlayMode.MODE_RANDOM);
        List<Integer> seen = new ArrayList<>();
        // Three next steps in random mode over three songs must, once sorted, give 0, 1, 2, so no
        // song comes twice in one pass.
        for (int i = 0; i < 3; i++) {
            queue.next();
            idle(10);
            seen.add(queue.getCurrentIndex());
        }
        seen.sort(null);
        assertEquals("random: one pass visits every song once", Arrays.asList(0, 1, 2), seen);
    }

    @Test
    public void removingAndInsertingKeepsTheCurrentSong() {
        IMainPlayerManager.IQueue<String> queue = manager.getIQueue();
        queue.playSongList(songs, 1, false);
        idle(10);
        assertFalse(manager.getIInfo().isPlaying());
        // Removing the entry before the current one must shift the current index from 1 to 0 while
        // it still points at the same song.
        queue.remove(0);
        assertEquals(0, queue.getCurrentIndex());
        // Inserting two entries ahead of it must shift the index from 0 to 2, still at
        // songs.get(1).
        queue.insert(0, Arrays.asList("a", "b"));
        assertEquals(2, queue.getCurrentIndex());
        assertEquals(songs.get(1), queue.getQueue().get(queue.getCurrentIndex()));
        queue.clear();
        assertEquals(0, queue.size());
        // An empty queue has no song to follow completion, reported as -1.
        assertEquals(-1, queue.getOnCompleteNextIndex());
    }

    @Test
    public void previousInRandomModeAfterTheQueueIsRefilledShorter() {
        IMainPlayerManager.IQueue<String> queue = manager.getIQueue();
        queue.setPlayMode(PlayMode.MODE_RANDOM);
        queue.clear();
        queue.setQueue(songs);
        // In random mode with three songs, previous from the first slot wraps to the last.
        queue.previous(); // the first slot wraps to the last
        queue.clear();
        queue.append(songs.subList(0, 1));
        // After the queue is cleared and refilled with one song, previous must land on index 0,
        // the only slot the shorter queue has.
        queue.previous();
        assertEquals(0, queue.getCurrentIndex());
    }
}
