package com.zaltatro.dj.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.playbar.KGPlayingBarAvatarImageView;
import com.zaltatro.framework.service.BackgroundService;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.avatar.AvatarPaths;

/**
 * The playing song's singer picture: a downloaded song played from the mine tab's local page, on Wi-Fi; the
 * singer's picture is fetched from the loopback singer-picture service, kept on disk and shown on the playing bar, and
 * on the player page's cover tab, where next brings the next song's singer, and again each time the page opens. A
 * small screen here, SingerPictureLargeTest a large one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class SingerPictureTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
        // the host's native graphics load, and take their buffer classes, on the main thread (done first from the
        // thread that decodes the downloaded picture, they abort the JVM)
        Bitmap warm = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        warm.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        warm.recycle();
        // the host is on Wi-Fi (the singer pictures are fetched on Wi-Fi only)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void theBarShowsThePlayingSongsSinger() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        KGPlayingBarAvatarImageView bar = main.findViewById(R.id.playing_bar_avatar_view);
        assertTrue("no singer picture on the bar", BackgroundService.await(() -> colour(bar.getBitmap()) == 0xFF3366CC));
        assertTrue("not kept", new File(AvatarPaths.getPngPathById(3001)).isFile());

        // the player page's cover tab shows it too, and the next song's singer after next; opened again, the page
        // shows the playing song's singer at once
        View cover = openCover(main, bar);
        DiscoverTaps.idleUntil("the singer's picture on the page", () -> near(shownColour(cover), 0xFF3366CC));
        main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.iv_player_play_next_btn).performClick();
        DiscoverTaps.idleUntil("the next singer's picture on the page", () -> near(shownColour(cover), 0xFFCC6633));
        DownloadedSongs.back(main);
        View again = openCover(main, bar);
        DiscoverTaps.idleUntil("the singer's picture on the page opened again", () -> near(shownColour(again), 0xFFCC6633));
    }

    /** Taps the bar, then the player page's cover tab: the cover. */
    private static View openCover(AbsFrameworkActivity main, View bar) {
        bar.performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        View player = main.getFragmentStackManager().getTopFragment().getView();
        DiscoverTaps.tap(player, "封面");
        return player.findViewById(R.id.fl_player_image_layout);
    }

    /** The colour within a few steps of the picture's (the page's cover shades it a little). */
    private static boolean near(int colour, int picture) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((colour >>> shift) & 0xFF) - ((picture >>> shift) & 0xFF)) > 16) {
                return false;
            }
        }
        return true;
    }

    private static int colour(Bitmap bitmap) {
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The colour of the view's upper middle (the page's gradient runs below it) while it is shown whole on the screen,
     * else 0. The screen is drawn first: a frame, in which the pager scrolls on to the tapped tab.
     */
    private static int shownColour(View view) {
        View screen = view.getRootView();
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || rect.width() < view.getWidth()) {
            return 0;
        }
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(view.getWidth() / 2, view.getHeight() / 4);
    }
}
