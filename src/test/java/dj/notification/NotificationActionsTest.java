package dj.notification;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.DjBGService;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

import app.dravalor.PlaybackImpl;

/**
 * From the start, a downloaded song played from the mine tab's local page: the playback notification's previous,
 * play/pause and next actions drive it. No time guard lies on their way (the receiver in the background process
 * hands each to the player at once); a song change moves the queue's index before the player stops the song before,
 * so a changed song counts once the player has loaded it and plays. Paused, its play/pause action's icon is drawn
 * otherwise than while playing.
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

    /** The notification as it shows, once it names the song titled title (the notifier cancels and posts it anew). */
    private static Notification shown(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification[] shown = new Notification[1];
        assertTrue("the notification names " + title, BackgroundService.await(() -> {
            shown[0] = shadowOf(manager).getNotification(ID);
            return shown[0] != null && String.valueOf(shown[0].extras.getCharSequence(Notification.EXTRA_TITLE)).contains(title);
        }));
        return shown[0];
    }

    /** The player has loaded file (its play data, set once the song before has stopped) and plays it. */
    private static boolean playing(KGFile file) {
        KGMusicWrapper loaded = PlaybackImpl.playerManager.currentPlayData;
        return loaded != null && file.getFilepath().equals(loaded.getFilePath()) && PlaybackServiceUtil.isPlayingNow();
    }

    /** The colour at the centre of the action's icon, drawn 48 pixels square. */
    private static int drawn(Notification.Action action) {
        Drawable icon = action.getIcon().loadDrawable(RuntimeEnvironment.getApplication());
        Bitmap shot = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 48, 48);
        icon.draw(new Canvas(shot));
        return shot.getPixel(24, 24);
    }

    @Test
    public void theNotificationsActionsDrivePlayback() throws Exception {
        KGFile[] files = new KGFile[2];
        DownloadedSongs.play(DownloadedSongs.openLocalPage(files), DownloadedSongs.TITLES[0], files[0]);

        shown(DownloadedSongs.TITLES[0]).actions[2].actionIntent.send();
        assertTrue("next", BackgroundService.await(() -> playing(files[1])));
        BackgroundService.pass(1_000);
        int pause = drawn(shown(DownloadedSongs.TITLES[1]).actions[1]);
        shown(DownloadedSongs.TITLES[1]).actions[1].actionIntent.send();
        assertTrue("paused", BackgroundService.await(() -> !PlaybackServiceUtil.isPlayingNow()));
        assertTrue("the play icon drawn as the pause icon, #" + Integer.toHexString(pause), BackgroundService.await(() ->
                drawn(shown(DownloadedSongs.TITLES[1]).actions[1]) != pause));
        BackgroundService.pass(1_000);
        shown(DownloadedSongs.TITLES[1]).actions[1].actionIntent.send();
        assertTrue("resumed", BackgroundService.await(() -> playing(files[1])));
        shown(DownloadedSongs.TITLES[1]).actions[0].actionIntent.send();
        assertTrue("previous", BackgroundService.await(() -> playing(files[0])));
        shown(DownloadedSongs.TITLES[0]);
    }
}
