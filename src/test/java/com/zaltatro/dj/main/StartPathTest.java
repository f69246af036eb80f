/*
 * Follows the app's start from the splash screen. The consent dialog is accepted with a centre
 * touch, and the test checks that MainActivity comes up with four tab pages in a fixed order and
 * that the radio tab switches the pager. A second test swaps the last entry of
 * ReleaseEndpoints.RELEASES for a withdrawn release. It delays the loopback config answer until
 * the main screen exists, then looks for the resulting notice dialog on the main activity and
 * checks that its message reads and its button closes it. DiscoverTaps supplies the text lookup,
 * the readability check and the centre touches, and tearDown resets it after each test.
 */
package com.zaltatro.dj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.zaltatro.common.prefs.DefaultPrefs;
import com.zaltatro.dj.R;
import com.zaltatro.dj.business.DiscoverTaps;
import com.zaltatro.dj.business.home.HomeFragment;
import com.zaltatro.dj.business.mine.MimeHomeFragment;
import com.zaltatro.dj.business.mixing.ComposeMixSongFragment;
import com.zaltatro.dj.business.radio.RadioMainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.StartProgram;
import app.dialog.privacy.PrivacyNoticeDialog;
import app.net.loopback.LoopbackServer;
import app.net.loopback.ReleaseEndpoints;
import app.ui.dialog.PrivacyHintDialog;

/**
 * The start as StartProgram runs it: the manifest's Application and launcher activity, the privacy
 * consent clicked, then MainActivity with its four tabs; a tap on the bottom bar's radio tab shows
 * the radio page. The consent's and the 停服公告's messages read on their dialogs' ground.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

    @Before
    public void setUp() {
        // The start path asks the loopback backend, so it has to be running before the splash is
        // launched.
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        DiscoverTaps.reset();
    }

    @Test
    public void consentLeadsToTheMainScreenAndItsTabs() throws Exception {
        Activity splash = StartProgram.launchSplash();
        // The consent dialog must be the first dialog the splash shows, before anything else
        // happens.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyHintDialog);
        PrivacyHintDialog consent = (PrivacyHintDialog) ShadowDialog.getLatestDialog();
        // Being shown is not enough; the message also needs a laid-out height above zero.
        assertTrue("the consent's message is not shown", consent.messageView.isShown() && consent.messageView.getHeight() > 0);
        DiscoverTaps.assertReadable(consent.messageView);
        // Touches the centre of the view found by its 同意 text, as a finger would, rather than
        // calling performClick on it.
        DiscoverTaps.touchCentre(splash, DiscoverTaps.text(consent.getWindow().getDecorView(), "同意"));
        assertFalse("同意 left the consent open", consent.isShowing());
        Activity main = StartProgram.consentAndFollow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);

        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) tabs.getAdapter();
        // Fixes both the number of tab pages and their order: home, radio, mixing, mine.
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof RadioMainFragment);
        assertTrue(pages.getItem(2) instanceof ComposeMixSongFragment);
        assertTrue(pages.getItem(3) instanceof MimeHomeFragment);
        // The pager has to start on the home page.
        assertEquals(0, tabs.getCurrentItem());
        assertNotNull("the bottom bar's playing bar", main.findViewById(R.id.comm_playing_bar));

        main.findViewById(R.id.main_radio_tab).performClick();
        // Drains the main looper so the tab click's page switch is finished before the current
        // item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentItem());
        // The radio page's view must exist and contain the channel tab layout.
        assertNotNull(pages.getItem(1).getView().findViewById(R.id.kg_dj_channel_tab_layout));
    }

    /** The backend withdraws the running release (1.2.7): the home page shows its 停服公告, whose message reads. */
    @Test
    @SuppressWarnings("unchecked")
    public void aWithdrawnReleaseShowsItsNoticeReadable() throws Exception {
        // Only the last release entry is replaced, and the finally block puts the original back.
        int at = ReleaseEndpoints.RELEASES.size() - 1;
        ReleaseEndpoints.Release running = ReleaseEndpoints.RELEASES.get(at);
        // The fourth argument is the notice text that the dialog's message is later looked up by.
        ReleaseEndpoints.RELEASES.set(at, new ReleaseEndpoints.Release(12700, "1.2.7", "新增青少年模式", "示例电台已停止服务，请前往示例播放器APP收听"));
        try {
            // the network's latency: the backend answers once the main screen is up (the home page asks in onCreate and
            // listens from onViewCreated; the loopback would answer in between, sooner than a network)
            LoopbackServer server = LoopbackServer.start();
            // Reads the private endpoints map by reflection to get the existing config endpoint,
            // so the replacement can still hand each call on to it.
            Field endpoints = LoopbackServer.class.getDeclaredField("endpoints");
            endpoints.setAccessible(true);
            LoopbackServer.Endpoint config = ((Map<String, LoopbackServer.Endpoint>) endpoints.get(server)).get("/dj/v1/config");
            CountDownLatch started = new CountDownLatch(1);
            // The replacement holds each config call on the latch for up to 30 seconds and then
            // serves it through the original endpoint. If the latch is never counted down, the
            // call is still answered after the timeout.
            server.addEndpoint("/dj/v1/config", call -> {
                started.await(30, TimeUnit.SECONDS);
                return config.serve(call);
            });
            Activity main = StartProgram.consentAndFollow(StartProgram.launchSplash());
            // Releases the held config answer only now that the main screen exists, so the home
            // page is already listening when the answer arrives.
            started.countDown();
            // A one-element array lets the lambda below store the dialog it finds.
            Dialog[] notice = {null};
            DiscoverTaps.idleUntil("the 停服公告", () -> {
                for (Dialog shown : ShadowDialog.getShownDialogs()) { // the youth-mode prompt of the start may lie over it
                    Context owner = shown.getContext();
                    // Unwraps ContextWrapper layers until it reaches an Activity, so dialogs are
                    // matched to their owning activity even when their context is wrapped.
                    while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                        owner = ((ContextWrapper) owner).getBaseContext();
                    }
                    // Keeps the last showing PrivacyNoticeDialog owned by main; any other dialog
                    // leaves the earlier match unchanged.
                    notice[0] = shown instanceof PrivacyNoticeDialog && shown.isShowing() && owner == main ? shown : notice[0];
                }
                return notice[0] != null;
            });
            // The message is found by its exact text among the dialog window's views; it must have
            // height and pass the readability check.
            TextView message = DiscoverTaps.text(notice[0].getWindow().getDecorView(), "示例电台已停止服务，请前往示例播放器APP收听");
            assertNotNull("the notice's message is not shown", message);
            assertTrue(message.getHeight() > 0);
            DiscoverTaps.assertReadable(message);
            // The notice is closed by a centre touch on 明白了, and it must no longer be showing
            // afterwards.
            DiscoverTaps.touchCentre(main, DiscoverTaps.text(notice[0].getWindow().getDecorView(), "明白了"));
            assertFalse("明白了 left the notice open", notice[0].isShowing());
        } finally {
            // Restores the original release entry even when the test fails, since later tests read
            // the same list.
            ReleaseEndpoints.RELEASES.set(at, running);
            // Overwrites the takedown content the notice may have stored in the default
            // preferences.
            DefaultPrefs.getInstance().setAppTakedownContent("");
        }
    }
}
