package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.framework.service.BackgroundService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.dj.playlist.CreatePlayListDialog;
import app.net.loopback.PlaylistEndpoints;

/**
 * The user's cloud playlists from the mine tab, signed in: lists made from the tab's "new list" entry are stored by
 * the playlist service and listed on the tab; an empty name gets the dialog's refusal.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2000dp")
public class CloudPlaylistsTest {

    @Before
    public void setUp() {
        SignedInStart.setUp();
    }

    @After
    public void tearDown() {
        SignedInStart.tearDown();
    }

    private static Dialog newList(AbsFrameworkActivity main, String name) throws InterruptedException {
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        Thread.sleep(1000);
        SignedInStart.byText(lists, "新建歌单").performClick();
        BackgroundService.pass(100);
        Thread.sleep(1000); // the fast-click guard (one second of the wall clock) of the entry and of the dialog
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof CreatePlayListDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.name)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void listsMadeFromTheMineTabAreStoredAndListed() throws Exception {
        AbsFrameworkActivity main = SignedInStart.mineTab();
        SignedInStart.signIn(main);
        RecyclerView lists = main.findViewById(R.id.recycler_view);
        assertTrue(BackgroundService.await(() -> SignedInStart.texts(lists).contains("Night Drive")));

        Dialog refused = newList(main, "  ");
        BackgroundService.pass(100);
        assertEquals("歌单名不能为空", SignedInStart.toast());
        assertTrue(refused.isShowing());
        refused.findViewById(R.id.cancel).performClick();

        for (String name : new String[]{"Road Trip", "Late Night"}) {
            newList(main, name);
            assertTrue(name, BackgroundService.await(() -> SignedInStart.texts(lists).contains(name)));
            assertNotNull(PlaylistEndpoints.current.find(1001, 1, name));
        }
        assertEquals("歌单创建成功", SignedInStart.toast());
        assertEquals(5, PlaylistEndpoints.current.lists(1001, 1).size());
    }
}
