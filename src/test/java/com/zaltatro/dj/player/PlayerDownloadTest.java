/*
 * Runs the app end to end: setUp signs in, gives every media source a one-minute duration and
 * reports external storage mounted; the test then plays a sheet song, downloads it through the
 * player page and checks the local page. Each step waits by polling, with idleUntil or
 * BackgroundService.await, rather than by fixed sleeps alone. The downloaded helper is the poll
 * condition, reading the download task, then its file, then that file's download info, in that
 * order.
 */
package com.zaltatro.dj.player;

import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.RecommendSongListFragment;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;
import com.zaltatro.framework.service.entity.KGMusicWrapper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.download.db.DownloadTaskDao;

/**
 * Signed in, a song of a home feed sheet (not downloaded) plays; a finger on the player page's download icon asks for the
 * quality, standard is picked (the dialog and the waiting close), and the song's file comes from the loopback tracker: the download record is kept and,
 * the pages left by back, the mine tab's local page lists the song.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerDownloadTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
        // Any data source, including the file the download writes, plays as 60,000 ms and is ready
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // The file's path is checked on disk later, so storage has to read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        // Reset after the sign-in teardown so taps and tracked state from this test do not leak
        // into the next.
        DiscoverTaps.reset();
    }

    @Test
    public void aPlayingSheetSongIsDownloadedFromThePlayerPage() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        // On a first start a taste picker may cover the page; one back press closes it before the
        // home tab is tapped.
        if (find(main, PersonalPreferenceFragment.class) != null) {
            DownloadedSongs.back(main); // the taste picker of the first start
        }
        main.findViewById(R.id.main_home_tab).performClick();
        // The feed loads asynchronously, so both the fragment and the sheet's title must exist
        // before the tap.
        idleUntil("the feed", () -> find(main, RecommendSongListFragment.class) != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜店DJ精选") != null);
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        idleUntil("the sheet's songs", () -> find(main, SongListDetailFragment.class) != null
                && text(find(main, SongListDetailFragment.class).getView(), "串烧舞曲") != null);
        tap(shown(main, SongListDetailFragment.class).getView(), "串烧舞曲");
        idleUntil("the song playing", () -> PlaybackServiceUtil.isPlayingNow()
                && PlaybackServiceUtil.getCurrentWrapper().getDisplayName().contains("串烧舞曲"));
        // Captured while playing, since downloaded() needs its mix id and hash after the player
        // page has changed.
        KGMusicWrapper playing = PlaybackServiceUtil.getCurrentWrapper();

        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        idleUntil("the player page", () -> main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment);
        // One simulated second lets the player page lay out so its download icon has a size and a
        // centre.
        BackgroundService.pass(1000);
        DiscoverTaps.touchCentre(main, main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.dj_player_download_button)); // the icon, as a finger
        SignedInStart.pickQuality("标准音质");
        // Polls the whole chain, so a task record without a landed file keeps waiting.
        assertTrue("not downloaded", BackgroundService.await(() -> downloaded(playing)));
        assertTrue("the waiting stays", BackgroundService.await(() -> !SignedInStart.waiting()));

        // backToMain presses back at most four times and asserts the main page is on top.
        DownloadedSongs.backToMain(main); // the player page and the sheet's page
        main.findViewById(R.id.main_mine_tab).performClick();
        // Half a second for the mine tab to show before its local entry is tapped.
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        idleUntil("the local page listing the song", () -> find(main, LocalAndDownloadSongFragment.class) != null
                && text(find(main, LocalAndDownloadSongFragment.class).recyclerView, "串烧舞曲") != null);
    }

    /** The song's download task has a finished download record and its file landed. */
    private static boolean downloaded(KGMusicWrapper song) {
        DownloadTask task = DownloadTaskDao.findTaskByMixIdOrHash(song.getMixId(), song.getHashValue());
        // Each step is null when the one before is missing, so an unfinished download yields false
        // instead of throwing.
        KGFile file = task == null ? null : FileServiceUtil.getFileById(task.getFileid());
        KGFileDownloadInfo info = file == null ? null : FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
        // State 1 is the same finished state DownloadedSongs waits for; a zero-length file still
        // counts as not downloaded.
        return info != null && info.getDownloadState() == 1 && new File(file.getFilepath()).length() > 0;
    }
}
