package com.zaltatro.dj.player;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.filemanager.entity.KGFile;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.cloudlist.collect.CloudPlayListManager;
import com.zaltatro.dj.business.mine.SignedInStart;
import com.zaltatro.dj.business.mine.dialog.AddToPlayListDialog;
import com.zaltatro.dj.business.mine.download.LocalAndDownloadSongFragment;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dj.playlist.CreatePlayListDialog;
import app.framework.util.ViewUtil;
import app.net.loopback.PlaylistEndpoints;

/**
 * Add to playlist from the player page, signed in: a finger on the add icon opens the dialog that lists the user's own
 * lists, the ticked list's mark drawn unlike the unticked and 添加收藏 readable, and the playing downloaded song is added
 * to the one ticked, as the loopback cloud list service keeps it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerAddToPlaylistTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
        DownloadedSongs.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
        DownloadedSongs.tearDown();
    }

    @Test
    public void theSongIsAddedToTheListTicked() throws Exception {
        View lists = openSheet();
        int unticked = markDrawn(lists, "Club Warmup(1首)");
        tap(lists, "Club Warmup(1首)");
        int ticked = markDrawn(lists, "Club Warmup(1首)");
        assertTrue("the ticked mark drawn as the unticked: #" + Integer.toHexString(ticked), ticked != unticked);
        DiscoverTaps.assertReadable((TextView) SignedInStart.byText(lists, "添加收藏"));
        // the confirm button takes one tap a second (wall clock)
        assertTrue(BackgroundService.await(() -> System.currentTimeMillis() - ViewUtil.lastClickTime > 1000));
        tap(lists, "添加收藏");
        assertTrue("not added", BackgroundService.await(() -> stored("Club Warmup", 5001L)));
    }

    /** A list ticked stays ticked when the sheet reloads its lists, as it does when the new-list dialog from its header closes. */
    @Test
    public void aTickedListStaysTickedWhenTheNewListDialogCloses() throws Exception {
        View lists = openSheet();
        tap(lists, "Club Warmup(1首)");
        assertTrue(BackgroundService.await(() -> System.currentTimeMillis() - ViewUtil.lastClickTime > 1000));
        tap(lists, "新建歌单");
        Dialog create = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(create), create instanceof CreatePlayListDialog && create.isShowing());
        create.findViewById(R.id.cancel).performClick();
        BackgroundService.pass(300);
        assertTrue("the new-list dialog still shown", !create.isShowing());
        assertTrue(BackgroundService.await(() -> System.currentTimeMillis() - ViewUtil.lastClickTime > 1000));
        tap(lists, "添加收藏");
        assertTrue("not added to the list ticked", BackgroundService.await(() -> stored("Club Warmup", 5001L)));
    }

    /** From the start, signed in, a downloaded song playing: the player page's add icon opens the sheet of lists. */
    private static View openSheet() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        assertTrue("lists not synced", BackgroundService.await(() ->
                !CloudPlayListManager.INSTANCE.getShowPlaylists().isEmpty()));
        KGFile[] files = new KGFile[2];
        DownloadedSongs.download(files);
        main.findViewById(R.id.local_download_set).performClick();
        assertTrue(BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof LocalAndDownloadSongFragment));
        LocalAndDownloadSongFragment page = (LocalAndDownloadSongFragment) main.getFragmentStackManager().getTopFragment();
        RecyclerView rows = page.recyclerView;
        assertTrue("not listed", BackgroundService.await(() -> rows.getChildCount() == DownloadedSongs.TITLES.length));
        DownloadedSongs.play(page, DownloadedSongs.TITLES[1], files[1]);

        main.findViewById(R.id.playing_bar_avatar_view).performClick();
        assertTrue("player page not opened", BackgroundService.await(() ->
                main.getFragmentStackManager().getTopFragment() instanceof PlayerFragment));
        BackgroundService.pass(1000);
        View player = main.getFragmentStackManager().getTopFragment().getView();
        DiscoverTaps.touchCentre(main, player.findViewById(R.id.dj_player_func_add_to_playlist)); // the icon, as a finger
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no add-to-list sheet shown", dialog instanceof AddToPlayListDialog && dialog.isShowing());
        View lists = dialog.getWindow().getDecorView();
        assertTrue(SignedInStart.texts(lists), BackgroundService.await(() -> SignedInStart.byText(lists, "Club Warmup(1首)") != null));
        return lists;
    }

    /** Taps the view that shows the text, or its first ancestor that takes taps. */
    private static void tap(View root, String text) {
        View view = SignedInStart.byText(root, text);
        assertNotNull("no " + text + " in " + SignedInStart.texts(root), view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        BackgroundService.pass(100);
    }

    /** The colour drawn at the centre of the mark of the row that shows the text; it shows on the sheet's ground beside it. */
    private static int markDrawn(View root, String text) {
        View row = SignedInStart.byText(root, text);
        while (row.findViewById(R.id.flag) == null) {
            row = (View) row.getParent();
        }
        View mark = row.findViewById(R.id.flag);
        assertTrue("no mark shown in " + text, mark.isShown() && mark.getWidth() > 0 && mark.getHeight() > 0);
        int drawn = DiscoverTaps.drawnAt(mark, 0.5f, 0.5f);
        int ground = DiscoverTaps.drawnAt(row, (mark.getLeft() - 2f) / row.getWidth(), 0.5f);
        assertTrue("the mark #" + Integer.toHexString(drawn) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(drawn, ground) >= 3);
        return drawn;
    }

    /** The user's list named name, as the loopback cloud list service keeps it, holds the song. */
    private static boolean stored(String name, long mixId) {
        for (PlaylistEndpoints.Sheet sheet : PlaylistEndpoints.current.sheets) {
            for (int i = 0; name.equals(sheet.name) && i < sheet.songs.size(); i++) {
                if (sheet.songs.get(i).mixId == mixId) {
                    return true;
                }
            }
        }
        return false;
    }
}
