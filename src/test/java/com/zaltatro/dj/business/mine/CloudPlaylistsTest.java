package com.zaltatro.dj.business.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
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
 * the playlist service and listed on the tab; an empty name gets the dialog's refusal. The dialog has a ground of its
 * own, its title, field, hint and buttons read on it.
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
        EditText field = dialog.findViewById(R.id.name);
        assertNameDialogReads(dialog, "新建歌单");
        int ground = DiscoverTaps.drawnAt(field, 1f - 1f / field.getWidth(), 1f / field.getHeight());
        int hint = ColorUtils.compositeColors(field.getCurrentHintTextColor(), ground);
        assertTrue(field.getHint() + ": #" + Integer.toHexString(field.getCurrentHintTextColor()) + " on #" + Integer.toHexString(ground),
                DiscoverTaps.contrast(hint, ground) >= 3);
        field.setText(name);
        DiscoverTaps.assertReadable(field);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    /**
     * The list-name dialog is drawn on a ground of its own (opaque where its title, field and buttons lie, so the page
     * under it doesn't show through), and its title, field and buttons read on it.
     */
    static void assertNameDialogReads(Dialog dialog, String title) {
        TextView titleView = dialog.findViewById(R.id.tv_dialog_title);
        assertEquals(title, titleView.getText().toString());
        for (TextView text : new TextView[]{titleView, dialog.findViewById(R.id.name), dialog.findViewById(R.id.cancel),
                dialog.findViewById(R.id.confirm)}) {
            assertTrue(text.isShown());
            int ground = DiscoverTaps.drawnAt(text, 1f - 1f / text.getWidth(), 1f / text.getHeight());
            assertEquals(text.getText() + " on #" + Integer.toHexString(ground), 0xff, Color.alpha(ground));
            if (text.length() > 0) {
                DiscoverTaps.assertReadable(text);
            }
        }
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
