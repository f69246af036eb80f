package com.zaltatro.dj.business.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.framework.service.BackgroundService;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.StartProgram;
import app.album.classification.MusicDao;
import app.net.loopback.TrackerEndpoints;

/**
 * The download manager from the local page's download bar: of three songs downloaded through the program's queue,
 * the one the tracker serves is done and listed on the local page, the two it refuses stay unfinished; the bar counts
 * them, the manager lists them, one started again from its row is shown failed, 全部开始 restarts both (its button drawn
 * otherwise while they run), and one deleted from its row's delete leaves the list and the download records.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class DownloadManagerTest {
    private static final String[] TITLES = {"Night Mix", "Refused Mix", "Banned Mix"};

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        TrackerEndpoints.songs.clear();
    }

    /** Queues the song's download as the file manager keeps it and waits until it is done (1) or has failed. */
    private static KGFile download(int i, boolean refused) {
        String hash = String.format("%032x", 0xdd00 + i);
        TrackerEndpoints.addSong(hash, "mp3", 128000, new byte[48 * 1024]).refused = refused;
        KGMusic music = new KGMusic();
        music.setHashValue(hash);
        music.setDisplayName("DJ Fan - " + TITLES[i]);
        music.setMixId(6000L + i);
        MusicDao.insertMusic(music);
        KGFile file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
        file.setClassid(1);
        FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true);
        assertTrue("not started " + TITLES[i], BackgroundService.await(() -> {
            KGFileDownloadInfo info = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
            if (info == null || !refused) {
                return info != null && info.getDownloadState() == 1;
            }
            List<KGDownloadingInfo> queue = FileServiceUtil.getDownloadingInfoInQueueByHolder(FileHolderPool.DOWNLOADHOLDER.getHoldertype());
            // a refused file's job fails and leaves the queue (RuntimeFile.handleStateChanged)
            return queue != null && queue.stream().noneMatch(q -> q.getFileID() == file.getFileid());
        }));
        return file;
    }

    @Test
    public void unfinishedDownloadsAreListedFailedAndOneIsDeleted() throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        download(0, false);
        KGFile refused = download(1, true);
        KGFile banned = download(2, true);
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof LocalAndDownloadSongFragment));
        View local = main.getFragmentStackManager().getTopFragment().getView();
        assertTrue(SignedInStart.texts(local), BackgroundService.await(() -> SignedInStart.texts(local).contains("Night Mix")
                && SignedInStart.texts(local).contains("2首单曲已暂停下载")));

        SignedInStart.tap(local, "2首单曲已暂停下载");
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof DownloadManagerFragment));
        View manager = main.getFragmentStackManager().getTopFragment().getView();
        RecyclerView rows = manager.findViewById(R.id.recycler_view);
        assertTrue(SignedInStart.texts(manager), BackgroundService.await(() -> rows.getChildCount() == 2
                && SignedInStart.texts(rows).contains("Refused Mix") && SignedInStart.texts(rows).contains("Banned Mix")
                && SignedInStart.texts(rows).split("点击开始下载", -1).length == 3));
        assertEquals("2", ((TextView) manager.findViewById(R.id.tv_download_count)).getText().toString());

        // a tap on a row starts its download again: the tracker refuses it once more and the row shows it failed
        SignedInStart.tap(rows, "DJ Fan - Refused Mix");
        assertTrue(SignedInStart.texts(rows), BackgroundService.await(() -> SignedInStart.texts(rows).contains("下载失败")));

        // 全部开始 restarts both: the header's button is drawn otherwise from the first task reported waiting or
        // running (the main looper's tasks run one by one) until both have failed again
        View header = manager.findViewById(R.id.layout_header_opt_bar), all = manager.findViewById(R.id.iv_all_states);
        TextView allWord = manager.findViewById(R.id.tv_all_states);
        int ground = DiscoverTaps.drawnAt(header, 1f / header.getWidth(), 1f / header.getHeight());
        int paused = DiscoverTaps.drawnAt(all, .5f, .5f);
        assertTrue("全部开始's button #" + Integer.toHexString(paused) + " on #" + Integer.toHexString(ground),
                "全部开始".equals(allWord.getText().toString()) && DiscoverTaps.contrast(paused, ground) >= 3);
        // the word and the count drawn apart
        TextView count = manager.findViewById(R.id.tv_download_count);
        float wordEnd = allWord.getLeft() + allWord.getPaddingLeft() + allWord.getPaint().measureText(allWord.getText().toString());
        float countStart = count.getLeft() + count.getPaddingLeft();
        assertTrue("全部开始 ends at " + wordEnd + ", its count starts at " + countStart, count.isShown() && countStart - wordEnd >= allWord.getTextSize() / 2);
        allWord.performClick();
        runsUntilAllPause(allWord);
        int running = DiscoverTaps.drawnAt(all, .5f, .5f);
        assertTrue("全部暂停's button #" + Integer.toHexString(running) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(running, ground) >= 3 && running != paused);
        assertTrue(BackgroundService.await(() -> "全部开始".equals(allWord.getText().toString())));

        View row = (View) SignedInStart.byText(rows, "DJ Fan - Banned Mix").getParent().getParent();
        row.findViewById(R.id.delete).performClick();
        BackgroundService.pass(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        SignedInStart.tap(confirm.getWindow().getDecorView(), "删除");
        assertTrue(SignedInStart.texts(rows), BackgroundService.await(() -> rows.getChildCount() == 1
                && !SignedInStart.texts(rows).contains("Banned Mix")));
        assertTrue(BackgroundService.await(() -> FileServiceUtil.getFileDownloadInfoByKey(banned.getFileuserkey()) == null));
        assertNull(FileServiceUtil.getFileById(banned.getFileid()));
        assertTrue(FileServiceUtil.getFileDownloadInfoByKey(refused.getFileuserkey()) != null);
    }

    /** Runs the manager's reports one by one until its button reads 全部暂停 (30 s at most), and checks it does. */
    public static void runsUntilAllPause(TextView allWord) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 30_000; !"全部暂停".equals(allWord.getText().toString())
                && System.currentTimeMillis() < end; ) {
            if (!looper.isIdle()) {
                looper.runOneTask();
            } else {
                Thread.sleep(5);
            }
        }
        assertEquals("全部暂停", allWord.getText().toString());
    }
}
