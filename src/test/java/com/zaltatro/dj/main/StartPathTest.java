package com.zaltatro.dj.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zaltatro.dj.R;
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
import app.net.loopback.LoopbackServer;
import app.ui.dialog.PrivacyHintDialog;

/**
 * The start as StartProgram runs it: the manifest's Application and launcher activity, the privacy
 * consent clicked, then MainActivity with its four tabs; a tap on the bottom bar's radio tab shows
 * the radio page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
    }

    @Test
    public void consentLeadsToTheMainScreenAndItsTabs() throws Exception {
        Activity splash = StartProgram.launchSplash();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PrivacyHintDialog);
        Activity main = StartProgram.consentAndFollow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);

        ViewPager tabs = main.findViewById(R.id.comm_main_container_viewpager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) tabs.getAdapter();
        assertEquals(4, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        assertTrue(pages.getItem(1) instanceof RadioMainFragment);
        assertTrue(pages.getItem(2) instanceof ComposeMixSongFragment);
        assertTrue(pages.getItem(3) instanceof MimeHomeFragment);
        assertEquals(0, tabs.getCurrentItem());
        assertNotNull("the bottom bar's playing bar", main.findViewById(R.id.comm_playing_bar));

        main.findViewById(R.id.main_radio_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tabs.getCurrentItem());
        assertNotNull(pages.getItem(1).getView().findViewById(R.id.kg_dj_channel_tab_layout));
    }
}
