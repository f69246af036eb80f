package com.zaltatro.dj.business.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.album.classification.MusicDao;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TrackerEndpoints;

/**
 * A song downloaded through the program's download queue (from the loopback tracker) shows on the mine tab's
 * local and download page, opened from the mine tab as the user does; a tap on its row hands its file to the player.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LocalAndDownloadSongPageTest {
    private static final String HASH = "3c4d5e6f3c4d5e6f3c4d5e6f3c4d5e6f";

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        BackgroundService.bind(app);
        LoopbackServer.start();
        // the storage permission the page asks for, granted by the user
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        // the settings singleton keeps this start's preferences (the privacy consent given): the next start is a fresh install
        CommonSettingPrefs.instance = null;
    }

    @Test
    public void aDownloadedSongIsListedAndPlaysFromItsRow() throws Exception {
        TrackerEndpoints.addSong(HASH, "mp3", 128000, new byte[48 * 1024]);
        KGMusic music = new KGMusic();
        music.setHashValue(HASH);
        music.setDisplayName("DJ Fan - Local Mix");
        music.setMixId(4242L);
        MusicDao.insertMusic(music); // the page joins downloaded files with the music table by mix id
        KGFile file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
        file.setClassid(1);
        FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true);
        // the queue's own thread writes the record: it is read once a poll, and may not be there yet
        assertTrue("not downloaded", BackgroundService.await(() -> {
            KGFileDownloadInfo info = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
            return info != null && info.getDownloadState() == 1;
        }));

        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof LocalAndDownloadSongFragment));
        LocalAndDownloadSongFragment page = (LocalAndDownloadSongFragment) main.getFragmentStackManager().getTopFragment();

        assertTrue("not listed", BackgroundService.await(() -> page.recyclerView.getChildCount() == 1));
        assertEquals(1, page.songs.size());
        RecyclerView.ViewHolder row = page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("Local Mix", ((TextView) row.itemView.findViewById(R.id.song_title)).getText().toString());
        com.zaltatro.dj.business.DiscoverTaps.assertReadable(row.itemView.findViewById(R.id.song_title));
        com.zaltatro.dj.business.DiscoverTaps.assertReadable(row.itemView.findViewById(R.id.song_subtitle));

        row.itemView.performClick();
        String path = FileServiceUtil.getFileById(file.getFileid()).getFilepath();
        assertTrue("not handed to the player", BackgroundService.await(() -> PlaybackServiceUtil.getQueueSize() == 1
                && path.equals(PlaybackServiceUtil.getQueueAll()[0].getFilePath())));
        com.zaltatro.dj.business.DiscoverTaps.titleBarLeaves(main, page, "本地与下载");
    }
}
