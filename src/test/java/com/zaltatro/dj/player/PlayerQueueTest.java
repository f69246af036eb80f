package com.zaltatro.dj.player;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.main.MainActivity;
import com.zaltatro.framework.service.BackgroundService;
import com.zaltatro.framework.service.PlaybackServiceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The queue from the player page: its queue button opens the queue panel listing the two downloaded songs, and a
 * tap on the other song plays it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerQueueTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    public void theQueueButtonListsTheSongsAndPlaysTheOneTapped() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        MainActivity main = (MainActivity) page.getActivity();
        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        main.getFragmentStackManager().getTopFragment().getView().findViewById(R.id.iv_player_operate_btn).performClick();
        BackgroundService.pass(1000); // the panel slides in and lays out its rows on the frames of that second
        ListView list = main.mainBottomController.queueView.getListView();
        assertTrue("queue not shown", BackgroundService.await(() -> main.mainBottomController.isVisibleState()
                && row(list, DownloadedSongs.TITLES[0]) >= 0 && row(list, DownloadedSongs.TITLES[1]) >= 0));

        int position = row(list, DownloadedSongs.TITLES[1]);
        list.performItemClick(list.getChildAt(position), position + list.getFirstVisiblePosition(), 0);
        BackgroundService.pass(1000); // the panel plays the last of the taps within 400 ms
        assertTrue("not playing the song tapped", BackgroundService.await(() -> PlaybackServiceUtil.isPlayingNow()
                && PlaybackServiceUtil.getCurrentWrapper() != null
                && files[1].getFilepath().equals(PlaybackServiceUtil.getCurrentWrapper().getFilePath())));
    }

    /** The index among the list's children of the row titled title, or -1. */
    private static int row(ListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row.findViewById(R.id.KG_PlaybarQueueItem_Title);
            if (text != null && title.equals(String.valueOf(text.getText()))) {
                return i;
            }
        }
        return -1;
    }
}
