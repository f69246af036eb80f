package app.sleeptimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dravalor.BinderPool;
import app.norratia.download.DownloadInfoFactory;
import app.util.ThreadUtil;

/**
 * The sleep timer as the sleep dialog sets it (SleepTimerController: binder 6 of the pool, the
 * background process's MusicAlarmService): set for two minutes while a song plays, it fades the volume
 * in the last seconds, pauses the song when Robolectric's clock passes the two minutes and then gives the
 * volume back.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicAlarmServiceTest {
    private static final long TIMER_MS = 2 * 60_000L;
    private Application application;
    private AudioManager audio;

    @Before
    public void setUp() throws Exception {
        application = RuntimeEnvironment.getApplication();
        BackgroundService.bind(application);
        audio = (AudioManager) application.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        KGFile song = BackgroundService.song(application, "long", 10 * 60_000);
        PlaybackServiceUtil.playFiles(new KGFile[]{song}, Initiator.espCreate(1024L), 0, 0, new DownloadInfoFactory().createDownloadInfo());
        assertTrue(BackgroundService.await(PlaybackServiceUtil::isPlayingNow));
    }

    /** Runs the clock on by whole seconds, with the timer's own thread keeping up. */
    private static void passSeconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(ThreadUtil.getLooper()).idle();
            BackgroundService.pass(1_000);
        }
        shadowOf(ThreadUtil.getLooper()).idle();
    }

    @Test
    public void aTimerForTwoMinutesPausesThePlayback() throws Exception {
        app.alarm.ipc.MusicAlarmService alarm = app.alarm.ipc.MusicAlarmService.Stub.asInterface(
                BinderPool.getInstance(application).queryBinder(6));
        alarm.setAlarmTime(TIMER_MS);
        shadowOf(ThreadUtil.getLooper()).idle();
        assertEquals(TIMER_MS, alarm.getAlarmTime());

        passSeconds(60);
        long left = alarm.getAlarmTime();
        assertTrue("left " + left, left > 55_000 && left <= 61_000);
        assertTrue(PlaybackServiceUtil.isPlayingNow());

        passSeconds(57);
        assertTrue("still playing 3 s before the end", PlaybackServiceUtil.isPlayingNow());
        int faded = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        assertTrue("faded to " + faded, faded < 10);

        passSeconds(5);
        assertFalse("paused when the two minutes passed", PlaybackServiceUtil.isPlayingNow());
        assertEquals("the volume is given back", 10, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /** Set anew for two minutes in the last second of a timer: the song plays on past the old end. */
    @Test
    public void aTimerSetAnewInItsLastSecondKeepsThePlaybackGoing() throws Exception {
        app.alarm.ipc.MusicAlarmService alarm = app.alarm.ipc.MusicAlarmService.Stub.asInterface(
                BinderPool.getInstance(application).queryBinder(6));
        alarm.setAlarmTime(TIMER_MS);
        passSeconds(119);
        assertTrue("still playing in the last second", PlaybackServiceUtil.isPlayingNow());

        alarm.setAlarmTime(TIMER_MS);
        passSeconds(5);
        assertTrue("paused at the old timer's end", PlaybackServiceUtil.isPlayingNow());
        long left = alarm.getAlarmTime();
        assertTrue("left " + left, left > 110_000 && left <= TIMER_MS);
    }
}
