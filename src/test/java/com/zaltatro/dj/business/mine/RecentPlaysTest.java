/*
 * Runs two plays through the DownloadedSongs helper, which sets up the local page and plays each
 * file, then waits on RecentPlayDao until each play is recorded. It then goes back through the
 * title bar and opens the recent page from the main screen. The list order, each row's drawing,
 * the row menu and the info sheet are checked through DiscoverTaps. setUp and tearDown hand the
 * shared setup and cleanup to DownloadedSongs before and after the test.
 */
package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.album.classification.RecentPlayDao;
import app.ui.dialog.SongInfoDialog;

/**
 * Two downloaded songs played one after the other show on the mine tab's recent page, the latest first, their titles
 * readable on their rows, each row's more button drawn on it and, tapped, opening the row's menu, its 歌曲详情 sheet
 * readable (320x470, the second still playing).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentPlaysTest {

    @Before
    public void setUp() {
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void playedSongsAreListedNewestFirst() throws Exception {
        // openLocalPage fills both slots, and the test reads them back as the files it plays and
        // looks up by file id.
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[0], files[0]);
        // The recent list is read from these records, so each play must be stored before the next
        // step.
        assertTrue("not written", BackgroundService.await(() -> RecentPlayDao.hasFileId(files[0].getFileid())));
        // A second of simulated time between the plays gives them different times, so newest-first
        // has an order to check.
        BackgroundService.pass(1_000);
        DownloadedSongs.play(page, DownloadedSongs.TITLES[1], files[1]);
        assertTrue("not written", BackgroundService.await(() -> RecentPlayDao.hasFileId(files[1].getFileid())));

        AbsFrameworkActivity main = (AbsFrameworkActivity) page.getActivity();
        // Leaving the local page returns to the main screen, where the recent_plays entry is.
        DiscoverTaps.titleBarLeaves(main, page, "本地与下载");
        main.findViewById(R.id.recent_plays).performClick();
        assertTrue("page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof RecentPlayListFragment));
        RecentPlayListFragment recent = (RecentPlayListFragment) main.getFragmentStackManager().getTopFragment();
        assertTrue("not listed", BackgroundService.await(() -> recent.songs.size() == 2));
        // Index 0 must be the second play, TITLES[1], and index 1 the first; each display name is
        // the singer, " - ", then the title.
        assertEquals("DJ Fan 1 - " + DownloadedSongs.TITLES[1], recent.songs.get(0).getDisplayName());
        assertEquals("DJ Fan 0 - " + DownloadedSongs.TITLES[0], recent.songs.get(1).getDisplayName());
        View more = null;
        for (String title : DownloadedSongs.TITLES) {
            DiscoverTaps.idleUntil(title + " in a row", () -> DiscoverTaps.text(recent.getView(), title) != null);
            DiscoverTaps.assertReadable(DiscoverTaps.text(recent.getView(), title));
            View row = DiscoverTaps.text(recent.getView(), title);
            // Climbs from the title text to the first ancestor holding a more button, which is
            // taken as the row. If no ancestor has one, getParent runs out and the cast fails.
            while (row.findViewById(R.id.more) == null) {
                row = (View) row.getParent();
            }
            more = row.findViewById(R.id.more);
            DiscoverTaps.assertAboveTheBars(main, more);
            // The ground is sampled one pixel below the row's top, in the more button's centre
            // column. With a row 60 px high, 1f/60 of the height is y = 1. The button's centre
            // must differ from it by a contrast of at least 3.
            int ground = DiscoverTaps.drawnAt(row, (more.getLeft() + more.getWidth() / 2f) / row.getWidth(), 1f / row.getHeight());
            assertTrue(title + "'s more button not drawn", DiscoverTaps.contrast(DiscoverTaps.drawnAt(more, .5f, .5f), ground) >= 3);
        }
        more.performClick(); // the last one's, on the newest row
        // A decor width above 0 means the menu has been laid out, so text lookups in it can find
        // their views.
        DiscoverTaps.idleUntil("the row's menu", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().getWindow().getDecorView().getWidth() > 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        DiscoverTaps.assertReadable(DiscoverTaps.text(menu.getWindow().getDecorView(), "DJ Fan 1 - " + DownloadedSongs.TITLES[1]));
        DiscoverTaps.assertReadable(DiscoverTaps.text(menu.getWindow().getDecorView(), main.getString(R.string.pop_rightmenu_info)));
        DiscoverTaps.tap(menu.getWindow().getDecorView(), main.getString(R.string.pop_rightmenu_info));
        // 版权申诉 appearing means the info sheet's lower lines are built, not only the dialog object.
        DiscoverTaps.idleUntil("the song's info sheet", () -> ShadowDialog.getLatestDialog() instanceof SongInfoDialog
                && DiscoverTaps.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "版权申诉") != null);
        Dialog info = ShadowDialog.getLatestDialog();
        for (String line : new String[] {DownloadedSongs.TITLES[1], "歌手：DJ Fan 1", "版权申诉", "歌曲报错/举报"}) {
            DiscoverTaps.assertReadable(DiscoverTaps.text(info.getWindow().getDecorView(), line));
        }
        info.onBackPressed(); // the back key, on the sheet
        DiscoverTaps.titleBarLeaves(main, recent, null); // its code sets a blank title
    }
}
