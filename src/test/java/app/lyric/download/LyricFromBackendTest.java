package app.lyric.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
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
import org.robolectric.annotation.GraphicsMode;

/**
 * A downloaded song with no lyric on disk gets its lyric from the loopback lyric service while it plays: the
 * player page, opened from the playing bar, shows it and moves with the progress.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        PlayerMusicMiddleLyricView lyric = (PlayerMusicMiddleLyricView) main.getFragmentStackManager().getTopFragment()
                .getView().findViewById(R.id.player_lyric_mini);
        assertTrue("no lyric", BackgroundService.await(() -> lyric.getLyricData() != null));
        assertEquals(4, lyric.getLyricData().getWords().length);
        BackgroundService.pass(4_500);
        assertTrue("stays at " + lyric.getLyricView().getCurrentIndex(), lyric.getLyricView().getCurrentIndex() >= 2);
    }
}
