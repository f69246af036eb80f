package dj.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.DjBGService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * From the start, a downloaded song played from the mine tab's local page: the playback notification's previous,
 * play/pause and next actions drive it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotificationActionsTest {
    private static final int ID = 567567000;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // the host lists the background process's service as running (the notifier checks it)
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, DjBGService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    private static Notification.Action action(int index) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification", BackgroundService.await(() -> shadowOf(manager).getNotification(ID) != null));
        return shadowOf(manager).getNotification(ID).actions[index];
    }

    private static boolean playing(KGFile file) {
        return PlaybackServiceUtil.isPlayingNow() && PlaybackServiceUtil.getCurrentWrapper() != null
                && file.getFilepath().equals(PlaybackServiceUtil.getCurrentWrapper().getFilePath());
    }

    @Test
    public void theNotificationsActionsDrivePlayback() throws Exception {
        KGFile[] files = new KGFile[2];
        DownloadedSongs.play(DownloadedSongs.openLocalPage(files), DownloadedSongs.TITLES[0], files[0]);

        action(2).actionIntent.send();
        assertTrue("next", BackgroundService.await(() -> playing(files[1])));
        BackgroundService.pass(1_000);
        action(1).actionIntent.send();
        assertTrue("paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        BackgroundService.pass(1_000);
        action(1).actionIntent.send();
        assertTrue("resumed", BackgroundService.await(() -> playing(files[1])));
        action(0).actionIntent.send();
        assertTrue("previous", BackgroundService.await(() -> playing(files[0])));
    }
}
