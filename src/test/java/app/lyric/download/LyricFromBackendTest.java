package app.lyric.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.dj.player.PlayerFragment;
import com.zaltatro.dj.player.musicpage.PlayerMusicMiddleLyricView;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A downloaded song with no lyric on disk gets its lyric from the loopback lyric service while it plays: the
 * player page, opened from the playing bar, shows its current line on the cover tab and moves with the progress; the next song, which
 * has none, shows its message (暂无歌词) there. A small screen here, LyricFromBackendLargeTest a large one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class LyricFromBackendTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DeviceMonitor.getInstance().reset();
        DownloadedSongs.tearDown();
    }

    @Test
    public void thePlayingSongsLyricComesFromTheBackend() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        View player = main.getFragmentStackManager().getTopFragment().getView();
        DiscoverTaps.tap(player, "封面");
        PlayerMusicMiddleLyricView lyric = (PlayerMusicMiddleLyricView) player.findViewById(R.id.player_lyric_mini);
        assertTrue("no lyric", BackgroundService.await(() -> lyric.getLyricData() != null));
        assertEquals(4, lyric.getLyricData().getWords().length);
        BackgroundService.pass(4_500);
        assertTrue("stays at " + lyric.getLyricView().getCurrentIndex(), lyric.getLyricView().getCurrentIndex() >= 2);
        assertEquals("the current line", null, linesShown(lyric));

        player.findViewById(R.id.iv_player_play_next_btn).performClick();
        assertTrue("a lyric for the next song", BackgroundService.await(() -> lyric.getLyricData() == null));
        BackgroundService.pass(2_000);
        assertEquals("the message in the lyric's place", null, linesShown(lyric));
    }

    /**
     * The view is shown whole on the screen, high enough for a line, and draws the highlighted line (the current
     * lyric line, or the message in its place) in opaque white; null when it does, else what is seen.
     */
    private static String linesShown(View view) {
        View screen = view.getRootView(); // a frame drawn first: the pager scrolls on to the tapped tab
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        Rect rect = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(rect) || rect.height() < view.getHeight() || rect.left < 0
                || view.getHeight() < 16 * view.getResources().getDisplayMetrics().density) {
            return "not shown whole: " + rect + " of " + view.getWidth() + "x" + view.getHeight();
        }
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        int[] pixels = new int[view.getWidth() * view.getHeight()];
        shot.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
        for (int pixel : pixels) {
            if ((pixel >>> 24) > 0xE0 && (pixel & 0xFF) > 0xE0 && ((pixel >> 8) & 0xFF) > 0xE0 && ((pixel >> 16) & 0xFF) > 0xE0) {
                return null;
            }
        }
        return "no line drawn in " + view.getWidth() + "x" + view.getHeight();
    }
}
