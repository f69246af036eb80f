package app.sleeptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.norratia.download.DownloadInfoFactory;
import app.util.ThreadUtil;

/**
 * The sleep timer as the sleep dialog sets it: the after-play switch, what to do after timing, then the
 * chosen minutes, all through SleepTimerController (binder 6 of the background process). A song plays
 * in the background; five minutes later it is paused and the controller reads no time left.
 */
@RunWith(RobolectricTestRunner.class)
public class SleepTimerControllerTest {
    private static final long FIVE_MINUTES = 5 * 60_000L;

    /** Runs the clock on by whole seconds, with the timer's own thread keeping up. */
    private static void passSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(ThreadUtil.getLooper()).idle();
            BackgroundService.pass(1_000);
        }
        shadowOf(ThreadUtil.getLooper()).idle();
    }

    private static void playALongSong() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        KGFile song = BackgroundService.song(app, "night", 30 * 60_000);
        PlaybackServiceUtil.playFiles(new KGFile[]{song}, Initiator.espCreate(1024L), 0, 0, new DownloadInfoFactory().createDownloadInfo());
        assertTrue(BackgroundService.await(PlaybackServiceUtil::isPlayingNow));
    }

    @Test
    public void fiveMinutesSetThroughTheControllerPauseThePlayback() throws Exception {
        playALongSong();

        SleepTimerController.setStopAfterPlayed(false);
        SleepTimerController.setToDoAfterTiming(1);
        SleepTimerController.startAlarm(FIVE_MINUTES);
        shadowOf(ThreadUtil.getLooper()).idle();
        assertEquals(1, SleepTimerController.getToDoAfterTiming());
        long set = SleepTimerController.getRemainTime();
        assertTrue("set " + set, set > FIVE_MINUTES - 2_000 && set <= FIVE_MINUTES);

        passSeconds(4 * 60);
        long left = SleepTimerController.getRemainTime();
        assertTrue("left " + left, left > 55_000 && left <= 61_000);
        assertTrue(PlaybackServiceUtil.isPlayingNow());

        passSeconds(58);
        assertTrue("still playing just before the end", PlaybackServiceUtil.isPlayingNow());
        passSeconds(4);
        assertFalse("paused when the five minutes passed", PlaybackServiceUtil.isPlayingNow());
        assertTrue(SleepTimerController.getRemainTime() <= 0);
    }

    /** While a countdown runs the controller reads a timer set; cancelled, none. */
    @Test
    public void aRunningCountdownReadsAsATimerSet() throws Exception {
        playALongSong();
        SleepTimerController.startAlarm(2 * 60_000L);
        passSeconds(1);
        assertTrue("no timer read while counting down", SleepTimerController.isTiming());
        SleepTimerController.startAlarm(0L);
        assertFalse("a timer read after its cancel", SleepTimerController.isTiming());
    }

    /** The dialog's "off" (startAlarm(0)) stops the countdown: the playback goes on past the chosen time. */
    @Test
    public void aTimerCancelledThroughTheControllerLeavesThePlaybackOn() throws Exception {
        playALongSong();
        SleepTimerController.startAlarm(2 * 60_000L);
        passSeconds(30);
        SleepTimerController.startAlarm(0L);
        passSeconds(2 * 60);
        assertTrue("still playing after the cancelled time", PlaybackServiceUtil.isPlayingNow());
    }
}
