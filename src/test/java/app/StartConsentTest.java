package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start path, as StartProgram runs it, stops at the splash screen's privacy consent on a first
 * start: the consent dialog is showing and the main screen is not opened before the user agrees.
 */
@RunWith(RobolectricTestRunner.class)
public class StartConsentTest {

    private static final String SPLASH = "com.zaltatro.dj.business.SplashActivity";

    @Test
    public void firstStartShowsTheConsentAndOpensNothingElse() throws Exception {
        Assume.assumeTrue("SplashActivity waits in pending/", built(SPLASH));
        StartProgram.Started started = StartProgram.launch();

        assertEquals(SPLASH, started.activity.getClass().getName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no consent dialog", dialog);
        assertTrue(dialog.isShowing());
        assertEquals("app.ui.dialog.PrivacyHintDialog", dialog.getClass().getName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static boolean built(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
