/*
 * Exercises the local page's per-row menu on two downloaded songs. setUp seeds one catalogue
 * record per song, and tearDown clears them. Each test opens the local page through rowMenu, which
 * finds a row by its title and checks that the row's more button is drawn above the bars and
 * stands out from the row. It then taps the button and the named menu entry, and returns the
 * dialog left on top. The info test checks the dialog's texts against the seeded record; the
 * delete test confirms and checks the row, file and stored record.
 */
package com.zaltatro.dj.business.mine.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.common.filemanager.service.util.FileServiceUtil;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.player.DownloadedSongs;
import com.zaltatro.framework.service.BackgroundService;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.loopback.AlbumAudioEndpoints;
import app.ui.dialog.SongInfoDialog;

/**
 * The local page's row menu, on two songs downloaded from the loopback tracker: its info entry shows the song's
 * information, its delete entry asks (readably, on the dialog's ground) to delete that song and removes the song's
 * row, file and record; each row's more button is drawn on it, above the bars (320x470).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h470dp")
public class LocalRowMenuTest {

    @Before
    public void setUp() throws Exception {
        // Must run before the records are seeded, since the songs it prepares are what these
        // records describe.
        DownloadedSongs.setUp();
        // the catalogue's records of the two songs (DownloadedSongs' hashes and mix ids, in place of the seed's)
        for (int i = 0; i < DownloadedSongs.TITLES.length; i++) {
            // Song i gets id 5000 + i, so the two records are 5000 and 5001. Song 1 gets album
            // "Club Album 1", publish time "2011-05-01" and tempo text 快.
            long id = 5000 + i;
            // Dropping any record with this id first keeps exactly one record per song, even if an
            // earlier test left one behind.
            AlbumAudioEndpoints.records.removeIf(record -> record.optLong("album_audio_id") == id);
            AlbumAudioEndpoints.records.add(new JSONObject().put("album_audio_id", id)
                    .put("hash", String.format("%032x", 0xabc0 + i)).put("album_id", 70 + i)
                    .put("album_name", "Club Album " + i).put("publish_time", "201" + i + "-05-01")
                    .put("audio_temple", new JSONObject().put("text", i == 0 ? "慢" : "快").put("type", i == 0 ? 1 : 3)));
        }
    }

    @After
    public void tearDown() {
        DownloadedSongs.tearDown();
        // Clears every record, including the seeded ones, so the next test starts with an empty
        // catalogue.
        AlbumAudioEndpoints.records.clear();
    }

    /** Taps the more button of the row titled title (seen drawn on the row), then the menu's entry; gives the dialog on top. */
    private static Dialog rowMenu(LocalAndDownloadSongFragment page, String title, String entry) {
        RecyclerView rows = page.recyclerView;
        // byText gives the view holding the title, which may sit deep inside the row.
        View row = SignedInStart.byText(rows, title);
        // Climbs until the view is a direct child of the list, so that the more button is looked
        // up within that row.
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        View more = row.findViewById(R.id.more);
        DiscoverTaps.assertAboveTheBars(page.getActivity(), more);
        // Samples the row one pixel below its top, in the column of the more button's centre,
        // which is the row's ground right above the button.
        int ground = DiscoverTaps.drawnAt(row, (more.getLeft() + more.getWidth() / 2f) / row.getWidth(), 1f / row.getHeight());
        // Requires a contrast of at least 3 between the button's centre and that ground.
        assertTrue(title + "'s more button not drawn", DiscoverTaps.contrast(DiscoverTaps.drawnAt(more, .5f, .5f), ground) >= 3);
        more.performClick();
        // Gives the menu dialog time to show before its entry is tapped.
        BackgroundService.pass(100);
        SignedInStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), entry);
        // Tapping the entry opens a new dialog, so the latest dialog is the one that entry
        // produced rather than the menu.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theInfoEntryShowsTheSong() throws Exception {
        KGFile[] files = new KGFile[2];
        // openLocalPage fills the array with the two songs' files, which the delete test later
        // reads for their paths and ids.
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        Dialog info = rowMenu(page, "Morning Mix", page.getString(R.string.pop_rightmenu_info));
        // String.valueOf puts the actual dialog into the failure message.
        assertTrue(String.valueOf(info), info instanceof SongInfoDialog && info.isShowing());
        View shown = info.getWindow().getDecorView();
        // The values come from record 1 as seeded: album Club Album 1, year 2011 taken from
        // "2011-05-01", and tempo 快.
        assertTrue(SignedInStart.texts(shown), BackgroundService.await(() -> SignedInStart.texts(shown).equals(
                "Morning Mix|歌手：DJ Fan 1|专辑：Club Album 1|发行年份：2011|节奏：快|版权申诉|歌曲报错/举报|取消|")));
    }

    @Test
    public void theDeleteEntryRemovesTheRowFileAndRecord() throws Exception {
        KGFile[] files = new KGFile[2];
        LocalAndDownloadSongFragment page = DownloadedSongs.openLocalPage(files);
        RecyclerView rows = page.recyclerView;
        // Night Mix is song 0 (artist DJ Fan 0), so it matches files[0].
        Dialog confirm = rowMenu(page, "Night Mix", page.getString(R.string.pop_rightmenu_delete));
        TextView question = confirm.findViewById(R.id.notice_txt);
        assertTrue(question.isShown());
        assertEquals("确定要删除“DJ Fan 0 - Night Mix”吗？", question.getText().toString());
        DiscoverTaps.assertReadable(question);
        SignedInStart.tap(confirm.getWindow().getDecorView(), "删除");
        // The list drops to one child only after the delete completes, so the test polls until
        // Night Mix is gone and Morning Mix remains.
        assertTrue(SignedInStart.texts(rows), BackgroundService.await(() -> rows.getChildCount() == 1
                && SignedInStart.byText(rows, "Night Mix") == null && SignedInStart.byText(rows, "Morning Mix") != null));
        assertFalse(new File(files[0].getFilepath()).exists());
        // Checks that the stored file record is gone, not just the file on disk.
        assertNull(FileServiceUtil.getFileById(files[0].getFileid()));
        // The other song's file must survive.
        assertTrue(new File(files[1].getFilepath()).exists());
    }
}
