package com.zaltatro.dj.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.FileHolderPool;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.main.MainFragmentContainer;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.album.classification.MusicDao;
import app.net.loopback.LoopbackServer;
import app.net.loopback.TrackerEndpoints;

/**
 * The start (consent), then two songs the user downloads from the loopback tracker through the program's
 * download queue (as LocalAndDownloadSongPageTest does), the mine tab and its local and download page, where a
 * tap on a row plays the song. The host decodes each downloaded file as a minute of audio.
 */
public final class DownloadedSongs {
    public static final String[] TITLES = {"Night Mix", "Morning Mix"};

    private DownloadedSongs() {
    }

    public static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        LoopbackServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void tearDown() {
        LoopbackServer.stop();
        TrackerEndpoints.songs.clear();
        CommonSettingPrefs.instance = null;
    }

    /** Downloads the two songs into files, as the file manager keeps them. */
    static void download(KGFile[] files) {
        for (int i = 0; i < TITLES.length; i++) {
            String hash = String.format("%032x", 0xabc0 + i);
            TrackerEndpoints.addSong(hash, "mp3", 128000, new byte[48 * 1024]);
            KGMusic music = new KGMusic();
            music.setHashValue(hash);
            music.setDisplayName("DJ Fan " + i + " - " + TITLES[i]);
            music.setMixId(5000L + i);
            MusicDao.insertMusic(music);
            KGFile file = music.toKGFile(AudioQuality.QUALITY_STANDARD);
            file.setClassid(1);
            FileServiceUtil.addDownloadFile(file, FileHolderPool.DOWNLOADHOLDER, true);
            assertTrue("not downloaded", BackgroundService.await(() -> {
                KGFileDownloadInfo info = FileServiceUtil.getFileDownloadInfoByKey(file.getFileuserkey());
                return info != null && info.getDownloadState() == 1;
            }));
            files[i] = FileServiceUtil.getFileById(file.getFileid());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(files[i].getFilepath()),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    /** The start, the two songs downloaded into files, then the mine tab's local and download page listing both. */
    public static LocalAndDownloadSongFragment openLocalPage(KGFile[] files) throws Exception {
        AbsFrameworkActivity main = (AbsFrameworkActivity) StartProgram.consentAndFollow(StartProgram.launchSplash());
        download(files);
        main.findViewById(R.id.main_mine_tab).performClick();
        BackgroundService.pass(500);
        main.findViewById(R.id.local_download_set).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof LocalAndDownloadSongFragment));
        LocalAndDownloadSongFragment page = (LocalAndDownloadSongFragment) main.getFragmentStackManager().getTopFragment();
        assertTrue("not listed", BackgroundService.await(() -> page.recyclerView.getChildCount() == TITLES.length));
        return page;
    }

    /** The back key, as the user presses it. */
    public static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        BackgroundService.pass(500);
    }

    /** The back key until the main page (its tabs and the playing bar) is on top again. */
    public static void backToMain(AbsFrameworkActivity main) {
        for (int i = 0; i < 4 && !(main.getFragmentStackManager().getTopFragment() instanceof MainFragmentContainer); i++) {
            back(main);
        }
        assertTrue("the main page not on top",
                main.getFragmentStackManager().getTopFragment() instanceof MainFragmentContainer);
    }

    /** Taps the row of the song titled title and waits until that file plays. */
    public static void play(LocalAndDownloadSongFragment page, String title, KGFile file) {
        RecyclerView list = page.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.song_title)).getText().toString())) {
                row.performClick();
            }
        }
        assertTrue("not playing " + title, BackgroundService.await(() -> PlaybackServiceUtil.isPlayingNow()
                && PlaybackServiceUtil.getCurrentWrapper() != null
                && file.getFilepath().equals(PlaybackServiceUtil.getCurrentWrapper().getFilePath())));
    }
}
