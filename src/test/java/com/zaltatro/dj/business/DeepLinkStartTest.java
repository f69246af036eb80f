package com.zaltatro.dj.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.zaltatro.dj.R;
import com.zaltatro.dj.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.StartProgram;
import app.account.CommonSettingPrefs;
import app.net.loopback.LoopbackServer;

/**
 * A link to the app's mine page, opened from outside: the manifest gives it to the splash, which after the
 * privacy consent hands it on to MainActivity, which shows the mine tab.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkStartTest {

    @Before
    public void setUp() {
        LoopbackServer.start();
    }

    @After
    public void tearDown() {
        LoopbackServer.stop();
        CommonSettingPrefs.instance = null;
    }

    @Test
    public void aLinkToTheMinePageOpensTheMineTab() throws Exception {
        Activity splash = StartProgram.launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("djplayer://start.dj.example/navigate/mine")));
        assertTrue(String.valueOf(splash), splash instanceof SplashActivity);

        Activity main = StartProgram.consentAndFollow(splash);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.comm_main_container_viewpager)).getCurrentItem());
    }
}
