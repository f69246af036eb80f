package app.dialog.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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

import app.dialog2.ExtendedOptionListener;
import app.dialog2.OptionItem;

/**
 * The message dialog as the screens open it (the download list's delete prompt): built with
 * MessageDialogBuilder over the screen's activity, shown, and its buttons reach the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    /** The app sets up its common application at start (KGDJApplication); the dialogs read its config. */
    @Before
    public void setUp() {
        new KGCommonApplication(RuntimeEnvironment.getApplication(), 0, true, 0L, 0L, null);
    }

    private final List<String> heard = new ArrayList<>();

    private final ExtendedOptionListener listener = new ExtendedOptionListener() {
        @Override
        public void onDismissed() {
            heard.add("confirm");
        }

        @Override
        public void onOptionSelected(OptionItem option) {
            heard.add("option");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }
    };

    private MessageDialog open(AbsFrameworkActivity activity) {
        MessageDialog dialog = new MessageDialog.MessageDialogBuilder(activity)
                .setTitleText("提示")
                .setMessage("删除正在下载的歌曲“夜曲”？")
                .setPositiveText("删除")
                .setListener(listener)
                .build();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void buttonsReachTheCallersListenerAndCloseTheDialog() {
        AbsFrameworkActivity activity = Robolectric.buildActivity(AbsFrameworkActivity.class).setup().get();

        MessageDialog dialog = open(activity);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertEquals("提示", dialog.getTitleView().getText().toString());
        assertEquals("删除正在下载的歌曲“夜曲”？", dialog.messageView.getText().toString());
        assertEquals("删除", dialog.getPositiveButton().getText().toString());
        assertTrue(dialog.messageView.isShown());
        assertTrue(dialog.getPositiveButton().isShown());

        dialog.getPositiveButton().performClick();
        assertEquals(List.of("confirm"), heard);
        assertFalse(dialog.isShowing());

        MessageDialog second = open(activity);
        assertTrue(second.getNegativeButton().isShown());
        second.getNegativeButton().performClick();
        assertEquals(List.of("confirm", "cancel"), heard);
        assertFalse(second.isShowing());
    }
}
