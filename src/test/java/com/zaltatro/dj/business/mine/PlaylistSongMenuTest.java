/*
 * Signed in from the mine tab, the test makes a list "Road Trip", adds two songs of "Night Drive"
 * to it through each row's 添加到 dialog, removes one, renames the list (refusing an empty name) and
 * deletes it. Each step is checked on screen and in the sheet that PlaylistEndpoints stores.
 * openList, addTo and back are package-visible and reused by MineTabTest to fill lists before it
 * checks their cells. Taps that follow a recent click sleep a wall-clock second first, to clear
 * the dialogs' one-second fast-click guard.
 */
package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.radio.songlist.SongListDetailFragment;
import com.zaltatro.dj.ui.dialog.BottomListDialog;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.net.loopback.PlaylistEndpoints;
import app.ui.dialog.BottomMenuDialog;

/**
 * Song row menus and the list menu, signed in from the mine tab: two songs of a list are added to a list made on the
 * tab through their rows' "add to" dialog and listed on its page, one is removed through its row's "delete", the list
 * is renamed (an empty name refused, the dialog read on its own ground) and deleted through its page's menu; the
 * playlist service stores each change.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class PlaylistSongMenuTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    /**
     * Waits for the name on the tab first, because the lists appear only after loading; it returns
     * the detail page's root view for text lookups.
     */
    static View openList(AbsFrameworkActivity main, String name) {
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.byText(lists, name) != null));
        SignedInStart.tap(lists, name);
        assertTrue(BackgroundService.await(() -> main.getFragmentStackManager().getTopFragment() instanceof SongListDetailFragment));
        return main.getFragmentStackManager().getTopFragment().getView();
    }

    /** Taps the more button of the song row that shows the title, and the menu's entry. */
    private static void rowMenu(View page, String title, String entry) throws InterruptedException {
        View view = SignedInStart.byText(page, title);
        // Fails with the page's visible texts when the title is absent, instead of a
        // NullPointerException in the walk below.
        assertNotNull(SignedInStart.texts(page), view);
        ViewParent parent = view.getParent();
        // Climbs to the row's item view, the ancestor whose parent is the RecyclerView, so
        // R.id.more is found in that row only.
        while (!(parent.getParent() instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        ((View) parent).findViewById(R.id.more).performClick();
        BackgroundService.pass(100);
        Dialog menu = ShadowDialog.getLatestDialog();
        SignedInStart.tap(menu.getWindow().getDecorView(), entry);
    }

    /** Adds the song of the row to the list through the row menu's "add to" dialog. */
    static void addTo(View page, String title, String list) throws InterruptedException {
        rowMenu(page, title, "添加到");
        Dialog add = ShadowDialog.getLatestDialog();
        View body = add.getWindow().getDecorView();
        RecyclerView rows = ((BottomListDialog) add).listView; // lists in their sort order, a new one last, below the capped height
        // Scrolls to the last row on every poll, since a new list sits last and may lie below the
        // capped height, not yet bound.
        assertTrue(SignedInStart.texts(body), BackgroundService.await(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return SignedInStart.texts(body).contains(list + "(");
        }));
        // Pulls the full row label out of the '|'-joined text dump; for the new "Road Trip" on the
        // first add it is "Road Trip(0首)". The count varies, so the name alone cannot be tapped,
        // and Pattern.quote keeps regex characters in the name literal.
        String row = SignedInStart.texts(body).replaceAll("(?s).*\\|(" + java.util.regex.Pattern.quote(list) + "\\(\\d+首\\))\\|.*", "$1");
        SignedInStart.tap(body, row);
        Thread.sleep(1000); // the dialog's fast-click guard (one second of the wall clock)
        SignedInStart.tap(body, "添加收藏");
        // Waiting for the dialog to close means the add has finished before the caller reads the
        // toast.
        assertTrue(BackgroundService.await(() -> !add.isShowing()));
    }

    private static void newList(AbsFrameworkActivity main, String name) throws InterruptedException {
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        // One second before tapping 新建歌单 and another before confirming, so each tap clears the
        // guard set by the click before it.
        Thread.sleep(1000);
        SignedInStart.byText(lists, "新建歌单").performClick();
        BackgroundService.pass(100);
        Thread.sleep(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        // The new name showing on the tab means the create has been stored and the tab reloaded.
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains(name)));
    }

    /** Taps the page's title-bar menu and the entry of the list menu it opens. */
    private static void pageMenu(AbsFrameworkActivity main, String entry) throws InterruptedException {
        View page = main.getFragmentStackManager().getTopFragment().getView();
        SignedInStart.tap(page.findViewById(com.zaltatro.page.R.id.tool_bar_menu_layout), "更多");
        Dialog menu = ShadowDialog.getLatestDialog();
        DiscoverTaps.assertReadable(((BottomMenuDialog) menu).titleView); // the list's name
        DiscoverTaps.assertReadable(((BottomMenuDialog) menu).subtitleView); // its count, e.g. "1首"
        DiscoverTaps.assertReadable(menu.findViewById(R.id.negativeBtn)); // 取消
        SignedInStart.tap(menu.getWindow().getDecorView(), entry);
    }

    /**
     * Down and up together make one back press; the wait confirms the detail page has left the top
     * of the stack.
     */
    static void back(AbsFrameworkActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(BackgroundService.await(() -> !(main.getFragmentStackManager().getTopFragment() instanceof SongListDetailFragment)));
    }

    @Test
    public void songsAddedFromRowMenusAreListedRemovedAndTheListRenamedAndDeleted() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")));
        newList(main, "Road Trip");

        View night = openList(main, "Night Drive");
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(night).contains("Sunset House")));
        addTo(night, "Neon Road", "Road Trip");
        assertEquals("添加成功", SignedInStart.toast());
        addTo(night, "Sunset House", "Road Trip");
        assertEquals("添加成功", SignedInStart.toast());
        back(main);

        View trip = openList(main, "Road Trip");
        assertTrue(SignedInStart.texts(trip), BackgroundService.await(() -> SignedInStart.texts(trip).contains("Neon Road")
                && SignedInStart.texts(trip).contains("Sunset House")));
        // The stored sheet is held from here on; the rename check below reads the same object's
        // name.
        PlaylistEndpoints.Sheet sheet = PlaylistEndpoints.current.find(1001, 1, "Road Trip");
        assertEquals(2, sheet.songs.size());

        rowMenu(trip, "Neon Road", "删除");
        // The row's 删除 opens a confirmation, whose own 删除 button performs the removal.
        SignedInStart.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(BackgroundService.await(() -> !SignedInStart.texts(trip).contains("Neon Road")));
        assertEquals("删除成功", SignedInStart.toast());
        assertTrue(SignedInStart.texts(trip).contains("Sunset House"));
        assertEquals(1, sheet.songs.size());
        // The stored name carries a prefix ending in " - "; the greedy regex strips up to the last
        // one, leaving the title.
        assertEquals("Sunset House", sheet.songs.get(0).name.replaceAll(".* - ", ""));

        pageMenu(main, "编辑歌单名称");
        Thread.sleep(1000); // the dialog's fast-click guard (one second of the wall clock)
        Dialog rename = ShadowDialog.getLatestDialog();
        CloudPlaylistsTest.assertNameDialogReads(rename, "修改歌单");
        assertEquals("Road Trip", ((EditText) rename.findViewById(R.id.name)).getText().toString());
        ((EditText) rename.findViewById(R.id.name)).setText("");
        rename.findViewById(R.id.confirm).performClick();
        BackgroundService.pass(100);
        assertEquals("歌单名不能为空", SignedInStart.toast());
        assertTrue(rename.isShowing());
        ((EditText) rename.findViewById(R.id.name)).setText("Summer Trip");
        rename.findViewById(R.id.confirm).performClick();
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(trip).contains("Summer Trip")));
        assertEquals("修改歌单成功", SignedInStart.toast());
        // The held sheet now carries the new name.
        assertEquals("Summer Trip", sheet.name);

        pageMenu(main, "删除歌单");
        // find returns null once the service has deleted the sheet.
        assertTrue(BackgroundService.await(() -> PlaylistEndpoints.current.find(1001, 1, "Summer Trip") == null));
        assertTrue(BackgroundService.await(() -> "删除成功".equals(SignedInStart.toast())));
        back(main);
        // Both the old and the new name must be gone from the tab, so neither a stale row nor the
        // renamed one is left.
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("Club Warmup")
                && !SignedInStart.texts(lists).contains("Summer Trip") && !SignedInStart.texts(lists).contains("Road Trip")));
    }
}
