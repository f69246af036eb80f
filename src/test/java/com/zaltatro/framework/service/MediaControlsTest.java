package com.zaltatro.framework.service;

import static com.zaltatro.framework.service.BackgroundService.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.player.manager.Initiator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.norratia.download.DownloadInfoFactory;

/**
 * The controls outside the app reach the same background playback: a headset button (the manifest's
 * MediaButtonIntentReceiver, handed on to the player's key broadcast) and the play/pause action of the
 * playback notification that the background service posts.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaControlsTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the host lists the background process's service as running (the notifier checks it)
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DjBGService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        BackgroundService.bind(app);
        KGFile song = BackgroundService.song(app, "radio", 10 * 60_000);
        PlaybackServiceUtil.playFiles(new KGFile[]{song}, Initiator.espCreate(1024L), 0, 0, new DownloadInfoFactory().createDownloadInfo());
        assertTrue(await(PlaybackServiceUtil::isPlayingNow));
    }

    private void pressHeadsetButton() {
        Intent button = new Intent(Intent.ACTION_MEDIA_BUTTON);
        button.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
        app.sendBroadcast(button);
    }

    @Test
    public void theHeadsetButtonPausesAndResumes() throws Exception {
        pressHeadsetButton();
        assertTrue("paused", await(() -> !PlaybackServiceUtil.isPlayingNow()));
        // the player drops a key that comes within 400 ms (wall clock) of the last one
        Thread.sleep(500);
        pressHeadsetButton();
        assertTrue("playing again", await(PlaybackServiceUtil::isPlayingNow));
    }

    @Test
    public void theNotificationsPlayPauseActionPausesAndResumes() throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("the playback notification is posted",
                await(() -> shadowOf(manager).getNotification(567567000) != null));
        Notification shown = shadowOf(manager).getNotification(567567000);
        assertNotNull(shown.actions);
        shown.actions[1].actionIntent.send();
        assertTrue("paused", await(() -> !PlaybackServiceUtil.isPlayingNow()));
        // the paused state's notification is posted again after the notifier's delay
        assertTrue("the paused notification is posted",
                await(() -> shadowOf(manager).getNotification(567567000) != null));
        shadowOf(manager).getNotification(567567000).actions[1].actionIntent.send();
        assertTrue("playing again", await(PlaybackServiceUtil::isPlayingNow));
        assertFalse(PlaybackServiceUtil.getCurrentWrapper() == null);
    }
}
