package com.zaltatro.dj.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.entity.AudioQuality;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.playback.goods.QualityDialog;

/**
 * The player page's quality control on a downloaded song shows the playing quality; its tap asks the music store
 * for the qualities on sale (the billing stand-in: none, the user is unpaid) and the song's local files (the
 * downloaded file has a download holder, no local one, so the code counts it no local file): the code's own toast,
 * no dialog, and the song keeps playing in its quality.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerQualityTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void anUnpaidUserGetsNoQualityToSwitchTo() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        DownloadedSongs.play(page, DownloadedSongs.TITLES[1], files[1]);
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        View quality = main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.player_bottom_sound_quality);
        TextView word = quality.findViewById(R.id.iv_player_quality);
        assertTrue("no quality shown", BackgroundService.await(() -> quality.isShown()
                && AudioQuality.audioQualityToStr(AudioQuality.QUALITY_STANDARD.getType()).equals(word.getText().toString())));
        quality.performClick();

        // the billing stand-in offers no quality on sale, and the downloaded file is no local holder's: nothing to switch to
        assertTrue("not refused", BackgroundService.await(() -> "没有找到可切换的音质".equals(SignedInStart.toast())));
        assertFalse(ShadowDialog.getLatestDialog() instanceof QualityDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AudioQuality.QUALITY_STANDARD.getType(), PlaybackServiceUtil.getQuality());
        assertEquals(files[1].getFilepath(), PlaybackServiceUtil.getCurrentWrapper().getFilePath());
    }
}
