package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.base.KGCommonApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.util.MenuUtils;

/**
 * The bottom menu as the screens open it (the share/report menu of a musician, video or chat
 * member): a Menu in a MenuAdapter with the caller's listener, a title, shown over the screen's
 * activity; tapping a row hands the item and its row to the listener and closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuDialogTest {

    /** The app sets up its common application at start (KGDJApplication); the dialogs read its config. */
    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
    }

    @Test
    public void tappedRowReachesTheCallersListenerAndClosesTheMenu() {
        AbsFrameworkActivity activity = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();
        final List<MenuItem> items = new ArrayList<>();
        final List<View> rows = new ArrayList<>();
        BottomMenuDialog.MenuAdapter adapter = new BottomMenuDialog.MenuAdapter((item, view) -> {
            items.add(item);
            rows.add(view);
        });
        Menu menu = MenuUtils.createMenu(activity);
        menu.add(0, 1, 0, "举报");
        menu.add(0, 2, 1, "收藏");
        adapter.setMenu(menu);

        BottomMenuDialog dialog = new BottomMenuDialog(activity);
        dialog.setTitle4("夜曲");
        dialog.setSubtitleVisible(false);
        dialog.setSubtitle("");
        dialog.setMenuAdapter(adapter);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("夜曲", dialog.titleView.getText().toString());
        assertEquals(View.GONE, dialog.subtitleView.getVisibility());
        assertEquals(2, dialog.listView.getChildCount());
        View second = dialog.listView.getChildAt(1);
        assertTrue(second.isShown());
        assertEquals("收藏", ((TextView) second.findViewById(com.studio.autoupdate.R.id.title)).getText().toString());

        second.performClick();
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).getItemId());
        assertSame(second, rows.get(0));
        assertFalse(dialog.isShowing());
    }
}
