package fee.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.tencent.mmkv.MMKV;
import com.zaltatro.android.common.entity.KGSong;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.useraccount.entity.UserData;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.account.EqualizerPrefs;
import app.album.classification.MusicDao;
import app.download.db.DownloadTaskDao;
import app.norratia.download.QualityDialog;
import app.util3.SongDownloader;
import app.util3.UserSession;

/**
 * A signed-in user who has paid for nothing downloads a playlist's songs (SongDownloader.downloadSongs, as
 * the playlist header's download button does): the fee task's check lets the free song through to the
 * quality select dialog; the lossless quality picked there gets the quality fee dialog and no
 * download, the standard quality downloads without one.
 */
@RunWith(RobolectricTestRunner.class)
public class PaidQualityDialogTest {
    private Application application;
    private AbsFrameworkActivity activity;

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        BackgroundService.bind(application);
        MMKV.initialize(application);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserData user = UserData.newEmptyInstance();
        user.setUserid(1001L);
        user.setToken("token-1001");
        UserSession.INSTANCE.saveUser(user); // signed in, no membership
        activity = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();
    }

    private static final String HASH = "a1b2c3d4e5f60718293a4b5c6d7e8f90";

    private static KGSong song() {
        KGSong song = new KGSong("test");
        song.setDisplayName("DJ Fan - Night Mix");
        song.setHashValue(HASH);
        song.setSize(4_000_000L);
        song.setSqHash("0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        song.setSqSize(30_000_000);
        song.setMixId(321L);
        return song;
    }

    /** Asks for the download in the quality, its row and "下载" tapped in the select dialog shown. */
    private void download(String quality) {
        MusicDao.insertMusic(song().toMusic()); // DownloadTaskBuilder builds tasks for songs of the music table
        SongDownloader.INSTANCE.downloadSongs(activity, java.util.Collections.singletonList(song()), "test");
        SignedInStart.pickQuality(quality);
    }

    /** The download list's broadcast (FeeDownloadTask.downloadSongs sends it once it hands the songs on). */
    private List<Intent> downloadsAdded() {
        List<Intent> added = new ArrayList<>();
        for (Intent intent : shadowOf(application).getBroadcastIntents()) {
            if ("com.zaltatro.dj.add_to_download_manager".equals(intent.getAction())) {
                added.add(intent);
            }
        }
        return added;
    }

    @Test
    public void paidQualityGetsTheQualityFeeDialogAndNoDownload() {
        download("无损音质");
        assertTrue("no fee dialog", BackgroundService.await(() -> ShadowDialog.getLatestDialog() instanceof QualityDialog));
        QualityDialog fee = (QualityDialog) ShadowDialog.getLatestDialog();
        assertTrue(fee.isShowing());
        assertEquals(AudioQuality.QUALITY_SUPER.getType(), fee.getQuality());
        assertEquals("会员独享", fee.funIconTitle.getText().toString());
        assertEquals("无损音质", fee.funIconSubTitle.getText().toString());
        BackgroundService.pass(1000);
        assertTrue(downloadsAdded().isEmpty());
        assertNull(DownloadTaskDao.findTaskByMixIdOrHash(321L, HASH));
        assertFalse("the waiting stays", SignedInStart.waiting());
    }

    @Test
    public void freeQualityDownloadsWithoutAFeeDialog() {
        download("标准音质");
        assertTrue("not downloaded", BackgroundService.await(() -> !downloadsAdded().isEmpty()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof QualityDialog);
        // the download list's broadcast says a download was started (else is_have_can_down is false)
        assertTrue(downloadsAdded().get(0).getBooleanExtra("is_have_can_down", true));
        assertEquals(AudioQuality.QUALITY_STANDARD.getType(), EqualizerPrefs.getInstance().getDefaultQualitySelect());
        assertTrue("the waiting stays", BackgroundService.await(() -> !SignedInStart.waiting()));
    }
}
