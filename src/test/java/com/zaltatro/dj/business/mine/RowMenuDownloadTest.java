package com.zaltatro.dj.business.mine;

import static com.zaltatro.dj.business.DiscoverTaps.find;
import static com.zaltatro.dj.business.DiscoverTaps.idleUntil;
import static com.zaltatro.dj.business.DiscoverTaps.shown;
import static com.zaltatro.dj.business.DiscoverTaps.tap;
import static com.zaltatro.dj.business.DiscoverTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.DownloadTask;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.common.widget.musicselect.MusicSelectDialog;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.RecommendSongListFragment;
import com.zaltatro.dj.business.mine.download.DownloadManagerFragment;
import com.zaltatro.dj.business.mine.download.DownloadManagerTest;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.business.recommend.personal.PersonalPreferenceFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.download.db.DownloadTaskDao;
import app.net.loopback.TrackerEndpoints;
import app.norratia.download.QualityDialog;
import app.playback.songlist.BatchOptMenuDialog;
import app.song.adapter.SongItemView;

/**
 * Signed in, a home feed sheet's songs downloaded: one from its row's more button and "下载" in the row menu (the quality
 * dialog that it asks first is left by back, gone from the screen), both
 * ticked in the batch bar's dialog and "下载" tapped; the quality dialog's tip (2 of them to pay for) shown and readable, its free standard quality row and its "下载" are
 * tapped, the dialog and the waiting close, the files come from the loopback tracker, the download records are kept and the mine tab's local page lists the songs. The
 * batch dialog's download also offers the songs' 320 and lossless qualities; the lossless one picked gets the quality
 * fee dialog (the billing stand-in answers unpaid) and no download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class RowMenuDownloadTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        DiscoverTaps.reset();
    }

    @Test
    public void aSheetSongIsDownloadedFromItsRowMenu() throws Exception {
        AbsFrameworkActivity main = openSheet();
        View title = text(shown(main, SongListDetailFragment.class).getView(), "串烧舞曲");
        ViewParent row = title.getParent();
        while (!(row.getParent() instanceof RecyclerView)) {
            row = row.getParent();
        }
        KGSong song = ((SongItemView) ((RecyclerView) row.getParent()).getChildViewHolder((View) row)).song;
        for (int ask = 0; ask < 2; ask++) {
            ((View) row).findViewById(R.id.more).performClick();
            BackgroundService.pass(100);
            SignedInStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载");
            idleUntil("the quality select dialog", () -> ShadowDialog.getLatestDialog() instanceof MusicSelectDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            if (ask == 0) { // asked first, the dialog is left by back
                Dialog select = ShadowDialog.getLatestDialog();
                BackgroundService.pass(500);
                select.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                select.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                idleUntil("the quality select dialog gone after back", () -> !select.isShowing());
            }
        }
        pickStandard();
        assertTrue("not downloaded", BackgroundService.await(() -> downloaded(song)));
        assertTrue("the waiting stays", BackgroundService.await(() -> !SignedInStart.waiting()));
        localPageLists(main, "串烧舞曲");
    }

    @Test
    public void twoSheetSongsTickedInTheBatchDialogAreDownloaded() throws Exception {
        AbsFrameworkActivity main = openSheet();
        List<KGSong> songs = batchDownload(main);
        idleUntil("the quality select dialog's tip", () -> ShadowDialog.getLatestDialog() instanceof MusicSelectDialog
                && ((MusicSelectDialog) ShadowDialog.getLatestDialog()).tipView.getText().toString().contains("2首需付费"));
        BackgroundService.pass(500); // slid in
        MusicSelectDialog select = (MusicSelectDialog) ShadowDialog.getLatestDialog();
        SignedInStart.assertShown(select.tipView);
        DiscoverTaps.assertReadable(select.tipView);
        pickStandard();
        assertTrue("not downloaded", BackgroundService.await(() -> downloaded(songs.get(0)) && downloaded(songs.get(1))));
        assertTrue("the waiting stays", BackgroundService.await(() -> !SignedInStart.waiting()));
        localPageLists(main, "串烧舞曲", "夜色DJ版");
    }

    /**
     * On a small screen, the sheet's two songs downloaded at standard quality while the file server refuses them: the
     * local page says they are paused and holds nothing; its bar opens the download manager, whose 全部开始 (the server
     * serving again) runs both to the end, its button reading 全部暂停 meanwhile and the finished rows leaving; back on
     * the local page, without opening it again, both songs are listed and no download is said to be paused.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void pausedDownloadsStartedFromTheManagerAreListedOnTheLocalPage() throws Exception {
        AbsFrameworkActivity main = openSheet();
        List<KGSong> songs = batchDownload(main);
        for (KGSong song : songs) {
            TrackerEndpoints.songs.get(song.getHashValue().toUpperCase()).refused = true;
        }
        pickStandard();
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        idleUntil("2首单曲已暂停下载 and 暂无内容", () -> find(main, LocalAndDownloadSongFragment.class) != null
                && text(find(main, LocalAndDownloadSongFragment.class).getView(), "2首单曲已暂停下载") != null
                && text(find(main, LocalAndDownloadSongFragment.class).getView(), "暂无内容") != null);
        LocalAndDownloadSongFragment local = find(main, LocalAndDownloadSongFragment.class);
        DiscoverTaps.touchCentre(main, text(local.getView(), "2首单曲已暂停下载"));
        idleUntil("the download manager", () -> main.getFragmentStackManager().getTopFragment() instanceof DownloadManagerFragment);
        View manager = main.getFragmentStackManager().getTopFragment().getView();
        RecyclerView rows = manager.findViewById(R.id.recycler_view);
        TextView all = manager.findViewById(R.id.tv_all_states);
        idleUntil("both rows and 全部开始", () -> rows.getChildCount() == 2 && text(manager, "全部开始") != null);
        for (KGSong song : songs) { // the file server serves them again
            TrackerEndpoints.songs.get(song.getHashValue().toUpperCase()).refused = false;
        }
        DiscoverTaps.touchCentre(main, all);
        DownloadManagerTest.runsUntilAllPause(all);
        assertTrue("not downloaded", BackgroundService.await(() -> downloaded(songs.get(0)) && downloaded(songs.get(1))));
        idleUntil("the finished rows leave the manager", () -> rows.getChildCount() == 0);

        DownloadedSongs.back(main);
        idleUntil("本地与下载 lists both songs, none paused", () -> main.getFragmentStackManager().getTopFragment() == local
                && text(local.recyclerView, "串烧舞曲") != null && text(local.recyclerView, "夜色DJ版") != null
                && !SignedInStart.texts(local.getView()).contains("已暂停下载"));
        SignedInStart.assertShown(text(local.recyclerView, "串烧舞曲"));
        SignedInStart.assertShown(text(local.recyclerView, "夜色DJ版"));
    }

    @Test
    public void aHigherQualityPickedByAnUnpaidUserGetsTheFeeDialog() throws Exception {
        AbsFrameworkActivity main = openSheet();
        List<KGSong> songs = batchDownload(main);
        idleUntil("the quality select dialog", () -> ShadowDialog.getLatestDialog() instanceof MusicSelectDialog);
        MusicSelectDialog select = (MusicSelectDialog) ShadowDialog.getLatestDialog();
        List<AudioQuality> offered = new java.util.ArrayList<>();
        for (int i = 0; i < select.qualityItems.size(); i++) {
            offered.add(select.qualityItems.get(i).quality);
        }
        assertTrue(offered.toString(), offered.contains(AudioQuality.QUALITY_HIGHEST) && offered.contains(AudioQuality.QUALITY_SUPER));
        SignedInStart.pickQuality("无损音质");
        idleUntil("the quality fee dialog", () -> ShadowDialog.getLatestDialog() instanceof QualityDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AudioQuality.QUALITY_SUPER.getType(), ((QualityDialog) ShadowDialog.getLatestDialog()).getQuality());
        BackgroundService.pass(1000);
        assertNull(DownloadTaskDao.findTaskByMixIdOrHash(songs.get(0).getMixId(), songs.get(0).getHashValue()));
        assertFalse("the waiting stays", SignedInStart.waiting());
    }

    /** The sheet's batch bar's download: its dialog with the sheet's songs, each ticked, and "下载" tapped; the songs. */
    private static List<KGSong> batchDownload(AbsFrameworkActivity main) throws Exception {
        View page = shown(main, SongListDetailFragment.class).getView();
        List<KGSong> songs = shown(main, SongListDetailFragment.class).songs;
        Thread.sleep(1000); // the batch bar's fast-click guard (one second of the wall clock)
        page.findViewById(R.id.batch_bar_download).performClick();
        idleUntil("the batch dialog", () -> ShadowDialog.getLatestDialog() instanceof BatchOptMenuDialog);
        View batch = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView rows = batch.findViewById(R.id.rv_list);
        for (KGSong song : songs) {
            tap(rows, song.getTrackName());
        }
        assertTrue(SignedInStart.texts(batch), ((CheckBox) batch.findViewById(R.id.cb_check_all)).isChecked());
        SignedInStart.tap(batch.findViewById(R.id.container_batch_opt_menu), "下载");
        return songs;
    }

    /** The start, signed in, the home feed's sheet 夜店DJ精选 opened with its songs. */
    private static AbsFrameworkActivity openSheet() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        if (find(main, PersonalPreferenceFragment.class) != null) {
            DownloadedSongs.back(main); // the taste picker of the first start
        }
        main.findViewById(R.id.main_home_tab).performClick();
        idleUntil("the feed", () -> find(main, RecommendSongListFragment.class) != null
                && text(find(main, RecommendSongListFragment.class).getView(), "夜店DJ精选") != null);
        tap(shown(main, RecommendSongListFragment.class).getView(), "夜店DJ精选");
        idleUntil("the sheet's songs", () -> find(main, SongListDetailFragment.class) != null
                && text(find(main, SongListDetailFragment.class).getView(), "串烧舞曲") != null);
        return main;
    }

    /** In the quality dialog that the download opens, the standard quality picked and the download confirmed. */
    private static void pickStandard() {
        SignedInStart.pickQuality("标准音质");
    }

    /** The mine tab's local page, listing each title. */
    private static void localPageLists(AbsFrameworkActivity main, String... titles) throws Exception {
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        idleUntil("the local page listing the songs", () -> {
            LocalAndDownloadSongFragment page = find(main, LocalAndDownloadSongFragment.class);
            for (String title : titles) {
                if (page == null || text(page.recyclerView, title) == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The song's download task has a finished download record and its file landed. */
    private static boolean downloaded(KGSong song) {
        DownloadTask task = DownloadTaskDao.findTaskByMixIdOrHash(song.getMixId(), song.getHashValue());
        KGFile file = task == null ? null : FileServiceUtil.getFileById(task.getFileid());
        KGFileDownloadInfo info = file == null ? null : FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
        return info != null && info.getDownloadState() == 1 && new File(file.getFilepath()).length() > 0;
    }
}
